/*
 * Sends an amount of a coin to another user, identified by mobile number, together with a remark,
 * and exposes the server's result through LiveData. load shows the shared loading dialog first.
 * The success callback dismisses the dialog and then posts the bean. onCleared also dismisses the
 * dialog, in case the ViewModel goes away first. Only a success changes the posted value.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.AddAmountByUidVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class AddAmountByUidVM extends AndroidViewModel {
    private MutableLiveData<AddAmountByUidVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager;

    public AddAmountByUidVM(@NonNull Application application) {
        super(application);
        mRxManager = new RxManager();
    }

    public LiveData<AddAmountByUidVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(String mobile, String coinId, String amount, String remark) {
        // The dialog is shown before the request map is built, so progress is visible for the
        // whole round trip.
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap map = MainHttpRequest.getInstance().getHashMap();
        map.put("userId", CommonConstants.uid);
        map.put("amount", amount);
        map.put("coinId", coinId);
        map.put("mobile", mobile);
        map.put("remark", remark);
        ServerApi.SERVICE_API.AddAmountByUid(ApiStores.SERVER + "rpc/order/v1.0/addAmountByUid", map).subscribe(new BaseVoObserver<AddAmountByUidVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(AddAmountByUidVo.DataBean obj) {
                super.onPlaintextSuccess(obj);
                // Dismissed before setValue, so the dialog is already gone by the time observers
                // run.
                LoadingDialogUtils.getInstance().dismiss();
                mLiveObservableData.setValue(obj);
            }
        });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Fallback dismissal for when the ViewModel is cleared before the success callback has
        // run.
        LoadingDialogUtils.getInstance().dismiss();
        mRxManager.clear();
    }


}
