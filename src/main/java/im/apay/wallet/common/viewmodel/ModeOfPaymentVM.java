/*
 * Fetches the payment options for an OTC trade. load puts the user id, coin codes, amount, money,
 * trade type and trading direction into the shared request map and posts it to the getMake path.
 * The success callback writes the whole response into mLiveData, inherited from BaseViewModel. The
 * observer uses the RxManager returned by getRxManager.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.SelectPayWayVo;
import im.apay.wallet.common.http.ApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.utils.CommonConstants;

import java.util.HashMap;

/**
 * 支付方式
 */
public class ModeOfPaymentVM extends BaseViewModel<SelectPayWayVo> {

    public ModeOfPaymentVM(Application application) {
        super(application);
    }

    /**
     * tradeType and tradingDirection are put in as Integer values and the rest as strings, so the
     * map carries mixed value types.
     */
    public void load(String otcCoinCode, String amount, String coinCode, String money,int tradeType,int tradingDirection) {

        HashMap<String, Object> params = MainHttpRequest.getInstance().getHashMap();
        params.put("userId", CommonConstants.uid);
        params.put("otcCoinCode", otcCoinCode);
        params.put("amount", amount);
        params.put("tradeType", tradeType);
        params.put("coinCode", coinCode);
        params.put("money", money);
        params.put("tradingDirection", tradingDirection);

        ServerApi.SERVICE_API.DefaultMark(ApiStores.SERVER + "otc/v2.0/getMake", params)
                .subscribe(new BaseVoObserver<SelectPayWayVo>(getRxManager()) {
                    @Override
                    public void onPlaintextSuccess(SelectPayWayVo data) {
                        super.onPlaintextSuccess(data);
                        mLiveData.setValue(data);

                    }
                });
    }

}
