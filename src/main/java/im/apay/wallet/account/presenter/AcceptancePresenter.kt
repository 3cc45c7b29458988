/*
 * Connects the acceptor screen to three activity-scoped view models: one applies as an acceptor
 * with a mortgage, one upgrades the acceptor level, and one checks the payment password. The view
 * calls isApplyOrUpgrade to pick which request runs, then calls dialog to open the password
 * prompt. When VerifyPayKeyVM publishes a result, the chosen request is sent and the prompt is
 * dismissed. Both request view models report back through LiveData observed in init: code 200
 * passes merchantReviewStatus to the view, 13001 opens AcceptanceDialog, and 9999 is ignored.
 */
package im.apay.wallet.account.presenter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import im.apay.wallet.account.contract.Acceptance
import im.apay.wallet.account.dialog.AcceptanceDialog
import im.apay.wallet.account.viewmodel.AcceptanceVM
import im.apay.wallet.account.viewmodel.UpdateAcceptorLevelVM
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.viewmodel.VerifyPayKeyVM

class AcceptancePresenter(context: FragmentActivity, view: Acceptance.View) : BasePresenter<Acceptance.View?>() {
    var mContext: FragmentActivity
    var mView: Acceptance.View
    var acceptancevm: AcceptanceVM? = null
    var mVerifyPayKeyVM: VerifyPayKeyVM? = null
    var updateacceptorlevelvm: UpdateAcceptorLevelVM? = null
    // true: apply as acceptor with mortgage, false: upgrade the acceptor level
    var mIs: Boolean? = null
    fun acceptorEnterMortgage() {
        if (null != acceptancevm) {
            // The invitation code and mortgage flag are read from the view when the request is
            // sent, after the password check, not when the dialog opened.
            acceptancevm!!.load(mView.getInvitationCode(), mView.isMortgage)
        }
    }

    fun updateacceptorlevel() {
        if (null != updateacceptorlevelvm) {
            updateacceptorlevelvm!!.load()
        }
    }

    fun isApplyOrUpgrade(`is`: Boolean) {
        mIs = `is`
    }

    fun dialog(url: String, num: Double, mortgageCoinName: String) {
        if (null != mVerifyPayKeyVM) {
            mVerifyPayKeyVM!!.showDialog(mContext, url, num, mortgageCoinName)
        }
    }

    init {
        mContext = context
        mView = view
        // ViewModelProviders.of(activity) returns one instance per activity, so results from any
        // request made on these shared view models reach these observers.
        acceptancevm = ViewModelProviders.of(mContext)[AcceptanceVM::class.java]
        acceptancevm!!.getLiveData().observe(mContext, Observer { bean ->
            when (bean!!.code) {
                200 -> mView.acceptanceType(bean!!.merchantReviewStatus)
                13001 -> AcceptanceDialog(mContext).show()
                9999 -> {
                }
            }
        })
        mVerifyPayKeyVM = ViewModelProviders.of(mContext)[VerifyPayKeyVM::class.java]
        // Once the payment password is verified, continue with the pending request
        mVerifyPayKeyVM?.liveObservableData?.observe(mContext, Observer { bean ->
            if (mIs!!) {
                acceptorEnterMortgage()
            } else {
                updateacceptorlevel()
            }
            mVerifyPayKeyVM?.dismiss()
        })
        updateacceptorlevelvm = ViewModelProviders.of(mContext)[UpdateAcceptorLevelVM::class.java]
        updateacceptorlevelvm!!.getLiveData().observe(mContext, Observer { bean ->
            when (bean!!.code) {
                200 -> mView.acceptanceType(bean!!.merchantReviewStatus)
                13001 -> AcceptanceDialog(mContext).show()
                9999 -> {
                }
            }
        })
        // Defaults to the apply path, so the mIs!! in the password observer has a value even if
        // isApplyOrUpgrade is never called.
        mIs = true
    }
}
