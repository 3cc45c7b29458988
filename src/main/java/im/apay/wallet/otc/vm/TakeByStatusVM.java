/*
 * Queries the current user's orders for one trading direction and publishes the list of records.
 * load sends the user id and the direction to getTakeByStatus. The observer receives the wrapper
 * UnderwayOrderVo, and only its records reach the LiveData, which callers read through liveData().
 * onCleared clears the RxManager that the observer was built with.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.UnderwayOrderVo;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查询订单
 */
public class TakeByStatusVM extends AndroidViewModel {
    /**
     * 订单数据
     */
    private MutableLiveData<ArrayList<UnderwayOrderVo.RecordsBean>> mOtcCoinLiveData;
    /**
     * This is the RxManager that the load observer is constructed with and that onCleared clears.
     */
    private RxManager mRxManager;

    public TakeByStatusVM(@NonNull Application application) {
        super(application);
        mOtcCoinLiveData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }


    public LiveData<ArrayList<UnderwayOrderVo.RecordsBean>> liveData() {
        return mOtcCoinLiveData;
    }

    /**
     * 查询接单
     *
     * @param status 交易方向
     */
    public void load(int status) {
        HashMap<String, Object> hash = MainHttpRequest.getInstance().getHashMap();
        hash.put("userId", CommonConstants.uid);
        // The parameter named status is sent under the key tradingDirection.
        hash.put("tradingDirection", status);
        ServerApi.SERVICE_API.getTakeByStatus(ApiStores.SERVER + "otc/v1.0/getTakeByStatus", hash).
                subscribe(new BaseVoObserver<UnderwayOrderVo>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(UnderwayOrderVo underwayOrderVos) {
                        super.onPlaintextSuccess(underwayOrderVos);
                        // Only the records list is published, and the rest of the wrapper is
                        // dropped. Each call replaces the previous list as a whole.
                        mOtcCoinLiveData.setValue((ArrayList<UnderwayOrderVo.RecordsBean>) underwayOrderVos.getRecords());
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
