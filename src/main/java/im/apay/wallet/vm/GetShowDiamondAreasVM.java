/*
 * Fetches the current user's full app list from the getShowDiamondAreas endpoint and publishes it
 * through LiveData. load adds the user id to the request map and subscribes with an observer bound
 * to mRxManager, which onCleared clears.
 */
package im.apay.wallet.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.bean.AppAllVo;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.http.ApiStores;
import im.apay.wallet.http.api.ServerApi;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

public class GetShowDiamondAreasVM extends AndroidViewModel {

    private MutableLiveData<List<AppAllVo>> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public GetShowDiamondAreasVM(Application application) {
        super(application);
    }

    public LiveData<List<AppAllVo>> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load() {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.getAppAllList(ApiStores.SERVER + "index/v1.0/getShowDiamondAreas", hashMap).subscribe(new BaseVoObserver<List<AppAllVo>>(mRxManager) {
            @Override
            public void onPlaintextSuccess(List<AppAllVo> appResDto) {
                // Only success writes the LiveData, and super.onPlaintextSuccess is skipped; on an
                // error nothing is published, so observers keep the last list and get no signal
                // that the request failed.
                mLiveObservableData.setValue(appResDto);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
