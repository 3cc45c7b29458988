/*
 * Paged record contract filtered by type, with page number and page size both passed as Strings;
 * each view callback receives one RecordBonusStatusVo.DataBean.
 */
package im.apay.wallet.account.contract;

import im.apay.wallet.account.bean.RecordBonusStatusVo;

public interface APSChangeRecordContact {
    interface Presenter {

        void RefreshList(String type, String pageNum, String pageSize);

        void LoadMoreList(String type, String pageNum, String pageSize);
    }

    interface View {

        void RefreshData(RecordBonusStatusVo.DataBean billBonusVo);

        void LoadMoreData(RecordBonusStatusVo.DataBean billBonusVo);
    }
}
