package im.apay.wallet.otc.contract

import im.apay.wallet.common.bean.OtcMakeRespVo

/**
 * Merchant picking screen; the presenter side declares no calls, so the data is supplied
 * elsewhere.
 */
interface MerchantSelectContract {
    interface view {
        fun RefreshData(dataBean: ArrayList<OtcMakeRespVo>)
        fun LoadMoreData(dataBean: ArrayList<OtcMakeRespVo>)
    }
    interface presenter{}
}
