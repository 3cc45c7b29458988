/*
 * Collects a phone number on the login screen and requests an SMS verification code for it. The
 * area prefix and validation pattern are loaded from SPUtils. They are replaced whenever a
 * SELECT_AREA_RETURN event arrives from the area-selection screen, and that event also writes them
 * back to SPUtils. The get-code click uses both values: the presenter checks the number against
 * mRegular, then requests the code. On success the presenter calls fetchVerificationCode, and the
 * parent LoginMainFragment opens the code-entry fragment in mode 1.
 */
package im.apay.wallet.account.frag

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils

import im.apay.wallet.account.R
import im.apay.wallet.account.contract.LoginContact
import im.apay.wallet.account.presenter.LoginPresenter
import im.apay.wallet.account.widget.LoginAnimationUtlis
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.listener.MyTextWatcher
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter

import kotlinx.android.synthetic.main.fragment_login_sms.*

import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.anim.DefaultNoAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class LoginVerificationFragment : BaseSupportFrag<LoginPresenter>(), LoginContact.View, View.OnClickListener {
    /**
     * Area prefix shown beside the field and prepended to the account sent for the code.
     */
    private var mAreaNum: String = ""
    /**
     * Pattern handed to tradInput for number validation; always updated together with mAreaNum.
     */
    private var mRegular: String = ""

    companion object {
        fun newInstance() = LoginVerificationFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(this, activity, this)
    }

    override fun setLayout(): Int {
        return R.layout.fragment_login_sms
    }

    override fun initView() {
        initEvent()
        // The defaults apply only until onEventComing has saved a choice.
        mAreaNum = SPUtils.getInstance().getString("AreaNum", "+86")
        mRegular = SPUtils.getInstance().getString("Regular", "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[1,8,9]))\\d{8}\$")
        mCkTvArea.text = mAreaNum
        mCkTvArea.setOnClickListener(this)
        mCkFlEmpty.setOnClickListener(this)
        mTvRegistered.setOnClickListener(this)
        mCkBtGetCode.setOnClickListener(this)
        initEd()
    }

    /**
     * 初始化获取焦点
     */
    private fun initEd() {
        mEdPhoneNum.addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(s: CharSequence?) {
                val str = s.toString().trim { it <= ' ' }
                // Selected only when the trimmed text is exactly 11 characters; for example, "
                // 13800000000 " counts as 11.
                mCkBtGetCode.isSelected = (str.length == 11)
                mCkFlEmpty.visibility = if (str.isNotEmpty()) View.VISIBLE else View.INVISIBLE

            }
        })

        mEdPhoneNum.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Plays the underline animation only from progress 0, so refocusing does not
                // restart it.
                if (LoginAnimationUtlis.getInstance().getProgress(mPhoneLine) == 0) {
                    LoginAnimationUtlis.getInstance().setshow(mPhoneLine)
                }
            } else {
                // Hides the line on blur only when the field is empty and the line is currently
                // shown.
                if (mEdPhoneNum.text.isEmpty() && (LoginAnimationUtlis.getInstance().getProgress(mPhoneLine) != 0)) {
                    LoginAnimationUtlis.getInstance().setHide(mPhoneLine)
                }
            }
        }

    }

    override fun onEventComing(center: EventCenter) {
        // datas[0] holds the prefix and datas[1] the pattern; saving them means the next initView
        // restores this choice.
        if (center.eventCode == EventBusCode.SELECT_AREA_RETURN) {
            mAreaNum = center.datas[0] as String
            mRegular = center.datas[1] as String
            LogUtils.e("OkRegular", mRegular)
            SPUtils.getInstance().put("AreaNum", mAreaNum)
            SPUtils.getInstance().put("Regular", mRegular)
            mCkTvArea.text = mAreaNum
        }


    }

    override fun onClick(v: View?) {
        // Read once so that every branch sees the same trimmed text.
        val number = mEdPhoneNum.text.toString().trim()
        when (v?.id) {
        //区号
            R.id.mCkTvArea -> {
                forward("/account/selectAreaAct").navigation(activity)
            }
        //手机号删除
            R.id.mCkFlEmpty -> {
                mPresenter?.initGetFocus(mEdPhoneNum)
            }
        //获取验证码
            R.id.mCkBtGetCode -> {
                // The code request is sent only when tradInput returns true.
                if (mPresenter?.tradInput(null, null, number, null, null, mRegular) as Boolean) {
                    // The account is the prefix without "+", a hyphen, then the number: "+86" and
                    // "13800000000" give "86-13800000000".
                    mPresenter?.getVerificationCode(mAreaNum.replace("+", "") + "-" + number, "USR_MOBILE_VERIFYCODE", "MOBILE_LOGIN", number)
                }
            }
        //注册账号
            R.id.mTvRegistered -> {
                (parentFragment as LoginMainFragment).startBrotherFragment(RegisterEmailFragment.newInstance(getString(R.string.account_loginv_emailregistered)), ISupportFragment.SINGLETASK)
            }
        }
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultNoAnimator()
    }

    /**
     * Presenter callback after the code is sent; passes the current prefix, the account and mode 1
     * to the next screen.
     */
    override fun fetchVerificationCode(mAccount: String) {
        (parentFragment as LoginMainFragment).startBrotherFragment(LoginVerificationCodeSucceedFragment.newInstance(mAreaNum, mAccount, 1), ISupportFragment.SINGLETASK)
    }
}
