/*
 * Sets or resets the payment password or the login password once the user enters a verification
 * code sent to the email or phone stored in the "spFile_user" preferences. mType picks labels,
 * input rules and the verification purpose in initView, and initCode enables OK only while all
 * three fields pass their checks. Get-code starts a 60-second countdown, reported back through
 * begin, progress and end, and asks SendVerifyCodeViewModel to send a code. OK passes the account,
 * code, password, type and identity token to SetKeyVM. A non-null result from SetKeyVM stores the
 * matching "is set" flag and closes the screen.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.widget.textChanges

import im.apay.wallet.account.R
import im.apay.wallet.account.contract.PasswordContact
import im.apay.wallet.account.presenter.PasswordPresenter
import im.apay.wallet.account.viewmodel.SetKeyVM
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.polling.PollingTimeModel
import im.apay.wallet.common.viewmodel.FetchIdeTokenVM
import im.apay.wallet.common.viewmodel.SendVerifyCodeViewModel

import io.reactivex.Observable
import io.reactivex.functions.Function3

import kotlinx.android.synthetic.main.avtivity_payment_password.*

@Route(path = Path.PAYMENTPASSWORD)
class PasswordAty : BaseToolBarAty<PasswordPresenter>(), View.OnClickListener, PollingTimeModel.PollingListener,
        PasswordContact.View {
    override fun createPresenter(): PasswordPresenter = PasswordPresenter(this, this)

    override fun setLayout(): Int = R.layout.avtivity_payment_password

    // Kept as a plain field so the injector can assign it. It also indexes mPwdStr and
    // mPwdAgainStr, so initView throws for any value outside 0–5.
    @JvmField
    var mType: Int? = 0// 0-2 支付密码，3-5 登录密码
    @JvmField
    var mTitle = ""//标题
    private var sendCode: SendVerifyCodeViewModel? = null
    private var mPollingTimeModel: PollingTimeModel? = null
    // Assigned in initView, whose two branches cover every mType. The same string goes to both
    // sendCode and mSetKey.
    private lateinit var mVerifyCodeType: String
    private var mPwdStr: Array<String>? = null
    private var mPwdAgainStr: Array<String>? = null
    private var mSetKey: SetKeyVM? = null

    override fun initView() {
        // Six labels, one for each mType value. The same index in mPwdAgainStr gives the label for
        // the confirmation field.
        mPwdStr = arrayOf(getString(R.string.account_paypasswork), getString(R.string.account_newpaypasswork),
                getString(R.string.account_paypasswork1), getString(R.string.account_logginpasswork),
                getString(R.string.account_new_logginpasswork), getString(R.string.account_new_logginpasswork1))
        mPwdAgainStr = arrayOf(getString(R.string.account_confirm_passwork), getString(R.string.account_confirm_newpasswork),
                getString(R.string.account_confirm_newpasswork1), getString(R.string.account_confirm_newlogginpasswork),
                getString(R.string.account_confirm_newlogginpasswork1), getString(R.string.account_confirm_newlogginpasswork2))

        // Any other logType, including a missing one, is treated as phone login.
        isEmail = SPUtils.getInstance("spFile_user").getString("logType") == "EMAIL"
        if (isEmail!!) {
            mHintStr.text = getString(R.string.account_current_email)
            mTvPhoneNum.text = SPUtils.getInstance("spFile_user").getString("email")
        } else {
            mHintStr.text = getString(R.string.current_phone_number)
            // With iddCode missing it defaults to "86", so mobile "1234" shows as "+86-1234".
            mTvPhoneNum.text = "+" + SPUtils.getInstance("spFile_user").getString("iddCode", "86") + "-" + SPUtils.getInstance("spFile_user").getString("mobile")
        }
        mPollingTimeModel = PollingTimeModel(this)

        mEdPwdStr.text = mPwdStr!![mType!!]
        mEdPwdAgainStr.text = mPwdAgainStr!![mType!!]

        // Payment passwords are held to six digits by the length filters and digit-only key
        // listeners. The login branch only changes hints, so letters are allowed and length is
        // unlimited.
        if (mType!! <= 2) {// 支付密码
            mVerifyCodeType = if (isEmail!!) "EMAIL_SET_OR_RESET_PAYMENT_PASSWORD" else "MOBILE_SET_OR_RESET_PAYMENT_PASSWORD"
            mEdPwd.hint = getString(R.string.account_six_paypasswork)
            mEdPwd.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            mEdPwdAgain.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            mEdPwdAgain.hint = getString(R.string.account_again_passwork)
            mEdPwd.keyListener = DigitsKeyListener.getInstance("0123456789")
            mEdPwdAgain.keyListener = DigitsKeyListener.getInstance("0123456789")
        } else if (mType!! >= 3) {// 登录密码
            mVerifyCodeType = if (isEmail!!) "EMAIL_SET_OR_RESET_LOGIN_PASSWORD" else "MOBILE_SET_OR_RESET_LOGIN_PASSWORD"
            mEdPwd.hint = getString(R.string.account_six_numandletter)
            mEdPwdAgain.hint = getString(R.string.account_again_input)
        }

        setStatusBarColorForFrag(false)
        initToolBarAsHome(mTitle, true).showLeftBack()
        initCode()
        mTvGetCode.setOnClickListener(this)
        mBtOk.setOnClickListener(this)
        // Every emission reloads the identity token, even a null one. Only a non-null result marks
        // the password as set and leaves the screen.
        mSetKey = ViewModelProviders.of(this).get(SetKeyVM::class.java)
        mSetKey!!.liveObservableData.observe(this, Observer {
            mIdeTokenVM?.load()
            if (it != null) {
                if (mType!! <= 2) {
                    SPUtils.getInstance("spFile_user").put("isSetPaymentPassword", true)
                } else if (mType!! >= 3) {
                    SPUtils.getInstance("spFile_user").put("isSetLoginPassword", true)
                }
                backward()
            }
        })
        sendCode = ViewModelProviders.of(this).get(SendVerifyCodeViewModel::class.java)
        // Assigned after the observer above is registered. The observer reaches it through ?., so
        // the order still works.
        mIdeTokenVM = ViewModelProviders.of(this).get(FetchIdeTokenVM::class.java)
        mIdeTokenVM?.load()
    }

    private fun initCode() {
        // textChanges emits each field's current text on subscription, so combineLatest sets the
        // button state at once instead of waiting for typing.
        val ed1 = mEdCode.textChanges()
        val ed2 = mEdPwd.textChanges()
        val ed3 = mEdPwdAgain.textChanges()
        // The lambda ignores its arguments and reads the fields directly, trimmed, so surrounding
        // spaces don't count. Example: with payment code "12345", codeOk is false and OK stays
        // disabled.
        Observable.combineLatest(ed1, ed2, ed3, Function3<CharSequence, CharSequence, CharSequence, Boolean> { codeObserable, pwdObserable, pwdAgainObserable ->
            if (mType!! <= 2) {
                val codeOk = mEdCode.text.toString().trim().length == 6
                val pwdOk = mEdPwd.text.toString().trim().length == 6
                val pwdagainOk = mEdPwdAgain.text.toString().trim().length == 6
                // Same as codeOk && pwdOk && pwdagainOk.
                !(!codeOk || !pwdOk || !pwdagainOk)
            } else if (mType!! >= 3) {
                val codeOk = mEdCode.text.toString().trim().length == 6
                val pwdOk = mEdPwd.text.toString().trim().length >= 6
                val pwdagainOk = mEdPwdAgain.text.toString().trim().length >= 6
                // Both login entries need at least six trimmed characters and must also pass the
                // presenter's isLetterDigit check.
                codeOk && pwdOk && pwdagainOk && mPresenter.isLetterDigit(mEdPwd.text.toString().trim()) && mPresenter.isLetterDigit(mEdPwdAgain.text.toString().trim())
            } else {
                false
            }
        }).subscribe { aBoolean -> mBtOk.isEnabled = aBoolean }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mTvGetCode -> {
                // The countdown starts before the send request, whatever its outcome.
                mPollingTimeModel!!.polling(60)
                if (isEmail!!) {
                    sendCode?.load(SPUtils.getInstance("spFile_user").getString("email"), "USR_EMAIL_PASSWORD", mVerifyCodeType)
                } else {
                    val iddCode = SPUtils.getInstance("spFile_user").getString("iddCode", "86")
                    // The phone identifier is "iddCode-mobile", for example "86-1234". The second
                    // argument picks the email or mobile channel.
                    sendCode?.load(iddCode + "-" + SPUtils.getInstance("spFile_user").getString("mobile"), "USR_MOBILE_VERIFYCODE", mVerifyCodeType)
                }
            }
            R.id.mBtOk -> {
                // Compares the untrimmed text. On a mismatch, a toast is shown and nothing is
                // sent.
                if (mEdPwd.text.toString() != mEdPwdAgain.text.toString()) {
                    ToastUtils.showShort(getString(R.string.account_passwords_not_same))
                    return
                }
                if (isEmail!!) {
                    mSetKey?.load(
                            SPUtils.getInstance("spFile_user").getString("email"),
                            "USR_EMAIL_PASSWORD",
                            mVerifyCodeType,
                            mEdCode.text.toString(),
                            mEdPwd.text.toString(),
                            mType!!,
                    mIdeTokenVM?.ideToken)
                } else {
                    val iddCode = SPUtils.getInstance("spFile_user").getString("iddCode", "86")
                    mSetKey?.load(
                            iddCode + "-" + SPUtils.getInstance("spFile_user").getString("mobile"),
                            "USR_MOBILE_VERIFYCODE",
                            mVerifyCodeType,
                            mEdCode.text.toString(),
                            mEdPwd.text.toString(),
                            mType!!,
                    mIdeTokenVM?.ideToken)
                }
            }
        }
    }

    // Disables the get-code button while the countdown runs.
    override fun begin() {
        mTvGetCode.isEnabled = false
    }

    override fun progress(date: Long) {
        // Shows the remaining time, for example "42 s".
        mTvGetCode.text = date.toString() + " s"
    }

    override fun end() {
        // Re-enables the button and restores its send label so a new code can be requested.
        mTvGetCode.isEnabled = true
        mTvGetCode.text = getString(R.string.login_send_verify)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mPollingTimeModel != null)
            // Stops the countdown started by polling(60).
            mPollingTimeModel!!.stop()
    }

    // Nullable, but initView always assigns a non-null value before any click can read it.
    private var isEmail: Boolean? = false
    private var mIdeTokenVM: FetchIdeTokenVM? = null
}
