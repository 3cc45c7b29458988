/*
 * A ViewModel that fetches the home page news list for the current user id and publishes it
 * through LiveData. Each load subscribes an observer tied to mRxManager, and onCleared clears that
 * manager when the ViewModel ends.
 */
package im.apay.wallet.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.InformationItemVo;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.http.ApiStores;
import im.apay.wallet.http.api.ServerApi;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the news articles shown on the home page for the current user. On error nothing is
 * published, so the list keeps what it showed.
 */
public class indexInformationVM extends AndroidViewModel {

    /**
     * Holds null until the first successful load; each later success replaces the whole list.
     */
    private MutableLiveData<List<InformationItemVo>> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public indexInformationVM(Application application) {
        super(application);
    }

    public LiveData<List<InformationItemVo>> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load() {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        // The user id is read from CommonConstants.uid when load is called, so load has to run
        // after the uid is set.
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.getIndexInformation(ApiStores.SERVER + ApiStores.indexInformation, hashMap)
                .subscribe(new BaseVoObserver<List<InformationItemVo>>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(List<InformationItemVo> informationItemVos) {
                        super.onPlaintextSuccess(informationItemVos);
                        // setValue, unlike postValue, must be called on the main thread, so this
                        // callback has to arrive there.
                        mLiveObservableData.setValue(informationItemVos);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clears the manager that every load's observer was given, once the owning screen is gone
        // for good.
        mRxManager.clear();
    }
}
