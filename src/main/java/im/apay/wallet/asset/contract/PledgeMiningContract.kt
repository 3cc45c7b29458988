/*
 * Declares the presenter-view pairing for pledge mining: the presenter issues a transfer lookup, a
 * mortgage order, an invitation-code check and a remaining-quota query, and a view callback of the
 * same name receives each response bean.
 */
package im.apay.wallet.asset.contract

import im.apay.wallet.asset.bean.InvitationCodeVo
import im.apay.wallet.asset.bean.ResidueDegreeVo
import im.apay.wallet.common.bean.EmptyVo
import im.apay.wallet.common.bean.TransferVo

interface PledgeMiningContract{
    interface Presenter {
        fun fetchTransfer(coinUrl: String, coinNumber: Double, coinName: String)
        fun miningByMortgage(
            miningByMortgage: Long,
            holdBaCoinCode: String,
            invitationCode: String,
            paymentPassword: String
        )
        fun invitationCodeVerification(invitationCode: String)
        fun residueDegree(fiHoldProductId: Long)
    }
    interface View {
        fun fetchTransfer(encryptedDataBean: TransferVo.DataBean)
        fun miningByMortgage(data: EmptyVo.DataBean)
        /**
         * This is the only callback here that takes a nullable bean, so an implementation must
         * handle a null result.
         */
        fun invitationCodeVerification(data: InvitationCodeVo.DataBean?)
        fun residueDegree(data: ResidueDegreeVo.DataBean)
    }
}
