/*
 * Pairs one currency's balance with its paged record list: the presenter fetches the balance, a
 * value conversion and record pages, and the view gets refresh and load-more results separately.
 */
package im.apay.wallet.asset.contract;

import im.apay.wallet.common.bean.TradeRecordListVo;

import java.util.List;

public interface CoinTransactionListContract {
    interface View{
        void fetchBalance(double balance);
        void fetchCNY(double balance);
        void RefreshData(List<TradeRecordListVo.DataBean.RecordsBean> result);
        void LoadMoreData(List<TradeRecordListVo.DataBean.RecordsBean> result);
    }

    interface Presenter{
        void getBalance(String currency);
        void getValueCalculation(double amount, String newName);
        /**
         * The record type, currency, dates and page number all travel as strings.
         */
        void RefreshList(String recordType, String currency, String beginTime, String endTime, String pageNumber);
        void LoadMoreList(String recordType, String currency, String beginTime, String endTime, String pageNumber);
    }
}
