/*
 * Requests one page of market-maker listings and publishes the result through the inherited
 * mLiveData. The listings are filtered by token, fiat coin, payment method, amount, money and
 * trade direction. setMarkListData copies its arguments into the request map together with the
 * current user id and posts the map to getMakeList. It sets the LiveData when the success callback
 * arrives. No loading dialog is shown here.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.AcceptanceSelectVo;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.HashMap;

/**
 * 做市商列表
 */
public class MarkListVM extends BaseViewModel<AcceptanceSelectVo> {
    public MarkListVM(Application app) {
        super(app);
    }

    /**
     * methodCode String      //类型code
     * otcCoinCode string  //代币code
     * coinCode String     //法币code
     * tradeType String     //交易类型
     * money String
     * pageNum Integer
     * pageSize Integer
     * tradingDirection  int
     */
    public void setMarkListData(int pageNum, int pageSize,
                                String otcCoinCode, String methodCode,
                                String amount, String coinCode,
                                String fismoney, String nMoney, int position) {
        // Several parameter names differ from the keys they fill: fismoney is sent as tradeType,
        // nMoney as money, and position as tradingDirection. Callers must therefore pass values in
        // the order of the method signature, not in the order of the doc comment above.
        HashMap<String, Object> data = MainHttpRequest.getInstance().getHashMap();
        data.put("userId", CommonConstants.uid);
        data.put("amount", amount);
        data.put("methodCode", methodCode);
        data.put("otcCoinCode", otcCoinCode);
        data.put("coinCode", coinCode);
        // pageNum, pageSize and tradingDirection go into the map as boxed Integers, while all the
        // filter values stay Strings.
        data.put("pageNum", pageNum);
        data.put("pageSize", pageSize);
        data.put("tradeType", fismoney);
        data.put("money", nMoney);
        data.put("tradingDirection", position);
        ServerApi.SERVICE_API.MarkList(ApiStores.SERVER + "otc/v2.0/getMakeList", data).
                subscribe(new BaseVoObserver<AcceptanceSelectVo>(getRxManager()) {
                    @Override
                    public void onPlaintextSuccess(AcceptanceSelectVo acceptanceSelectVo) {
                        super.onPlaintextSuccess(acceptanceSelectVo);
                        mLiveData.setValue(acceptanceSelectVo);
                    }
                });
    }
}
