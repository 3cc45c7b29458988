/*
 * Submits a live identity check for the current user, with card number, photo and real name, and
 * publishes the server's identity bean through a LiveData. The shared loading dialog is shown
 * while the request runs. A success hides the dialog and posts the bean, and a failure posts null.
 * The dialog and the RxManager are also cleaned up in onCleared.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.account.bean.IdentityDetailVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class LivingIdentityVM extends AndroidViewModel {
    private Application application;
    private final RxManager mRxManager;
    private MutableLiveData<IdentityDetailVo.DataBean> mLiveObservableData;

    public LivingIdentityVM(@NonNull Application application) {
        super(application);
        this.application = application;
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<IdentityDetailVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(String cardNumber, String photoImg, String reallyName, String verifyCode) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        // verifyCode is passed to MainHttpRequest's map builder, in the slot the other view models
        // use for the pay password, rather than being added as a field.
        HashMap maps = MainHttpRequest.getInstance().getHashMap("", verifyCode);
        maps.put("userId", CommonConstants.uid);
        maps.put("cardNumber", cardNumber);
        // photoImg is sent as a plain string value in the map; its content and encoding are
        // whatever the caller passes in.
        maps.put("photoImg", photoImg);
        maps.put("reallyName", reallyName);

        ServerApi.SERVICE_API.livingIdentityVo(ApiStores.SERVER + "cert/v1.0/livingIdentity", maps).subscribe(new BaseVoObserver<IdentityDetailVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(IdentityDetailVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                LoadingDialogUtils.getInstance().dismiss();
                mLiveObservableData.setValue(dataBean);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Posting null on error lets observers tell a failure apart from the bean
                // delivered on success.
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
