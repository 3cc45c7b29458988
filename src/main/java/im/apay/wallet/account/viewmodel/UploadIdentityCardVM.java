/*
 * Submits an identity card verification for the current user, with card number, real name and
 * front and back photos, and reports the outcome through LiveData. It follows the same flow as the
 * passport upload: a loading dialog during the request, the server's data on success, a DataBean
 * built with 1 for error code 11009 and null for any other error. Both classes post the same
 * UploadIdentityCardVo.DataBean type, so a screen can observe either with the same handling.
 * onCleared dismisses the dialog and clears the RxManager.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.account.bean.UploadIdentityCardVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class UploadIdentityCardVM extends AndroidViewModel {
    private MutableLiveData<UploadIdentityCardVo.DataBean> mLiveObservableData;
    private Application application;
    private final RxManager mRxManager;

    public UploadIdentityCardVM(@NonNull Application application) {
        super(application);
        this.application = application;
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<UploadIdentityCardVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * photoPositive and photoBack are sent under those keys as given, and the user id comes from
     * CommonConstants.uid at call time.
     */
    public void load(String cardNumber, String photoBack, String photoPositive, String reallyName, String tokenPublic) {
        // The dialog is dismissed on success, on error (BaseVoObserver.onError), or in onCleared.
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap("", tokenPublic);
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("cardNumber", cardNumber);
        hashMap.put("photoBack", photoBack);
        hashMap.put("photoPositive", photoPositive);
        hashMap.put("reallyName", reallyName);
        ServerApi.SERVICE_API.uploadIdentityCard(ApiStores.SERVER + "cert/v1.0/uploadIdentityCard", hashMap)
                .subscribe(new BaseVoObserver<UploadIdentityCardVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(UploadIdentityCardVo.DataBean dataBean) {
                        super.onPlaintextSuccess(dataBean);
                        LoadingDialogUtils.getInstance().dismiss();
                        mLiveObservableData.setValue(dataBean);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // 11009 becomes a non-null result so observers can tell it apart from
                        // other errors, which post null. Any change here should be matched in
                        // PassportCertVM, which maps the same code the same way.
                        if (code == 11009) {
                            mLiveObservableData.setValue(new UploadIdentityCardVo.DataBean(1));
                        } else {
                            mLiveObservableData.setValue(null);
                        }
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
