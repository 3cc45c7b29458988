/*
 * Fetches the list of currencies the server reports as not shown for the current user and
 * publishes that list through LiveData. load sends only the userId, and the response is decoded as
 * a list of OtherCoinVo.DataBean. The success callback stores the list, and onCleared clears the
 * RxManager the observer was created with.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.OtherCoinVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

public class OtherCoinVM extends AndroidViewModel {
    /**
     * Holds the latest list and is written only by the success callback, so a failed request
     * leaves any earlier value for observers.
     */
    private MutableLiveData<List<OtherCoinVo.DataBean>> mLiveObservableData;
    private final RxManager mRxManager = new RxManager();
    public OtherCoinVM(@NonNull Application application) {
        super(application);
        mLiveObservableData = new MutableLiveData<>();
    }
    public LiveData<List<OtherCoinVo.DataBean>> getLiveObservableData() {
        return mLiveObservableData;
    }
    public void load(){
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);

        ServerApi.SERVICE_API.NotShownCurrency(ApiStores.SERVER+"currency/v1.0/getNotShownCurrency", hashMap).subscribe(new BaseVoObserver<List<OtherCoinVo.DataBean>>(mRxManager) {
            @Override
            public void onPlaintextSuccess(List<OtherCoinVo.DataBean> otherCoinVo) {
                super.onPlaintextSuccess(otherCoinVo);
                mLiveObservableData.setValue(otherCoinVo);
            }
        });
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
