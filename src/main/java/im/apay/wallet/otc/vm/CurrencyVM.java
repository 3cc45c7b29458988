/*
 * Fetches the currency list for the current user from otc/getCurrency, with no loading dialog, and
 * publishes it as an ArrayList through mLiveData.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.otc.bean.CurrencyVo;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CurrencyVM extends BaseViewModel<ArrayList<CurrencyVo>> {
    public CurrencyVM(@NonNull Application application) {
        super(application);
    }


    public void load() {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.getCurrency(ApiStores.SERVER + "otc/getCurrency", hashMap).subscribe(new BaseVoObserver<List<CurrencyVo>>(getRxManager()) {
            @Override
            public void onPlaintextSuccess(List<CurrencyVo> currencyVos) {
                super.onPlaintextSuccess(currencyVos);
                // BaseViewModel is typed ArrayList while the callback receives a List. The cast
                // succeeds only if the parsed list is an ArrayList; any other List implementation
                // throws ClassCastException here.
                mLiveData.setValue((ArrayList<CurrencyVo>) currencyVos);

            }
        });
    }
}
