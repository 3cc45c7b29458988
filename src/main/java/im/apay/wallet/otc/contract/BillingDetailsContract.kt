/*
 * Pairs a billing-records screen with a presenter that reloads (Refresh) or pages (LoadMore)
 * records filtered by time range, take status and trading direction.
 */
package im.apay.wallet.otc.contract

import im.apay.wallet.otc.bean.BillsTaskListVo

interface BillingDetailsContract {
    interface View {
        fun RefreshData(data: List<BillsTaskListVo.DataBean.RecordsBean>)
        fun LoadMoreData(data: List<BillsTaskListVo.DataBean.RecordsBean>)
    }
    interface Presenter{
        fun RefreshList(endTime: String,startTime:String,takeStatus:String,tradingDirection:String)
        fun LoadMoreList(endTime: String,startTime:String,takeStatus:String,tradingDirection:String)
    }
}
