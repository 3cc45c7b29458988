/*
 * Runs the screen where the user types a verification code sent to a phone or email. Depending on
 * the channel, it either logs in with an SMS code or checks an email code and moves on to
 * LoginEmailPwdFragment. newInstance stores the channel, account and country code, and initData
 * reads them back. The channel then picks the button label, the presenter call made by the confirm
 * button and the request made by the resend link. A PollingTimeModel runs the resend countdown
 * through begin, progress and end, and it is stopped in onDestroyView.
 */
package im.apay.wallet.account.frag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.account.R
import im.apay.wallet.account.aty.LoginActivity
import im.apay.wallet.account.contract.LoginContact
import im.apay.wallet.account.presenter.LoginPresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.external.WebViewPayAty
import im.apay.wallet.common.utils.polling.PollingTimeModel
import im.apay.wallet.common.widget.VerifyCodeView

import kotlinx.android.synthetic.main.fragment_login_verification_code_succeed.*

/**
 * des:登陆验证码输入
 */
class LoginVerificationCodeSucceedFragment : BaseSupportFrag<LoginPresenter>(),
    LoginContact.View, PollingTimeModel.PollingListener, View.OnClickListener {
    companion object {
        private const val KEY_CHANNEL: String = "channel"
        private const val KEY_EMAIL_PHONE: String = "emailOrPhone"
        private const val KEY_COUNTRIESCODE: String = "countriesCode"

        /**
         * Stores the three values under the companion keys. initData reads them back by the same
         * keys, so a renamed key must change on both sides.
         */
        fun newInstance(countriesCode: String, email: String, channel: Int): LoginVerificationCodeSucceedFragment {
            val bundle = Bundle()
            bundle.putInt(KEY_CHANNEL, channel)
            bundle.putString(KEY_COUNTRIESCODE, countriesCode)
            bundle.putString(KEY_EMAIL_PHONE, email)
            val fragment = LoginVerificationCodeSucceedFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * 渠道： 1 短信登陆   3 邮件登录   2 忘记密码
     */
    private var mChannel: Int? = null
    private var mEmailOrPhone: String? = null
    private var mPollingTimeModel: PollingTimeModel? = null
    private var mCountriesCode: String? = null
    private var mIsCheck: Boolean = false
    // Holds the digits last read from mCode. It is refreshed at the start of every click, so each
    // branch sees the current input.
    private var code: String = ""

    override fun setLayout(): Int = R.layout.fragment_login_verification_code_succeed

    override fun createPresenter(): LoginPresenter = LoginPresenter(this, activity, this)


    override fun initView() {
        // The countdown starts with 60 as soon as the view is built, and the resend link stays
        // locked until end() runs.
        mPollingTimeModel = PollingTimeModel(this)
        mPollingTimeModel?.polling(60)
        mICBack.setOnClickListener(this)
        mCkBtLogin.setOnClickListener(this)
        mTvGetCode.setOnClickListener(this)
        showSoftInput(mCode)
        // Selecting the button here only changes how it looks. onClick does not check isSelected,
        // and code checks are left to the presenter's tradInput.
        mCode.setInputCompleteListener(object : VerifyCodeView.InputCompleteListener {
            override fun inputComplete() {
                hideSoftInput()
                mCkBtLogin.isSelected = true

            }

            override fun invalidContent() {
                mCkBtLogin.isSelected = false
            }

        })
        // showKey runs 300 ms after initView, after the showSoftInput call above. The safe call
        // skips it when mCode is null.
        Handler().postDelayed({
            mCode?.showKey()
        }, 300)
    }

    override fun initData() {
        // arguments!! throws if the fragment was not built with arguments. getInt gives 0 for a
        // missing key, and 0 matches no branch, so the layout's own texts stay.
        mChannel = arguments!!.getInt(KEY_CHANNEL)
        mEmailOrPhone = arguments!!.getString(KEY_EMAIL_PHONE)
        mCountriesCode = arguments!!.getString(KEY_COUNTRIESCODE)
        when (mChannel) {
            1 -> {
                mCkBtLogin.text = getString(R.string.account_vcode_loggin)
                // The phone is shown with its country code, for example "+1" and "5550100" give
                // "+1-5550100".
                mTvPhoneOrEmail.text = "$mCountriesCode-$mEmailOrPhone"
            }
            2 -> {
                mTvPhoneOrEmail.text = mEmailOrPhone
                mCkBtLogin.text = getString(R.string.account_vcode_confirm)
            }
            3 -> {
                mTvPhoneOrEmail.text = mEmailOrPhone
                mCkBtLogin.text = getString(R.string.account_vcode_confirm)
            }
        }
    }




    /**
     * 获取邮件或者手机验证码成功后回调
     */
    override fun showValidationCode(account: String, verifyCode: String) {
        // The next screen gets the verifyCode passed back with the presenter result, not the local
        // field code.
        start(LoginEmailPwdFragment.newInstance(mChannel, verifyCode, account))
    }

    /**
     * LoginVerificationCode相关点击事件
     */
    override fun onClick(view: View) {
        code = mCode.editContent
        when (view.id) {
            R.id.mICBack -> {
                _mActivity.onBackPressed()
            }
            R.id.mCkBtLogin -> {
                when (mChannel) {
                    /**
                     * 登陆
                     */
                    1 -> {
                        // The code and account are checked through the presenter first. Only then
                        // is the keyboard hidden and the login sent, and its success arrives at
                        // showLoginSucceed.
                        if (mPresenter?.tradInput(code, null, mEmailOrPhone, null, null) as Boolean) {
                            KeyboardUtils.hideSoftInput(activity!!)
                            mPresenter?.verifyCodeLogin(
                                mEmailOrPhone,
                                code,
                                "USR_MOBILE_VERIFYCODE",
                                mCountriesCode?.replace("+", "")
                            )
                        }
                    }
                    /**
                     * 忘记密码 或者邮箱登录
                     */
                    else -> {
                        // This branch catches every channel other than 1, but only channels 2 and
                        // 3 act. Channel 0 from a missing argument does nothing.
                        if (mChannel == 3 || mChannel == 2) {
                            if (mPresenter?.tradInput(code, null, null, null, null) as Boolean) {
                                // The typed code is sent with a business type chosen by channel: 2
                                // uses EMAIL_REGISTER and 3 uses
                                // EMAIL_SET_OR_RESET_LOGIN_PASSWORD. On success,
                                // showValidationCode opens LoginEmailPwdFragment.
                                mPresenter?.getValidationCode(
                                    mEmailOrPhone,
                                    "USR_EMAIL_PASSWORD",
                                    if (mChannel == 2) "EMAIL_REGISTER" else "EMAIL_SET_OR_RESET_LOGIN_PASSWORD",
                                    code
                                )
                            }
                        }
                    }
                }
            }
            R.id.mTvGetCode -> {
                when (mChannel) {
                    1 -> {
                        // The account is sent as the country code without its plus, joined to the
                        // phone by a hyphen, so "+1" and "5550100" give "1-5550100". The empty
                        // last argument means no code is sent yet.
                        mPresenter?.getVerificationCode(
                            "${mCountriesCode?.replace("+", "")}-$mEmailOrPhone",
                            "USR_MOBILE_VERIFYCODE",
                            "MOBILE_LOGIN",
                            ""
                        )
                    }
                    3, 2 -> {
                        mPresenter?.getVerificationCode(
                            mEmailOrPhone,
                            "USR_EMAIL_PASSWORD",
                            if (mChannel == 2) "EMAIL_REGISTER" else "EMAIL_SET_OR_RESET_LOGIN_PASSWORD",
                            ""
                        )
                    }
                }
                // The countdown restarts on every tap of the link, whatever the channel or the
                // request result. The !! relies on initView having created the model.
                mPollingTimeModel!!.polling(60)
            }
        }
    }

    /**
     * 登陆成功
     */
    override fun showLoginSucceed() {
        // The login flag is written to the "spFile_user" preferences before any navigation.
        SPUtils.getInstance("spFile_user").put("isLogin", true)
        // The cast assumes the host activity is LoginActivity. When external is null, the main
        // screen opens. Otherwise RESULT_OK is returned with mBundle under "hBundle", and the
        // activity closes.
        if ((activity as LoginActivity).external == null) {
            ARouter.getInstance().build("/base/MainAty")
                .withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
                .navigation(activity)
        } else {
            (activity as LoginActivity).setResult(
                Activity.RESULT_OK,
                Intent(activity, WebViewPayAty::class.java).putExtra(
                    "hBundle",
                    (activity as LoginActivity).mBundle
                )
            )
            backwardActivity()
        }
    }

    override fun begin() {
        // begin disables the link so no second request can start during the countdown.
        mTvGetCode.isEnabled = false
        mTvGetCode.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
    }

    override fun progress(time: Long) {
        // The remaining time is put into the text, and the colour is set on each tick.
        mTvGetCode.text = getString(R.string.login_validation_login, "" + time)
        mTvGetCode.setTextColor(ResourcesCompat.getColor(resources, R.color.blue_9DAFF1, null))
    }

    override fun end() {
        // end makes the link tappable again and restores its text and colour.
        mTvGetCode.isEnabled = true
        mTvGetCode.text = getString(R.string.login_retrieve_get_verifycode)
        mTvGetCode.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
    }

    // The checks run in a fixed order, agreement first, then a code of exactly 6 characters, then
    // a non-empty password. The first failure shows a toast and returns false, so with isChecked
    // true, "12345" stops at the code check.
    private fun tradInput(verifyCode: String, pawd: String, isChecked: Boolean): Boolean {
        return when {
            !isChecked -> {
                ToastUtils.showShort(R.string.login_please_correct_agreement)
                false
            }
            verifyCode.length != 6 -> {
                ToastUtils.showShort(R.string.login_please_correct_verifica_code)
                false
            }
            pawd.isEmpty() -> {
                ToastUtils.showShort(R.string.login_please_correct_pwd)
                false
            }
            else -> true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The countdown is stopped here, once the view is gone, so its callbacks no longer reach
        // mTvGetCode.
        mPollingTimeModel?.stop()
    }
}
