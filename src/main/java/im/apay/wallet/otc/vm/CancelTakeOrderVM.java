/*
 * Cancels several orders in one request by sending a list of takeCodes to
 * otc/v1.0/cancelTakeOrder. Like BillsTakeListVM, it extends AndroidViewModel with its own
 * RxManager and MutableLiveData. It exposes the result read-only through liveData() and clears the
 * RxManager in onCleared.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;
import im.apay.wallet.otc.bean.CancelTakeCodeVo;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.ArrayList;
import java.util.HashMap;

public class CancelTakeOrderVM extends AndroidViewModel {
    private RxManager mRxManager;
    private Application application;
    private MutableLiveData<CancelTakeCodeVo> mOtcCoinLiveData;


    /**
     * Both the live data and the RxManager are created here, so liveData() and load work right
     * after construction.
     */
    public CancelTakeOrderVM(@NonNull Application application) {
        super(application);
        this.application = application;
        mOtcCoinLiveData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    /**
     * Returns the mutable holder typed as LiveData, so only this class sets values.
     */
    public LiveData<CancelTakeCodeVo> liveData() {
        return mOtcCoinLiveData;
    }


    /**
     * The whole takeCodes list goes into the request under one key. An empty list is sent as is,
     * with no check.
     */
    public void load(ArrayList<String> takeCodes) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("takeCodes", takeCodes);

        ServerApi.SERVICE_API.cancelTakeOrder(ApiStores.SERVER + "otc/v1.0/cancelTakeOrder", hashMap).subscribe(new BaseVoObserver<CancelTakeCodeVo>(mRxManager) {
            @Override
            public void onPlaintextSuccess(CancelTakeCodeVo data) {
                super.onPlaintextSuccess(data);
                // The loading dialog opened at the start of load is closed here, before observers
                // receive the result.
                LoadingDialogUtils.getInstance().dismiss();
                mOtcCoinLiveData.setValue(data);

            }
        });


    }

    /**
     * Clears the RxManager passed to each BaseVoObserver this class creates, after the superclass
     * cleanup.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();

    }
}
