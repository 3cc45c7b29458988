/*
 * Binds a payment method to the current user. bind shows a global loading dialog, builds the
 * request and posts it to the pay binding endpoint. The outcome goes through one LiveData<String>:
 * an empty string on success, null on error. onCleared dismisses the dialog and clears the
 * subscriptions.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.account.bean.BindPayWayVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class BindPayWayVM extends AndroidViewModel {

    private Application application;
    private MutableLiveData<String> mLiveObservableData;
    private RxManager mRxManager;

    public BindPayWayVM(@NonNull Application application) {
        super(application);
        this.application = application;
        this.mLiveObservableData = new MutableLiveData();

        mRxManager = new RxManager();
    }


    public LiveData<String> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void bind(String account, String bankBranch, String methodCode, String qrCode, String reallyName) {

        // The loading dialog is dismissed here on success and in onCleared.
        LoadingDialogUtils.getInstance().showLoadingDialog("");


        HashMap<String, Object> objectHashMap = MainHttpRequest.getInstance().getHashMap();
        objectHashMap.put("userId", CommonConstants.uid);
        objectHashMap.put("account", account);
        // bankBranch must not be null, since equals is called on it; an empty string leaves the
        // key out of the request.
        if (!bankBranch.equals("")) {
            objectHashMap.put("bankBranch", bankBranch);
        }
        objectHashMap.put("methodCode", methodCode);
        // qrCode may be null; both null and "" omit the key, so a qrCode of "" sends no qrCode
        // field.
        if (qrCode != null && !qrCode.equals("")) {
            objectHashMap.put("qrCode", qrCode);
        }
        objectHashMap.put("reallyName", reallyName);


        ServerApi.SERVICE_API.bindPayMent(ApiStores.SERVER + "pay/v2.0/bindPayMent", objectHashMap).subscribe(new BaseVoObserver<BindPayWayVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(BindPayWayVo.DataBean t) {


                LoadingDialogUtils.getInstance().dismiss();

                // An empty string marks success so that observers can tell it apart from the null
                // published on error.
                mLiveObservableData.setValue("");

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

                // Observers must test for null to detect a failed binding.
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
