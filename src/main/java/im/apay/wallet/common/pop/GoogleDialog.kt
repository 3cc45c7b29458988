/*
 * Bottom dialog that collects a six-digit phone or email code and a six-digit Google authenticator
 * code, then hands both with the stored account to OnGoogleInputFinishListener. init reads the
 * login type and account from the spFile_user preferences and enables confirm only when both
 * fields are full. Requesting a code calls polling(60) on PollingTimeModel. Its PollingListener
 * callbacks then drive the send button's label and enabled state until onDestroy stops it.
 */
package im.apay.wallet.common.pop

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.jakewharton.rxbinding3.widget.textChanges

import im.apay.wallet.common.R
import im.apay.wallet.common.base.BaseDialogFragment
import im.apay.wallet.common.utils.DigitUtils
import im.apay.wallet.common.utils.polling.PollingTimeModel
import im.apay.wallet.common.viewmodel.SendVerifyCodeViewModel

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import kotlinx.android.synthetic.main.dialog_google.*

class GoogleDialog : BaseDialogFragment(), PollingTimeModel.PollingListener {
    var mOnGoogleInputFinishListener: OnGoogleInputFinishListener? = null
    private var mPollingTimeModel: PollingTimeModel? = null
    private var mSendVerifyCodeViewModel: SendVerifyCodeViewModel? = null
    // Set in init to USR_EMAIL_PASSWORD or USR_MOBILE_VERIFYCODE; being lateinit, reading it
    // before init throws.
    private lateinit var  accountType:String

    //是否是邮箱登录
    private  var  isEmailLogin   =false
    // Sent with the code request and with the finished input: the email for email logins,
    // otherwise iddCode-mobile, e.g. 86 and 123 give 86-123.
    var mAccount: String = ""
    private var mPaymentCallBack: PaymentCallBack? = null
    /**
     * 设置支付回调
     *
     */
    fun getPaymentPassword(paymentCallBack: PaymentCallBack) {
        mPaymentCallBack = paymentCallBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置Dialog为底部显示Dialog_Bottom
        setStyle(STYLE_NORMAL, R.style.BottomDialog)
    }

    override fun getLayout(): Int {
        return R.layout.dialog_google
    }

    override fun initView(rootView: View) {}
    override fun init() {
        isCancelable = false
        dialog?.window?.setGravity(Gravity.BOTTOM)
        //关闭
        mClose.setOnClickListener {
            dismiss()
        }
        mPollingTimeModel = PollingTimeModel(this)
        // textChanges emits each field's current text on subscribe, so the button state is set at
        // once. The combiner ignores its arguments and rereads both fields, enabling confirm only
        // when each holds exactly 6 characters.
        Observable.combineLatest(
            mPhoneCode.textChanges(),
            mGoogleCode.textChanges(),
            BiFunction<CharSequence, CharSequence, Boolean> { _, _ ->
                mPhoneCode.text.toString().length == 6 && mGoogleCode.text.toString().length == 6
            })
            .subscribe {
                mSure!!.isEnabled = it
            }
        // Any logType other than EMAIL, including a missing one, is treated as a mobile login.
        isEmailLogin = SPUtils.getInstance("spFile_user")
            .getString("logType") == "EMAIL"
        if(isEmailLogin){
            //邮箱登录
            mPhoneStr.text = SPUtils.getInstance("spFile_user").getString("email")
            mAccount = SPUtils.getInstance("spFile_user").getString("email")
            accountType = "USR_EMAIL_PASSWORD"
        }else{
            //手机号码登录
            //手机号 :+x-123******888
            mPhoneStr.text = "+" + SPUtils.getInstance("spFile_user").getString(
                    "iddCode", "86"
                ) + "-" + DigitUtils.settingphone(
                SPUtils.getInstance("spFile_user")
                    .getString("mobile")
            )
            //手机登录
            mAccount = SPUtils.getInstance("spFile_user")
                .getString("iddCode", "86") + "-" + SPUtils.getInstance(
                "spFile_user"
            )
                .getString("mobile")
            accountType = "USR_MOBILE_VERIFYCODE"
        }
        mGetCode.setOnClickListener { //开启轮询间隔
            // Starting the countdown makes begin disable this button until end re-enables it.
            mPollingTimeModel?.polling(60)
            var modeType = "MOBILE_MODIFY_CLOSE_GOOGLE_VALIDATOR"
            // The view model is taken from the host activity's scope, so an activity must be
            // attached when this is tapped.
            mSendVerifyCodeViewModel =
                ViewModelProviders.of(activity!!).get(SendVerifyCodeViewModel::class.java)
            mSendVerifyCodeViewModel?.load(mAccount, accountType, modeType)
        }
        mGoogle.setOnClickListener {
            KeyboardUtils.hideSoftInput(activity!!)
            ARouter.getInstance().build("/account/ResetGoogleAty")
                .withTransition(
                    im.apay.wallet.core.R.anim.bga_sbl_activity_forward_enter,
                    im.apay.wallet.core.R.anim.bga_sbl_activity_forward_exit
                )
                .navigation(activity)
        }
        mSure.setOnClickListener {
            KeyboardUtils.hideSoftInput(mGoogleCode)
            KeyboardUtils.hideSoftInput(mPhoneCode)
            // Dismisses before reporting, passing the Google code, the phone or email code, and 0
            // as ucGoogleId.
            dismiss()
            mOnGoogleInputFinishListener?.inputFinish(mAccount, accountType, mGoogleCode.text.toString(), mPhoneCode.text.toString(), 0)

        }
    }

    fun setInputFinishListener(onGoogleInputFinishListener: OnGoogleInputFinishListener) {
        mOnGoogleInputFinishListener = onGoogleInputFinishListener
    }

    @SuppressLint("CheckResult")
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Makes the window background transparent and stretches the window to match the parent
            // in both directions.
            val dm: WindowManager.LayoutParams? = dialog?.window?.attributes
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dm?.width = FrameLayout.LayoutParams.MATCH_PARENT
            dm?.height = FrameLayout.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = dm
        }
    }







    override fun begin() {
        mGetCode?.isEnabled = false
    }

    override fun progress(time: Long) {
        // Shows the value passed in with an s suffix, e.g. 42 becomes 42 s.
        mGetCode?.text = time.toString() + " s"
    }

    override fun end() {
        // Restores the send label and re-enables the button; the ?. calls skip each update when
        // the view is gone.
        mGetCode?.text = activity?.resources?.getString(R.string.login_send_verify)
        mGetCode?.isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown started by the send button.
        mPollingTimeModel?.stop()
    }

    // Receives the entered codes; GoogleDialog always passes 0 as ucGoogleId.
    interface OnGoogleInputFinishListener {
        fun inputFinish(account: String, accountType: String, googleCode: String, verifyCode: String, ucGoogleId: Int)
    }
}
