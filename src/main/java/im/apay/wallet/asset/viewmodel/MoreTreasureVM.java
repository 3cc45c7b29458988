/*
 * Loads one page of the product list from the miningByMortgageAllList endpoint and publishes it
 * through LiveData. moreTreasure sends the user id with pageNum and pageSize, and on success sets
 * the returned ArrayList as the new value. onCleared clears mRxManager, which the observer is
 * created with.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.MiningByMortgageVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreTreasureVM extends AndroidViewModel {
    private MutableLiveData<ArrayList<MiningByMortgageVo>>mutableLiveData=  new MutableLiveData<>();
    private RxManager mRxManager = new RxManager();

    public MoreTreasureVM(@NonNull Application application) {
        super(application);
    }
    public LiveData<ArrayList<MiningByMortgageVo>> getLiveObservableData() {
        return mutableLiveData;
    }

    /**
     * 理财产品列表
     */
    public void moreTreasure(int pageNum , int pageSize){
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("pageNum", pageNum);
        hashMap.put("pageSize", pageSize);

        ServerApi.SERVICE_API.miningByMortgageAll(ApiStores.SERVER+"wealth/v1.0/miningByMortgageAllList",hashMap)
                .subscribe(new BaseVoObserver<ArrayList<MiningByMortgageVo>>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(ArrayList<MiningByMortgageVo> list) {
                        super.onPlaintextSuccess(list);
                        //获取数据
                        mutableLiveData.setValue(list);
                    }




                });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
