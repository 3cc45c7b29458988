/*
 * Loads an order's details once and then keeps them current by repeating the same request. start
 * builds the request from the order code and the current user id and subscribes to it. The first
 * successful reply is published, and it starts the PollingModel, which re-runs that Observable and
 * hands each reply back through fetchResponse. Both paths write the same MutableLiveData and skip
 * null data. stop and onCleared halt polling, and onCleared also clears the RxManager.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.OtcDetailsVo;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.polling.PollingModel;
import im.apay.wallet.net.network.BaseVo;
import im.apay.wallet.net.network.rx.RxManager;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 获取订单详情
 */
public class OtcOrderDetailsViewModel extends AndroidViewModel implements PollingModel.PollingListener<OtcDetailsVo> {
    private RxManager mRxManager;
    private MutableLiveData<OtcDetailsVo> mutableLiveData;
    /**
     * The poller is constructed with this object as its listener, so poll results arrive in
     * fetchResponse and onFailure.
     */
    private PollingModel<OtcDetailsVo> pollingModel;

    public OtcOrderDetailsViewModel(@NonNull Application application) {
        super(application);
        mRxManager = new RxManager();
        mutableLiveData = new MutableLiveData<>();
        pollingModel = new PollingModel<>(this);
    }

    public LiveData<OtcDetailsVo> getOrderDetails() {
        return mutableLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Polling is stopped here as well as in stop(), so the refresh loop ends when the
        // ViewModel is discarded even if stop() was never called.
        pollingModel.stop();
        mRxManager.clear();
    }

    public void start(String takeCode) {
        HashMap<String, Object> hash = MainHttpRequest.getInstance().getHashMap();
        hash.put("takeCode", takeCode);
        hash.put("userId", CommonConstants.uid);
        Observable<BaseVo<OtcDetailsVo>> detailsObservable =
                ServerApi.SERVICE_API.getOtcDetails(ApiStores.SERVER + "otc/v2.0/getTakeByCode", hash);
        // The Observable is kept in a local variable so the success callback can give the very
        // same request to the poller.
        detailsObservable.subscribe(new BaseVoObserver<OtcDetailsVo>(mRxManager) {
            @Override
            public void onPlaintextSuccess(OtcDetailsVo otcDetailsVo) {
                // A null first reply leaves the previous value in place, but polling still starts
                // below.
                if (otcDetailsVo != null)
                    mutableLiveData.setValue(otcDetailsVo);
                // keep refreshing the details every 2 seconds after the first response
                pollingModel.start();
                pollingModel.pollingForSeconds(detailsObservable, 2);
            }
        });
    }

    public void stop() {
        pollingModel.stop();
    }

    @Override
    public void fetchResponse(BaseVo<OtcDetailsVo> vo) {
        // Poll replies arrive wrapped in BaseVo, so the data is unwrapped here. A null payload
        // keeps the last details shown.
        if (vo.getData() != null)
            mutableLiveData.setValue(vo.getData());
    }

    @Override
    public void onFailure(Throwable t) {

    }
}
