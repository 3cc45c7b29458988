/*
 * Loads one page of wealth-management product records for the current user and publishes it as
 * LiveData. WealthRecords(pageNum, pageSize) sends userId, pageNum and pageSize to the
 * fortuneProductList endpoint. Each successful page replaces the value held in mutableLiveData, so
 * a list showing several pages has to accumulate them on the observer side. The observer is
 * created with mRxManager, which onCleared clears.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.WealthRecordsVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

/**
 * 理财产品列表
 */
public class WealthRecordsVM extends AndroidViewModel {
    private MutableLiveData<WealthRecordsVo.DataBean> mutableLiveData =new MutableLiveData<>();
    private RxManager mRxManager = new RxManager();
    public WealthRecordsVM(@NonNull Application application) {
        super(application);
    }
    /**
     * Returned as read-only LiveData, so only this ViewModel can set values.
     */
    public LiveData<WealthRecordsVo.DataBean> getLiveObservableData(){
        return mutableLiveData;
    }

    /**
     * 理财产品列表
     * @param pageNum 页码
     * @param pageSize 页面大小
     */
    public void WealthRecords(int pageNum,int pageSize){
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        // Page number and size go to the server as given; no check is made here for zero or
        // negative values.
        hashMap.put("pageNum",pageNum);
        hashMap.put("pageSize",pageSize);
        ServerApi.SERVICE_API.WealthRecords(ApiStores.SERVER+"wealth/v1.0/fortuneProductList",hashMap)
                .subscribe(new BaseVoObserver<WealthRecordsVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(WealthRecordsVo.DataBean dataBean) {
                        super.onPlaintextSuccess(dataBean);
                        mutableLiveData.setValue(dataBean);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
