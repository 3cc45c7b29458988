/*
 * Loads investment details for one activity and release, shows the shared loading dialog while the
 * request runs, and publishes the outcome through LiveData. On success it posts the server bean
 * with state 0. On failure it posts a fresh bean built with 1, so observers branch on state and
 * never on null. The dialog is shown in load and dismissed either in the success callback or in
 * onCleared.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.ActiveInvestmentDetailsVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class ActiveInvestmentDetailsVM extends AndroidViewModel {
    private MutableLiveData<ActiveInvestmentDetailsVo.DataBean> mLiveObservableData;
    private final RxManager mRxManager;
    private Application application;

    public ActiveInvestmentDetailsVM(@NonNull Application application) {
        super(application);
        this.application = application;
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<ActiveInvestmentDetailsVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(String ActivityId,String ReleasesId) {
        // Shows the app-wide loading dialog before the request is built. It is dismissed in the
        // success callback below or when the ViewModel is cleared.
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap map = MainHttpRequest.getInstance().getHashMap();
        map.put("userId", CommonConstants.uid);
        map.put("activityId", ActivityId);
        map.put("releasesId", ReleasesId);
        ServerApi.SERVICE_API.ActiveInvestmentDetails(ApiStores.SERVER + "rpc/activity/getActiveInvestmentDetails", map).subscribe(new BaseVoObserver<ActiveInvestmentDetailsVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(ActiveInvestmentDetailsVo.DataBean hashMap) {
                super.onPlaintextSuccess(hashMap);
                LoadingDialogUtils.getInstance().dismiss();
                // Marks the server's bean with state 0 before posting it. This pairs with the 1
                // used for the error bean, so one observer handles both outcomes.
                hashMap.setState(0);
                mLiveObservableData.setValue(hashMap);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // On error, a new bean constructed with 1 is posted in place of a server response,
                // so observers still receive a value. Its other fields are whatever that
                // constructor leaves them as.
                mLiveObservableData.setValue(new ActiveInvestmentDetailsVo.DataBean(1));
            }
        });
    }
    @Override
    protected void onCleared() {
        // Covers the case where the ViewModel is destroyed while the dialog from load is still
        // showing.
        LoadingDialogUtils.getInstance().dismiss();
        mRxManager.clear();
        super.onCleared();
    }
}
