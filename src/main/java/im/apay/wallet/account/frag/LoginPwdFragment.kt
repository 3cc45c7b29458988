/*
 * Password login screen for a mobile number, shown inside a LoginMainFragment parent. initView
 * restores the saved area code and phone pattern from default preferences, registers click
 * listeners and attaches watchers and focus listeners to both edit fields. Picking an area arrives
 * later as a SELECT_AREA_RETURN event, which updates and persists both values. On the login click
 * the presenter validates the inputs and then calls passWordLogin. showLoginSucceed either opens
 * the main screen or hands a result back to the hosting LoginActivity.
 */
package im.apay.wallet.account.frag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import im.apay.wallet.account.R
import im.apay.wallet.account.aty.LoginActivity
import im.apay.wallet.account.contract.LoginContact
import im.apay.wallet.account.presenter.LoginPresenter
import im.apay.wallet.account.widget.LoginAnimationUtlis
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.external.WebViewPayAty
import im.apay.wallet.common.listener.MyTextWatcher
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter
import kotlinx.android.synthetic.main.fragment_login_pwd.*
import me.yokeyword.fragmentation.anim.DefaultNoAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class LoginPwdFragment : BaseSupportFrag<LoginPresenter>(), LoginContact.View, View.OnClickListener {

    /**
     * Area code prefix shown beside the phone field; it stays empty until initView loads it, and
     * SELECT_AREA_RETURN events replace it.
     */
    private var mAreaNum = ""
    /**
     * Phone pattern paired with mAreaNum; the two are loaded and saved together, so both survive
     * restarts.
     */
    private var mRegular = ""

    override fun setLayout(): Int = R.layout.fragment_login_pwd

    override fun createPresenter(): LoginPresenter? {
        return LoginPresenter(this, activity, this)
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultNoAnimator()
    }

    override fun initView() {
        initEvent()
        // "AreaNum" and "Regular" are the same keys onEventComing writes, so the last selected
        // area is restored here.
        mAreaNum = SPUtils.getInstance().getString("AreaNum", "+86")
        mRegular = SPUtils.getInstance().getString("Regular", "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[1,8,9]))\\d{8}$")
        mCkTvArea.text = mAreaNum

        mCkTvArea.setOnClickListener(this)
        mCkFlPhoneEmpty.setOnClickListener(this)
        mCkFlPwdEmpty.setOnClickListener(this)
        mTvRegistered.setOnClickListener(this)
        mCkBtLogin.setOnClickListener(this)
        mTvSMS.setOnClickListener(this)
        initEd()
    }

    private fun initEd() {
        mEdPhoneNum.onFocusChangeListener = onFocusChangeListener
        mEdPwdNum.onFocusChangeListener = onFocusChangeListener
        // Both watchers run the same logic and read both fields, so editing either one keeps the
        // button and the clear icons consistent. For example, phone "138" with an empty password
        // leaves the button unselected, the phone clear icon visible and the password clear icon
        // invisible.
        mEdPhoneNum.addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(s: CharSequence) {
                val isVerf = mEdPhoneNum.text.isNotEmpty()
                val isPwd = mEdPwdNum.text.isNotEmpty()
                // isSelected only changes the button's look; clicks still reach onClick, where the
                // presenter does the validation.
                mCkBtLogin.isSelected = isVerf and isPwd
                mCkFlPhoneEmpty.visibility = if (isVerf) View.VISIBLE else View.INVISIBLE
                mCkFlPwdEmpty.visibility = if (isPwd) View.VISIBLE else View.INVISIBLE
            }
        })
        mEdPwdNum.addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(s: CharSequence) {
                val isVerf = mEdPhoneNum.text.isNotEmpty()
                val isPwd = mEdPwdNum.text.isNotEmpty()
                mCkBtLogin.isSelected = isVerf and isPwd
                mCkFlPhoneEmpty.visibility = if (isVerf) View.VISIBLE else View.INVISIBLE
                mCkFlPwdEmpty.visibility = if (isPwd) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    override fun initData() {
    }

    override fun onEventComing(center: EventCenter) {
        // area code selected: datas = [area number, phone regex]
        if (center.eventCode == EventBusCode.SELECT_AREA_RETURN) {
            // The casts expect datas to hold two Strings in this order; any other payload throws
            // ClassCastException.
            mAreaNum = center.datas[0] as String
            mRegular = center.datas[1] as String
            LogUtils.e("OkRegular", mRegular)
            SPUtils.getInstance().put("AreaNum", mAreaNum)
            SPUtils.getInstance().put("Regular", mRegular)
            mCkTvArea.text = mAreaNum
        }
    }

    override fun onClick(view: View) {
        // Both fields are read and trimmed on every click, including clicks that never use them.
        val trim = mEdPhoneNum.text.toString().trim()
        val pwd = mEdPwdNum.text.toString().trim()

        when (view.id) {
            R.id.mCkTvArea -> forward("/account/selectAreaAct").navigation(activity)
            R.id.mCkFlPhoneEmpty -> mPresenter?.initGetFocus(mEdPhoneNum)
            R.id.mCkFlPwdEmpty -> mPresenter?.initGetFocus(mEdPwdNum)
            // Expects the parent fragment to be a LoginMainFragment; if it is null or another
            // type, the !! or the cast throws.
            R.id.mTvRegistered -> (parentFragment!! as LoginMainFragment).startBrotherFragment(RegisterEmailFragment.newInstance(getString(R.string.account_email_registered)), 2)
            // The account is built from the area digits without "+", then a hyphen, then the
            // trimmed phone. For example, "+86" and "13800000000" give "86-13800000000", sent with
            // type "MOBILE".
            R.id.mCkBtLogin -> if (mPresenter?.tradInput(null, null, trim, pwd, null) as Boolean) mPresenter?.passWordLogin(mAreaNum.replace("+", "") + '-' + trim, pwd, "MOBILE")
            // Switching to SMS login is left to whatever listens for SMSLOGIN on the bus.
            R.id.mTvSMS -> AppEventBus.getInstance().post(EventBusCode.SMSLOGIN)
        }
    }

    override fun showLoginSucceed() {
        // The login flag goes to the "spFile_user" preferences file, not the default file that
        // holds the area code.
        SPUtils.getInstance("spFile_user").put("isLogin", true)
        // The host must be a LoginActivity. With a null external, navigation goes to the main
        // screen; otherwise the activity returns RESULT_OK carrying its mBundle under "hBundle"
        // and closes.
        if ((activity as LoginActivity).external == null) {
            ARouter.getInstance().build("/base/MainAty")
                    .withTransition(R.anim.bga_sbl_activity_forward_enter,
                            R.anim.bga_sbl_activity_forward_exit)
                    .navigation(activity)
        } else {
            (activity as LoginActivity).setResult(Activity.RESULT_OK, Intent(activity, WebViewPayAty::class.java).putExtra("hBundle", (activity as LoginActivity).mBundle))
            backwardActivity()
        }
    }


    /**
     * Gaining focus always runs the field's underline show animation. Losing focus hides it only
     * when the field is empty, so a filled field keeps its shown state.
     */
    private val onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            when (v?.id) {
                R.id.mEdPhoneNum -> onFocusChange("mEdPhoneNum", hasFocus).setshow(mPhoneLine)
                R.id.mEdPwdNum -> onFocusChange("mEdPwdNum", hasFocus).setshow(mPwdLine)
            }
        } else {
            when (v?.id) {
                R.id.mEdPhoneNum -> if (mEdPhoneNum.text.isEmpty()) onFocusChange("mEdPhoneNum", hasFocus).setHide(mPhoneLine)
                R.id.mEdPwdNum -> if (mEdPwdNum.text.isEmpty()) onFocusChange("mEdPwdNum", hasFocus).setHide(mPwdLine)
            }
        }
    }

    /**
     * Logs the field name and focus state, then returns the shared LoginAnimationUtlis instance
     * that runs the show or hide.
     */
    private fun onFocusChange(name: String, hasFocus: Boolean): LoginAnimationUtlis {
        LogUtils.e("onFocusChange", name, hasFocus)
        return LoginAnimationUtlis.getInstance()
    }

    private fun tradInput(phone: String, pwd: String, bool: Boolean): Boolean {
        if (!bool) {
            ToastUtils.showShort(R.string.login_please_correct_agreement)
            return false
        } else if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort(R.string.login_please_correct_phone_number)
            return false
        } else if (pwd.isEmpty()) {
            ToastUtils.showShort(R.string.login_please_correct_pwd)
            return false
        } else {
            return true
        }
    }

    companion object {
        /**
         * The arguments bundle is empty, and initView reads nothing from it.
         */
        fun newInstance(): LoginPwdFragment {
            val args = Bundle()
            val fragment = LoginPwdFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
