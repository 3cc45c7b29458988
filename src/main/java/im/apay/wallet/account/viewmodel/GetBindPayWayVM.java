/*
 * Loads the payment methods bound to the current user and publishes the list through a LiveData,
 * with the shared loading dialog shown while the request runs. getBind adds only the user id from
 * CommonConstants.uid to MainHttpRequest's base map. The dialog is hidden on success and again in
 * onCleared.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.account.bean.PayWayVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

public class GetBindPayWayVM extends AndroidViewModel {
    private Application application;
    private RxManager mRxManager;
    private MutableLiveData<List<PayWayVo>> mLiveObservableData;

    public GetBindPayWayVM(@NonNull Application application) {
        super(application);
        this.application = application;
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<List<PayWayVo>> getLiveObservableData() {
        return mLiveObservableData;
    }


    public void getBind() {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap maps = MainHttpRequest.getInstance().getHashMap();
        maps.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.getPayBindingList(ApiStores.SERVER + "pay/v2.0/getPayBindingList", maps).subscribe(new BaseVoObserver<List<PayWayVo>>(mRxManager) {
            @Override
            public void onPlaintextSuccess(List<PayWayVo> vo) {
                LoadingDialogUtils.getInstance().dismiss();
                // Dismiss runs before setValue, so the dialog is gone by the time observers draw
                // the list.
                mLiveObservableData.setValue(vo);

            }

            @Override
            public void onError(int res, String msg) {
                // No value is posted on error, so observers keep the list they last received, or
                // null if none arrived.
                super.onError(res, msg);
            }
        });
    }

    @Override
    protected void onCleared() {
        // The dialog is dismissed and the RxManager cleared before super.onCleared runs.
        LoadingDialogUtils.getInstance().dismiss();
        mRxManager.clear();
        super.onCleared();
    }
}
