/*
 * Loads one page of the user's take orders, filtered by time range and trading direction, from
 * otc/v2.0/getTakeList. Unlike the BaseViewModel subclasses, it extends AndroidViewModel with its
 * own RxManager and MutableLiveData. It exposes the data read-only through mTaskList() and clears
 * the RxManager in onCleared.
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
import im.apay.wallet.net.network.rx.RxManager;
import im.apay.wallet.otc.bean.BillsTaskListVo;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.HashMap;

public class BillsTakeListVM extends AndroidViewModel {
    /**
     * Passed to each BaseVoObserver this class creates and cleared in onCleared, which ties the
     * request subscriptions to this view model's lifetime.
     */
    private RxManager mRxManager = new RxManager(); //订阅管理类
    private MutableLiveData<BillsTaskListVo.DataBean> mTaskListData;

    public BillsTakeListVM(@NonNull Application application) {
        super(application);
        mTaskListData = new MutableLiveData<>();
    }


    /**
     * Returns the MutableLiveData typed as LiveData, so callers can observe it but cannot post
     * values.
     */
    public LiveData<BillsTaskListVo.DataBean> mTaskList() {
        return mTaskListData;

    }


    /**
     * All five filters are sent exactly as given, with no checks or defaults. Each successful page
     * replaces the previous value rather than being appended.
     */
    public void setTaskListData(String endTime, int pageNum, int pageSize, String startTime, String tradingDirection) {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("endTime", endTime);
        hashMap.put("pageNum", pageNum);
        hashMap.put("pageSize", pageSize);
        hashMap.put("startTime", startTime);
        hashMap.put("tradingDirection", tradingDirection);
        ServerApi.SERVICE_API.billsTaskList(ApiStores.SERVER + "otc/v2.0/getTakeList", hashMap).subscribe(new BaseVoObserver<BillsTaskListVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(BillsTaskListVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                mTaskListData.setValue(dataBean);
            }
        });
    }



    /**
     * super.onCleared runs first, then the RxManager is cleared. Calling setTaskListData after
     * this still uses the cleared manager.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();

    }
}
