/*
 * Loads one page of bonus records for the current user, filtered by record status, releases id and
 * activity id, and posts the server's data through LiveData. All paging and filter values are sent
 * as strings exactly as given. There is no loading dialog, and only success posts a value, so
 * observers see no change when a request fails. The RxManager collects the subscription and is
 * cleared in onCleared.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.account.bean.RecordBonusStatusVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class RecordBonusStatusVM extends AndroidViewModel {
    private MutableLiveData<RecordBonusStatusVo.DataBean> mLiveObservableData;
    private final RxManager mRxManager;

    public RecordBonusStatusVM(@NonNull Application application) {
        super(application);
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<RecordBonusStatusVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * Each call posts only its own page, and pages are not merged here, so the caller must keep
     * any accumulated list. HashMap accepts null values, so a null filter is still put under its
     * key.
     */
    public void load(String pageNum, String pageSize, String recordStatus, String releasesId, String activityId) {
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("pageNum", pageNum);
        hashMap.put("pageSize", pageSize);
        hashMap.put("recordStatus", recordStatus);
        hashMap.put("releasesId", releasesId);
        hashMap.put("activityId", activityId);
        ServerApi.SERVICE_API.RecordBonusStatus(ApiStores.SERVER + "rpc/activity/v1.0/getRecordBonusStatus", hashMap)
                .subscribe(new BaseVoObserver<RecordBonusStatusVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(RecordBonusStatusVo.DataBean dataBean) {
                        super.onPlaintextSuccess(dataBean);
                        mLiveObservableData.setValue(dataBean);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
