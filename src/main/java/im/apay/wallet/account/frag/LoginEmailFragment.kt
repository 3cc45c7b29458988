/*
 * Runs the email-and-password login tab that LoginMainFragment hosts as a child fragment. initView
 * wires the click targets, and initEd adds text watchers and focus listeners to the two input
 * fields. Each edit recomputes the clear buttons and the login button's selected look from both
 * fields. A login click is checked by the presenter's tradInput before passWordLogin is sent with
 * the "EMAIL" type. The LoginContact.View callback showLoginSucceed then stores the login flag and
 * either opens the main screen or returns a result to the calling screen.
 */
package im.apay.wallet.account.frag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils

import im.apay.wallet.account.R
import im.apay.wallet.account.aty.LoginActivity
import im.apay.wallet.account.contract.LoginContact
import im.apay.wallet.account.presenter.LoginPresenter
import im.apay.wallet.account.widget.LoginAnimationUtlis
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.external.WebViewPayAty
import im.apay.wallet.common.listener.MyTextWatcher

import kotlinx.android.synthetic.main.fragment_login_email.*

import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.anim.DefaultNoAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class LoginEmailFragment : BaseSupportFrag<LoginPresenter>(), LoginContact.View, View.OnClickListener {


    /**
     * Passes this fragment twice, once as the LoginContact.View and once as the third constructor
     * argument, together with the host activity.
     */
    override fun createPresenter() = LoginPresenter(this, activity, this)


    companion object {

        fun newInstance(): LoginEmailFragment {
            val args = Bundle()
            val fragment = LoginEmailFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun setLayout(): Int {
        return R.layout.fragment_login_email
    }

    override fun initView() {

        mCkFlEmailEmpty.setOnClickListener(this)
        mCkFlPwdEmpty.setOnClickListener(this)
        mTvRegistered.setOnClickListener(this)
        mCkBtLogin.setOnClickListener(this)
        mTvReset.setOnClickListener(this)
        initEd()
    }

    /**
     * Both watchers compute the same state from both fields, so typing in either one keeps the
     * clear buttons and the login button consistent.
     */
    private fun initEd() {
        mEdEmailNum.onFocusChangeListener = onFocusChangeListener
        mEdPwdNum.onFocusChangeListener = onFocusChangeListener
        mEdEmailNum.addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(text: CharSequence?) {
                val input = text.toString().trim { it <= ' ' }
                // This uses the untrimmed text, so a field holding only spaces still shows its
                // clear button while the login button stays unselected.
                val haveInput = mEdEmailNum.text.isNotEmpty()
                val havePwd = mEdPwdNum.text.isNotEmpty()
                mCkFlEmailEmpty.visibility = if (haveInput) View.VISIBLE else View.INVISIBLE
                mCkFlPwdEmpty.visibility = if (havePwd) View.VISIBLE else View.INVISIBLE
                // The selected state only changes the look; onClick checks the input again through
                // tradInput whatever this state is.
                mCkBtLogin.isSelected = RegexUtils.isEmail(input) and havePwd
            }
        })
        mEdPwdNum.addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(text: CharSequence?) {

                val haveInput = mEdEmailNum.text.isNotEmpty()
                val input = mEdEmailNum.text.toString().trim()
                val havePwd = mEdPwdNum.text.isNotEmpty()
                mCkFlEmailEmpty.visibility = if (haveInput) View.VISIBLE else View.INVISIBLE
                mCkFlPwdEmpty.visibility = if (havePwd) View.VISIBLE else View.INVISIBLE
                mCkBtLogin.isSelected = RegexUtils.isEmail(input) and havePwd


            }
        })
    }


    /**
     * One listener serves both fields and picks the field by view id. It is a property
     * initializer, so it exists before initEd assigns it.
     */
    private val onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        when (v?.id) {
            R.id.mEdEmailNum -> if (hasFocus) {
                LoginAnimationUtlis.getInstance().setshow(mEmailLine)

            } else {
                // The underline is hidden on blur only when the field is empty, so a filled field
                // keeps its highlighted line.
                if (mEdEmailNum.text.isEmpty()) {
                    LoginAnimationUtlis.getInstance().setHide(mEmailLine)
                }

            }
            R.id.mEdPwdNum -> {

                if (hasFocus) {
                    LoginAnimationUtlis.getInstance().setshow(mPwdLine)

                } else {
                    if (mEdPwdNum.text.isEmpty()) {
                        LoginAnimationUtlis.getInstance().setHide(mPwdLine)
                    }
                }
            }
        }
    }


    /**
     * The casts need the host to be LoginActivity. A host of any other type throws
     * ClassCastException.
     */
    override fun showLoginSucceed() {

        // Records the login in the "spFile_user" preferences under "isLogin".
        SPUtils.getInstance("spFile_user").put("isLogin", true)
        // With no external caller, the fragment routes to the main screen. Otherwise it returns
        // RESULT_OK with the activity's mBundle under "hBundle" and leaves.
        if ((activity as LoginActivity).external == null) {
            ARouter.getInstance().build("/base/MainAty")
                    .withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
                    .navigation(activity)
        } else {
            (activity as LoginActivity).setResult(Activity.RESULT_OK, Intent(activity, WebViewPayAty::class.java).putExtra("hBundle", (activity as LoginActivity).mBundle))
            backwardActivity()
        }


    }


    override fun onClick(view: View) {

        // Both fields are read and trimmed before the switch, even for clicks that do not use
        // them.
        val mEmailName = mEdEmailNum.text.toString().trim()
        val mPassWord = mEdPwdNum.text.toString().trim()
        when (view.id) {
            R.id.mCkFlEmailEmpty -> mPresenter?.initGetFocus(mEdEmailNum)
            R.id.mCkFlPwdEmpty -> mPresenter?.initGetFocus(mEdPwdNum)
            // This goes through the parent, which must be LoginMainFragment. SINGLETASK reuses an
            // instance of the target that is already on the stack.
            R.id.mTvRegistered -> {
                (parentFragment as LoginMainFragment).startBrotherFragment(
                        RegisterEmailFragment.newInstance(getString(R.string.account_email_registered_email)), ISupportFragment.SINGLETASK)

            }
            R.id.mCkBtLogin -> {
                // Only the email and password are validated here, and the other arguments are
                // null. The login request is sent only when tradInput returns true.
                val isTrue = mPresenter?.tradInput(null,
                        mEmailName,
                        null,
                        mPassWord,
                        null) as Boolean
                if (isTrue) {

                    //发送数据给服务端 进行登录

                    mPresenter?.passWordLogin(mEmailName, mPassWord, "EMAIL")

                }
            }

            // The reset flow opens the same registration fragment and only passes a different
            // title string.
            R.id.mTvReset -> (parentFragment as LoginMainFragment).startBrotherFragment(
                    RegisterEmailFragment.newInstance(getString(R.string.account_reset_passwork)), ISupportFragment.SINGLETASK)
        }
    }


    /**
     * Turns off transition animations for this fragment.
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultNoAnimator()
    }
}
