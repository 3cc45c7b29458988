/*
 * Checks a verification code with the server for an account and publishes the server's data bean
 * through getLiveObservableData on success. Requests run on this view model's own RxManager, which
 * is cleared when the view model is cleared.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.account.bean.AuthVerifyCodeVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class AuthVerificationCodeViewModel extends AndroidViewModel {
    private final RxManager mRxManager;

    private MutableLiveData<AuthVerifyCodeVo.DataBean> mLiveObservableData = new MutableLiveData<>();

    public AuthVerificationCodeViewModel(@NonNull Application application) {
        super(application);
        mRxManager = new RxManager();
    }

    public LiveData<AuthVerifyCodeVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * All four arguments go into the shared request map as given; a failed check leaves the
     * LiveData unchanged, since only onPlaintextSuccess writes to it.
     */
    public void load(String account, String accountType, String verifyCodeType, String verifyCode) {


        HashMap<String, Object> objectHashMap = MainHttpRequest.getInstance().getHashMap();
        objectHashMap.put("account", account);
        objectHashMap.put("accountType", accountType);
        objectHashMap.put("verifyCodeType", verifyCodeType);
        objectHashMap.put("verifyCode", verifyCode);


        ServerApi.SERVICE_API.AuthVerifyCode(ApiStores.SERVER + "msg/v1.0/checkVerifyCode", objectHashMap).subscribe(new BaseVoObserver<AuthVerifyCodeVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(AuthVerifyCodeVo.DataBean t) {

                // Replaces any earlier value, and a newly attached observer receives this latest
                // value at once.
                mLiveObservableData.setValue(t);
            }
        });


    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes a still-running check so its callback cannot fire after the view model is gone.
        mRxManager.clear();
    }
}
