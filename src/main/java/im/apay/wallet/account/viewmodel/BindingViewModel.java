/*
 * Binds or unbinds a mobile number or email for the current user on the server, then mirrors the
 * change into the "spFile_user" preferences. Both bind and unBind build a request map from
 * MainHttpRequest and add the user id from CommonConstants.uid and the form fields. Each then
 * posts the map to its own path. Results reach the screen through one LiveData, where an empty
 * string means success and null means failure. Every request shares the one RxManager, which is
 * cleared in onCleared.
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

public class BindingViewModel extends AndroidViewModel {

    /**
     * Result signal shared by bind and unBind: "" after a success, null after an error. An
     * observer cannot tell which of the two calls produced it.
     */
    private MutableLiveData<String> mLiveObservableData;
    private RxManager mRxManager;

    public BindingViewModel(@NonNull Application application) {
        super(application);
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<String> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void bind(String account, String verifyCode, String verifyCodeType, String bindingType, String payPassword) {


        // The pay password is passed to MainHttpRequest's map builder instead of being put as a
        // field; the other keys are added on top of the map it returns.
        HashMap maps = MainHttpRequest.getInstance().getHashMap("", payPassword);
        maps.put("userId", CommonConstants.uid);
        maps.put("account", account);
        maps.put("verifyCode", verifyCode);
        maps.put("verifyCodeType", verifyCodeType);
        maps.put("bindingType", bindingType);
        ServerApi.SERVICE_API.Binding(ApiStores.SERVER + "user/v1.0/bindingIdentifier", maps).subscribe(new BaseVoObserver<BindVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(BindVo.DataBean dataBean) {
                // Any bindingType other than "MOBILE" is stored as an email, and a null
                // bindingType throws here.
                if (bindingType.equals("MOBILE")) {
                    // a mobile account has the form "iddCode-number"
                    SPUtils.getInstance("spFile_user").put("iddCode", account.split("-")[0]);
                    // The account must contain a "-": "44-7700900123" gives iddCode "44" and
                    // mobile "7700900123". With no "-", index 1 is out of range, so the call
                    // throws before the LiveData is set.
                    SPUtils.getInstance("spFile_user").put("mobile", account.split("-")[1]);
                } else {
                    SPUtils.getInstance("spFile_user").put("email", account);
                }
                // The preferences are written before the value is posted, so observers that read
                // them on success see the new account.
                mLiveObservableData.setValue("");

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                mLiveObservableData.setValue(null);
            }
        });

    }

    public void unBind(String account, String verifyCode, String verifyCodeType, String unBindingType, String payPassword) {


        HashMap maps = MainHttpRequest.getInstance().getHashMap("", payPassword);
        maps.put("userId", CommonConstants.uid);
        maps.put("account", account);
        maps.put("verifyCode", verifyCode);
        maps.put("verifyCodeType", verifyCodeType);
        maps.put("unBindingType", unBindingType);
        ServerApi.SERVICE_API.Binding(ApiStores.SERVER + "user/v1.0/unBindingIdentifier", maps).subscribe(new BaseVoObserver<BindVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(BindVo.DataBean dataBean) {
                if (unBindingType.equals("MOBILE")) {
                    // Unbinding a mobile clears only the number; the stored iddCode is left as it
                    // was.
                    SPUtils.getInstance("spFile_user").put("mobile", "");
                } else {
                    SPUtils.getInstance("spFile_user").put("email", "");
                }
                mLiveObservableData.setValue("");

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
        mRxManager.clear();
    }
}
