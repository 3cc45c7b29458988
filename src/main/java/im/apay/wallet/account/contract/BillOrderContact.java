/*
 * Paged bill list contract: both presenter calls take the same filters (type, asset id, start and
 * end time as Strings, and a page). The view gets a list of TradeRecordListVo records for a
 * refresh or an append.
 */
package im.apay.wallet.account.contract;

import im.apay.wallet.common.bean.TradeRecordListVo;

import java.util.List;

public interface BillOrderContact {
    interface Presenter {
        //下拉刷新数据
        void RefreshList(String type, String assetId, String startTime, String endTime, String page);

        //上拉加载更多
        void LoadMoreList(String type, String assetId, String startTime, String endTime, String page);
    }

    interface View {
        //下拉刷新视图根据Presenter返回的数据
        void RefreshData(List<TradeRecordListVo.DataBean.RecordsBean> tradeRecordVos);

        //上拉加载视图根据Presenter返回的数据
        void LoadMoreData(List<TradeRecordListVo.DataBean.RecordsBean> tradeRecordVos);
    }
}
