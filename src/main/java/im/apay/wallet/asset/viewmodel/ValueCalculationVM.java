/*
 * Asks the server to value a balance in a given symbol for the current user and publishes the
 * answer through LiveData. load sends userId, balance and symbol, and the BaseVoObserver bound to
 * this view model's RxManager receives the result. Its success callback stores the result, and
 * onCleared clears that RxManager.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.ValueCalculationVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class ValueCalculationVM extends AndroidViewModel {
    private MutableLiveData<ValueCalculationVo.DataBean> mLiveObservableData;
    private final RxManager mRxManager = new RxManager();
    public ValueCalculationVM(@NonNull Application application) {
        super(application);
        mLiveObservableData = new MutableLiveData<>();
    }
    public LiveData<ValueCalculationVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }
    public void load(double balance, String symbol){
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        // balance goes into the map as a boxed Double and symbol goes in as given. Neither is
        // checked here, so a null symbol is passed straight on.
        hashMap.put("balance", balance);
        hashMap.put("symbol", symbol);

        ServerApi.SERVICE_API.ValueCalculation(ApiStores.SERVER+"account/v1.0/getValueCalculation", hashMap).subscribe(new BaseVoObserver<ValueCalculationVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(ValueCalculationVo.DataBean distributionVos) {
                super.onPlaintextSuccess(distributionVos);
                // Only success writes the LiveData, so when the request fails, observers keep the
                // previous calculation.
                mLiveObservableData.setValue(distributionVos);
            }
        });
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
