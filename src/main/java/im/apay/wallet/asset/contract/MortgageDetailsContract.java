/*
 * Pages subordinate-detail records for a node type and currency type from a start time, sending
 * refresh and load-more batches to the view, which also hears of a finished mortgage and an
 * entered password.
 */
package im.apay.wallet.asset.contract;

import im.apay.wallet.asset.bean.DetailsSubordinateVo;

import java.util.ArrayList;

public interface MortgageDetailsContract {
    interface View{
        void RefreshData(ArrayList<DetailsSubordinateVo> result);
        void LoadMoreData(ArrayList<DetailsSubordinateVo> result);
        void fetchData(int type, String symbol);
        void mortgageSuccess();
        void passwordSuccess(String password);

    }

    interface Presenter{
        void RefreshList(String nodeType, String currencyType, String startTime);
        void LoadMoreList(String nodeType, String currencyType, String startTime);
    }
}
