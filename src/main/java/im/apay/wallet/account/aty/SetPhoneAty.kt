/*
 * Lets the user replace the bound mobile number (mType 0) or email (any other mType) by confirming
 * one code sent to the current account and one sent to the new account. initView fills the current
 * account from the "spFile_user" preferences and sets up the views for the chosen mode. onClick
 * asks the presenter to send each code and starts a 60-second countdown on that button, and the
 * confirm button passes both codes to mPresenter.modify. mAreaNum and mRegular come from default
 * preferences and are replaced by the SELECT_AREA_RETURN event from the area picker, and the
 * validators in initEd read them on each text change.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.annotation.SuppressLint
import android.text.InputType
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.jakewharton.rxbinding3.widget.textChanges

import im.apay.wallet.account.R
import im.apay.wallet.account.contract.SetPhoneContact
import im.apay.wallet.account.presenter.SetPhonePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.listener.MyTextWatcher
import im.apay.wallet.common.utils.polling.PollingTimeModel
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter

import io.reactivex.Observable
import io.reactivex.functions.Function3

import kotlinx.android.synthetic.main.activity_setphone.*

@Route(path = Path.SETTINGPHONE)
class SetPhoneAty : BaseToolBarAty<SetPhonePresenter>(), View.OnClickListener, SetPhoneContact.View {
    // 0 selects phone mode and any other value selects email mode; the injector assigns it
    // directly and keeps 0 when no "mType" extra is present.
    @JvmField
    var mType: Int? = 0

    @JvmField
    var mTitle: String? = ""

    // In phone mode it holds the displayed text, for example "+86-1380000"; the "+" is removed
    // only when the code is sent.
    var mOldAccount: String? = null
    private var mAreaNum = ""
    // The new phone number must match this pattern in full before either new-number button is
    // enabled.
    private var mRegular = ""

    override fun setLayout(): Int = R.layout.activity_setphone

    override fun createPresenter(): SetPhonePresenter = SetPhonePresenter(this, this)

    // Created in initView and stopped in onDestroy, so they are null only before initView.
    private var mOldPollingTimeModel: PollingTimeModel? = null
    private var mNewPollingTimeModel: PollingTimeModel? = null

    // Both branches of initView assign it, so it is set before any click can read it.
    private lateinit var VerifyCodeType : String

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(mTitle, true).showLeftBack()

        if (mType == 0) {
            mAccount.text = SPUtils.getInstance("spFile_user").getString("mobile")
            mCkTvArea.text = "+${SPUtils.getInstance("spFile_user").getString("iddCode")}"
            // This runs after the "+" prefix has been written into mCkTvArea, so the prefix
            // becomes part of the value.
            mOldAccount = "${mCkTvArea.text}-${mAccount.text}"
            LogUtils.e("Account",mOldAccount)
            VerifyCodeType = "MOBILE_MODIFY_BINDING_IDENTIFIER"
            //地区选择
            mAreaNum = SPUtils.getInstance().getString("AreaNum" , "+86")
            // Used until an area is picked; after a pick, the saved pattern is the one read here.
            mRegular = SPUtils.getInstance().getString("Regular" ,"^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[1,8,9]))\\d{8}\$")
            mNewTvArea.text = mAreaNum

            mEmailStr.visibility = View.GONE
            mNewEmailStr.visibility = View.GONE
            phone_text?.visibility = View.VISIBLE
            mIddCodeLayout.visibility = View.VISIBLE
            mNewIddCodeLayout.visibility = View.VISIBLE
            mNewIddCodeLayout.setOnClickListener(this)
            mNewAccount.hint = getString(R.string.account_input_newphone)
            mNewAccount.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            mAccount.text = SPUtils.getInstance("spFile_user").getString("email")
            mOldAccount = mAccount.text.toString()
            VerifyCodeType = "EMAIL_MODIFY_BINDING_IDENTIFIER"
            mEmailStr.visibility = View.VISIBLE
            mNewEmailStr.visibility = View.VISIBLE
            phone_text?.visibility = View.INVISIBLE
            mIddCodeLayout.visibility = View.GONE
            mNewIddCodeLayout.visibility = View.GONE
            mNewAccount.hint = getString(R.string.account_input_newemail)
            mNewAccount.inputType = InputType.TYPE_CLASS_TEXT
        }

        initEd()
        mTvGetCode.setOnClickListener(this)
        mTvNewGetCode.setOnClickListener(this)
        mBtOk.setOnClickListener(this)

        // Disabling the button in begin blocks a resend during the countdown; end restores the
        // default label, which textChanged compares against.
        mOldPollingTimeModel = PollingTimeModel(object : PollingTimeModel.PollingListener {
            override fun begin() {
                mTvGetCode.isEnabled = false
            }

            override fun progress(time: Long) {
                mTvGetCode.text = "$time s"
            }

            override fun end() {
                mTvGetCode.isEnabled = true
                mTvGetCode.text = getString(R.string.login_send_verify)
            }
        })
        mNewPollingTimeModel = PollingTimeModel(object : PollingTimeModel.PollingListener {
            override fun begin() {
                mTvNewGetCode.isEnabled = false
            }

            override fun progress(time: Long) {
                mTvNewGetCode.text = "$time s"
            }

            override fun end() {
                mTvNewGetCode.isEnabled = true
                mTvNewGetCode.text = getString(R.string.login_send_verify)
            }
        })
    }

    override fun onEventComing(center: EventCenter) {
        when (center.eventCode) {
            EventBusCode.SELECT_AREA_RETURN -> {
                // datas[0] is the area code and datas[1] its pattern; the new pattern is applied
                // to the input only on its next text change.
                mAreaNum = center.datas[0] as String
                mRegular = center.datas[1] as String
                LogUtils.e("OkRegular",mRegular)
                // 重新保存下数据
                SPUtils.getInstance().put("AreaNum", mAreaNum)
                SPUtils.getInstance().put("Regular", mRegular)
                // 更新界面区域代码
                mNewTvArea.text =  mAreaNum
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdowns so their callbacks no longer update this screen's views.
        mOldPollingTimeModel?.stop()
        mNewPollingTimeModel?.stop()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mTvGetCode -> {
                // The countdown starts before the request is made, whatever the request's outcome.
                mOldPollingTimeModel!!.polling(60)

                if (mType == 0){
                    LogUtils.e("Account",mOldAccount?.replace("+",""))
                    mPresenter.sendCode(mOldAccount?.replace("+",""), "USR_MOBILE_VERIFYCODE", VerifyCodeType)
                }else{
                    mPresenter.sendCode(mOldAccount, "USR_EMAIL_PASSWORD", VerifyCodeType)
                }
            }
            R.id.mTvNewGetCode -> {
                mNewPollingTimeModel!!.polling(60)

                if (mType == 0){
                    // Area "+86" with typed digits "1380000" gives "86-1380000", the same shape as
                    // the current account.
                    mPresenter.sendCode("${mAreaNum.replace("+","")}-${mNewAccount.text.toString()}", "USR_MOBILE_VERIFYCODE", VerifyCodeType)
                }else{
                    mPresenter.sendCode(mNewAccount.text.toString(), "USR_EMAIL_PASSWORD", VerifyCodeType)
                }
            }
            R.id.mBtOk -> {
                val newAccount = if (mType == 0) "${mAreaNum.replace("+","")}-${mNewAccount.text}" else mNewAccount.text.toString()
                // The last two arguments are the code for the current account and then the code
                // for the new one.
                mPresenter.modify(newAccount, if (mType == 0) "MOBILE" else "EMAIL", mEdCode.text.toString(), mEdNewCode.text.toString())
            }
            R.id.mNewIddCodeLayout ->{
                // The chosen area comes back through the SELECT_AREA_RETURN event.
                forward("/account/selectWhiteAreaAct").navigation(this)
            }
        }
    }

    override fun success() {
        backward()
    }

    @SuppressLint("CheckResult")
    private fun initEd() {
        val edRegister = mEdCode.textChanges()
        val edPhone = mNewAccount.textChanges()
        val edPassword = mEdNewCode.textChanges()

        // textChanges emits each field's current text on subscribe, so combineLatest sets the
        // button state immediately. The phone flow requires 6-digit codes and a number matching
        // the selected area's pattern. The email flow only requires a non-empty address.
        Observable.combineLatest(edRegister, edPhone, edPassword, Function3<CharSequence, CharSequence, CharSequence, Boolean> { t1, t2, t3
            ->
            if (mType!! == 0) {
                t1.trim().length == 6 && Regex(mRegular).matches(t2.trim())
                        && t3.trim().length == 6
            } else {
                t1.trim().length == 6 && t2.trim().isNotEmpty()
                        && t3.trim().length == 6
            }
        }).subscribe {
            mBtOk.isEnabled = it
        }

        mNewAccount.addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(s: CharSequence) {
                // While a countdown label is showing, typing leaves the button alone; end()
                // re-enables it whatever the input.
                if (mTvNewGetCode.text.toString() != resources.getString(R.string.login_send_verify)) return
                if (mType!! == 0) {
                    mTvNewGetCode.isEnabled = Regex(mRegular).matches(s.trim())
                } else {
                    mTvNewGetCode.isEnabled = s.trim().isNotEmpty()
                }
            }
        })
    }
}
