/*
 * Fetches the apps of one diamond area for the current user from the userOptional endpoint and
 * publishes the list through LiveData. The area id comes from the caller, and the user id from
 * CommonConstants.uid at call time.
 */
package im.apay.wallet.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.bean.AppAllVo;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.http.ApiStores;
import im.apay.wallet.http.api.ServerApi;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

public class UserOptionalVM extends AndroidViewModel {

    private MutableLiveData<List<AppAllVo>> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public UserOptionalVM(Application application) {
        super(application);
    }

    public LiveData<List<AppAllVo>> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(String diamondAreaId) {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        // The id is stored as given; a null diamondAreaId goes into the HashMap as a null value
        // rather than failing here.
        hashMap.put("diamondAreaId", diamondAreaId);
        ServerApi.SERVICE_API.userOptional(ApiStores.SERVER + "index/v1.0/userOptional", hashMap).subscribe(new BaseVoObserver<List<AppAllVo>>(mRxManager) {
            @Override
            public void onPlaintextSuccess(List<AppAllVo> lotteryResDto) {
                // Each call replaces the list, so loading another area swaps what observers hold;
                // errors publish nothing and leave the previous area's list in place.
                mLiveObservableData.setValue(lotteryResDto);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
