/*
 * Verifies a merchant payment order with the server for the current user. load copies the coin,
 * currency, merchant id, merchant order code, merchant signature and order amount into the shared
 * request map, adds the user id, and posts it to the payment-order verification path. Success
 * publishes the returned data and failure publishes null. Observers therefore have to treat null
 * as a failed verification.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.MiniProGramVo;
import im.apay.wallet.common.http.ApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class MiniProgramVM extends AndroidViewModel {

    private MutableLiveData<MiniProGramVo.DataBean> mLiveObservableData = new MutableLiveData<>();

    private RxManager mRxManager = new RxManager();

    public MiniProgramVM(Application application) {
        super(application);
    }

    public LiveData<MiniProGramVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }


    /**
     * All six arguments go through unchanged, but orderCode is sent under merchantOrderCode and
     * sign under merchantSign.
     */
    public void load(String coinName, String currencyName, String merchantId, String orderCode, String sign, String orderAmount) {

        HashMap<String, Object> params = MainHttpRequest.getInstance().getHashMap();
        params.put("coinName", coinName);

        params.put("merchantId", merchantId);
        params.put("merchantOrderCode", orderCode);
        params.put("merchantSign", sign);
        params.put("orderAmount", orderAmount);
        params.put("currencyName", currencyName);

        params.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.miniProgram(ApiStores.SERVER + "otcPayment/v1.0/verifyPaymentOrder", params)
                .subscribe(new BaseVoObserver<MiniProGramVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(MiniProGramVo.DataBean data) {
                        super.onPlaintextSuccess(data);
                        mLiveObservableData.setValue(data);


                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        super.onError(errorNo, strMsg);
                        // Null is the failure signal, so observers must check for it before
                        // reading any field.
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
