/*
 * Requests a verification code for an account. load shows the loading dialog and sends the
 * account, account type and code type to the send-code path. On success it dismisses the dialog,
 * logs the account and publishes the response. onCleared dismisses the dialog, clears the
 * RxManager and calls super last.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.SendVerifyCodeVo;
import im.apay.wallet.common.http.ApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class SendVerifyCodeViewModel extends AndroidViewModel {

    private MutableLiveData<SendVerifyCodeVo.DataBean> mLiveObservableData;

    private final RxManager mRxManager;

    private Application application;

    public SendVerifyCodeViewModel(Application application) {
        super(application);
        this.application = application;
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<SendVerifyCodeVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * The three strings go into the request map as given, with no check on their values.
     */
    public void load(String account, String accountType, String verifyCodeType) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> params = MainHttpRequest.getInstance().getHashMap();
        params.put("account", account);
        params.put("accountType", accountType);
        params.put("verifyCodeType", verifyCodeType);


        ServerApi.SERVICE_API.SendVerifyCode(ApiStores.SERVER + "msg/v1.0/sendVerifyCode", params)
                .subscribe(new BaseVoObserver<SendVerifyCodeVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(SendVerifyCodeVo.DataBean data) {
                        LoadingDialogUtils.getInstance().dismiss();
                        // The callback reads the account parameter captured from load.
                        LogUtils.e("OkHTTPCode",account);
                        mLiveObservableData.setValue(data);
                    }


                });

    }

    @Override
    protected void onCleared() {
        // Closes a dialog that is still showing if the screen goes away before the reply arrives.
        LoadingDialogUtils.getInstance().dismiss();
        mRxManager.clear();
        super.onCleared();
    }
}
