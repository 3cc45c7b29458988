/*
 * Pages transaction records for one financial key, passing that same key for both refresh and
 * load-more, with each batch returned to its own view callback.
 */
package im.apay.wallet.asset.contract;

import im.apay.wallet.common.bean.TradeRecordListVo;

import java.util.List;

public interface TreasureTransactionContract {
    interface View{
        void RefreshData(List<TradeRecordListVo.DataBean.RecordsBean> result);
        void LoadMoreData(List<TradeRecordListVo.DataBean.RecordsBean> result);
    }

    interface Presenter{
        void RefreshList(String financialKey);
        void LoadMoreList(String financialKey);
    }
}
