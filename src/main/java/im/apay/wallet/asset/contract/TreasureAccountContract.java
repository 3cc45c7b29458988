/*
 * A no-argument presenter refresh pairs with a view method that takes the account list.
 */
package im.apay.wallet.asset.contract;

import im.apay.wallet.asset.bean.FinancialAccountVo;

import java.util.ArrayList;

public interface TreasureAccountContract {
    interface View{
        void refreshData(ArrayList<FinancialAccountVo> result);
    }
    interface Presenter{
        void RefreshAccount();
    }
}
