/*
 * Binds a real-name identity to the current user. load shows a loading dialog, builds a request
 * map that carries the ide token and posts it to the real-name binding endpoint. It publishes 0 on
 * success and the server's error code on failure through one LiveData<Integer>. onCleared
 * dismisses the dialog and disposes the request.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.account.bean.BindingRealVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class BindingRealVM extends AndroidViewModel {


    private Application application;
    private MutableLiveData<Integer> mLiveObservableData;
    private final RxManager mRxManager;

    public BindingRealVM(@NonNull Application application) {
        super(application);


        this.application = application;
        mLiveObservableData = new MutableLiveData();

        mRxManager = new RxManager();
    }


    public LiveData<Integer> getLiveObservableData() {
        return mLiveObservableData;
    }


    public void load(String account, String cardNumber, String certType,
                     String identifierType, String passWord, String reallyName,
                     String verifyCode, String ideToken) {


        LoadingDialogUtils.getInstance().showLoadingDialog("");


        // The two-argument getHashMap carries the ide token passed in by the caller, unlike the
        // single-argument form used by the other requests here.
        HashMap<String, Object> map = MainHttpRequest.getInstance().getHashMap("", ideToken);

        map.put("userId", CommonConstants.uid);
        map.put("account", account);
        map.put("cardNumber", cardNumber);
        map.put("certType", certType);
        map.put("identifierType", identifierType);
        map.put("passWord", passWord);
        map.put("reallyName", reallyName);
        map.put("verifyCode", verifyCode);

        ServerApi.SERVICE_API.bindingRealName(ApiStores.SERVER + "cert/v1.0/bindingRealName", map).subscribe(new BaseVoObserver<BindingRealVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(BindingRealVo.DataBean t) {
                super.onPlaintextSuccess(t);

                LoadingDialogUtils.getInstance().dismiss();

                // Observers treat the value 0 as success; onError publishes the server's code
                // instead.
                mLiveObservableData.setValue(0);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

                // The raw error code is published, so observers can branch on specific server
                // failures.
                mLiveObservableData.setValue(code);

            }
        });


    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Dismissing here also closes the dialog when the view model is cleared while a request is
        // still pending.
        LoadingDialogUtils.getInstance().dismiss();
        mRxManager.clear();
    }
}
