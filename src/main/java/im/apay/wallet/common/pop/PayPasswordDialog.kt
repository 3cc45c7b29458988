/*
 * Shows a full-window payment password dialog anchored at the bottom, with a coin icon and amount,
 * and hands a six-character entry to a listener. setContent has to run before init, because init
 * reads coinUrl and coinNum directly. The listener is set through setInputFinishListener, and
 * onDismiss clears it. init wires the password field, the forgot-password link and the close
 * button, then shows the soft keyboard 200 ms later. cleanText empties the field and shows the
 * keyboard again, so a listener can ask for another try without closing the dialog.
 */
package im.apay.wallet.common.pop

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils

import im.apay.wallet.common.R
import im.apay.wallet.common.base.BaseDialogFragment
import im.apay.wallet.common.utils.Path
import im.apay.wallet.common.widget.PasswordInputView
import im.apay.wallet.core.imageloading.ImageLoader
import im.apay.wallet.gone

import java.math.BigDecimal

/**
 * @Description  支付密码
 */
class PayPasswordDialog : BaseDialogFragment() {

    /**
     * Public so callers can also assign it directly. onDismiss sets it back to null, so a
     * dismissed dialog reports no further input.
     */
    var mOnPassInputFinishListener: OnPassInputFinishListener? = null
    private var mPaymentCallBack: PaymentCallBack? = null

    /**
     * lateinit: if init reads this before setContent has run, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var coinUrl : String
    private lateinit var coinName : String
    /**
     * Null until setContent runs. init hides the amount only for exactly 0.0 and otherwise unwraps
     * the value with !!, so a missing value throws there.
     */
    private var coinNum : Double? = null //币种数量

    override fun initView(rootView: View) {
    }
    /**
     * Runs in onStart because the dialog window exists by then. The background is cleared and the
     * window is stretched to match the parent both ways, so only the layout itself decides what
     * covers the screen.
     */
    override fun onStart() {
        super.onStart()
        dialog?.run {
            val params = window?.attributes
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = WindowManager.LayoutParams.MATCH_PARENT
            window?.attributes = params
        }
    }

    fun getPaymentPassword(paymentCallBack: PaymentCallBack){
        this.mPaymentCallBack = paymentCallBack
    }

    /**
     * setStyle only takes effect if it is called before the dialog is created, which is why it
     * runs in onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL,R.style.BottomDialog)
    }

    override fun getLayout(): Int {
        return R.layout.dialog_pay_password
    }

    override fun init() {
        // Back and outside taps do not close the dialog. It closes only through mClose or through
        // a dismiss call from a listener or caller.
        isCancelable = false
        dialog?.window?.setGravity(Gravity.BOTTOM)

        //自定义键盘加延迟弹出，否则弹上去就隐藏
        val handler = Handler()
        // Runs 200 ms later and looks the view up again, because the keyboard shown at once would
        // be hidden again; the view may be gone by then, so it is checked before use.
        handler.postDelayed({
            if (view?.findViewById<PasswordInputView?>(R.id.mPwd) != null){
                KeyboardUtils.showSoftInput(view!!.findViewById<PasswordInputView?>(R.id.mPwd))
            }
        }, 200) // 200为毫秒单位

        // view!! means init must run while the fragment has a view, otherwise it throws here.
        val mPayPwd = view!!.findViewById<PasswordInputView?>(R.id.mPwd)
        mPayPwd?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Fires when the text reaches exactly 6 characters, for example after the sixth
                // digit or after a paste that lands on 6. It hides the keyboard and passes the
                // password, the field, the error TextView, this dialog and the activity, so the
                // listener can report an error, call cleanText or dismiss.
                if (s.length == 6) {
                    KeyboardUtils.hideSoftInput(view!!.findViewById<TextView>(R.id.mErrorStr))
                    mOnPassInputFinishListener?.inputFinish(s.toString(),view!!.findViewById<PasswordInputView>(R.id.mPwd),view!!.findViewById<TextView>(R.id.mErrorStr),this@PayPasswordDialog,activity)

                }
            }
            override fun afterTextChanged(s: Editable) {
            }
        })

        view!!.findViewById<TextView?>(R.id.mTvForgetPwd)?.setOnClickListener {
            // Opens the payment password screen with mType 2 and the forgot-password title. The
            // dialog stays open underneath.
            ARouter.getInstance().build(Path.PAYMENTPASSWORD)
                    .withInt("mType", 2)
                    .withString("mTitle", getString(R.string.common_forget_payment_password))
                    .withTransition(im.apay.wallet.core.R.anim.bga_sbl_activity_forward_enter, im.apay.wallet.core.R.anim.bga_sbl_activity_forward_exit)
                    .navigation(activity)
        }
        //点击关闭键盘
        view!!.findViewById<ImageView?>(R.id.mClose)?.setOnClickListener {
            KeyboardUtils.hideSoftInput(view!!.findViewById<TextView>(R.id.mErrorStr))
            dismiss()
        }

        //判断图片url 是否为空
        if (coinUrl ==""){
            var mCoinImg = view!!.findViewById<ImageView>(R.id.iv_coinImg)
            gone(mCoinImg)
        }else{
            ImageLoader.getInstance().loadImage(activity, view!!.findViewById<ImageView?>(R.id.iv_coinImg), coinUrl)
        }
        //判断币种数量是否为0
        if(coinNum == 0.0){
            var mCoinNum = view!!.findViewById<TextView>(R.id.tv_CoinNumber)
            gone(mCoinNum)
        }else{
            view!!.findViewById<TextView>(R.id.tv_CoinNumber).text = BigDecimal(coinNum!!).setScale(8, BigDecimal.ROUND_HALF_UP).toPlainString()
        }

    }

    /**
     * Stores the values that init reads once. Calling this after init has run does not update the
     * views.
     */
    fun setContent(coinUrl : String ,coinNum : Double,coinName : String){
        this.coinUrl = coinUrl
        this.coinName = coinName
        this.coinNum = coinNum
    }

    /**
     * view!! throws if the fragment has no view. The delayed block uses ?. instead, because the
     * dialog may be dismissed within those 200 ms.
     */
    fun cleanText(){
        if(view!!.findViewById<PasswordInputView?>(R.id.mPwd) != null){
            view!!.findViewById<PasswordInputView>(R.id.mPwd).setText("")
            val handler = Handler()
            handler.postDelayed({
                view?.findViewById<PasswordInputView?>(R.id.mPwd)?.let { KeyboardUtils.showSoftInput(it) }
            }, 200) // 200为毫秒单位
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mOnPassInputFinishListener = null
    }


    fun setInputFinishListener(mOnPassInputFinishListener: OnPassInputFinishListener) {
        this.mOnPassInputFinishListener = mOnPassInputFinishListener
    }

    /**
     * Receives the password with its field and error view so the listener can reset or report.
     * activity is null when the fragment is detached.
     */
    interface OnPassInputFinishListener {
        fun inputFinish(passWord: String,passEt:EditText,mError : TextView,dialog: BaseDialogFragment,activity: FragmentActivity?)
    }
}
