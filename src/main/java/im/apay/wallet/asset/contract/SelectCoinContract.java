/*
 * Lists wallet coins and other coins to choose from, and adds a currency by name; every view
 * callback has an empty default body.
 */
package im.apay.wallet.asset.contract;

import im.apay.wallet.asset.bean.OtherCoinVo;
import im.apay.wallet.common.bean.CoinBean;

import java.util.ArrayList;

public interface SelectCoinContract {
    interface View{
        default void showCoinData(ArrayList<CoinBean> data){};
        default void showOtherCoinData(ArrayList<OtherCoinVo.DataBean> data){};
        /**
         * Reports the action code and the coin bean that the add produced.
         */
        default void addSuccess(int action,CoinBean bean){};
    }

    interface Presenter{
        void getOtherData();
        void getCoinData();
        void addCurrency(String currencyName, int pos);
    }
}
