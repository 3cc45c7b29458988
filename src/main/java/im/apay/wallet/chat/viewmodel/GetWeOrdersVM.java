/*
 * Loads the take-order list for a given maker user and publishes it through LiveData. After the
 * first successful load, it hands the same request to a PollingModel that re-runs it every 2
 * seconds. Polled responses arrive through fetchResponse, which updates the same LiveData. The
 * stop method and onCleared both end the polling.
 */
package im.apay.wallet.chat.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.chat.bean.WeOrdersVo;
import im.apay.wallet.chat.http.ApiStores;
import im.apay.wallet.chat.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.polling.PollingModel;
import im.apay.wallet.net.network.BaseVo;
import im.apay.wallet.net.network.rx.RxManager;

import io.reactivex.Observable;

import java.util.Map;

public class GetWeOrdersVM extends AndroidViewModel
        implements im.apay.wallet.common.utils.polling.PollingModel.PollingListener<WeOrdersVo.DataBean> {
    private MutableLiveData<WeOrdersVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private RxManager mRxManager = new RxManager();
    /**
     * Passes this view model as the listener, so polled results come back through fetchResponse
     * and onFailure.
     */
    private PollingModel<WeOrdersVo.DataBean> pollingModel = new PollingModel<WeOrdersVo.DataBean>(this);

    public GetWeOrdersVM(Application application) {
        super(application);
    }

    public LiveData<WeOrdersVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * Lets the caller end polling before the view model is cleared; onCleared stops it as well.
     */
    public void stop() {
        this.pollingModel.stop();
    }

    public void getWeOrders(String makerUserId, String takeCode) {
        Map<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("makeUserId", makerUserId);
        // A null or empty takeCode is left out of the request entirely.
        if (takeCode != null && !takeCode.equals("")) {
            hashMap.put("takeCode", takeCode);
        }
        // Requests one page of up to 1000 entries, so the whole list is expected in a single
        // response.
        hashMap.put("pageNum", "1");
        hashMap.put("pageSize", "1000");

        Observable<BaseVo<WeOrdersVo.DataBean>> takeList =
                ServerApi.SERVICE_API.getTakeList(ApiStores.SERVER+"otc/v1.0/getTakeList", hashMap);
        takeList.subscribe(new BaseVoObserver<WeOrdersVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(WeOrdersVo.DataBean data) {
                super.onPlaintextSuccess(data);
                mLiveObservableData.setValue(data);
                if (data != null) {
                    mLiveObservableData.setValue(data);
                }
                // keep refreshing the list every 2 seconds
                pollingModel.start();
                // Hands over the Observable that is already built, so polls reuse this call's
                // parameter map instead of rebuilding it.
                pollingModel.pollingForSeconds(takeList, 2);
            }
        });
    }

    @Override
    public void fetchResponse(BaseVo<WeOrdersVo.DataBean> response) {
        // Null data from a poll is ignored, which keeps the last published list.
        if(response.getData()!=null) {
            mLiveObservableData.setValue(response.getData());
        }
    }

    @Override
    public void onFailure(Throwable e) {

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Ends both the request subscriptions and the polling, so neither outlives the view model.
        mRxManager.clear();
        pollingModel.stop();
    }

}
