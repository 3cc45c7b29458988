/*
 * Collects an email address and requests an email verification code. The screen serves two flows,
 * chosen by the title string given to newInstance: registration (channel 2) and setting or
 * resetting the login password (channel 3). initData maps the title to a channel. The text watcher
 * marks the button when the text is an email. The get-code click validates through the presenter
 * and sends a scene name that depends on the channel. On success fetchVerificationCode opens the
 * code-entry fragment with an empty area and the channel. Two links open the agreement pages in a
 * web screen.
 */
package im.apay.wallet.account.frag

import im.apay.wallet.common.http.BaseApiStores
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.account.R
import im.apay.wallet.account.contract.LoginContact
import im.apay.wallet.account.presenter.LoginPresenter
import im.apay.wallet.account.widget.LoginAnimationUtlis
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.listener.MyTextWatcher

import kotlinx.android.synthetic.main.fragment_login_email_register.*

class RegisterEmailFragment : BaseSupportFrag<LoginPresenter>(), LoginContact.View, View.OnClickListener {
    // Null until initData matches the title; if the title matches neither resource, channel stays
    // null and the get-code click sends no request.
    private var channel: Int? = null
    // Title text from the arguments; it is both displayed and used to pick the channel.
    private lateinit var TitleType: String

    companion object {
        private const val KEY_CHANNEL = "channel"

        /**
         * type must equal one of the two string resources checked in initData for a flow to be
         * chosen.
         */
        fun newInstance(type: String) = RegisterEmailFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_CHANNEL, type)
            }
        }

    }

    override fun setLayout(): Int {
        return R.layout.fragment_login_email_register
    }


    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(this, activity, this)
    }

    override fun initView() {
        mICBack.setOnClickListener(this)
        mCkFlEmailEmpty.setOnClickListener(this)
        mCkBtGetCode.setOnClickListener(this)
        mTvServiceAgre.setOnClickListener(this)
        mTvSprivacyAgre.setOnClickListener(this)
        initEd()
    }

    /**
     * 初始化获取焦点
     */
    private fun initEd() {
        mEdEmailNum?.addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(s: CharSequence?) {
                val str = s.toString().trim { it <= ' ' }
                // The clear button shows for any non-empty raw text, even spaces only, while the
                // button check below uses trimmed text.
                mCkFlEmailEmpty.visibility = if (s?.length!! > 0) View.VISIBLE else View.INVISIBLE
                mCkBtGetCode.isSelected = RegexUtils.isEmail(str)
            }
        })

        mEdEmailNum.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Plays the underline animation only from progress 0, so refocusing does not
                // restart it.
                if (LoginAnimationUtlis.getInstance().getProgress(mEmailLine) == 0) {
                    LoginAnimationUtlis.getInstance().setshow(mEmailLine)
                }
            } else {
                // Hides the line on blur only when the field is empty and the line is shown.
                if (mEdEmailNum.text.isEmpty() && (LoginAnimationUtlis.getInstance().getProgress(mEmailLine) != 0)) {
                    LoginAnimationUtlis.getInstance().setHide(mEmailLine)
                }
            }
        }

    }

    override fun initData() {

        // Requires the argument set by newInstance; a fragment created without it fails here.
        TitleType = arguments!!.getString(KEY_CHANNEL)!!
        mTvTitle.text = TitleType
        // Matching uses the localized resource text, so the caller must pass exactly that text.
        if (TitleType == getString(R.string.account_ragister_emailregistered)) {
            channel = 2

        } else if (TitleType == getString(R.string.account_ragister_setpasswork)) {
            channel = 3
        }

    }

    override fun onClick(view: View) {
        val number = mEdEmailNum.text.toString().trim()
        when (view.id) {
        //返回
            R.id.mICBack -> {
                backward()
            }
        //邮箱删除
            R.id.mCkFlEmailEmpty -> {
                mPresenter?.initGetFocus(mEdEmailNum)
            }
        //获取验证码
            R.id.mCkBtGetCode -> {
                // The email goes in the second tradInput slot; a request is sent only when the
                // check returns true.
                if (mPresenter?.tradInput(null, number, null, null, null) as Boolean) {
                    if (channel == 2) {
                        // Both flows send the same account and code type; only the scene string
                        // differs.
                        mPresenter?.getVerificationCode(number, "USR_EMAIL_PASSWORD", "EMAIL_REGISTER", number)
                    } else if (channel == 3) {
                        mPresenter?.getVerificationCode(number, "USR_EMAIL_PASSWORD", "EMAIL_SET_OR_RESET_LOGIN_PASSWORD", number)
                    }

                }
            }
        //服务协议
            R.id.mTvServiceAgre -> {
                // Routes to the web screen, passing the page address under the key mUrl.
                forward("/common/WebShowActivity").withString("mUrl", BaseApiStores.page("http://203.0.113.10/apay-yinsi/apay_fuwuxieyi.html")).navigation(activity)
            }
        //隐私协议
            R.id.mTvSprivacyAgre -> {
                forward("/common/WebShowActivity").withString("mUrl", BaseApiStores.page("http://203.0.113.10/apay-yinsi/apay_yinsi.html")).navigation(activity)
            }
        }
    }

    // Shows a toast and returns false for an empty string; any other text passes.
    private fun tradInput(email: String): Boolean {
        if (email.isEmpty()) {
            ToastUtils.showLong(R.string.login_please_correct_email)
            return false
        }
        return true
    }


    // Presenter callback after the code is sent; channel must already be set, and it tells the
    // next screen which flow it serves.
    override fun fetchVerificationCode(mEmail: String) {
        LogUtils.e("OkHTTPCode", mEmail)
        // The area argument is empty because an email account carries no prefix.
        start(LoginVerificationCodeSucceedFragment.newInstance("", mEmail, channel!!))
    }

}
