/*
 * Shows the second step of a payment confirmation dialog: the details for whichever payment way
 * the selection page stored in the ConfirmPaymentVM that both pages obtain from their parent
 * fragment. initView must run first so that the view model and the click listeners exist. Each
 * time the page becomes visible, setUserVisibleHint reads currentSelect, toggles the account
 * group, bank group, QR image and go button, and sets the labels. Clicks then copy the account
 * text, open a full-screen QR page, or close the parent dialog and ask for a final confirmation
 * before moving to the transaction details screen.
 */
package im.apay.wallet.asset.frag

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProviders

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.asset.R
import im.apay.wallet.asset.pop.ConfirmPaymentDialogFrag
import im.apay.wallet.asset.viewmodel.ConfirmPaymentVM
import im.apay.wallet.common.base.BaseFrag
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.utils.dialog.MessageDialogUtils
import im.apay.wallet.common.widget.BounceButton

class NewConfirmPayWayDetailsFrag : BaseFrag<BasePresenter<*>>(), View.OnClickListener {
    companion object {
        /**
         * Arguments are an empty Bundle, so nothing is passed in; all state comes from the shared
         * view model.
         */
        fun newInstance(): NewConfirmPayWayDetailsFrag {
            val fragment = NewConfirmPayWayDetailsFrag()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Null until initView runs; it is the same instance the selection page writes to, because both
     * are scoped to the parent fragment.
     */
    private var mDataViewModel: ConfirmPaymentVM? = null

    /**
     * Relies on the view already existing, since every branch calls requireView; a null view model
     * or a currentSelect other than 1, 2 or 3 matches no branch and leaves the layout as it was.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            LogUtils.e("UserVisible",mDataViewModel?.currentSelect)
            // 1: WeChat, 2: Alipay, 3: bank card
            when (mDataViewModel?.currentSelect) {
                // Way 1 shows only the QR code: the account and bank groups and the go button are
                // hidden.
                1 -> {
                    requireView().findViewById<Group>(R.id.mAccountGroup).visibility = View.GONE
                    requireView().findViewById<Group>(R.id.mBankGroup).visibility = View.GONE
                    requireView().findViewById<BounceButton>(R.id.mGo).visibility = View.GONE
                    requireView().findViewById<BounceButton>(R.id.mSure).text =
                        getString(R.string.asset_confirm_sure)
                    requireView().findViewById<TextView>(R.id.mPayWayStr).text =
                        getString(R.string.asset_confirm_wx)
                    requireView().findViewById<ImageView>(R.id.mQrCode).visibility = View.VISIBLE
                    // The QR bitmap is encoded again on each visibility change, with a side of 156
                    // pt converted to pixels.
                    val QRCodeimage = QRCodeEncoder.syncEncodeQRCode("123456", AdaptScreenUtils.pt2Px(156f))
                    requireView().findViewById<ImageView>(R.id.mQrCode).setImageBitmap(QRCodeimage)
                }
                // Way 2 shows the account row and the go button together with the QR code.
                2 -> {
                    requireView().findViewById<Group>(R.id.mAccountGroup).visibility = View.VISIBLE
                    requireView().findViewById<Group>(R.id.mBankGroup).visibility = View.GONE
                    requireView().findViewById<BounceButton>(R.id.mGo).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.mPayWayStr).text =
                        getString(R.string.asset_confirm_paywaystr)
                    requireView().findViewById<TextView>(R.id.mAccount).text =
                        getString(R.string.asset_confirm_accout)
                    requireView().findViewById<BounceButton>(R.id.mSure).text =
                        getString(R.string.asset_confirm_sure_text)
                    requireView().findViewById<ImageView>(R.id.mQrCode).visibility = View.VISIBLE
                    val QRCodeimage = QRCodeEncoder.syncEncodeQRCode("123456", AdaptScreenUtils.pt2Px(156f))
                    requireView().findViewById<ImageView>(R.id.mQrCode).setImageBitmap(QRCodeimage)
                }
                // Way 3 hides the QR image and shows both the account and bank groups; any bitmap
                // set earlier stays in the hidden view.
                3 -> {
                    requireView().findViewById<Group>(R.id.mAccountGroup).visibility = View.VISIBLE
                    requireView().findViewById<Group>(R.id.mBankGroup).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.mQrCode).visibility = View.GONE
                    requireView().findViewById<BounceButton>(R.id.mGo).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.mAccount).text =
                        getString(R.string.asset_confirm_account)
                    requireView().findViewById<BounceButton>(R.id.mSure).text =
                        getString(R.string.asset_confirm_text)
                    requireView().findViewById<TextView>(R.id.mPayWayStr).text =
                        getString(R.string.asset_confirm_pay)
                }
            }
        }
    }

    
    override fun setLayout(): Int {
        return R.layout.pop_new_confirm_payment_details
    }
    
    override fun initView() {
        // parentFragment must be non-null here or the !! throws; taking the model from the parent
        // is what shares it with the selection page.
        mDataViewModel = ViewModelProviders.of(parentFragment!!).get(ConfirmPaymentVM::class.java)
        requireView().findViewById<ImageView>(R.id.mQrCode).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.mCopy).setOnClickListener(this)
        requireView().findViewById<BounceButton>(R.id.mSure).setOnClickListener(this)
    }
    
    /**
     * Dispatches on view id; only the three listeners registered in initView reach here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mSure -> {
                // The cast throws unless the parent is a ConfirmPaymentDialogFrag; the payment
                // dialog is dismissed before the confirmation message appears.
                val parent = parentFragment as ConfirmPaymentDialogFrag
                parent.dismiss()
                // Confirming hides the keyboard, finishes the parent's mAty and routes to the
                // transaction details screen. Cancelling only closes this message dialog, so the
                // payment dialog stays dismissed.
                MessageDialogUtils.getInstance().showSelectMessageDialog(context, context?.getString(R.string.payment_c2c_pop_confirm_affirm_payment_title), context?.getString(R.string.payment_c2c_pop_confirm_affirm_payment_content), context?.getString(R.string.payment_c2c_pop_confirm_affirm_payment_sure), DialogInterface.OnClickListener { di, _ ->
                    di.dismiss()
                    KeyboardUtils.hideSoftInput(parent.mAty)
                    parent.mAty.finish()
                    // dealtype is sent as 2, and the backward enter and exit animations are
                    // applied to the navigation.
                    ARouter.getInstance().build("/assets/coinTransactionDetailsAty").withInt("dealtype",2).withTransition(R.anim.bga_sbl_activity_backward_enter,R.anim.bga_sbl_activity_backward_exit).navigation()
                }, context?.getString(R.string.payment_c2c_pop_confirm_affirm_payment_cancel), DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                })
            }
            R.id.mCopy -> {
                val cmb: ClipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies whatever mAccount currently shows, trimmed of surrounding whitespace,
                // with no clip label.
                cmb.setPrimaryClip(ClipData.newPlainText(null, requireView().findViewById<TextView>(R.id.mAccount).text.toString().trim()))
                ToastUtils.showShort(context?.getString(R.string.coopy_successful))
            }
            // On Lollipop and later the QR image is used as a shared element for the transition;
            // older versions navigate to the same route without it.
            R.id.mQrCode -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The transition name must match the one on the destination's image for the
                    // shared-element animation to pair the two views.
                    val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity!!, requireView().findViewById<ImageView>(R.id.mQrCode),
                        getString(R.string.transition_home_payment_qrcode))
                    ARouter.getInstance().build("/assets/qrCode")
                        .withString("Content", "123456")
                        .withBoolean("isBar", false)
                        .withOptionsCompat(compat)
                        .navigation(activity!!)
                } else {
                    forward("/assets/qrCode")
                        .withString("Content", "123123")
                        .withBoolean("isBar", false)
                        .navigation(activity!!)
                }
            }
        }
    }
}
