/*
 * Pairs a presenter that sends mini-program order verification and merchant default-order requests
 * with a view that receives each result through the callback of the same name. All order fields go
 * in as strings.
 */
package im.apay.wallet.home.contract

import im.apay.wallet.common.bean.MerchantVo
import im.apay.wallet.common.bean.MiniProGramVo

interface MiniProgramContract {
    interface View {
        fun verifyPaymentOrder(data: MiniProGramVo.DataBean)//小程序下单
        fun getDefaultOrder(data : MerchantVo)// 商家信息
    }

    interface Presenter {
        fun verifyPaymentOrder(coinName: String,
                               currencyName: String,
                               merchantId: String,
                               merchantOrderCode: String,
                               merchantSign: String,
                               orderAmount: String)

        fun getDefaultOrder(amount: String, coinCode: String, price: String, tradeType: Int, tradingDirection: Int )

    }
}
