/*
 * Sends a request that changes the account bound to the current user (a mobile number or an
 * email). On success it copies the new value into the "spFile_user" preferences before signalling
 * observers. The result is a String LiveData used only as a flag: an empty string means the change
 * succeeded and null means the server reported an error. Requests are tied to one RxManager, which
 * onCleared clears so callbacks stop once the ViewModel is gone.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;

import im.apay.wallet.account.bean.BindVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class ModifyBindingViewModel extends AndroidViewModel {
    private MutableLiveData<String> mLiveObservableData;
    private final RxManager mRxManager;

    public ModifyBindingViewModel(@NonNull Application application) {
        super(application);
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<String> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * modifyBindingType decides how the account is stored, and any value other than "MOBILE" is
     * treated as an email. The user id comes from CommonConstants.uid, so it must be set before
     * this is called.
     */
    public void modify(String modifyBindingAccount, String modifyBindingType, String originVerifyCode, String modifyBindingVerifyCode, String tokenPublic) {
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap("", tokenPublic);
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("modifyBindingAccount", modifyBindingAccount);
        hashMap.put("modifyBindingType", modifyBindingType);
        hashMap.put("originVerifyCode", originVerifyCode);
        hashMap.put("modifyBindingVerifyCode", modifyBindingVerifyCode);
        ServerApi.SERVICE_API.Binding(ApiStores.SERVER + "user/v1.0/modifyBindingIdentifier", hashMap)
                .subscribe(new BaseVoObserver<BindVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(BindVo.DataBean response) {
                        // For MOBILE the account must have the form code-number: "86-13800000000"
                        // stores iddCode "86" and mobile "13800000000".
                        if (modifyBindingType.equals("MOBILE")) {
                            SPUtils.getInstance("spFile_user").put("iddCode", modifyBindingAccount.split("-")[0]);
                            SPUtils.getInstance("spFile_user").put("mobile", modifyBindingAccount.split("-")[1]);
                        } else {
                            SPUtils.getInstance("spFile_user").put("email", modifyBindingAccount);
                        }
                        // The value itself carries nothing, so observers should only check it
                        // against null.
                        mLiveObservableData.setValue("");
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        mLiveObservableData.setValue(null);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
