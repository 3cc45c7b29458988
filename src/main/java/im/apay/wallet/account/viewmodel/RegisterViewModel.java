/*
 * Registers a new account with account, password and verification code, then treats the response
 * as a login. The user's id, access token, profile fields and security flags are written to the
 * "spFile_user" preferences, and the global CommonConstants.uid is updated. The loading dialog is
 * shown for the request; observers receive the LoginVo data on success and null on error.
 * onCleared dismisses the dialog and clears the RxManager, so a pending response is dropped when
 * the screen goes away.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;

import im.apay.wallet.account.bean.LoginVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class RegisterViewModel extends AndroidViewModel {
    private MutableLiveData<LoginVo.DataBean> mLiveObservableData;
    private Application application;
    private final RxManager mRxManager;

    public RegisterViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<LoginVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * The account and password are sent as given, and this method does no validation of its own,
     * so checks must happen before it is called. The endpoint is the email registration one,
     * whatever verifyCodeType holds.
     */
    public void load(String account, String password, String verifyCodeType, String verifyCode, String tokenPublic) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap("", tokenPublic);
        hashMap.put("account", account);
        hashMap.put("password", password);
        hashMap.put("verifyCodeType", verifyCodeType);
        hashMap.put("verifyCode", verifyCode);
        ServerApi.SERVICE_API.Register(ApiStores.SERVER + "user/v1.0/emailRegister", hashMap)
                .subscribe(new BaseVoObserver<LoginVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(LoginVo.DataBean dataBean) {
                        super.onPlaintextSuccess(dataBean);
                        //存储登录成功的各种用户信息
                        SPUtils.getInstance("spFile_user").put("UserId", dataBean.getUserId());
                        // ModifyBindingViewModel writes the same mobile, iddCode and email keys in
                        // the same preferences file, so both must keep the key names in step.
                        SPUtils.getInstance("spFile_user").put("accessToken", dataBean.getAccessToken());
                        SPUtils.getInstance("spFile_user").put("nick", dataBean.getNickName());
                        SPUtils.getInstance("spFile_user").put("avatar", dataBean.getAvatar());
                        // These three booleans store whether the payment password, login password
                        // and Google authenticator are already set, as the server reports them.
                        SPUtils.getInstance("spFile_user").put("isSetPaymentPassword", dataBean.isHasSetPaymentPassword());
                        SPUtils.getInstance("spFile_user").put("isSetLoginPassword", dataBean.isHasSetLoginPassword());
                        SPUtils.getInstance("spFile_user").put("isSetGoogleAuth", dataBean.isHasSetGoogleAuth());
                        // The mobile is expected as "code-number", for example "86-13800000000",
                        // which is stored as iddCode "86" and mobile "13800000000". A null mobile,
                        // or one without a dash, is not stored.
                        if (dataBean.getMobile() != null && dataBean.getMobile().contains("-")) {
                            SPUtils.getInstance("spFile_user").put("mobile", dataBean.getMobile().split("-")[1]);
                            SPUtils.getInstance("spFile_user").put("iddCode", dataBean.getMobile().split("-")[0]);
                        }
                        // Email and login type are stored without the null check used for mobile.
                        SPUtils.getInstance("spFile_user").put("email", dataBean.getEmail());
                        SPUtils.getInstance("spFile_user").put("logType", dataBean.getLoginType());
                        // uid is set before setValue so observers reacting to the result already
                        // see the new user id, for example when they start another request.
                        CommonConstants.uid = dataBean.getUserId();
                        mLiveObservableData.setValue(dataBean);
                        // setValue calls active observers synchronously on the main thread, so the
                        // dialog is dismissed only after they have run.
                        LoadingDialogUtils.getInstance().dismiss();
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // super.onError dismisses the loading dialog so the user can retry.
                        mLiveObservableData.setValue(null);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        LoadingDialogUtils.getInstance().dismiss();
        mRxManager.clear();
    }
}
