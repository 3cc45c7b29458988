/*
 * All view methods default to doing nothing, so a screen overrides only what it uses: the coin
 * list, pay-way options, a buy or sell signal, or an order number.
 */
package im.apay.wallet.otc.contract;

import im.apay.wallet.common.bean.SelectPayWayVo;
import im.apay.wallet.otc.bean.OtcCoinVo;

import java.util.ArrayList;
import java.util.List;

public interface QuickBuySellContract {

    interface View {
        default void showData(List<OtcCoinVo.OtcCoinListBean> otcCoinListBeans) {
        }

        default void buyOrSellData(ArrayList<SelectPayWayVo.PaymentBean> s){}
        default void buyOrSell(){}
        default void goOrderDetails(String orderNumber){}
        default void fetchTransfer(){}

    }

    interface Presenter {
    }
}
