/*
 * Fetches the advert list for the current user and publishes it through LiveData. Observers
 * receive a new list after each successful load, and a failure leaves the last list in place. The
 * request observer is bound to the RxManager that onCleared clears.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.AdvertVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

public class AdvertPlaceVM extends AndroidViewModel {
    /**
     * Holds the most recent advert list; it is empty until the first successful response.
     */
    private MutableLiveData<List<AdvertVo>> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager;

    public AdvertPlaceVM(@NonNull Application application) {
        super(application);
        mRxManager = new RxManager();
    }

    public LiveData<List<AdvertVo>> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(int pageNo, int pageSize) {
        HashMap map = MainHttpRequest.getInstance().getHashMap();
        map.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.getAdvert(ApiStores.SERVER + "index/v1.0/advertPlace", map).subscribe(new BaseVoObserver<List<AdvertVo>>(mRxManager) {
            @Override
            public void onPlaintextSuccess(List<AdvertVo> s) {
                super.onPlaintextSuccess(s);
                // The list is posted exactly as the observer delivers it, with no copying or
                // filtering.
                mLiveObservableData.setValue(s);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
