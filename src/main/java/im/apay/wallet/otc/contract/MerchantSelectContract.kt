package im.apay.wallet.otc.contract

import im.apay.wallet.common.bean.OtcMakeRespVo

/**
 * Merchant picking screen; the presenter pages the merchant list (refresh replaces it,
 * load-more appends the next page).
 */
interface MerchantSelectContract {
    interface view {
        fun RefreshData(dataBean: ArrayList<OtcMakeRespVo>)
        fun LoadMoreData(dataBean: ArrayList<OtcMakeRespVo>)
    }
    interface presenter{
        fun RefreshList(queryKey: String?, coinTypeName: String?, legalName: String?, payMethods: String?, amount: String?, mode: String?, sort: Int)
        fun LoadMoreList(queryKey: String?, coinTypeName: String?, legalName: String?, payMethods: String?, amount: String?, mode: String?, sort: Int)
    }
}
