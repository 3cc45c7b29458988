/*
 * Shows the details of one chosen payment method for an OTC order and lets the user confirm that
 * the payment was made. The three @Autowired fields come from the launching intent and are read in
 * initView. initView adds one detail fragment to fl_Content based on methodCode, then sets the mGo
 * and mSure buttons from the methodCode and detailCode pair. onClick forwards mGo to that same
 * fragment and sends the mSure confirmation to the presenter. The presenter answers through
 * addTaskPayment or orderSuccess, and each one sets a result status and closes the screen.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.annotation.Route

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.LogUtils
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.MerchantVo
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.utils.dialog.MessageDialogUtils
import im.apay.wallet.common.widget.BoldfaceTextView
import im.apay.wallet.common.widget.BounceButton
import im.apay.wallet.otc.R
import im.apay.wallet.otc.bean.AddTakePaymentVo
import im.apay.wallet.otc.contract.OtcPaymentDetailsContract
import im.apay.wallet.otc.frag.ALiPayDetailsFrag
import im.apay.wallet.otc.frag.BankCardDetailsFrag
import im.apay.wallet.otc.frag.WeChatDetailsFrag
import im.apay.wallet.otc.presenter.OtcPaymentDetailsPresenter

/**
 * The route path is the key other modules navigate with, so the path string must match theirs
 * exactly.
 */
@Route(path = "/otc/OtcPaymentDetailsAty")
class OtcPaymentDetailsAty : BaseToolBarAty<OtcPaymentDetailsPresenter>(),
    OtcPaymentDetailsContract.View, View.OnClickListener {

    /**
     * The methodCode of this field picks the fragment, and its detailCode adjusts the buttons. If
     * it is null, no fragment is added and mGo is hidden.
     */
    @Autowired
    @JvmField
    var selectPayWay: MerchantVo.UserPaymentDTOSBean? = null

    @Autowired
    @JvmField
    var payMoney: String? = "0"

    /**
     * This code is sent to the presenter on every resume and again with the payment confirmation.
     */
    @Autowired
    @JvmField
    var takeCode: String? = ""
    /**
     * At most one of these three fields is set on each screen, the one matching methodCode.
     * onClick uses safe calls, so a null fragment makes mGo do nothing.
     */
    var mWeChat: WeChatDetailsFrag? = null
    var mAliPayOrWeChat: ALiPayDetailsFrag? = null
    var mBankCard: BankCardDetailsFrag? = null

    /**
     * These codes are compared against both methodCode and detailCode.
     */
    companion object {
        const val ALIPAY = "0001"
        const val WECHAT = "0002"
        const val BANKCARD = "0003"
    }

    override fun createPresenter(): OtcPaymentDetailsPresenter {
        return OtcPaymentDetailsPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.aty_otc_payment_details
    }

    /**
     * This runs on the first show and again each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.onResume(takeCode)
    }

    override fun initView() {
        setStatusBarColorForFrag(true)

        initToolBarAsHome("${selectPayWay?.methodTitle}${getString(R.string.otc_details_payment)}", true)
            .setBackgroundColor(R.color.white).setTitle("${selectPayWay?.methodTitle}${getString(R.string.otc_details_payment1)}",
                R.color.black_0F192E
            ).showRightBack(-1, R.color.black_0F192E)

        // This sets the default mSure label. The branches below may replace its text and enabled
        // state.
        findViewById<BounceButton>(R.id.mSure).apply {
            visibility = View.VISIBLE
            this.text = "${getString(R.string.otc_detail_have_used)}${selectPayWay?.methodTitle}${getString(R.string.otc_details_payment_text)}"
        }
        LogUtils.e("OkHTTP", selectPayWay?.qrcode)

        // Example: methodCode ALIPAY with detailCode WECHAT adds ALiPayDetailsFrag, labels mGo for
        // Alipay and disables mSure.
        when (selectPayWay?.methodCode) {
            ALIPAY -> {
                mAliPayOrWeChat = ALiPayDetailsFrag()
                mAliPayOrWeChat?.setData(selectPayWay)
                supportFragmentManager.beginTransaction().add(R.id.fl_Content, mAliPayOrWeChat!!).show(
                    mAliPayOrWeChat!!).commit()
                findViewById<BounceButton>(R.id.mGo).apply {
                    visibility = View.VISIBLE
                    this.text = getString(R.string.otc_details_pay_alipay)
                }
                // Any other detailCode keeps mSure enabled with its default label.
                when (selectPayWay?.detailCode) {
                    WECHAT, BANKCARD -> {
                        findViewById<BounceButton>(R.id.mSure).apply {
                            this.isEnabled = false
                            this.text = getString(R.string.otc_details_pay_bi)
                        }
                    }
                    ALIPAY -> {
                        findViewById<BounceButton>(R.id.mSure).apply {
                            this.isEnabled = true
                            this.text = getString(R.string.otc_details_tozfb)
                        }
                    }
                }
            }
            WECHAT -> {
                mWeChat = WeChatDetailsFrag()
                mWeChat?.setData(selectPayWay)
                supportFragmentManager.beginTransaction().add(R.id.fl_Content, mWeChat!!).show(
                    mWeChat!!).commit()

                findViewById<BounceButton>(R.id.mGo).apply {
                    visibility = View.VISIBLE
                    this.text = getString(R.string.otc_detail_towx)
                }
                // If the detailCode is BANKCARD, mSure is disabled. If it is ALIPAY, mSure is
                // enabled with the used-method text. Any other detailCode leaves the default.
                if (selectPayWay?.detailCode == BANKCARD) {
                    findViewById<BounceButton>(R.id.mSure).apply {
                        visibility = View.VISIBLE
                        this.isEnabled = false
                        this.text = getString(R.string.otc_detail_pay_ok)
                    }
                } else if (selectPayWay?.detailCode == ALIPAY) {
                    findViewById<BounceButton>(R.id.mSure).apply {
                        this.isEnabled = true
                        this.text = getString(R.string.otc_details_used) + selectPayWay?.methodTitle + getString(
                            R.string.otc_details_pay)
                    }
                }
            }
            // The bank card path has no mGo action, so only mSure remains.
            BANKCARD -> {
                mBankCard = BankCardDetailsFrag()
                mBankCard?.setData(selectPayWay)
                supportFragmentManager.beginTransaction().add(R.id.fl_Content, mBankCard!!).show(
                    mBankCard!!).commit()
                findViewById<BounceButton>(R.id.mGo).apply {
                    visibility = View.GONE
                }
            }
            else -> {
                // For an unknown methodCode, no fragment is added, but mSure stays visible and
                // enabled.
                findViewById<BounceButton>(R.id.mGo).apply {
                    visibility = View.GONE
                }

            }
        }
        findViewById<BoldfaceTextView>(R.id.mCoinNumber).apply {
            // The amount is formatted to two decimals, and this line throws if payMoney is null or
            // not numeric.
            this.text = DoubleArith.scientificNotation(payMoney!!.toDouble(),2,false)
        }
        // Listeners are attached after the branches have run. A disabled mSure does not deliver
        // clicks.
        findViewById<BounceButton>(R.id.mSure).apply {
            setOnClickListener(this@OtcPaymentDetailsAty)
        }
        findViewById<BounceButton>(R.id.mGo).apply {
            setOnClickListener(this@OtcPaymentDetailsAty)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mSure -> {
                MessageDialogUtils.getInstance().showSelectMessageDialog(this,
                    getString(R.string.otc_details_confirm_payment),
                    getString(R.string.otc_details_dialog),
                    getString(R.string.otc_details_already_paid),
                    { di: DialogInterface, _: Int ->
                        di.dismiss()
                        // takeCode and userPaymentId must be non-null here. The presenter's reply
                        // arrives in addTaskPayment.
                        mPresenter.addTaskPayment(takeCode!!, selectPayWay?.userPaymentId!!)
                    },
                    getString(R.string.otc_details_cancel),
                    { di: DialogInterface, _: Int ->
                        di.dismiss()
                    }
                )
            }
            R.id.mGo -> {
                // mGo is only visible for ALIPAY and WECHAT, so BANKCARD needs no case here.
                when (selectPayWay?.methodCode) {
                    ALIPAY -> {//点击去支付宝支付,
                        mAliPayOrWeChat?.goClick()
                    }
                    WECHAT -> {
                        // This follows the same detailCode split as initView: BANKCARD calls
                        // goClick and ALIPAY calls goWeChat with the amount. Other codes do
                        // nothing.
                        if (selectPayWay?.detailCode == BANKCARD) {
                            mWeChat?.goClick()
                        } else if (selectPayWay?.detailCode == ALIPAY) {
                            mWeChat?.goWeChat(payMoney!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * 确认付款
     */
    override fun addTaskPayment(data: AddTakePaymentVo.DataBean) {
        // The two status values let the caller tell this confirmation apart from orderSuccess.
        // backward then closes the screen.
        setResult(Activity.RESULT_OK, Intent().putExtra("status", 100001))
        backward()
    }

    override fun orderSuccess() {
        // This returns RESULT_OK with the other status value before closing.
        setResult(Activity.RESULT_OK, Intent().putExtra("status", 100000))
        backward()
    }
}
