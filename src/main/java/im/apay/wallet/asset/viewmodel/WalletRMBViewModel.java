/*
 * Fetches the current user's RMB wallet data from the server and exposes it to the UI as LiveData.
 * load() builds a request map with the user id and posts it to the getWalletRMB endpoint. On a
 * successful response it pushes the returned DataBean into mLiveObservableData, and observers
 * registered through getLiveObservableData() receive each new value. The observer is created with
 * mRxManager, which onCleared clears when the ViewModel is destroyed.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.WalletRMBVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class WalletRMBViewModel extends AndroidViewModel {
    private MutableLiveData<WalletRMBVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public WalletRMBViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<WalletRMBVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }


    public void load() {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.WalletRMB(ApiStores.SERVER + "rpc/wallet/v1.0/getWalletRMB", hashMap)
                .subscribe(new BaseVoObserver<WalletRMBVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(WalletRMBVo.DataBean dataBean) {
                        super.onPlaintextSuccess(dataBean);
                        // setValue must run on the main thread. Each successful load replaces the
                        // previous value rather than merging with it.
                        mLiveObservableData.setValue(dataBean);
                    }
                });
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
