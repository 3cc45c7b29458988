/*
 * Drives a payment-entry screen where the user types an amount, picks coin or fiat payment, and
 * can attach a note. All clicks go through one onClick, note edits go to the presenter, which
 * reports back through setNote, and the radio group keeps isFiat in step with the selected option.
 * The confirm button is enabled only while the amount field holds non-blank text, and it opens the
 * confirmation dialog only when fiat is selected.
 */
package im.apay.wallet.asset.aty

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils

import im.apay.wallet.asset.R
import im.apay.wallet.asset.contract.PaymentProcessContract
import im.apay.wallet.asset.pop.ConfirmPaymentDialogFrag
import im.apay.wallet.asset.pop.PayWayPop
import im.apay.wallet.asset.presenter.PaymentProcessPresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.WalletListVo
import im.apay.wallet.common.pop.LoadingPop
import im.apay.wallet.common.widget.MyRadioGroup
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.core.event.EventBusCode

import kotlinx.android.synthetic.main.activity_payment_process.*

class PaymentProcessAty : BaseToolBarAty<PaymentProcessPresenter>(), PaymentProcessContract.View, View.OnClickListener, PayWayPop.OnClickListener  {

    // Payment-method popup; it is lateinit, so initView must create it before any tap on
    // mLlOtherPay reaches onClick.
    private lateinit var payWay: PayWayPop
    // Mirrors the checked radio button (false for coin, true for fiat) and is read when mBtOk is
    // tapped.
    private var isFiat: Boolean = false
    private var loadingPop: LoadingPop? = null
    private var mConfirmPaymentDialog: ConfirmPaymentDialogFrag? = null

    override fun setLayout(): Int {
        return R.layout.activity_payment_process
    }

    override fun createPresenter(): PaymentProcessPresenter {
        return PaymentProcessPresenter(this, this)
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.payment_c2c_title), true).showLeftBack()
        payWay = PayWayPop(this)
        payWay.setOnClickListener(this)
        loadingPop = LoadingPop(this)
        mTvAddNote.setOnClickListener(this)
        mTvUpdateNote.setOnClickListener(this)
        mLlCoinPay.setOnClickListener(this)
        mLlFiatPay.setOnClickListener(this)
        mLlOtherPay.setOnClickListener(this)
        mBtOk.setOnClickListener(this)
        // This box is checked before initRg attaches its listener, so no callback fires and isFiat
        // keeps its false default, which matches coin.
        mRbCoinPay.isChecked = true
        initEd()
        initRg()
        mCoinNumber.text = "1 BTC"
        AppEventBus.getInstance().post(EventBusCode.SCANSUCCESS)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Waits 300 ms after the window attaches before asking for the soft keyboard on the amount
        // field, giving the view time to be laid out.
        Handler().postDelayed({
            KeyboardUtils.showSoftInput(mEdAmount)
        }, 300)
    }

    private fun initEd() {
        mEdAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Whitespace-only input counts as empty. The price and coin labels become INVISIBLE,
            // keeping their space in the layout, and the button is disabled; any other text shows
            // the labels and enables the button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val toString = s.toString()
                if (toString.trim().isNotEmpty()) {
                    mTvPrice.visibility = View.VISIBLE
                    mCoinNumber.visibility = View.VISIBLE
                    mBtOk.isEnabled = true
                } else {
                    mTvPrice.visibility = View.INVISIBLE
                    mCoinNumber.visibility = View.INVISIBLE
                    mBtOk.isEnabled = false
                }
            }
        })
    }

    private fun initRg() {
        mRg.setOnCheckedChangeListener(object : MyRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: MyRadioGroup?, checkedId: Int) {
                // Ids other than the two buttons leave isFiat unchanged.
                when (checkedId) {
                    mRbCoinPay.id -> {
                        isFiat = false
                    }
                    mRbFiatPay.id -> {
                        isFiat = true
                    }
                }
            }
        })
    }

    override fun clickItem(bean: WalletListVo.DataBean.ListBean?) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mTvAddNote -> {
                mPresenter.setNote()
            }
            R.id.mTvUpdateNote -> {
                mPresenter.setNote()
            }
            // Tapping a whole row checks its radio button, which fires the initRg listener and so
            // updates isFiat.
            R.id.mLlCoinPay -> {
                mRbCoinPay.isChecked = true
            }
            R.id.mLlFiatPay -> {
                mRbFiatPay.isChecked = true
            }
            R.id.mLlOtherPay -> {
                // The keyboard is hidden first so it does not sit over the popup.
                KeyboardUtils.hideSoftInput(this)
                payWay.showPopupWindow()
            }
            R.id.mBtOk -> {
                LogUtils.e("DialogUtils","isFiat:$isFiat")
                // With coin selected the tap only logs. Each fiat tap creates a new dialog
                // fragment and replaces the stored reference.
                if (isFiat) {
                    mConfirmPaymentDialog = ConfirmPaymentDialogFrag(this)
                    mConfirmPaymentDialog?.show(supportFragmentManager)
                }
            }
        }
    }

    // A blank note (empty, or only characters up to space) restores the blue placeholder and hides
    // the update link. Otherwise the note is shown in dark text with the update link visible. A
    // null note is not equal to the empty string, so it takes the second branch.
    override fun setNote(note: String?) {
        if (note?.trim { it <= ' ' } == "") {
            mTvAddNote.text = getString(R.string.asset_payment_add_notes)
            mTvAddNote.setTextColor(ContextCompat.getColor(this, R.color.blue_4581DE))
            mTvUpdateNote.visibility = View.GONE
        } else {
            mTvAddNote.text = note
            mTvAddNote.setTextColor(ContextCompat.getColor(this, R.color.black_333333))
            mTvUpdateNote.visibility = View.VISIBLE
        }
    }

}
