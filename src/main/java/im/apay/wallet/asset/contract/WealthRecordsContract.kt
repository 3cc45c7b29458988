/*
 * Pairs refresh and load-more requests for wealth records with view callbacks that receive a page
 * of records, which may be null.
 */
package im.apay.wallet.asset.contract

import im.apay.wallet.asset.bean.WealthRecordsVo

import java.util.ArrayList

interface WealthRecordsContract{
    interface Presenter {
        fun RefreshList()
        fun LoadMoreList()
    }
    interface View {
        fun RefreshData(dataBean: ArrayList<WealthRecordsVo.DataBean.RecordsBean>?)
        fun LoadMoreData(dataBean: ArrayList<WealthRecordsVo.DataBean.RecordsBean>?)

    }
}
