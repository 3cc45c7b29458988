/*
 * Transfers an amount of a coin out of one account, authorised by the user's payment password and
 * optionally sent to a named target account, then posts the result through LiveData. load shows
 * the shared loading dialog, and the success callback dismisses it before posting. On error the
 * value is set to null, so observers must read null as a failure. The observer shares the
 * RxManager that onCleared clears.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.CapitalTransferVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class CapitalTransferVM extends AndroidViewModel {
    private MutableLiveData<CapitalTransferVo> mLiveObservableData;
    private RxManager mRxManager;
    private Application application;

    public CapitalTransferVM(@NonNull Application application) {
        super(application);
        this.application = application;
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<CapitalTransferVo> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(String accountId, String coinCode, String amount, String paymentPassword, String toAccountId) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap map = MainHttpRequest.getInstance().getHashMap();
        map.put("accountId", accountId);
        map.put("amount", amount);
        map.put("coinCode", coinCode);
        // The payment password travels in the same request map as the other fields.
        map.put("paymentPassword", paymentPassword);
        // toAccountId must not be null, because equals is called on it. An empty string leaves the
        // key out entirely, so the request then names no target account.
        if (!toAccountId.equals("")) {
            map.put("toAccountId", toAccountId);
        }
        map.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.getCapitalTransfer(ApiStores.SERVER + "wealth/v1.0/capitalTransfer", map).subscribe(new BaseVoObserver<CapitalTransferVo>(mRxManager) {
            @Override
            public void onPlaintextSuccess(CapitalTransferVo capitalTransferVo) {
                super.onPlaintextSuccess(capitalTransferVo);
                LoadingDialogUtils.getInstance().dismiss();
                mLiveObservableData.setValue(capitalTransferVo);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Posting null gives observers a callback after every error, so they must check
                // for null before reading any fields.
                mLiveObservableData.setValue(null);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
