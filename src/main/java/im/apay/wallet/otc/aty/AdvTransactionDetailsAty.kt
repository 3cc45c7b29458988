/*
 * Shows a trade detail screen whose content is picked in initView by the routed "pos" value: "1"
 * sets buyer-paying texts and hides the note, "0" shows the appeal row and bank group and starts a
 * polling countdown, and any other value, null included, shows the appeal group with a five-column
 * picture grid. While polling runs, progress puts the remaining time into the appeal button and
 * disables it, and end restores its label and enables it. Clicks open the appeal screen or copy
 * the pay account, and onDestroy stops the polling.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.polling.PollingTimeModel
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.AdvAppealPicAdapter

@Route(path = "/otc/AdvTransactionDetailsAty")
class AdvTransactionDetailsAty : BaseToolBarAty<BasePresenter<*>>(), PollingTimeModel.PollingListener, View.OnClickListener {

    // Filled from the "pos" intent extra by the ARouter injector
    @JvmField
    var pos: String? = null
    /**
     * Created only in the "0" branch, so it stays null for other values and the safe calls on it
     * do nothing.
     */
    private var mAppealPolling: PollingTimeModel? = null
    /**
     * Assigned only in the else branch of initView; reading it after the "0" or "1" branch would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: AdvAppealPicAdapter
    private lateinit var mData: ArrayList<String>
    override fun setLayout(): Int {
        return R.layout.aty_adv_transaction_details
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.account_trading_details), true).showLeftBack()
        LogUtils.e("init", pos)
        // A null pos matches neither literal and takes the else branch.
        when (pos) {
            "1" -> { //购买方（待付款）
                findViewById<TextView>(R.id.mStatus).text = getString(R.string.otc_buyer_paying)
                findViewById<TextView>(R.id.mPayment).text = getString(R.string.otc_payment_method_selection)
                findViewById<TextView>(R.id.mAppealStr).visibility = View.GONE
            }
            "0" -> {
                findViewById<LinearLayout>(R.id.ll_Appeal).visibility = View.VISIBLE
                mAppealPolling = PollingTimeModel(this)
                // From here this activity gets the begin, progress and end callbacks.
                mAppealPolling?.polling(3)
                findViewById<TextView>(R.id.mStatus).text = getString(R.string.otc_put_money)
                findViewById<TextView>(R.id.mPayment).text = getString(R.string.otc_money_transfer)
                findViewById<TextView>(R.id.mAppealStr).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mAppealStr).text = getString(R.string.otc_adv_note)
                // The size is in points, not sp.
                findViewById<TextView>(R.id.mAppealStr).setTextSize(TypedValue.COMPLEX_UNIT_PT, 26f)
                findViewById<Group>(R.id.mBankPayGroup).visibility = View.VISIBLE
            }
            else -> //销售方（待交易）
            {
                findViewById<Group>(R.id.mAppealGroup).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mAppealStr).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mAppealStr).text = getString(R.string.otc_adc_text)
                findViewById<TextView>(R.id.mPayment).text = getString(R.string.otc_adv_money_transfer_text)
                mData = ArrayList()
                mData.add("http://pic37.nipic.com/20140113/8800276_184927469000_2.png")
                mData.add("http://pic37.nipic.com/20140113/8800276_184927469000_2.png")
                mData.add("http://pic37.nipic.com/20140113/8800276_184927469000_2.png")
                mData.add("http://pic37.nipic.com/20140113/8800276_184927469000_2.png")
                mData.add("http://pic37.nipic.com/20140113/8800276_184927469000_2.png")
                // The span count of 5 lets the five entries below fill exactly one row.
                val manager = GridLayoutManager(this, 5)
                findViewById<RecyclerView>(R.id.mRv).layoutManager = manager//给RecyclerView设置布局管理器
                mAdapter = AdvAppealPicAdapter(this@AdvTransactionDetailsAty, R.layout.apt_adv_appeal_pic, mData)
                findViewById<RecyclerView>(R.id.mRv).adapter = mAdapter
            }
        }
        // Set in every branch, so the appeal button is clickable even when no countdown runs.
        findViewById<TextView>(R.id.mAppeal).setOnClickListener(this)
        findViewById<ImageView>(R.id.mAccountCopy).setOnClickListener(this)
    }

    override fun begin() {

    }

    override fun progress(time: Long) {
        // Keeps the button disabled on every tick so it can't be pressed until end runs.
        findViewById<TextView>(R.id.mAppeal).text = getString(R.string.otc_adv_appeal) + "(" + timeFormat(time) + ")"
        findViewById<TextView>(R.id.mAppeal).isEnabled = false
    }


    override fun end() {

        findViewById<TextView>(R.id.mAppeal).text = getString(R.string.otc_text_appeal)
        findViewById<TextView>(R.id.mAppeal).isEnabled = true
    }

    /**
     * Splits total seconds into zero-padded minutes and seconds: 125 gives 2 and 5, so "02:05";
     * zero or a negative value gives "00:00", and 6000 gives "100:00" because minutes are not
     * capped.
     */
    fun timeFormat(totalSecond: Long): String {
        return if (totalSecond <= 0) {
            "00:00"
        } else {
            val minute = totalSecond / 60
            val second = totalSecond % 60
            String.format("%02d", minute) + ":" + String.format("%02d", second)
        }
    }

    override fun onClick(v: View?) {
        // A null view yields a null id, which matches no branch.
        when (v?.id) {
            R.id.mAppeal -> {
                forward("/otc/AppealContentAty").navigation(this)
            }
            R.id.mAccountCopy -> {
                val cmb = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies whatever text mPayAccount shows at click time, with no clip label.
                cmb.setPrimaryClip(ClipData.newPlainText(null, findViewById<TextView>(R.id.mPayAccount).text.toString()))
                ToastUtils.showShort(getString(R.string.coopy_successful))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no more callbacks reach the destroyed activity; it does nothing
        // when pos was not "0".
        mAppealPolling?.stop()
    }
}
