/*
 * Requests the exchange rate for a symbol and publishes the returned bean through LiveData.
 * Despite its name, setExchangeRate stores no rate. It sends the symbol and the current user id to
 * the getExchangeRate endpoint, and the value arrives later in the success callback. No loading
 * dialog is shown. onCleared clears mRxManager, which the observer is built with.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.ExchangeRateVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class ExchangeRateVM extends AndroidViewModel {

    private MutableLiveData<ExchangeRateVo.DataBean> mExchangeRateData = new MutableLiveData<>();
    private RxManager mRxManager = new RxManager();
    public ExchangeRateVM(@NonNull Application application) {
        super(application);
    }
    public LiveData<ExchangeRateVo.DataBean> getLiveObservableData() {
        return mExchangeRateData;
    }

    /**
     *  获取汇率
     * @param symbol
     */
    public void setExchangeRate(String symbol) {
        HashMap<String,Object> hashMap= MainHttpRequest.getInstance().getHashMap();
        hashMap.put("symbol",symbol);
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.ExchangeRate(ApiStores.SERVER+"transaction/v1.0/getExchangeRate",hashMap)
                .subscribe(new BaseVoObserver<ExchangeRateVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(ExchangeRateVo.DataBean dataBean) {
                        super.onPlaintextSuccess(dataBean);
                        // If several symbols are requested in a row, each reply overwrites this
                        // one value. An observer therefore sees whichever reply is delivered last,
                        // which need not be for the last symbol asked for.
                        mExchangeRateData.setValue(dataBean);
                    }
                });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }

}
