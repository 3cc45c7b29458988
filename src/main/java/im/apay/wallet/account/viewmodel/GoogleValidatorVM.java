/*
 * Turns the Google authenticator on or off for the current user by posting the codes entered on
 * screen, with the shared loading dialog shown while the request runs. load builds the map from
 * MainHttpRequest with the pay password and adds the required and optional fields. It reports
 * through a LiveData: an empty string on success, null on error. The dialog and the RxManager are
 * cleaned up in onCleared.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.account.bean.GoogleVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class GoogleValidatorVM extends AndroidViewModel {
    private Application mApplication;
    private final RxManager mRxManager;
    private MutableLiveData<String> mLiveObservableData;

    public GoogleValidatorVM(@NonNull Application application) {
        super(application);
        this.mApplication = application;
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<String> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(String account, String accountType, String googleCode,
                     String verifyCode, int ucGoogleId, String payPassword) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap maps = MainHttpRequest.getInstance().getHashMap("", payPassword);
        maps.put("userId", CommonConstants.uid);
        // optional fields are only sent when filled in
        if (!account.equals("")) {
            maps.put("account", account);
        }
        // accountType, like account and verifyCode, must not be null, because equals is called on
        // it. Only "" means the field is omitted.
        if (!accountType.equals("")) {
            maps.put("accountType", accountType);
        }
        maps.put("googleCode", googleCode);
        if (!verifyCode.equals("")) maps.put("verifyCode", verifyCode);
        // googleCode and ucGoogleId are always sent; the int is boxed to an Integer in the raw
        // map.
        maps.put("ucGoogleId", ucGoogleId);
        ServerApi.SERVICE_API.changeGoogleValidatorOpenStatus(ApiStores.SERVER + "user/v1.0/changeGoogleValidatorOpenStatus", maps).subscribe(new BaseVoObserver<GoogleVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(GoogleVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                LoadingDialogUtils.getInstance().dismiss();
                mLiveObservableData.setValue("");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Posting null lets observers tell a failure apart from the "" posted on success.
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
