/*
 * Signs the current user out on the server. load shows a loading dialog and sends the stored
 * access token and user id to the sign-out path. On success it dismisses the dialog, wipes the
 * user preferences file and posts an empty string. The error path posts the same empty string, so
 * observers react to the end of the request either way, not to a value. onCleared dismisses the
 * dialog and clears the RxManager.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.LoginOutVo;
import im.apay.wallet.common.http.ApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

/**
 * 退出登录
 */
public class LoginOutVM extends AndroidViewModel {

    /**
     * Carries only a completion signal; both callbacks set an empty string.
     */
    private MutableLiveData<String> mLiveObservableData;

    private final RxManager mRxManager;

    private Application application;

    public LoginOutVM(Application application) {
        super(application);
        this.application = application;
        mLiveObservableData = new MutableLiveData<>();

        mRxManager = new RxManager();
    }

    public LiveData<String> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load() {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> params = MainHttpRequest.getInstance().getHashMap();

        // The token comes from the spFile_user preferences file, the same file that is cleared on
        // success.
        params.put("access_token", SPUtils.getInstance("spFile_user").getString("accessToken"));
        params.put("userId", CommonConstants.uid);


        ServerApi.SERVICE_API.LoginOut(ApiStores.SERVER + "user/v1.0/signOut", params)
                .subscribe(new BaseVoObserver<LoginOutVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(LoginOutVo.DataBean data) {
                        LoadingDialogUtils.getInstance().dismiss();
                        // Clearing the whole file removes every value stored there, including the
                        // token just sent.
                        SPUtils.getInstance("spFile_user").clear();
                        mLiveObservableData.setValue("");
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        super.onError(errorNo, strMsg);

                        mLiveObservableData.setValue("");
                    }
                });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Closes a dialog that may still be showing if the ViewModel is cleared while the request
        // is running.
        LoadingDialogUtils.getInstance().dismiss();
        mRxManager.clear();
    }

}
