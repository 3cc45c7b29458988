/*
 * Logs a user in with a phone verification code. On success it stores the session and profile in
 * the "spFile_user" preferences and sets CommonConstants.uid, the user id that the other view
 * models put into their requests. load joins the calling code and number into one account string
 * and posts it with the account type and code. It reports the login bean, or null on error,
 * through a LiveData. The shared loading dialog is shown during the request, and the RxManager is
 * cleared with the view model.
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

public class LoginViewModel extends AndroidViewModel {
    private Application application;
    private final RxManager mRxManager;
    private MutableLiveData<LoginVo.DataBean> mLiveObservableData;

    public LoginViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<LoginVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(String mobile, String accountType, String verifyCode, String ddcCode, String googleCode) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        // The Google code is passed to MainHttpRequest's map builder rather than added to the
        // fields below.
        HashMap maps = MainHttpRequest.getInstance().getHashMap("", googleCode);
        // The account is joined as "calling code-number": ddcCode "44" and mobile "7700900123"
        // give "44-7700900123", the same form that BindingViewModel.bind splits on "-".
        maps.put("account", ddcCode + "-" + mobile);
        maps.put("accountType", accountType);
        maps.put("verifyCode", verifyCode);
        ServerApi.SERVICE_API.verifyCodeLoginIn(ApiStores.SERVER + "user/v1.0/verifyCodeLogin", maps)
                .subscribe(new BaseVoObserver<LoginVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(LoginVo.DataBean dataBean) {
                        super.onPlaintextSuccess(dataBean);
                        SPUtils.getInstance("spFile_user").put("UserId", dataBean.getUserId());
                        SPUtils.getInstance("spFile_user").put("accessToken", dataBean.getAccessToken());
                        SPUtils.getInstance("spFile_user").put("nick", dataBean.getNickName());
                        SPUtils.getInstance("spFile_user").put("avatar", dataBean.getAvatar());
                        SPUtils.getInstance("spFile_user").put("isSetPaymentPassword", dataBean.isHasSetPaymentPassword());
                        SPUtils.getInstance("spFile_user").put("isSetLoginPassword", dataBean.isHasSetLoginPassword());
                        SPUtils.getInstance("spFile_user").put("isSetGoogleAuth", dataBean.isHasSetGoogleAuth());
                        // mobile comes back as "iddCode-number"
                        if (!dataBean.getMobile().isEmpty()) {
                            // Only the first two parts are kept: "44-7700900123" stores mobile
                            // "7700900123" and iddCode "44". A non-empty value without "-" throws
                            // at index 1, and a null mobile throws at isEmpty.
                            SPUtils.getInstance("spFile_user").put("mobile", dataBean.getMobile().split("-")[1]);
                            SPUtils.getInstance("spFile_user").put("iddCode", dataBean.getMobile().split("-")[0]);
                        }
                        // email and logType are always written, even when empty, replacing any
                        // values left from an earlier session.
                        SPUtils.getInstance("spFile_user").put("email", dataBean.getEmail());
                        SPUtils.getInstance("spFile_user").put("logType", dataBean.getLoginType());
                        // uid is set before the value is posted, so observers that start follow-up
                        // requests already send the new user id.
                        CommonConstants.uid = dataBean.getUserId();

                        mLiveObservableData.setValue(dataBean);
                        LoadingDialogUtils.getInstance().dismiss();

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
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
