/*
 * Paged record contract for one asset: the presenter has a refresh call and a load-more call, and
 * the view has a matching callback for each, both taking a RecordBonusStatusVo.DataBean.
 */
package im.apay.wallet.account.contract;

import im.apay.wallet.account.bean.RecordBonusStatusVo;

public interface APSChangeProfitContact {
    interface Presenter {

        /**
         * The page number is passed as a String, not an int.
         */
        void RefreshList(String assetId, String pageNum);

        void LoadMoreList(String assetId, String pageNum);
    }

    interface View {

        /**
         * 下拉刷新回调方法
         *
         * @param recordsBean
         */
        void RefreshData(RecordBonusStatusVo.DataBean recordsBean);

        /**
         * 上拉加载回调方法
         *
         * @param recordsBean
         */
        void LoadMoreData(RecordBonusStatusVo.DataBean recordsBean);

    }
}
