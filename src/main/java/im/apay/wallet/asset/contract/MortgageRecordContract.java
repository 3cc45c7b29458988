/*
 * Loads mortgage records for one vip id in refresh and load-more steps, each with its own view
 * callback.
 */
package im.apay.wallet.asset.contract;

import im.apay.wallet.asset.bean.MortgageVo;

import java.util.ArrayList;

public interface MortgageRecordContract {
    interface View{
        void RefreshData(ArrayList<MortgageVo> result);
        void LoadMoreData(ArrayList<MortgageVo> result);
    }

    interface Presenter{
        void RefreshList(long vipId);
        void LoadMoreList(long vipId);
    }
}
