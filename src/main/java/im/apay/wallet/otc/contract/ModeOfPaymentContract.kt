/*
 * Links a payment step screen with its presenter, which shows a payable amount, places a buy
 * order, attaches a payment method to a take and cancels a take. Each request is answered through
 * a View callback that receives its own result bean type (payment, buy, pay-money or cancel data).
 */
package im.apay.wallet.otc.contract

import im.apay.wallet.otc.bean.AddTakePaymentVo
import im.apay.wallet.otc.bean.BuySingleVo
import im.apay.wallet.otc.bean.CancelOrderVo
import im.apay.wallet.otc.bean.PayMoneyVo

interface ModeOfPaymentContract {
    interface View {
        /**
         * Results are delivered non-null; the presenter passes on what a successful call returns.
         */
        fun addTaskPayment(data: AddTakePaymentVo.DataBean)
        fun buySingleData( data: BuySingleVo)
        fun   fetchPayMoney(data: PayMoneyVo)
        fun   CancleData(data: CancelOrderVo)
    }
    interface Presenter{
        fun showData(amount: String,coinCode:String,price:Double,tradingDirection:Int)
        fun getBuySingleData(merchantOrderCode:String, toUserId:String,amount: String,coinCode:String,makeCode:String,tradeType:Int,price:Double,userPaymentId:Int)
        fun addTaskPayment( takeCode: String, userPaymentId: Int)
        fun   getCancelData( takeCode: String)
    }
}
