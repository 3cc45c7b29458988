/*
 * Checks a coin code and target address with the server's checkTransfer endpoint and publishes the
 * result through LiveData. verificationData sends those values plus a userId, and the success
 * callback stores the reply. onCleared clears the RxManager the observer was bound to.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.VerificationVo;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class VerificationPayVM extends AndroidViewModel {
    private MutableLiveData<VerificationVo.DataBean> mutableLiveData;
    private RxManager mRxManager = new RxManager();
    public VerificationPayVM(@NonNull Application application) {
        super(application);
        mutableLiveData = new MutableLiveData<>();
    }

    public LiveData<VerificationVo.DataBean> getLiveObservableData() {
        return mutableLiveData;
    }
    public void verificationData( String coinCode, String targetAddress,int userId){
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("coinCode", coinCode);
        hashMap.put("targetAddress", targetAddress);

        // Unlike the other view models in these files, the userId comes from the caller instead of
        // CommonConstants.uid, so the caller decides whose account is checked.
        hashMap.put("userId", userId);
        ServerApi.SERVICE_API.VerificationPay(ApiStores.SERVER+"transaction/v1.0/checkTransfer", hashMap).subscribe(new BaseVoObserver<VerificationVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(VerificationVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                // Only success updates the LiveData, so an error leaves the last result in place.
                mutableLiveData.setValue(dataBean);
            }
        });

    }
    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
