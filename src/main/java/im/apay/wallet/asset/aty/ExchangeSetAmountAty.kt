/*
 * Screen where the user enters an amount and an invitation code to exchange against the investment
 * offer held in mAptVoData. Typing an amount recalculates both preview amounts in
 * invitationCodeReward. Both buttons call the presenter's invitation-code check, and the shared
 * isValidation flag decides what showVerifyInvitation does with the answer. It either records the
 * result, or it shows a confirmation dialog that leads to the pay-key step. The result of
 * verification chooses the ratio: invitationProportion when the code was accepted, proportion
 * otherwise.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.app.Activity
import android.content.DialogInterface
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.widget.textChanges

import im.apay.wallet.asset.R
import im.apay.wallet.asset.bean.ActiveInvestmentDetailsVo
import im.apay.wallet.asset.contract.ExchangeAPTContract
import im.apay.wallet.asset.presenter.ExchangeAPTPresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.listener.MyTextWatcher
import im.apay.wallet.common.utils.DigitUtils
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.utils.dialog.MessageDialogUtils

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.math.BigDecimal

import kotlinx.android.synthetic.main.aty_exchange_set_amount.*

@Route(path = Path.EXHCANGESETAMOUNT)
class ExchangeSetAmountAty : BaseToolBarAty<ExchangeAPTPresenter>(), ExchangeAPTContract.View, View.OnClickListener {
    override fun setLayout(): Int {
        return R.layout.aty_exchange_set_amount
    }

    override fun createPresenter(): ExchangeAPTPresenter {
        return ExchangeAPTPresenter(this, this)
    }

    @JvmField
    var activityId: String? = null

    @JvmField
    var releasesId: String? = null

    //可兑换的Vo
    @JvmField
    var mAptVoData: ActiveInvestmentDetailsVo.DataBean? = null

    //验证邀请码后赋值
    // 验证结果 true：成功 false:失败
    private var verificationResult = false
    // Latest amount text. textChanged trims it, but invitationCodeReward overwrites it with the
    // untrimmed field text.
    private var num = ""

    // true：仅验证邀请码 false：提交兑换
    private var isValidation = true

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome("", true).showLeftBack()

        val priceChanges: Observable<CharSequence> = mPrice.textChanges()
        val codeChanges: Observable<CharSequence> = mCode.textChanges()

        // combineLatest emits only after both fields have emitted, and rxbinding's textChanges
        // emits the current text on subscribe, so the button state is set as soon as the view
        // starts.
        Observable.combineLatest(priceChanges, codeChanges, BiFunction { t1: CharSequence, t2: CharSequence ->
            val boo1 = mPrice.text.toString().isNotEmpty()
            val boo2 = mCode.toString().isNotEmpty()

            return@BiFunction boo1 && boo2
        }).subscribe {
            mSure.isEnabled = it
        }


        mValidation.setOnClickListener(this)
        mSure.setOnClickListener(this)
        mPrice.addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(s: CharSequence?) {
                // An empty amount skips the recalculation and hides mNumShow, so stale preview
                // figures stay in place but hidden.
                num = s.toString().trim()
                if (num.isNotEmpty()) {
                    invitationCodeReward()
                }
                mNumShow.visibility = if (num.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
    }



    override fun initData() {
        mStrInvitationTips.text = String.format(
            getString(R.string.asset_aps_exchange_amount_invitation_code),
            "1",
            mAptVoData?.baCoinName,
            mAptVoData?.invitationProportion,
            "APT"
        )
    }

    override fun showVerifyInvitation(result: Boolean, mobile: String) {
        // isValidation is true after a mValidation click, and false after mSure has passed its
        // input checks.
        if (isValidation) {
            this.verificationResult = result
            if (result) {
                mStrInvitationBelongs.visibility = View.VISIBLE
                mStrInvitationBelongs.text = String.format(
                    getString(R.string.asset_exchange_invite_friends),
                    DigitUtils.settingphone(mobile)
                )

                ToastUtils.showShort(getString(R.string.asset_authentication_successful))

                // Recalculates so the preview switches to invitationProportion right after a
                // successful check.
                invitationCodeReward()
            } else {   //验证失败
                ToastUtils.showShort(getString(R.string.asset_invalid_invitation_code))
            }
        } else {
            MessageDialogUtils.getInstance().showSelectMessageDialog(this@ExchangeSetAmountAty,
                getString(R.string.asset_aps_exchange_amount_hint_title),
                String.format(
                    getString(R.string.asset_aps_exchange_amount_warn),
                    if (result) mAptVoData?.invitationProportion else mAptVoData?.proportion
                ),
                getString(R.string.asset_aps_exchange_amount_sure),
                R.color.black_333333,
                DialogInterface.OnClickListener { dialog, which ->
                    mPresenter.VerifyPayKeyVM(
                        mAptVoData?.urlPrefix + mAptVoData?.baCoinImg,
                        mPrice.text.toString().toDouble(),
                        mAptVoData?.baCoinName
                    )
                },
                getString(R.string.asset_aps_exchange_amount_cancel),
                R.color.black_333333,
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                }
            )
        }
    }

    override fun showSubmitData() {
        // Returns RESULT_OK to the caller before closing.
        setResult(Activity.RESULT_OK)
        backward()
    }

    /**
     * 立即申请
     */
    override fun fetchTransfer() {
        mPresenter.getActiveInvestment(
            mPrice.text.toString(),
            activityId,
            releasesId,
            mCode.text.toString()
        )
    }

    /**
     *邀请码奖励算法
     */
    fun invitationCodeReward() {
        num = mPrice.text.toString()
        if (num.toDoubleOrNull() != null) {
            // Shows the amount divided by 1000, rounded half-up to 4 decimals, with trailing zeros
            // removed. For example, 2500 becomes 2.5 and 1234 becomes 1.234.
            mStrApsAmount.text = "" + DoubleArith.divBig(
                num.toDouble(),
                1000.toDouble(),
                4,
                BigDecimal.ROUND_HALF_UP
            ).stripTrailingZeros().toPlainString()

            // Shows the amount times the chosen ratio, to 4 decimals. For example, an amount of
            // 2500 with a ratio of 0.5 shows 1250.
            mStrAptAmount.text = ("" + DoubleArith.mulBig(
                num.toDouble(),
                if (this.verificationResult) mAptVoData?.invitationProportion!! else mAptVoData?.proportion!!,
                4,
                BigDecimal.ROUND_HALF_UP
            ).stripTrailingZeros().toPlainString())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mValidation -> { // 验证邀请码
                // Makes the callback only record the verification result, without starting a
                // submission.
                isValidation = true
                mPresenter.getVerificationInvitationCode(
                    mCode.text.toString()
                )
            }
            R.id.mSure -> {
                // Trims every character up to and including a space, so control characters count
                // as blank too.
                if (mPrice.text.toString().trim { it <= ' ' }.isEmpty()) {
                    ToastUtils.showShort(getString(R.string.asset_exchange_inputnum))
                    return
                }
                if (mPrice.text.toString().trim { it <= ' ' }.endsWith(".")) {
                    ToastUtils.showShort(getString(R.string.asset_exchange_input_oknum))
                    return
                }

                // Set before the shared verification call, so showVerifyInvitation opens the
                // confirmation dialog instead of only recording the result.
                isValidation = false
                // When the first investmentArray entry has a nonzero amount and a nonzero date,
                // the startAmount minimum is not checked.
                if (mAptVoData?.investmentArray != null && mAptVoData?.investmentArray?.size!! > 0 && mAptVoData?.investmentArray?.get(0)?.amount != 0.toDouble() && mAptVoData?.investmentArray?.get(0)?.date != 0L) { // 已兑换

                } else {
                    // An entry of 50 against a startAmount of 100 shows the minimum-amount toast
                    // and stops here.
                    if (mPrice.text.toString().trim { it <= ' ' }.toDouble() >= mAptVoData?.startAmount!!) {
                    } else {
                        ToastUtils.showShort(
                            String.format(
                                getString(R.string.asset_exchange_notlessthan),
                                mAptVoData?.startAmount,
                                mAptVoData?.baCoinName
                            )
                        )
                        return
                    }
                }

                // 先验证邀请码 在判断是否兑换
                mPresenter.getVerificationInvitationCode(
                    mCode.text.toString()
                )
            }
            else -> {
            }
        }
    }
}
