/*
 * The view has twelve state callbacks, split by buy or sell side, by waiting to pay or waiting for
 * coin release, and by normal, appeal or timeout. It also has three countdown setters that take
 * ready-made text. The presenter releases coin, cancels or pays, each keyed by order code.
 */
package im.apay.wallet.otc.contract;

import im.apay.wallet.common.bean.MerchantVo;

public interface OtcOrderDetailsContract {

    interface View {
        void waitPayBuyOrder();
        void waitPayBuyAppeal();
        void waitPayTimeoutBuyOrder();
        void waitPutCoinBuyOrder();
        void waitPutCoinBuyAppeal();
        void waitPutCoinTimeoutBuyOrder();
        void waitPaySellOrder();
        void waitPaySellAppeal();
        void waitPayTimeoutSellOrder();
        void waitPutCoinSellOrder();
        void waitPutCoinSellAppeal();
        void waitPutCoinTimeoutSellOrder();
        void waitPutCoinCountDownBuy(String countDown);
        void waitPutCoinCountDownSell(String countDown);
        void waitPayCountDown(String countDown);
        void fetchPay(MerchantVo result);
        void fetchTransfer();
    }

    interface Presenter {
        void PutCoin(String orderCode);
        void cancelOrder(String orderCode);
        void ToPay(String orderCode);
    }
}
