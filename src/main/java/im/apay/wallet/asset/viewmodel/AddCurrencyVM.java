/*
 * Adds a currency, identified by its coin code, to the current user's holdings and exposes the
 * returned coin bean through LiveData. Each successful call overwrites the previous value, so
 * observers see the coin added most recently. Failed requests post nothing. The request observer
 * is bound to the RxManager that onCleared clears.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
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

public class AddCurrencyVM extends AndroidViewModel {
    private MutableLiveData<CoinBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager;

    public AddCurrencyVM(@NonNull Application application) {
        super(application);
        mRxManager = new RxManager();
    }

    public LiveData<CoinBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(String coinCode) {
        HashMap map = MainHttpRequest.getInstance().getHashMap();
        map.put("userId", CommonConstants.uid);
        map.put("coinCode", coinCode);
        // The path passed here selects the addCurrency action; the ServerApi method it goes
        // through has the generic name OperationCurrency.
        ServerApi.SERVICE_API.OperationCurrency(ApiStores.SERVER + "currency/v1.0/addCurrency", map).subscribe(new BaseVoObserver<CoinBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(CoinBean coinBeans) {
                super.onPlaintextSuccess(coinBeans);
                mLiveObservableData.setValue(coinBeans);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }

}
