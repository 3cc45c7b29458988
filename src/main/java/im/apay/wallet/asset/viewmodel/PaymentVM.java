/*
 * Fetches the user's payment code and keeps it refreshed, broadcasting each code on the app event
 * bus under EventBusCode.PaymentOrCode rather than through LiveData. load makes the first request.
 * On success it posts the code and starts PollingModel with the same request Observable, and
 * PollingModel reports later responses back through the PollingListener methods fetchResponse and
 * onFailure. onCleared clears the RxManager and stops the polling, and it is the only place here
 * that stops it.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.PaymentVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.polling.PollingModel;
import im.apay.wallet.core.event.AppEventBus;
import im.apay.wallet.core.event.EventBusCode;
import im.apay.wallet.net.network.BaseVo;
import im.apay.wallet.net.network.rx.RxManager;

import io.reactivex.Observable;

import java.util.HashMap;

public class PaymentVM extends AndroidViewModel implements PollingModel.PollingListener<PaymentVo> {
    private MutableLiveData<PaymentVo> mLiveObservableData;
    private RxManager mRxManager = new RxManager();
    /**
     * Created with this view model as its listener, so polled responses land in fetchResponse.
     */
    private PollingModel<PaymentVo> pollingModel = new PollingModel<>(this);
    public PaymentVM(@NonNull Application application) {
        super(application);
        mLiveObservableData = new MutableLiveData<>();
    }
    public LiveData<PaymentVo> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load() {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);

        // Kept in a local so the same Observable is both subscribed here and passed to the polling
        // model.
        Observable<BaseVo<PaymentVo>> baseVoObservable = ServerApi.SERVICE_API.fetchPaymentCode(ApiStores.SERVER + "account/v1.0/fetchPaymentCode", hashMap);
        baseVoObservable.subscribe(new BaseVoObserver<PaymentVo>(mRxManager) {
            @Override
            public void onPlaintextSuccess(PaymentVo paymentVo) {
                super.onPlaintextSuccess(paymentVo);
                // A null body skips the event but still starts polling, so a later poll can still
                // deliver a code.
                if (paymentVo != null){
                    AppEventBus.getInstance().post(EventBusCode.PaymentOrCode, paymentVo.getPaymentCode());
                }
                // keep refreshing the payment code every 30 seconds
                pollingModel.start();
                pollingModel.pollingForSeconds(baseVoObservable,30);
            }
        });
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
        pollingModel.stop();
    }

    @Override
    public void fetchResponse(BaseVo<PaymentVo> response) {
        // Polled responses are checked for data before posting, and a response with no data posts
        // nothing.
        if (response.getData() != null){
            AppEventBus.getInstance().post(EventBusCode.PaymentOrCode, response.getData().getPaymentCode());
        }
    }

    @Override
    public void onFailure(Throwable e) {

    }
}
