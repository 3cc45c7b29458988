/*
 * Fetches the current user's advert list from the advertPlace endpoint and exposes it through
 * LiveData. load adds only the user id to the request map and subscribes with an observer built on
 * mRxManager, which onCleared clears with the ViewModel.
 */
package im.apay.wallet.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.home.bean.AdvertVo;
import im.apay.wallet.http.ApiStores;
import im.apay.wallet.http.api.ServerApi;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

public class AdvertPlaceVM extends AndroidViewModel {

    private MutableLiveData<List<AdvertVo>> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public AdvertPlaceVM(Application application) {
        super(application);
    }

    public LiveData<List<AdvertVo>> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(int pageNum, int pageSize) {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        // uid is read from the static CommonConstants field at call time, so a load made before it
        // is set sends whatever it holds then.
        hashMap.put("userId", CommonConstants.uid);

        ServerApi.SERVICE_API.getAdvert(ApiStores.SERVER + "index/v1.0/advertPlace", hashMap).subscribe(new BaseVoObserver<List<AdvertVo>>(mRxManager) {
            @Override
            public void onPlaintextSuccess(List<AdvertVo> lotteryResDto) {
                super.onPlaintextSuccess(lotteryResDto);
                // The response list is published whole; the LiveData is written only here, so on
                // failure observers keep the list they last received, or nothing before the first
                // success.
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
