/*
 * Bottom dialog that asks only for a six-digit Google authenticator code and returns it through
 * OnGoogleInputFinishListener. The confirm button follows the field's length. Closing reports the
 * string -1 instead of a code, and a link opens the Google reset screen.
 */
package im.apay.wallet.common.pop

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils

import im.apay.wallet.common.R
import im.apay.wallet.common.base.BaseDialogFragment

import kotlinx.android.synthetic.main.dialog_validator_google.*

class GoogleValidatorDialog : BaseDialogFragment() {
    var mOnGoogleInputFinishListener: OnGoogleInputFinishListener? = null
    var mAccount: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置Dialog为底部显示Dialog_Bottom
        setStyle(STYLE_NORMAL, R.style.BottomDialog)
        // Together with isCancelable = false in init, neither back nor an outside touch closes it,
        // leaving close and confirm as the ways to dismiss.
        canTouchOutCancel(false)
    }

    override fun getLayout(): Int {
        return R.layout.dialog_validator_google
    }

    override fun initView(rootView: View) {}
    override fun init() {
        isCancelable = false
        dialog?.window?.setGravity(Gravity.BOTTOM)
        //关闭
        mClose.setOnClickListener {
            // Reports -1 before dismissing, so the listener can tell a cancel from an entered
            // code.
            mOnGoogleInputFinishListener?.inputFinish("-1")
            dismiss()
        }
        mGoogleCode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enabled only at exactly 6 characters. A null s becomes the text null, of length
                // 4, so the button stays disabled.
                mSure!!.isEnabled = s.toString().length == 6

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        mGoogle.setOnClickListener {
            KeyboardUtils.hideSoftInput(activity!!)
            ARouter.getInstance().build("/account/ResetGoogleAty")
                .withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
                .navigation(activity)
        }
        mSure.setOnClickListener {
            // Dismisses and hides the keyboard before passing the typed code on.
            dismiss()
            KeyboardUtils.hideSoftInput(mGoogleCode)
            mOnGoogleInputFinishListener?.inputFinish(mGoogleCode.text.toString())
        }
    }

    fun setInputFinishListener(onGoogleInputFinishListener: OnGoogleInputFinishListener) {
        mOnGoogleInputFinishListener = onGoogleInputFinishListener
    }

    @SuppressLint("CheckResult")
    override fun onStart() {
        // Same window setup as GoogleDialog: a transparent background, matching the parent in
        // width and height.
        super.onStart()
        if (dialog != null) {
            val dm: WindowManager.LayoutParams? = dialog?.window?.attributes
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dm?.width = FrameLayout.LayoutParams.MATCH_PARENT
            dm?.height = FrameLayout.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = dm
        }
    }

    // googleCode is either the six-character input or -1 from the close button.
    interface OnGoogleInputFinishListener {
        fun inputFinish(googleCode: String)
    }

}
