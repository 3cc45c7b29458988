/*
 * Sets the payment password, sets the login password or resets a forgotten login password,
 * choosing the endpoint and the password field from keyType. The common fields (account, account
 * type and verification code) are always sent, and the user id is added for every key type except
 * 5. A loading dialog covers the request; observers get the returned data on success and null on
 * error. onCleared dismisses the dialog and clears the RxManager.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;

import im.apay.wallet.account.R;
import im.apay.wallet.account.bean.GetKeyVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class SetKeyVM extends AndroidViewModel {
    private MutableLiveData<GetKeyVo.DataBean> mLiveObservableData;
    private Application application;
    private final RxManager mRxManager;

    public SetKeyVM(@NonNull Application application) {
        super(application);
        this.application = application;
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<GetKeyVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * This overload sends an empty public token.
     */
    public void load(String account, String accountType, String verifyCodeType, String verifyCode, String newPassword, int keyType) {
        load(account, accountType, verifyCodeType, verifyCode, newPassword, keyType, "");
    }

    // keyType up to 2 sets the payment password, 3 to 5 the login password (5 resets it without a user id)
    public void load(String account, String accountType, String verifyCodeType, String verifyCode, String newPassword, int keyType, String tokenPublic) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap("", tokenPublic);
        // keyType 5 is the reset case, where the request names the user by account and
        // verification code alone, so no userId is sent.
        if (keyType != 5) {
            hashMap.put("userId", CommonConstants.uid);
        }
        hashMap.put("accountType", accountType);
        hashMap.put("verifyCodeType", verifyCodeType);
        hashMap.put("verifyCode", verifyCode);
        hashMap.put("account", account);
        String url;
        // The branch is chosen by range. For example, keyType 1 sends paymentPassword to
        // setPaymentPassword, 4 sends password to setLoginPassword, and 5 sends password to
        // resetLoginPassword. Values of 2 or less, including 0 and negatives, all map to the
        // payment password.
        if (keyType <= 2) {
            hashMap.put("paymentPassword", newPassword);
            url = "user/v1.0/setPaymentPassword";
        } else if (keyType > 5) {
            // For keyType above 5 a toast is shown and no request is made, so observers receive
            // nothing.
            ToastUtils.showShort(application.getString(R.string.account_wrong_type));
            return;
        } else {
            hashMap.put("password", newPassword);
            if (keyType == 5) {
                url = "user/v1.0/resetLoginPassword";
            } else {
                url = "user/v1.0/setLoginPassword";
            }
        }
        ServerApi.SERVICE_API.SetKey(ApiStores.SERVER + url, hashMap)
                .subscribe(new BaseVoObserver<GetKeyVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(GetKeyVo.DataBean dataBean) {
                        super.onPlaintextSuccess(dataBean);
                        LoadingDialogUtils.getInstance().dismiss();
                        mLiveObservableData.setValue(dataBean);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // super.onError dismisses the dialog. Observers get null.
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
