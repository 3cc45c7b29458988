/*
 * Changes the current user's nickname on the server and posts the returned data through LiveData.
 * A loading dialog is shown while the request runs and is dismissed on success before observers
 * are notified. The nickname stored in preferences is not touched here, unlike in
 * RegisterViewModel, so callers that show the nick from preferences must update it themselves. The
 * RxManager collects the subscription and is cleared, together with the dialog, in onCleared.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.account.bean.UpdateNickNameVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class UpdateNickNameVM extends AndroidViewModel {
    private MutableLiveData<UpdateNickNameVo.DataBean> mLiveObservableData;
    private Application application;
    private final RxManager mRxManager;

    public UpdateNickNameVM(@NonNull Application application) {
        super(application);
        this.application = application;
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<UpdateNickNameVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(String nickName) {
        // The dialog is dismissed on success, on error (BaseVoObserver.onError), or in onCleared.
        // A failed request posts nothing.
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        // The no-argument getHashMap is used, so no public token is passed, and the user id is
        // read from CommonConstants.uid when load runs.
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("nickName", nickName);
        ServerApi.SERVICE_API.UpdateNickName(ApiStores.SERVER + "personal/v1.0/updateNickName", hashMap)
                .subscribe(new BaseVoObserver<UpdateNickNameVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(UpdateNickNameVo.DataBean dataBean) {
                        super.onPlaintextSuccess(dataBean);
                        // Dismissing before setValue means observers run with the dialog already
                        // closed.
                        LoadingDialogUtils.getInstance().dismiss();
                        mLiveObservableData.setValue(dataBean);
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
