/*
 * Fetches one page of the current user's trade records with optional filters. load adds each
 * string filter only when it is non-empty, then always sends the account type and paging values to
 * the order-list path. The success callback publishes the page, and onCleared clears the
 * RxManager.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.TradeRecordListVo;
import im.apay.wallet.common.http.ApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

/**
 * 交易记录
 */
public class TradeRecordListVM extends AndroidViewModel {

    private MutableLiveData<TradeRecordListVo.DataBean> mLiveObservableData = new MutableLiveData<>();

    private final RxManager mRxManager = new RxManager();

    public TradeRecordListVM(Application application) {
        super(application);
    }

    public LiveData<TradeRecordListVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * No string filter may be null, because equals is called on each one; pass an empty string to
     * leave a filter out.
     */
    public void load(String assets, int accountType, String transactionMode, String beginTime, String endTime, String orderStatus, String pageNum,String pageSize) {
        HashMap<String, Object> params = MainHttpRequest.getInstance().getHashMap();

        params.put("userId", CommonConstants.uid);

        // For example, assets "BTC" with every other filter empty sends assets as the only
        // optional key.
        if (!assets.equals("")) {
            params.put("assets", assets);
        }
        if (!transactionMode.equals("")) {
            params.put("transactionMode", transactionMode);
        }
        if (!beginTime.equals("")) {
            params.put("beginTime", beginTime);
        }
        if (!endTime.equals("")) {
            params.put("endTime", endTime);
        }
        // The order status is sent under the key status, not orderStatus.
        if (!orderStatus.equals("")) {
            params.put("status", orderStatus);
        }

        // accountType is sent as an Integer and the paging values as strings, and all three go
        // with every request.
        params.put("accountType", accountType);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);


        ServerApi.SERVICE_API.TradeRecordList(ApiStores.SERVER + "order/v1.0/getOrderList",params )
                .subscribe(new BaseVoObserver<TradeRecordListVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(TradeRecordListVo.DataBean data) {

                        super.onPlaintextSuccess(data);
                        mLiveObservableData.setValue(data);
                    }

                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
