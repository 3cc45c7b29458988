/*
 * Defines the contract between a web-view payment screen and its presenter. The presenter takes
 * the order parameters as strings and ints, and answers through View with a MerchantVo default
 * order, a MiniProGramVo.DataBean verification result, or a dataError call.
 */
package im.apay.wallet.common.external

import im.apay.wallet.common.bean.MerchantVo
import im.apay.wallet.common.bean.MiniProGramVo

interface WebViewPayContract {

    interface View  {
        fun getDefaultOrder(data: MerchantVo)
        //验证支付订单有效性
        fun verifyPaymentOrder(data: MiniProGramVo.DataBean)
        fun dataError()
    }

    interface Presenter  {
        //获取默认订单
        fun getDefaultOrder(
            amount: String,
            coinCode: String,
            price: String,
            tradeType: Int,
            tradingDirection: Int
        )

        fun verifyPaymentOrder(
            coinName: String,
            currencyName: String,
            merchantId: String,
            merchantOrderCode: String,
            merchantSign: String,
            orderAmount: String
        )
    }
}
