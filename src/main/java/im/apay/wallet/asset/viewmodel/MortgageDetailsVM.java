/*
 * Loads paged mortgage record details for a held node and product and publishes the DetailsVo
 * reply through LiveData. load puts the user id, the three ids and the paging values in the map
 * and calls the mortgageRecordDetails endpoint. A successful reply sets the value. onCleared
 * clears mRxManager, which the observer is built with.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.DetailsVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class MortgageDetailsVM extends AndroidViewModel {

    private final RxManager mRxManager = new RxManager();
    private MutableLiveData<DetailsVo> mLiveObservableData = new MutableLiveData<>();

    public MortgageDetailsVM(Application application) {
        super(application);
    }

    public LiveData<DetailsVo> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * The three ids are sent as strings exactly as given, and pageNum and pageSize are sent as
     * ints. For example, load(a, b, c, 1, 20) asks for page 1 with 20 records. The whole DetailsVo
     * for that page then replaces any earlier value.
     */
    public void load(String holdNodeId, String holdProductId, String inviteFiHoldNodeId,int pageNum,int pageSize){
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("holdNodeId", holdNodeId);
        hashMap.put("holdProductId",holdProductId);
        hashMap.put("inviteFiHoldNodeId",inviteFiHoldNodeId);
        hashMap.put("pageNum",pageNum);
        hashMap.put("pageSize",pageSize);
        ServerApi.SERVICE_API.getMortgageDetails(ApiStores.SERVER + "wealth/v1.0/mortgageRecordDetails",hashMap)
                .subscribe(new BaseVoObserver<DetailsVo>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(DetailsVo detailsVo) {
                        super.onPlaintextSuccess(detailsVo);
                        mLiveObservableData.setValue(detailsVo);
                    }

                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
