/*
 * Sends a string of account ids to the hiddenCurrency endpoint and publishes the CoinBean from the
 * reply through LiveData. load builds the map from the current user id and the ids, and sets the
 * bean on success. The LiveData is private and is set only in the success callback, so a failed
 * request leaves observers with the previous value. onCleared clears mRxManager.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.CoinBean;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class HiddenCurrencyVM extends AndroidViewModel {
    private MutableLiveData<CoinBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public HiddenCurrencyVM(Application application) {
        super(application);
    }

    /**
     * 返回LiveData 对象，更新数据用
     *
     * @return
     */
    public LiveData<CoinBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }

    /**
     * 通过网络请求，返回数据，更新到LiveData中
     *
     */
    public void load(String accountIds) {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("accountIds", accountIds);
        // The URL passed in selects the endpoint. OperationCurrency takes the full URL and the map
        // instead of a fixed path.
        ServerApi.SERVICE_API.OperationCurrency(ApiStores.SERVER + "currency/v1.0/hiddenCurrency", hashMap)
                .subscribe(new BaseVoObserver<CoinBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(CoinBean coinBean) {
                        super.onPlaintextSuccess(coinBean);
                        mLiveObservableData.setValue(coinBean);
                    }
                });
    }
}
