/*
 * Runs a bottom popup where the user picks one of three payment options, views that option's
 * account details or QR code, and then confirms or abandons the payment. Every tappable view sends
 * its clicks to one onClick. The QR, copy and confirm buttons act and return, while option rows
 * and check icons fall through to the selection logic. Selection swaps the check icon, records the
 * chosen icon and info panel, and passes both the new and the previous panel to
 * heightChangeAnimator, which grows one while shrinking the other. Confirming dismisses the popup,
 * asks again in a dialog, then finishes the host Activity and routes to a transaction details
 * screen.
 */
package im.apay.wallet.asset.pop

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.asset.R
import im.apay.wallet.common.utils.MyQrCodeUtils
import im.apay.wallet.common.utils.dialog.MessageDialogUtils
import im.apay.wallet.common.widget.BounceButton

import razerdp.basepopup.BasePopupWindow

class ConfirmPaymentPop(context: Activity) : BasePopupWindow(context), View.OnClickListener {

    private lateinit var mAliPayStr: TextView
    private lateinit var mAliPayAccount: TextView
    private lateinit var mBankCardAccount: TextView
    private lateinit var mBankCardCopy: ImageView
    private lateinit var mAliPayCopy: ImageView
    private lateinit var mWeChatStr: TextView
    private lateinit var mBankCardStr: TextView
    private lateinit var mAliPayCheck: ImageView
    private lateinit var mWeCharCheck: ImageView
    private lateinit var mBankCardCheck: ImageView
    private lateinit var mSure: BounceButton
    /**
     * Every view here uses this popup as its click listener; the two QR images are wired
     * separately in init because they have no field.
     */
    private lateinit var clickViews: Array<View>
    private lateinit var mClose: ImageView
    /**
     * Opened height in pixels of the panel shown last. It is set only when an animation ends and
     * is read as the starting height when that panel is collapsed. It stays 0 until the first
     * animation finishes.
     */
    private var currentViewHeight = 0
    /**
     * Last animator started, kept so that the next selection can end it before starting its own.
     */
    private var heightAnimator: ValueAnimator? = null
    /**
     * Check icon currently marked as selected, or null before any choice. It is used to reset that
     * icon's image and to skip a repeated click on the same icon.
     */
    private var currentCheckedView: ImageView? = null
    /**
     * Info panel currently open; it is passed as closeView to the next height animation.
     */
    private var currentInfoView: ConstraintLayout? = null
    private lateinit var mAliPayInfo: ConstraintLayout
    private lateinit var mWeChartInfo: ConstraintLayout
    private lateinit var mBankCardInfo: ConstraintLayout
    lateinit var view: View
    /**
     * Host Activity, used to show the QR dialog and to finish and leave the screen after
     * confirmation.
     */
    private var mAty: Activity

    init {
        setPopupGravity(Gravity.BOTTOM)
        // Touches outside do not close the popup, so the user can only leave through mClose or the
        // confirm flow.
        setOutSideDismiss(false)
        // init runs before mAty is assigned. This works because mAty is read only inside click
        // handlers, which cannot fire during construction.
        init(context)
        mAty = context
    }


    /**
     * Inflates the layout and keeps its root in view, which init uses to find the QR images.
     */
    override fun onCreateContentView(): View {
        view = createPopupById(R.layout.pop_confirm_payment)
        return view
    }

    private fun init(context: Activity) {
        mAliPayStr = findViewById(R.id.mAliPayStr)
        mAliPayAccount = findViewById(R.id.mAliPayAccount)
        mBankCardAccount = findViewById(R.id.mBankCardAccount)
        mBankCardCopy = findViewById(R.id.mBankCardCopy)
        mAliPayCopy = findViewById(R.id.mAliPayCopy)
        mWeChatStr = findViewById(R.id.mWeChatStr)
        mBankCardStr = findViewById(R.id.mBankCardStr)
        mAliPayCheck = findViewById(R.id.mAliPayCheck)
        mWeCharCheck = findViewById(R.id.mWeCharCheck)
        mBankCardCheck = findViewById(R.id.mBankCardCheck)
        mAliPayInfo = findViewById(R.id.mAliPayInfo)
        mWeChartInfo = findViewById(R.id.mWeChartInfo)
        mBankCardInfo = findViewById(R.id.mBankCardInfo)
        mSure = findViewById(R.id.mSure)


        mClose = findViewById(R.id.mClose)
        // Closing dismisses the popup first, then shows a cancel-order dialog whose two buttons
        // both only close that dialog.
        mClose.setOnClickListener {
            dismiss()
            MessageDialogUtils.getInstance().showSelectMessageDialog(
                context,
                context.getString(R.string.payment_c2c_pop_confirm_affirm_cancel_order),
                context.getString(R.string.payment_c2c_pop_confirm_affirm_cancel_order_content),
                context.getString(R.string.payment_c2c_pop_confirm_affirm_cancel_order_continue),
                { dialog, _ -> dialog.dismiss() },
                context.getString(R.string.payment_c2c_pop_confirm_affirm_cancel),
                { dialog, _ -> dialog.dismiss() }
            )
        }


        clickViews = arrayOf(
            mBankCardCopy,
            mAliPayCopy,
            mAliPayStr,
            mWeChatStr,
            mBankCardStr,
            mAliPayCheck,
            mWeCharCheck,
            mBankCardCheck,
            mSure
        )

        for (clickView in clickViews) {
            clickView.setOnClickListener(this)
        }
        view.findViewById<ImageView>(R.id.mAliPayQrCode).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.mWeChatQrCode).setOnClickListener(this)
    }

    /**
     * Slides the popup up from below over 200 ms; the dismiss animation reverses these values.
     */
    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f, 200)
    }

    override fun onCreateDismissAnimation(): Animation {

        return getTranslateVerticalAnimation(0f, 1f, 200)
    }

    override fun onClick(v: View) {
        // The action buttons are handled first and each one returns, so only option rows and check
        // icons reach the selection code below.
        when (v.id) {
            R.id.mAliPayQrCode -> {
                MyQrCodeUtils.getInstance().showAliPayQrCode(
                    mAty, "https://qr.alipay.com/YOUR_PAYMENT_CODE",
                    getContext().getString(R.string.qrcode_alipay_payment)
                )
                return
            }
            R.id.mWeChatQrCode -> {
                MyQrCodeUtils.getInstance().showQrCode(
                    getContext(), "123",
                    getContext().getString(R.string.qrcode_wechat_payment)
                )
                return
            }
            R.id.mAliPayCopy -> {
                // Copies the displayed account text, trimmed and with no label, to the clipboard
                // and confirms with a short toast; mBankCardCopy does the same for the bank card
                // account.
                val cm = getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(null, mAliPayAccount.text.toString().trim())
                cm.setPrimaryClip(clip)
                ToastUtils.showShort(getContext().getString(R.string.coopy_successful))
                return
            }
            R.id.mBankCardCopy -> {
                val cm =
                    getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip =
                    ClipData.newPlainText(null, mBankCardAccount.text.toString().trim())
                cm.setPrimaryClip(clip)
                ToastUtils.showShort(getContext().getString(R.string.coopy_successful))
                return
            }
            R.id.mSure -> {
                // The popup is dismissed before the confirmation dialog is shown, so cancelling in
                // that dialog leaves the user on the host screen without the popup.
                dismiss()
                MessageDialogUtils.getInstance().showSelectMessageDialog(
                    getContext(),
                    getContext().getString(R.string.payment_c2c_pop_confirm_affirm_payment_title),
                    getContext().getString(R.string.payment_c2c_pop_confirm_affirm_payment_content),
                    getContext().getString(R.string.payment_c2c_pop_confirm_affirm_payment_sure),
                    { dialog, which ->
                        dialog.dismiss()
                        // On confirmation the keyboard is hidden and the host Activity is finished
                        // with the backward transition; then the details route is opened with
                        // dealtype 2 and the forward transition.
                        KeyboardUtils.hideSoftInput(mAty)
                        mAty.finish()
                        mAty.overridePendingTransition(
                            im.apay.wallet.core.R.anim.bga_sbl_activity_backward_enter,
                            im.apay.wallet.core.R.anim.bga_sbl_activity_backward_exit
                        )
                        ARouter.getInstance().build("/assets/coinTransactionDetailsAty")
                            .withInt("dealtype", 2)
                            .withTransition(
                                im.apay.wallet.core.R.anim.bga_sbl_activity_forward_enter,
                                im.apay.wallet.core.R.anim.bga_sbl_activity_forward_exit
                            ).navigation()
                    },
                    getContext().getString(R.string.payment_c2c_pop_confirm_affirm_payment_cancel),
                    { dialog, which ->
                        dialog.dismiss()
                    }
                )
                return
            }
            else -> {
            }
        }
        currentCheckedView?.let {
            // Clicking the icon that is already checked changes nothing. Clicking the row text of
            // the selected option still gets past this check because its id differs, but
            // heightChangeAnimator then returns early because the old and new panels are the same.
            if (it.id == v.id)
                return
            it.setImageResource(R.mipmap.icon_payway_unselect)
        }

        // Each option sets its check icon and makes its panel visible before animating, so the
        // growth can be seen. It becomes the current panel only after the animator has read the
        // previous one.
        when (v.id) {
            R.id.mAliPayStr, R.id.mAliPayCheck -> {
                mAliPayCheck.setImageResource(R.mipmap.icon_payway_select)
                currentCheckedView = mAliPayCheck
                mAliPayInfo.setVisibility(View.VISIBLE)
                // Target heights are given in pt and converted to pixels: 110 for this panel, and
                // 50 and 150 for the other two.
                heightChangeAnimator(mAliPayInfo, AdaptScreenUtils.pt2Px(110f), currentInfoView)
                currentInfoView = mAliPayInfo
            }
            R.id.mWeChatStr, R.id.mWeCharCheck -> {
                mWeCharCheck.setImageResource(R.mipmap.icon_payway_select)
                currentCheckedView = mWeCharCheck
                mWeChartInfo.setVisibility(View.VISIBLE)
                heightChangeAnimator(mWeChartInfo, AdaptScreenUtils.pt2Px(50f), currentInfoView)
                currentInfoView = mWeChartInfo
            }
            R.id.mBankCardStr, R.id.mBankCardCheck -> {
                mBankCardCheck.setImageResource(R.mipmap.icon_payway_select)
                currentCheckedView = mBankCardCheck
                mBankCardInfo.setVisibility(View.VISIBLE)
                heightChangeAnimator(mBankCardInfo, AdaptScreenUtils.pt2Px(150f), currentInfoView)
                currentInfoView = mBankCardInfo
            }
            else -> {
            }
        }
        // Confirming is allowed once any option has been chosen.
        mSure.setEnabled(true)
    }


    // Expands openView to openViewHeight while collapsing closeView, which is hidden at the end
    private fun heightChangeAnimator(
        openView: ConstraintLayout,
        openViewHeight: Int,
        closeView: ConstraintLayout?
    ) {
        // The same option selected again: its info panel is already open
        if (closeView === openView) return
        // Ending a running animator jumps it to its final frame and runs onAnimationEnd, which
        // sets currentViewHeight and hides that animation's closeView.
        heightAnimator?.let {
            if (it.isRunning) {
                it.end()
                // That closeView may be the panel now being opened, for example when the user
                // switches back quickly, so it is shown again here.
                openView.visibility = View.VISIBLE
            }
        }
        val animator = ValueAnimator()
        // The animator yields a fraction from 0 to 1 over 300 ms, which is scaled on every frame
        // into both panel heights.
        animator.setFloatValues(0f, 1f)
        animator.setDuration(300)

        animator.addUpdateListener { animation ->
            val params: ConstraintLayout.LayoutParams = openView.layoutParams as ConstraintLayout.LayoutParams
            // Example: with openViewHeight at 300 px, a fraction of 0.5 gives 151 px and a
            // fraction of 1 gives 301 px. The +1 keeps the height above 0, which ConstraintLayout
            // would read as a match-constraint size.
            params.height = (animation.animatedValue as Float * openViewHeight).toInt() + 1
            openView.layoutParams = params
            closeView?.apply {
                LogUtils.e("onAnimationUpdate", animation.animatedValue)
                val p: ConstraintLayout.LayoutParams =
                    closeView.layoutParams as ConstraintLayout.LayoutParams
                // Collapses the previous panel from currentViewHeight, the height its own open
                // animation ended at. A running animation is ended before a new one starts, so
                // currentViewHeight already holds that panel's opened height.
                p.height = ((1f - (animation.animatedValue as Float)) * currentViewHeight).toInt() + 1
                closeView.layoutParams = p
            }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Recorded here so the next switch collapses this panel from its full opened
                // height.
                currentViewHeight = openViewHeight
                // The collapsed panel ends at 1 px, so hiding it removes it from layout.
                closeView?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Stored before start so that the next call can find and end it while it runs.
        heightAnimator = animator
        animator.start()
    }
}
