/*
 * The view receives the main coin apart from the rest of the wallet list, and both the total and
 * today's figure as strings.
 */
package im.apay.wallet.asset.contract;

import im.apay.wallet.common.bean.CoinBean;

import java.util.List;

public interface HomeAssetsContract {
    interface View{
        void fetchWalletList(CoinBean main, List<CoinBean> coinList);
        void fetchWalletRMB(String totalRmb, String todayProfit);
    }

    interface Presenter{
        void getActivityList();
    }
}
