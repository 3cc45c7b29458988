/*
 * Shows the first step of the payment confirmation dialog, where the user picks one of three
 * payment ways by tapping either its label or its check image. Each pick swaps the check icons,
 * stores 1, 2 or 3 in currentSelect on the ConfirmPaymentVM shared through the parent fragment,
 * and enables mSure. mSure then calls changePage(1) on that model, and the details page later
 * reads currentSelect.
 */
package im.apay.wallet.asset.frag

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.LogUtils

import im.apay.wallet.asset.R
import im.apay.wallet.asset.viewmodel.ConfirmPaymentVM
import im.apay.wallet.common.base.BaseFrag
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.widget.BounceButton

class NewConfirmSelectPayWayFrag : BaseFrag<BasePresenter<*>>(), View.OnClickListener {
    companion object {
        fun newInstance(): NewConfirmSelectPayWayFrag {
            val fragment = NewConfirmSelectPayWayFrag()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
    
    /**
     * The six tappable views, three labels and three check images, all of which are routed to this
     * fragment's onClick.
     */
    private var clickViews: Array<View>? = null
    /**
     * The check image currently marked as selected; it is null until the first pick, so the first
     * click has no icon to clear.
     */
    private var currentCheckedView: ImageView? = null
    private var mDataViewModel: ConfirmPaymentVM? = null
    
    override fun setLayout(): Int {
        return R.layout.pop_new_confirm_payment_select
    }
    
    override fun initView() {
        mDataViewModel = ViewModelProviders.of(parentFragment!!).get(ConfirmPaymentVM::class.java)
        // requireNoNulls throws if any of the six ids is missing from the layout, which lets the
        // array be typed as non-null views.
        clickViews = arrayOf<View?>(requireView().findViewById(R.id.mAliPayStr),
            requireView().findViewById(R.id.mWeChatStr),
            requireView().findViewById(R.id.mBankCardStr),
            requireView().findViewById(R.id.mAliPayCheck),
            requireView().findViewById(R.id.mWeCharCheck),
            requireView().findViewById(R.id.mBankCardCheck)).requireNoNulls()
        
        clickViews?.forEach {
            it.setOnClickListener(this)
        }
        // mSure gets its own listener rather than this fragment, so its clicks never reach
        // onClick.
        requireView().findViewById<BounceButton>(R.id.mSure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                LogUtils.e("DialogUtils", "clickNext")
                mDataViewModel?.changePage(1)
            }
        })
    }
    
    override fun onClick(v: View?) {
        // Clicking the already selected way does nothing; otherwise the old check mark is cleared
        currentCheckedView?.let {
            // The comparison uses the check image's id, so a tap on the same way's label is not
            // caught here; it clears and re-marks the same icon and writes the same value again.
            if (it.id == v?.id) return
        }?.run {
            currentCheckedView?.setImageResource(R.mipmap.icon_payway_unselect)
        }
        
        when (v?.id) {
            // A way's label and its check image share one branch; the stored number must match the
            // numbers the details page switches on.
            R.id.mWeChatStr, R.id.mWeCharCheck -> {
                requireView().findViewById<ImageView>(R.id.mWeCharCheck).setImageResource(R.mipmap.icon_payway_select)
                currentCheckedView = requireView().findViewById<ImageView>(R.id.mWeCharCheck)
                mDataViewModel?.currentSelect = 1
                requireView().findViewById<BounceButton>(R.id.mSure).isEnabled = true
            }
            
            R.id.mAliPayStr, R.id.mAliPayCheck -> {
                requireView().findViewById<ImageView>(R.id.mAliPayCheck).setImageResource(R.mipmap.icon_payway_select)
                currentCheckedView = requireView().findViewById<ImageView>(R.id.mAliPayCheck)
                mDataViewModel?.currentSelect = 2
                requireView().findViewById<BounceButton>(R.id.mSure).isEnabled = true
            }
            
            R.id.mBankCardStr, R.id.mBankCardCheck -> {
                requireView().findViewById<ImageView>(R.id.mBankCardCheck).setImageResource(R.mipmap.icon_payway_select)
                currentCheckedView = requireView().findViewById<ImageView>(R.id.mBankCardCheck)
                mDataViewModel?.currentSelect = 3
                requireView().findViewById<BounceButton>(R.id.mSure).isEnabled = true
            }
            else -> {
                requireView().findViewById<BounceButton>(R.id.mSure).isEnabled = true
            }
        }
    }
}
