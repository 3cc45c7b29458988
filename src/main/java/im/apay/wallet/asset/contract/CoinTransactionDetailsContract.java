/*
 * The presenter looks up one transaction by id, and the view receives that record's data bean.
 */
package im.apay.wallet.asset.contract;

import im.apay.wallet.asset.bean.CoinTransactionDetailsVo;

public interface CoinTransactionDetailsContract {
    interface View{
        void showData(CoinTransactionDetailsVo.DataBean data);
    }

    interface Presenter{
        void  getData(String id);
    }
}
