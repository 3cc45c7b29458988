/*
 * Declares the presenter-view pairing for transfers and withdrawals: the presenter requests a
 * transfer lookup, fee templates, quota templates, an exchange rate and the withdrawal itself, and
 * view callbacks of the same names receive the results. morePaymentMethods and walletInfo have no
 * counterpart of the same name on the other side.
 */
package im.apay.wallet.asset.contract

import im.apay.wallet.asset.bean.AddressCodeWithdrawalsVo
import im.apay.wallet.asset.bean.CommissionTemplateVo
import im.apay.wallet.asset.bean.ExchangeRateVo
import im.apay.wallet.asset.bean.QuotaTemplateVo
import im.apay.wallet.common.bean.AssetsHomeVo
import im.apay.wallet.common.bean.CoinBean
import im.apay.wallet.common.bean.TransferVo

interface TransferAccountsContract{
    interface Presenter {
        fun fetchTransfer(coinUrl: String, coinNumber: Double, coinName: String)
        fun morePaymentMethods()
        fun commissionTemplate(accountId: Int, coinCode: String, nationalCode: String, operateCode: String)
        fun quotaTemplate(accountId: Int, coinCode: String, nationalCode: String, operateCode: String)
        fun exchangeRate(symbol: String)
        fun TransferWithdrawal(
            coinCode: String,
            feeTemplateId: Int,
            operateAmount: Double,
            paymentPassword: String,
            protocolType: String,
            targetAddress: String,
            userBillCode: String
        )
    }
    interface View {
        fun fetchTransfer(dataBean: TransferVo.DataBean)
        /**
         * Unlike the other callbacks here, this one takes a nullable bean, so a withdrawal
         * response may arrive without data.
         */
        fun TransferWithdrawal(data: AddressCodeWithdrawalsVo.DataBean?)
        fun commissionTemplate(data: List<CommissionTemplateVo>)
        fun quotaTemplate(data: QuotaTemplateVo.DataBean)
        fun exchangeRate(data: ExchangeRateVo.DataBean)
        /**
         * Receives a default coin and the asset-home data together in one call.
         */
        fun walletInfo(defaultBean: CoinBean, dataBean: AssetsHomeVo.DataBean)
    }
}
