/*
 * Loads the user's list of mining-by-mortgage entries and publishes it as an ArrayList through
 * LiveData. TreasureData sends the userId to the hotspotMiningByMortgageList endpoint, and the
 * success callback stores the decoded list. onCleared clears the RxManager the observer was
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

public class TreasureVM extends AndroidViewModel {
    /**
     * Declared as ArrayList rather than List, so the observer's type parameter and every consumer
     * must use ArrayList as well.
     */
    private MutableLiveData<ArrayList<MiningByMortgageVo>> mutableLiveData;
    private RxManager mRxManager = new RxManager();
    public TreasureVM(@NonNull Application application) {
        super(application);
        mutableLiveData = new MutableLiveData<>();
    }
    public LiveData<ArrayList<MiningByMortgageVo>> getLiveObservableData() {
        return mutableLiveData;
    }
    public void TreasureData(){
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.hotspotMiningByMortgageList(ApiStores.SERVER+"wealth/v1.0/hotspotMiningByMortgageList", hashMap).subscribe(new BaseVoObserver<ArrayList<MiningByMortgageVo>>(mRxManager) {
            @Override
            public void onPlaintextSuccess(ArrayList<MiningByMortgageVo> miningByMortgageVos) {
                super.onPlaintextSuccess(miningByMortgageVos);
                // Only success writes here, so a failure leaves the previous list unchanged and
                // sends observers no update.
                mutableLiveData.setValue(miningByMortgageVos);
            }
        });


    }
    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }

}
