/*
 * Reads the current user's Google authenticator settings from the server and publishes the
 * returned bean through a LiveData. The shared loading dialog is shown while the request runs. It
 * is hidden on success and in onCleared, where the RxManager is also cleared.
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

public class GoogleValidatorInfoVM extends AndroidViewModel {
    private Application application;
    private final RxManager mRxManager;
    private MutableLiveData<GoogleVo.DataBean> mLiveObservableData;

    public GoogleValidatorInfoVM(@NonNull Application application) {
        super(application);
        this.application = application;
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<GoogleVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load() {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap maps = MainHttpRequest.getInstance().getHashMap();
        maps.put("userId", CommonConstants.uid);
        // The full URL picks the getGoogleValidatorInfo path. GoogleValidatorVM calls the same
        // service method with the changeGoogleValidatorOpenStatus path, and both are typed to
        // GoogleVo.DataBean.
        ServerApi.SERVICE_API.changeGoogleValidatorOpenStatus(ApiStores.SERVER + "user/v1.0/getGoogleValidatorInfo", maps).subscribe(new BaseVoObserver<GoogleVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(GoogleVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                LoadingDialogUtils.getInstance().dismiss();
                mLiveObservableData.setValue(dataBean);
            }

            @Override
            public void onError(int code, String msg) {
                // Only the base observer handles the error. The LiveData is not updated, so no
                // null reaches observers on failure.
                super.onError(code, msg);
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
