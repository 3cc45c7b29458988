/*
 * Submits a payment amount to the payment endpoint and publishes the server's reply as a
 * CancelOrderVo. setmCancelOrder puts the amount into the request map and subscribes. On success
 * the reply is set on mPaymentMoneyData, which observers read through mPaymentMoney. The request
 * carries only the amount; no user id is added here.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.net.network.rx.RxManager;
import im.apay.wallet.otc.bean.CancelOrderVo;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.HashMap;

/**
 * 提交支付金额
 */
public class PaymentMoneyVM extends AndroidViewModel {
    private RxManager mRxManager;
    private MutableLiveData<CancelOrderVo> mPaymentMoneyData;

    public PaymentMoneyVM(@NonNull Application application) {
        super(application);
        mRxManager = new RxManager();
        mPaymentMoneyData = new MutableLiveData<>();
    }

    public LiveData<CancelOrderVo> mPaymentMoney() {
        return mPaymentMoneyData;
    }

    public void setmCancelOrder(Double money) {
        HashMap<String, Object> hash = MainHttpRequest.getInstance().getHashMap();
        // The Double is stored boxed, so a null amount goes into the HashMap as a null value
        // rather than failing at this line.
        hash.put("money",money);
        ServerApi.SERVICE_API.PaymentMoney(ApiStores.SERVER + "otc/v1.0/payment", hash).
                subscribe(new BaseVoObserver<CancelOrderVo>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(CancelOrderVo cancelOrderVo) {
                        super.onPlaintextSuccess(cancelOrderVo);
                        // Each successful reply replaces the previous value, so observers see only
                        // the latest submission's result.
                        mPaymentMoneyData.setValue(cancelOrderVo);
                    }
                });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
