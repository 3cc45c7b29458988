/*
 * Asks the server to initialize the account of the current user and publishes the reply. load puts
 * the user id from CommonConstants into the shared request map and posts it to the account
 * initialization path. The observer's success callback sets the LiveData, and onCleared clears the
 * RxManager the observer was given.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.CurrencyResultVo;
import im.apay.wallet.common.http.ApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class InitializeAccountVM extends AndroidViewModel {

    private MutableLiveData<CurrencyResultVo.DataBean> mLiveObservableData = new MutableLiveData<>();

    private final RxManager mRxManager = new RxManager();

    public InitializeAccountVM(Application application) {
        super(application);
    }

    public LiveData<CurrencyResultVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load() {
        HashMap<String, Object> params = MainHttpRequest.getInstance().getHashMap();
        // The uid is read when load runs, so it must already be set by then.
        params.put("userId", CommonConstants.uid);


        // The endpoint is the server base plus a relative path; the setValue in the callback must
        // run on the main thread, as LiveData requires.
        ServerApi.SERVICE_API.InitializeAccount(ApiStores.SERVER + "account/v1.0/initializeAccount", params)
                .subscribe(new BaseVoObserver<CurrencyResultVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(CurrencyResultVo.DataBean data) {
                        super.onPlaintextSuccess(data);

                        mLiveObservableData.setValue(data);
                    }
                });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
