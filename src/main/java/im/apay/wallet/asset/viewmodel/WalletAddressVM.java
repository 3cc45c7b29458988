/*
 * Fetches a wallet address for an account and protocol type and publishes it through LiveData.
 * load sends the current userId, accountId and protocolType to the getAddress endpoint, and the
 * BaseVoObserver bound to this view model's RxManager receives the response. The success callback
 * stores the returned bean, and onCleared clears that RxManager.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.WalletAddressVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class WalletAddressVM extends AndroidViewModel {
    private MutableLiveData<WalletAddressVo.DataBean> mLiveObservableData;
    private final RxManager mRxManager = new RxManager();
    public WalletAddressVM(@NonNull Application application) {
        super(application);
        mLiveObservableData = new MutableLiveData<>();
    }
    public LiveData<WalletAddressVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(String accountId,String protocolType){
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        // accountId is a String here, so it goes into the map as text, whereas QuotaTemplateVM
        // puts an int accountId.
        hashMap.put("accountId", accountId);
        hashMap.put("protocolType", protocolType);

        ServerApi.SERVICE_API.WalletAddress(ApiStores.SERVER+"transaction/v1.0/getAddress", hashMap).subscribe(new BaseVoObserver<WalletAddressVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(WalletAddressVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                // Only success writes the LiveData, so a failed request sends observers no update.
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
