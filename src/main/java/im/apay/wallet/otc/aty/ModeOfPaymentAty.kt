/*
 * Shows one order for payment, lets the user pick a payment method, then sends them to a
 * payment-details screen or an order-details screen. Intent extras fill the @JvmField fields
 * before initView runs, and initView then binds mBean through getDefaultMark. When the user picks
 * a method, the adapter callback enables the pay button. That button asks the presenter for the
 * amount, fetchPayMoney opens the details screen, and onActivityResult handles what comes back.
 * While the screen is resumed with a takeCode, the view model's order details are observed, and
 * status 4 closes the screen. Outcomes for external callers are posted on AppEventBus under
 * SelectPayDestroy.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.annotation.Route

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.MerchantVo
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.utils.Path
import im.apay.wallet.common.utils.dialog.MessageDialogUtils
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.imageloading.ImageLoader
import im.apay.wallet.gone
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.PaymentTypeAdapter
import im.apay.wallet.otc.bean.AddTakePaymentVo
import im.apay.wallet.otc.bean.BuySingleVo
import im.apay.wallet.otc.bean.CancelOrderVo
import im.apay.wallet.otc.bean.PayMoneyVo
import im.apay.wallet.otc.contract.ModeOfPaymentContract
import im.apay.wallet.otc.presenter.ModeOfPaymentPresenter
import im.apay.wallet.otc.vm.OtcOrderDetailsViewModel
import im.apay.wallet.visible

import kotlinx.android.synthetic.main.activity_mode_of_payment_aty.*

@Route(path = "/otc/ModeOfPaymentAty")
class ModeOfPaymentAty : BaseToolBarAty<ModeOfPaymentPresenter>(), View.OnClickListener, ModeOfPaymentContract.View, PaymentTypeAdapter.ClickItemPaymentType {
    // The adapter is built over the same list instance as mPayTypeData, and getDefaultMark clears
    // and refills that list in place.
    private var mPaymentTypeAdapter: PaymentTypeAdapter? = null
    // Stays null until the adapter reports a pick through paymentType; otc_pay_order stays
    // disabled until then.
    private var selectPayWay: MerchantVo.UserPaymentDTOSBean? = null

    // Filled from the "mBean" extra; initView throws NullPointerException if it is still null.
    @JvmField
    var mBean: MerchantVo? = null

    @JvmField
    var isPay = false

    // The "0" default only lasts until injection, which assigns getStringExtra and so may set
    // null.
    @JvmField
    var toUserId: String? = "0"

    @JvmField
    var merchantOrderCode: String? = ""

    @JvmField
    var toUserName: String? = ""

    @JvmField
    var toUserAvatar: String? = ""

    // Switches the toolbar title and header layout, and routes results to the event bus instead of
    // the order-details screen, unless isFromScan is set.
    @JvmField
    var isExternal = false

    // Set only in getDefaultMark when isPay is true; while it is empty, onResume never starts the
    // view model.
    private var takeCode = ""

    @JvmField
    var isFromScan = false

    // When true, leaving by back or by a cancelled order posts PAY_FAIL on the event bus first.
    @JvmField
    var isIntentDirect = false

    private var mPayType = ""

    private var mPayTypeData: ArrayList<MerchantVo.UserPaymentDTOSBean>? = null

    // Request code for the merchant-selection screen, matched in onActivityResult; PAYMENTTYPE is
    // the one for the payment-details screen.
    val MERCHANTLIST = 100

    val PAYMENTTYPE = 200

    private var mOtcOrderDetailsViewModel: OtcOrderDetailsViewModel? = null

    override fun setLayout(): Int {
        return R.layout.activity_mode_of_payment_aty
    }

    override fun createPresenter(): ModeOfPaymentPresenter? {
        return ModeOfPaymentPresenter(this, this)
    }

    override fun initView() {
        setSwipeBackEnable(false)
        setStatusBarColorForFrag(false)
        initToolBarAsHome(if (isExternal) getString(R.string.otc_apay_pay) else getString(R.string.otc_mode_paymen_title), true)
                .showLeftBack()
        icon_change_merchant.setOnClickListener(this)
        layout_external_info.setOnClickListener(this)
        otc_cancle_order.setOnClickListener(this)
        otc_pay_order.setOnClickListener(this)
        mode_of_payment_next_step.setOnClickListener(this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled
        mPaymentType?.layoutManager = layoutManager
        mPaymentType?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // This instance is shared with the adapter, so getDefaultMark can refill it without
        // replacing the list the adapter holds.
        mPayTypeData = ArrayList()
        mPaymentTypeAdapter = PaymentTypeAdapter(R.layout.apt_payment_type, mPayTypeData)
        mPaymentTypeAdapter?.setPaymentTypeListener(this)
        mPaymentType.adapter = mPaymentTypeAdapter
        // Needs mBean injected beforehand; a null value crashes here rather than leaving the
        // screen half bound.
        getDefaultMark(mBean ?: throw  NullPointerException())
        mOtcOrderDetailsViewModel = ViewModelProviders.of(this)[OtcOrderDetailsViewModel::class.java]
        mOtcOrderDetailsViewModel?.orderDetails?.observe(this, Observer { dataBean ->
            // Status 4: the order has been settled
            if (dataBean.takeStatus == 4) {
                // External callers not coming from a scan get PAY_SUCCESS on the event bus;
                // everyone else is sent to the order-details screen for this takeCode.
                if (isExternal && !isFromScan) {
                    AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_SUCCESS)
                } else {
                    val bundle = forward("/otc/QuickOtcOrderDetailsAty")
                    bundle.withString("billCode", mBean?.takeCode)
                            .withBoolean("isExternal", isExternal)
                            .navigation(this)
                }
                // Closes this screen in both branches.
                backward()
            }
        })
    }

    // Rebinds the whole screen to data; it is called from initView and again after a merchant is
    // picked. Both action buttons start disabled, so a method must be chosen again, except that
    // next step is re-enabled below for direction other than 1.
    fun getDefaultMark(data: MerchantVo?) {
        mBean = data
        otc_pay_order.isEnabled = false
        mode_of_payment_next_step.isEnabled = false
        if (isExternal) {
            layout_external_info.visible()
            mMerchantSelect.gone()
            icon_change_merchant.isEnabled = false
            layout_external_info.isEnabled = true
            mode_of_acceptance.text = data?.nickName//卖家昵称
            mode_of_payment_reallyname.text = getString(R.string.otc_to) + " " + toUserName + " " + getString(R.string.otc_mode_pay)
            ImageLoader.getInstance().Rounded_Rectangle_5_PH_Avatar(this, payment_avatar, toUserAvatar)
        } else {
            icon_change_merchant.isEnabled = true
            layout_external_info.isEnabled = false
            ImageLoader.getInstance().Rounded_Rectangle_5_PH_Avatar(this, payment_avatar, data?.avatar)
            // A non-null reallyName selects the "mobile(nickName)" form; otherwise only
            // loginMobile is shown.
            if (data?.reallyName != null)
                mode_of_payment_reallyname.text = data.loginMobile + "(" + data.nickName + ")"
            else
                mode_of_payment_reallyname.text = data?.loginMobile
        }
        // isPay marks an existing order: order numbers and rate are shown, merchant switching is
        // locked, next step gives way to the pay and cancel buttons, and the avatar grows to 60pt.
        if (isPay) {
            if (isExternal) {
                mode_of_acceptance_more.gone()
                layout_external_info.isEnabled = false
            }
            // A missing takeCode throws here; storing it also lets onResume start watching the
            // order.
            takeCode = data?.takeCode ?: throw  NullPointerException()
            otc_order_number.text = data.orderCode //单号
            otc_merchant_order.text = data.takeCode // 商户单号
            // For coinName "X" and price 7.2 the text reads "1 X = 7.2"; a null price throws.
            otc_exchange_rate.text = "1 " + data.coinName + " = " + (mBean?.price ?: throw  NullPointerException())
            mMerchantSelect.gone()
            icon_change_merchant.isEnabled = false
            mode_of_payment_next_step.gone()
            otc_payment_btn.visible()
            otc_deal_order.visible()
            val layout = payment_avatar.layoutParams as RelativeLayout.LayoutParams
            layout.width = AdaptScreenUtils.pt2Px(60f)
            layout.height = AdaptScreenUtils.pt2Px(60f)
            payment_avatar.layoutParams = layout
        }
        virtual_money_name.text = data?.coinName
        // Formats the amount to 2 digits; the throw on null also guarantees data is non-null for
        // the lines below.
        mode_of_payment_money.text = "¥ " + DoubleArith.scientificNotation(data?.operatingAmount?.toDouble()
                ?: throw  NullPointerException(), 2)
        // Direction 1 shows the amount with "+" and 8 digits; any other value shows "-" and
        // enables next step at once.
        if (data.tradingDirection == 1)
            mode_of_payment_virtual_money.text = "+" + DoubleArith.scientificNotation(data.amount, 8, true)
        else {
            mode_of_payment_virtual_money.text = "-" + DoubleArith.scientificNotation(data.amount, 8, true)
            mode_of_payment_next_step.isEnabled = true
        }
        val mPayWay = arrayListOf<String>()
        if (null != data.userPaymentDTOS) {
            // Replaces the shared list's contents only when the new data has methods; otherwise
            // the previous list stays on screen.
            mPayTypeData?.clear()
            mPayTypeData?.addAll(data.userPaymentDTOS)
            mPaymentTypeAdapter?.setNewData(mPayTypeData)
            (0 until data.userPaymentDTOS.size).forEach {
                mPayWay.add(data.userPaymentDTOS[it].methodCode)
            }
        }
    }

    // PAY_FAIL is posted before the screen closes, so a direct caller learns the payment was
    // abandoned.
    override fun clickBack() {
        if (isIntentDirect) {
            AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
        }
        super.clickBack()
    }

    override fun onBackPressedSupport() {
        if (isIntentDirect) {
            AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
        }
        super.onBackPressedSupport()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both open merchant selection with the current mBean, and the chosen merchant comes
            // back under MERCHANTLIST.
            R.id.icon_change_merchant, R.id.layout_external_info -> {
                forward("/otc/AcceptanceSelectAty")
                        .withParcelable("mBean", mBean).navigation(this, MERCHANTLIST)
            }
            R.id.mode_of_payment_next_step -> {
            }
            R.id.otc_cancle_order -> {
                // Only the cancel-order button calls the presenter; the continue button just
                // closes the dialog.
                MessageDialogUtils.getInstance()
                        .showSelectMessageDialog(this, getString(R.string.otc_mode_cancel_order),
                                getString(R.string.otc_dialog),
                                getString(R.string.otc_mode_continue_trading), { dialog, which -> dialog.dismiss() },
                                getString(R.string.otc_mode_cancelorder), { dialog, which ->
                            dialog.dismiss()
                            mPresenter.getCancelData(mBean?.takeCode.toString())
                        })
            }
            R.id.otc_pay_order -> {
                // The button is enabled only after paymentType, so selectPayWay is normally set
                // here.
                mPresenter.getPayMoney(mBean?.takeCode, selectPayWay?.methodCode, selectPayWay?.detailCode, selectPayWay?.userPaymentId.toString())
            }
        }
    }

    // Adapter callback for a picked method; it enables both action buttons and throws if
    // methodCode is null.
    override fun paymentType(payWay: MerchantVo.UserPaymentDTOSBean?) {
        selectPayWay = payWay
        mode_of_payment_next_step.isEnabled = true
        otc_pay_order.isEnabled = true
        mPayType = payWay?.methodCode ?: throw NullPointerException()
    }

    // Presenter reply to getPayMoney: the QR code is copied into the selected method, which is
    // then sent on with the amount formatted to 2 digits, and the outcome returns under
    // PAYMENTTYPE.
    override fun fetchPayMoney(data: PayMoneyVo) {
        selectPayWay?.qrcode = data.qrCode
        forward("/otc/OtcPaymentDetailsAty")
                .withParcelable("selectPayWay", selectPayWay)
                .withString("takeCode", takeCode)
                .withString("payMoney", DoubleArith.scientificNotation(data.payMoney, 2))
                .navigation(this, PAYMENTTYPE)
    }

    override fun onResume() {
        super.onResume()
        // Only in isPay mode is takeCode non-empty, so only then are order updates started.
        if (takeCode.isNotEmpty())
            mOtcOrderDetailsViewModel?.start(takeCode)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so order updates run only between resume and pause.
        mOtcOrderDetailsViewModel?.stop()
    }

    override
    // Presenter reply after a cancel succeeds: it restores the pre-order buttons, tells direct
    // callers PAY_FAIL, and closes.
    fun CancleData(data: CancelOrderVo) {
        ToastUtils.showShort(getString(R.string.otc_mode_cancel_orderok))
        mode_of_payment_next_step.visible()
        otc_payment_btn.gone()
        otc_deal_order.gone()
        if (isIntentDirect) {
            AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
        }
        backward()
    }

    override fun buySingleData(data: BuySingleVo) {
    }

    // Uses the same routing as status 4 in the order observer.
    override fun addTaskPayment(data: AddTakePaymentVo.DataBean) {
        if (isExternal && !isFromScan) {
            AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_SUCCESS)
        } else {
            val bundle = forward("/otc/QuickOtcOrderDetailsAty")
            bundle.withString("billCode", mBean?.takeCode)
                    .withBoolean("isExternal", isExternal)
                    .navigation(this)
        }
        backward()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from either child screen are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            MERCHANTLIST -> {
                // Selection is expected to return a "merchant" extra; its absence throws.
                val merchant = data?.getParcelableExtra<MerchantVo>("merchant")
                        ?: throw  NullPointerException()
                LogUtils.e("MerchantInfo", merchant.toString())
                getDefaultMark(merchant)
            }
            PAYMENTTYPE -> {
                if (isExternal && !isFromScan) {
                    // Forwards the child's "status" int, or -1 when that extra is missing.
                    AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, data?.getIntExtra("status", -1))
                } else {
                    val bundle = forward("/otc/QuickOtcOrderDetailsAty")
                    bundle.withString("billCode", mBean?.takeCode)
                            .withBoolean("isExternal", isExternal)
                            .navigation(this)
                }
                backward()
            }
        }

    }
}
