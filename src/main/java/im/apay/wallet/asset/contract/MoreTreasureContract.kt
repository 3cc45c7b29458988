/*
 * Pairs a presenter that refreshes or extends a mortgage-mining list with a view that receives
 * each batch; neither request carries a page number.
 */
package im.apay.wallet.asset.contract

import im.apay.wallet.asset.bean.MiningByMortgageVo

import java.util.ArrayList

interface MoreTreasureContract{
    interface Presenter {
        fun RefreshList()
        fun LoadMoreList()
    }
    interface View {
        fun RefreshData(data: ArrayList<MiningByMortgageVo>)
        fun LoadMoreData(data: ArrayList<MiningByMortgageVo>)
    }
}
