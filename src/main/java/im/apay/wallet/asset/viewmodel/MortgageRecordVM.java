/*
 * Loads one page of a user's records from one of two server endpoints and hands the result to
 * observers through LiveData. A screen calls load with a product id and paging values, and the
 * response arrives through a BaseVoObserver built with this view model's RxManager. Its success
 * callback pushes the bean into the LiveData that getLiveObservableData exposes, and onCleared
 * clears that RxManager when the view model is discarded.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.MortgageRecordVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class MortgageRecordVM extends AndroidViewModel {
    /**
     * Written only from the success callback, so observers see nothing until the first successful
     * response.
     */
    private MutableLiveData<MortgageRecordVo> mLiveObservableData;
    private final RxManager mRxManager = new RxManager();
    public MortgageRecordVM(@NonNull Application application) {
        super(application);
        mLiveObservableData = new MutableLiveData<>();
    }
    public LiveData<MortgageRecordVo> getLiveObservableData() {
        return mLiveObservableData;
    }
    public void load(long fiHoldProductId, int pageNum, int pageSize){
        String url;
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("pageNum", pageNum);
        hashMap.put("pageSize", pageSize);
        // A zero id selects the general list. For example, load(0, 1, 20) posts userId, pageNum 1
        // and pageSize 20 to mortgageRecord, while load(42, 1, 20) posts the same values plus
        // fiHoldProductId 42 to fortuneProductNodeList.
        if (fiHoldProductId != 0l){
            url = ApiStores.SERVER+"wealth/v1.0/fortuneProductNodeList";
            hashMap.put("fiHoldProductId", fiHoldProductId);
        }else {
            url = ApiStores.SERVER+"wealth/v1.0/mortgageRecord";
        }

        ServerApi.SERVICE_API.GetMortgage(url, hashMap).subscribe(new BaseVoObserver<MortgageRecordVo>(mRxManager) {
            @Override
            public void onPlaintextSuccess(MortgageRecordVo mortgageRecordVo) {
                super.onPlaintextSuccess(mortgageRecordVo);
                // setValue must run on the main thread, so this callback is expected to be
                // delivered there.
                mLiveObservableData.setValue(mortgageRecordVo);
            }
        });
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
