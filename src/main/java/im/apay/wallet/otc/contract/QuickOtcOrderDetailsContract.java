/*
 * The view is handed the whole details object to render state, payment data and fixed order info.
 * It also gets callbacks for each buy or sell waiting or timeout state.
 */
package im.apay.wallet.otc.contract;

import im.apay.wallet.common.bean.OtcDetailsVo;

public interface QuickOtcOrderDetailsContract {
    interface View {
        void statusHint(String coin,String coinPrice,String money);               //不弹出取消按钮的状态提示
        void stateChange(OtcDetailsVo bean);
        void OrderPaymentData(OtcDetailsVo bean);                 //付款资料
        void fixedOrderData(OtcDetailsVo bean);                   //订单信息
        /**
         * Six flags in a fixed order: pay, confirm, appeal, look, contact, cancel. All are
         * boolean, so swapped arguments still compile and show the wrong buttons.
         */
        void isShowButton(boolean isPay, boolean isConfirm, boolean isAppeal, boolean isLook, boolean isContact,boolean isCancel);

        void waitPayBuyOrder(boolean isPhone,boolean isWeChat);
        void waitPayTimeoutBuyOrder();
        void waitPutCoinBuyOrder();
        void sureClearOrder(int key);
        void waitPaySellOrder();
        void waitPayTimeoutSellOrder();
        void waitPutCoinSellOrder();
        void waitPutCoinTimeoutSellOrder();
        void waitPutCoinTimeoutBuyOrder();
    }

    interface Presenter {
    }
}
