/*
 * Only the view has a member, which takes a wallet coin list; the presenter interface is empty.
 */
package im.apay.wallet.asset.contract;

import im.apay.wallet.common.bean.WalletListVo;

import java.util.ArrayList;

public interface TreasureExchangeContract {
    interface View{
        void fetchCoinList(ArrayList<WalletListVo.DataBean.ListBean> result);
    }

    interface Presenter{

    }
}
