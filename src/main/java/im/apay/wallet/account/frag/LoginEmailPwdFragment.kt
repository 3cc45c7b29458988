/*
 * Collects a new password twice and submits it for the e-mail address and verification code passed
 * in through newInstance's arguments. initView reads those arguments into mChannel, mCode and
 * mEmail, then sets the labels by channel. initEd enables the confirm button and the clear buttons
 * as the fields change. onClick checks both entries again and sends them to LoginPresenter. The
 * presenter then calls RegisterSuccess, which uses the same mChannel to pick where to go next.
 */
package im.apay.wallet.account.frag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.widget.textChanges
import im.apay.wallet.account.R
import im.apay.wallet.account.aty.LoginActivity
import im.apay.wallet.account.contract.LoginContact
import im.apay.wallet.account.presenter.LoginPresenter
import im.apay.wallet.account.widget.LoginAnimationUtlis
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.external.WebViewPayAty
import im.apay.wallet.common.listener.MyTextWatcher
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.fragment_login_email_set_pwd.*

class LoginEmailPwdFragment : BaseSupportFrag<LoginPresenter>(), View.OnClickListener, LoginContact.View {
    override fun setLayout(): Int {
        return R.layout.fragment_login_email_set_pwd
    }

    override fun createPresenter(): LoginPresenter {
        // The fragment is passed in twice, once as the LoginContact.View that receives callbacks
        // such as RegisterSuccess.
        return LoginPresenter(this, activity, this)
    }

    // Channel 2 leads to EmailRegister and to login plus navigation on success. Channel 3 leads to
    // setPassword and then back to LoginMainFragment. Any other value also uses setPassword, but
    // its success does nothing.
    private var mChannel: Int? = null //判断是注册 重置密码 修改密码
    private lateinit var mCode: String //邮箱验证码
    private lateinit var mEmail: String
    override fun initView() {
        // When arguments exist, getInt returns 0 for a missing key, so mChannel is null only if
        // there are no arguments at all.
        mChannel = arguments?.getInt(KEY_CHANNEL)
        // The !! throws if the fragment was not built through newInstance, because both lateinit
        // fields need these keys.
        mCode = arguments?.getString(KEY_CODE)!!
        mEmail = arguments?.getString(KEY_EMAIL)!!

        // Channels other than 2 and 3 keep whatever labels the layout defines.
        when (mChannel) {
            2 -> {
                mTitle.text = getString(R.string.account_login_input_passwork)
                mPwd.text = getString(R.string.account_login_passwork)
                mNewPwd.text = getString(R.string.account_login_ok_passwork)
            }
            3 -> {
                mTitle.text = getString(R.string.account_login_inputnew_passwork)
                mPwd.text = getString(R.string.account_login_new_passwork)
                mNewPwd.text = getString(R.string.account_login_newok_passwork)

            }
        }

        // A single onClick handles all four views by switching on the view id.
        mCkPwdFlEmpty.setOnClickListener(this)
        mCkNewPwdFlEmpty.setOnClickListener(this)
        mCkBtOk.setOnClickListener(this)
        mICBack.setOnClickListener(this)

        initEd()
    }

    private fun initEd() {
        mEdPwdNum.onFocusChangeListener = onFocusChangeListener
        mEdNewPwdNum.onFocusChangeListener = onFocusChangeListener

        //两次密码都有效时才选中确认按钮
        val codeNumOb = mEdPwdNum.textChanges()
        val codeTelOb = mEdNewPwdNum.textChanges()
        // combineLatest emits only after both fields have produced a value. Each emission re-reads
        // both fields' current text, so typing in either field updates the button.
        Observable.combineLatest(codeNumOb, codeTelOb, BiFunction<CharSequence, CharSequence, Boolean> { codeNum, codeTel ->
            val num = mEdPwdNum.text.toString().trim().length >= 6

            val tel = mEdNewPwdNum.text.toString().trim().length >= 6

            when {
                // Both trimmed entries must have at least 6 characters and pass the presenter's
                // isLetterDigit. For example, "abc12" fails on length, while " abc123 " trims to 6
                // characters and passes that check.
                num && tel && (mPresenter!!.isLetterDigit(mEdPwdNum.text.toString().trim())) && (mPresenter!!.isLetterDigit(mEdNewPwdNum.text.toString().trim())) -> true
                else -> false
            }

        })
                .subscribe { bool -> mCkBtOk.isSelected = bool }

        //EditText 监听是否显示删除按钮
        mEdPwdNum.addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(s: CharSequence?) {
                // The trim removes every character up to and including space, so a field holding
                // only whitespace or control characters still hides its clear button.
                if (s.toString().trim { it <= ' ' }.isEmpty())
                    mCkPwdFlEmpty.visibility = View.INVISIBLE
                else
                    mCkPwdFlEmpty.visibility = View.VISIBLE
            }
        })

        //EditText 监听是否显示删除按钮
        mEdNewPwdNum.addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(s: CharSequence?) {
                if (s.toString().trim { it <= ' ' }.isEmpty())
                    mCkNewPwdFlEmpty.visibility = View.INVISIBLE
                else
                    mCkNewPwdFlEmpty.visibility = View.VISIBLE
            }
        })
    }

    /**
     * EditText 获取焦点是否显示动画线件
     */
    private val onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        when {
            // On gaining focus, the underline belonging to that field is shown.
            hasFocus -> when {
                v?.id == R.id.mEdPwdNum -> LoginAnimationUtlis.getInstance().setshow(mPwdLine)
                v?.id == R.id.mEdNewPwdNum -> LoginAnimationUtlis.getInstance().setshow(mNewPwdLine)
            }
            else -> when {
                // On losing focus, the underline is hidden only when the field holds no text at
                // all, so a filled field keeps its line.
                v?.id == R.id.mEdPwdNum -> when {
                    mEdPwdNum.text.isEmpty() -> LoginAnimationUtlis.getInstance().setHide(mPwdLine)
                }
                v?.id == R.id.mEdNewPwdNum -> when {
                    mEdNewPwdNum.text.isEmpty() -> LoginAnimationUtlis.getInstance().setHide(mNewPwdLine)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The clear buttons call the presenter with the matching field rather than editing the
            // text here.
            R.id.mCkPwdFlEmpty -> mPresenter?.initGetFocus(mEdPwdNum)
            R.id.mICBack -> backward()
            R.id.mCkNewPwdFlEmpty -> mPresenter?.initGetFocus(mEdNewPwdNum)
            R.id.mCkBtOk -> {
                when {
                    // This repeats the button-enabling check, because a click is handled even when
                    // the button is not selected. Failing it shows the short toast.
                    mEdPwdNum.text.toString().trim().length >= 6 && mEdNewPwdNum.text.toString().trim().length >= 6 && (mPresenter!!.isLetterDigit(mEdPwdNum.text.toString().trim()) && (mPresenter!!.isLetterDigit(mEdNewPwdNum.text.toString().trim()))) -> {
                        // The two trimmed entries are compared only after both pass the format
                        // check. A mismatch shows a long toast and sends nothing.
                        if (mEdPwdNum.text.toString().trim() == mEdNewPwdNum.text.toString().trim())
                            when (mChannel) {
                                // Only the first field's trimmed text is sent, which is enough
                                // because the equality check above guarantees it matches the
                                // second field.
                                2 -> mPresenter?.EmailRegister(mEmail, mEdPwdNum.text.toString().trim(), "EMAIL_REGISTER", mCode)
                                else -> mPresenter?.setPassword(mEmail, "USR_EMAIL_PASSWORD", "EMAIL_SET_OR_RESET_LOGIN_PASSWORD", mCode, mEdPwdNum.text.toString().trim())
                            }
                        else ToastUtils.showLong(getString(R.string.account_passwork_not_agree))
                    }
                    else -> ToastUtils.showShort(getString(R.string.account_six_numand))
                }
            }
        }
    }

    override fun RegisterSuccess() {
        when (mChannel) {
            2 -> {
                // The login flag is written to the "spFile_user" preferences before leaving the
                // screen.
                SPUtils.getInstance("spFile_user").put("isLogin", true)
                // With no external value on the host LoginActivity, the main screen opens through
                // ARouter. Otherwise the activity returns RESULT_OK with its mBundle under
                // "hBundle" and closes.
                if ((activity as LoginActivity).external == null) {
                    ARouter.getInstance().build("/base/MainAty").withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit).navigation(activity)
                } else {
                    (activity as LoginActivity).setResult(Activity.RESULT_OK, Intent(activity, WebViewPayAty::class.java).putExtra("hBundle", (activity as LoginActivity).mBundle))
                    backwardActivity()
                }
            }
            // The false argument is passed to popTo together with LoginMainFragment.
            3 -> popTo(LoginMainFragment::class.java, false)
        }
    }

    companion object {

        private val KEY_CHANNEL = "channel"
        private val KEY_CODE = "code"
        private val KEY_EMAIL = "email"

        /**
         * The !! on type and validationCode makes a null argument throw here rather than later in
         * initView.
         */
        fun newInstance(type: Int?, validationCode: String?, mEmail: String): LoginEmailPwdFragment {
            val bundle = Bundle()
            bundle.putInt(KEY_CHANNEL, type!!)
            bundle.putString(KEY_CODE, validationCode!!)
            bundle.putString(KEY_EMAIL, mEmail)
            val fragment = LoginEmailPwdFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // All setup runs in initView, so there is nothing to load here.
    override fun initData() {}
}
