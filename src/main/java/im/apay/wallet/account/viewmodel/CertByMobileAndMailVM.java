/*
 * Asks the server for the certificate linked to a mobile number or email of the current user, with
 * the shared loading dialog shown while the request runs. A success hides the dialog and posts an
 * empty string to the LiveData; the returned bean itself is not kept. When the view model is
 * destroyed, the dialog is dismissed and its RxManager is cleared.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.account.bean.CertVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class CertByMobileAndMailVM extends AndroidViewModel {
    private Application application;
    private final RxManager mRxManager;
    private MutableLiveData<String> mLiveObservableData;

    public CertByMobileAndMailVM(@NonNull Application application) {
        super(application);
        this.application = application;
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<String> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(String mobileOrMail) {
        // The loading dialog is a singleton. It is hidden here on success and again in onCleared,
        // while the error callback only defers to the base observer.
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap maps = MainHttpRequest.getInstance().getHashMap();
        maps.put("userId", CommonConstants.uid);
        maps.put("account", mobileOrMail);
        ServerApi.SERVICE_API.getCertByMobileAndMail(ApiStores.SERVER + "cert/v1.0/getCertByMobileAndMail", maps).subscribe(new BaseVoObserver<CertVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(CertVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                LoadingDialogUtils.getInstance().dismiss();
                mLiveObservableData.setValue("");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });

    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Dismissing here covers a view model that is destroyed while its request is still
        // pending.
        LoadingDialogUtils.getInstance().dismiss();
        mRxManager.clear();
    }

}
