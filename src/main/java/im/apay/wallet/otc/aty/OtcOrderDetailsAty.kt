/*
 * Shows one OTC order's details and switches its buttons, hints and four-step progress indicator
 * to match the order's state. The presenter gets the bill code in initView and then drives the
 * screen through the contract callbacks (waitPay… and waitPutCoin…). Each callback first sets the
 * progress step with setLevel, then shows or hides the pay-stage and release-stage widgets. Taps
 * go back to the presenter to cancel, pay, verify the payment key or toggle the progress panel, or
 * they open the appeal page. billCode has to be set before initView runs, because it is handed to
 * the presenter there.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.annotation.Route

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group

import com.blankj.utilcode.util.AdaptScreenUtils

import im.apay.wallet.common.utils.Path
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.gone
import im.apay.wallet.visible
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.MerchantVo
import im.apay.wallet.common.widget.BoldfaceTextView
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.otc.R
import im.apay.wallet.otc.contract.OtcOrderDetailsContract
import im.apay.wallet.otc.presenter.OtcOrderDetailsPresenter

/**
 * 订单详情页
 */
@Route(path = "/otc/OtcOrderDetailsAty")
class OtcOrderDetailsAty : BaseToolBarAty<OtcOrderDetailsPresenter>(), OtcOrderDetailsContract.View,
    View.OnClickListener {

    /**
     * Kept as a plain field so the injector can assign it directly; it stays empty until then.
     */
    @JvmField
    var billCode: String = ""
    /**
     * Holds the four progress dots, with the four labels in mStrViews at the same indexes;
     * setLevel walks mViews' indices and uses them on both arrays, so the two must stay the same
     * length.
     */
    lateinit var mViews: Array<ImageView>
    lateinit var mStrViews: Array<TextView>
    /**
     * Stays 0 until the first window-focus callback, which sets it to 364pt in pixels; it is
     * passed to the presenter when the progress panel is toggled.
     */
    private var mProgressLayoutHeight: Int = 0
    /**
     * Tracks whether the progress panel is expanded; the arrow's rotation always follows it (0°
     * shown, -90° collapsed).
     */
    private var mProgressLayoutIsShow = false

    /**
     * Filled by the injector from the "isExternal" extra.
     */
    @JvmField
    var isExternal: Boolean = false

    var dataIsExternal: Boolean = false

    override fun setLayout() = R.layout.aty_otc_order_details

    override fun createPresenter() = OtcOrderDetailsPresenter(this, this)

    override fun initView() {
        setSwipeBackEnable(false)
        setStatusBarColorForFrag(false)

        initToolBarAsHome(getString(R.string.otc_order_billing_details), true)
            .showLeftBack().showRightText(getString(R.string.otc_order_contact_other))

        // The presenter's state callbacks call setLevel, which reads these lateinit arrays, so
        // they are built before the presenter receives the bill code.
        mViews =
            arrayOf(findViewById(R.id.mPoint1), findViewById(R.id.mPoint2), findViewById(R.id.mPoint3), findViewById(R.id.mPoint4))
        mStrViews = arrayOf(findViewById(R.id.mPointStr1), findViewById(R.id.mPointStr2), findViewById(R.id.mPointStr3), findViewById(R.id.mPointStr4))
        mPresenter.setBillCode(billCode)

        // All five header views share one handler that expands or collapses the progress panel.
        findViewById<BoldfaceTextView>(R.id.mFinancialTypesStr).setOnClickListener(this)
        findViewById<TextView>(R.id.mFinancialTypes).setOnClickListener(this)
        findViewById<BoldfaceTextView>(R.id.mProgressStr).setOnClickListener(this)
        findViewById<TextView>(R.id.mProgress).setOnClickListener(this)
        findViewById<ImageView>(R.id.mArrow).setOnClickListener(this)

        // The appeal, see, cancel and operation buttons are all routed through onClick.
        findViewById<TextView>(R.id.mAppealWaitPut).setOnClickListener(this)
        findViewById<TextView>(R.id.mAppealWaitPay).setOnClickListener(this)
        findViewById<TextView>(R.id.mSeeWaitPut).setOnClickListener(this)
        findViewById<TextView>(R.id.mSeeWaitPay).setOnClickListener(this)
        findViewById<TextView>(R.id.mCancelOrderWaitPay).setOnClickListener(this)
        findViewById<TextView>(R.id.mCancelOrderWaitPut).setOnClickListener(this)
        findViewById<TextView>(R.id.mOperation).setOnClickListener(this)

        findViewById<Group>(R.id.mGroup).visibility=View.VISIBLE

        // The starting state is read from the layout's own visibility, so the arrow matches
        // whatever the XML declares.
        mProgressLayoutIsShow = findViewById<ConstraintLayout>(R.id.mProgressConLayout).visibility == View.VISIBLE
        if (mProgressLayoutIsShow) {
            findViewById<ImageView>(R.id.mArrow).rotation=0f
        } else {
            findViewById<ImageView>(R.id.mArrow).rotation=-90f
        }
    }

    override fun clickRightText(tv: TextView?) {
    }

    override fun fetchPay(dataBean: MerchantVo?) {
    }

    /**
     * Both the toolbar back path and the system back path post SelectPayDestroy with PAY_FAIL
     * before closing, so listeners hear of the failure either way.
     */
    override fun clickBack() {
        AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
        super.clickBack()
    }

    /**
     * Same event as clickBack, for the hardware or gesture back path.
     */
    override fun onBackPressedSupport() {
        AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
        super.onBackPressedSupport()
    }


    /**
     * Steps below level get image level 2 and an enabled label. The step at level gets image level
     * 1, and the two connector lines are re-anchored to it. Later steps get level 0 and a disabled
     * label. For example, setLevel(2) marks indexes 0 and 1 as done, index 2 as current and index
     * 3 as pending. A level of 4 or more marks all four as done and moves no line.
     */
    private fun setLevel(level: Int) {
        for (index in mViews.indices) {
            when {
                index < level -> {
                    mStrViews[index].isEnabled = true
                    mViews[index].setImageLevel(2)
                }
                index == level -> {
                    // The current constraints are cloned so that only the two connections below
                    // change: the unselected line's top and the selected line's bottom both meet
                    // the current dot. applyTo then commits the change to the layout.
                    val set = ConstraintSet()
                    set.clone(findViewById<ConstraintLayout>(R.id.mProgressConLayout))
                    set.connect(
                        findViewById<View>(R.id.mUnSelectLine).id,
                        ConstraintSet.TOP,
                        mViews[index].id,
                        ConstraintSet.TOP
                    )
                    set.connect(
                        findViewById<View>(R.id.mSelectLine).id,
                        ConstraintSet.BOTTOM,
                        mViews[index].id,
                        ConstraintSet.BOTTOM
                    )
                    set.applyTo(findViewById<ConstraintLayout>(R.id.mProgressConLayout))

                    mViews[index].setImageLevel(1)
                    mStrViews[index].isEnabled = true
                }
                else -> {
                    mViews[index].setImageLevel(0)
                    mStrViews[index].isEnabled = false
                }
            }
        }
    }

    /**
     * Asks the presenter to release the coins for this bill.
     */
    override fun fetchTransfer() {
            mPresenter.PutCoin(billCode)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mFinancialTypesStr, R.id.mFinancialTypes, R.id.mProgressStr, R.id.mProgress, R.id.mArrow -> {
                // The state is passed before it is flipped, so the presenter learns whether the
                // panel was showing. Only then are the flag and the arrow updated.
                mPresenter.showHideLayout(mProgressLayoutIsShow, findViewById(R.id.mProgressConLayout), mProgressLayoutHeight)
                mProgressLayoutIsShow = !mProgressLayoutIsShow
                findViewById<ImageView>(R.id.mArrow).rotation = if (mProgressLayoutIsShow) 0f else -90f
            }
            // All four buttons open the appeal page with this bill code.
            R.id.mAppealWaitPut, R.id.mAppealWaitPay, R.id.mSeeWaitPut, R.id.mSeeWaitPay -> forward("/otc/OtcAppealContentAty")
                .withString("billCode", billCode).navigation(this)
            R.id.mCancelOrderWaitPay, R.id.mCancelOrderWaitPut -> mPresenter.cancelOrder(billCode)
            R.id.mOperation -> {
                // Does nothing until the presenter has order data.
                val data = mPresenter.dataBean ?: return
                // the buyer pays, the seller releases the coins after the payment password
                if (data.tradingDirection == 1) {
                    mPresenter.ToPay(billCode)
                } else {
                    // Hands the coin icon, the amount as a Double and the coin name to the
                    // payment-key check.
                    mPresenter.mVerifyPayKeyVM(data.coinIcon, data.amount.toDouble(), data.coinName)
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Computed once, because the zero check skips every later focus change.
        if (mProgressLayoutHeight == 0) {
            mProgressLayoutHeight = AdaptScreenUtils.pt2Px(364F)
        }
    }

    /**
     * Hides every pay-stage widget; the release-stage states call it so that nothing from the
     * earlier stage stays visible.
     */
    private fun hintWaitPay() {
        gone(findViewById<TextView>(R.id.mSeeWaitPay))
        gone(findViewById<TextView>(R.id.mOrderCancelHint))
        gone(findViewById<TextView>(R.id.mAppealWaitPay))
        gone(findViewById<TextView>(R.id.mCancelOrderWaitPay))
        gone(findViewById<TextView>(R.id.mWaitPayAppealingStr))
    }

    /**
     * Hides every release-stage widget; the pay-stage states call it.
     */
    private fun hintPutCoin() {
        gone(findViewById<TextView>(R.id.mSeeWaitPut))
        gone(findViewById<TextView>(R.id.mAppealWaitPut))
        gone(findViewById<TextView>(R.id.mCancelOrderWaitPut))
        gone(findViewById<TextView>(R.id.mPutCoinAppealingStr))
        gone(findViewById<TextView>(R.id.mOrderPutCoinHint))
    }

    /**
     * 待付款倒计时展示
     */
    override fun waitPayCountDown(text: String?) {
        // Made visible again because other states may have hidden this hint.
        visible(findViewById<TextView>(R.id.mOrderCancelHint))
        findViewById<TextView>(R.id.mOrderCancelHint).text = text
    }
    /**
     * 买家未支付
     */
    override fun waitPayBuyOrder() {
        // Pay stage is step index 1: the buyer can cancel, and the operation button reads as pay.
        setLevel(1)
        hintPutCoin()
        gone(findViewById<TextView>(R.id.mAppealWaitPay))
        gone(findViewById<TextView>(R.id.mWaitPayAppealingStr))
        gone(findViewById<TextView>(R.id.mSeeWaitPay))
        visible(findViewById<TextView>(R.id.mOrderCancelHint))
        visible(findViewById<TextView>(R.id.mCancelOrderWaitPay))
        visible(findViewById<TextView>(R.id.mOperation))
        findViewById<TextView>(R.id.mOperation).text=getString(R.string.otc_to_pay)
    }

    /**
     * 待付款超时未支付
     */
    override fun waitPayTimeoutBuyOrder() {
        // After the payment timeout the buyer loses the operation button but can still cancel or
        // appeal.
        setLevel(1)
        gone(findViewById<TextView>(R.id.mSeeWaitPay))
        gone(findViewById<TextView>(R.id.mOperation))
        hintPutCoin()
        gone(findViewById<TextView>(R.id.mWaitPayAppealingStr))
        visible(findViewById<TextView>(R.id.mCancelOrderWaitPay))
        visible(findViewById<TextView>(R.id.mAppealWaitPay))
        visible(findViewById<TextView>(R.id.mOrderCancelHint))
        findViewById<TextView>(R.id.mOrderCancelHint).text=getString(R.string.otc_payment_overtime)
    }

    /**
     * 买家申诉中
     */
    override fun waitPayBuyAppeal() {
        // While the buyer's appeal is open, only the see button and the appealing label remain in
        // the pay stage.
        setLevel(1)
        gone(findViewById<TextView>(R.id.mOrderCancelHint))
        gone(findViewById<TextView>(R.id.mAppealWaitPay))
        gone(findViewById<TextView>(R.id.mCancelOrderWaitPay))
        gone(findViewById<TextView>(R.id.mOperation))
        hintPutCoin()
        visible(findViewById<TextView>(R.id.mSeeWaitPay))
        visible(findViewById<TextView>(R.id.mWaitPayAppealingStr))
    }

    /**
     * 卖家未放币
     */
    override fun waitPutCoinBuyOrder() {
        // Release stage is step index 2. The buyer waits for the seller, so there is no operation
        // button, but appeal and cancel are shown.
        setLevel(2)
        hintWaitPay()
        gone(findViewById<TextView>(R.id.mPutCoinAppealingStr))
        gone(findViewById<TextView>(R.id.mSeeWaitPut))
        gone(findViewById<TextView>(R.id.mOrderPutCoinHint))
        gone(findViewById<TextView>(R.id.mOperation))
        visible(findViewById<TextView>(R.id.mAppealWaitPut))
        visible(findViewById<TextView>(R.id.mCancelOrderWaitPut))
    }

    /**
     * 卖家未放币倒计时
     */
    override fun waitPutCoinCountDownBuy(text: String?) {
        // The countdown text sits on the appeal button itself, which stays disabled until a
        // timeout or seller state restores its label and re-enables it.
        findViewById<TextView>(R.id.mAppealWaitPut).isEnabled=false
        findViewById<TextView>(R.id.mAppealWaitPut).text = text
    }
    /**
     * 卖家超时未放币
     */
    override fun waitPutCoinTimeoutBuyOrder() {
        // Resets the label and enabled flag that waitPutCoinCountDownBuy overwrote, so the buyer
        // can now appeal.
        setLevel(2)
        hintWaitPay()
        gone(findViewById<TextView>(R.id.mPutCoinAppealingStr))
        gone(findViewById<TextView>(R.id.mSeeWaitPut))
        gone(findViewById<TextView>(R.id.mOrderPutCoinHint))
        visible(findViewById<TextView>(R.id.mAppealWaitPut))
        findViewById<TextView>(R.id.mAppealWaitPut).text=getString(R.string.otc_order_appeal1)
        findViewById<TextView>(R.id.mAppealWaitPut).isEnabled=true
        visible(findViewById<TextView>(R.id.mCancelOrderWaitPut))
        gone(findViewById<TextView>(R.id.mOperation))
    }

    /**
     * 卖家申诉中
     */
    override fun waitPutCoinBuyAppeal() {
        // Release stage under appeal: cancel and appeal are hidden, and the see button and
        // appealing label are shown.
        setLevel(2)
        hintWaitPay()
        gone(findViewById<TextView>(R.id.mOrderPutCoinHint))
        gone(findViewById<TextView>(R.id.mAppealWaitPut))
        gone(findViewById<TextView>(R.id.mCancelOrderWaitPut))
        visible(findViewById<TextView>(R.id.mSeeWaitPut))
        visible(findViewById<TextView>(R.id.mPutCoinAppealingStr))
        gone(findViewById<TextView>(R.id.mOperation))
    }

    /**
     * 卖家 买家未支付
     */
    override fun waitPaySellOrder() {
        // Seller's view while the buyer has not paid: no cancel or appeal, and the operation
        // button reads as releasing coins.
        setLevel(1)
        hintPutCoin()
        gone(findViewById<TextView>(R.id.mCancelOrderWaitPay))
        gone(findViewById<TextView>(R.id.mAppealWaitPay))
        gone(findViewById<TextView>(R.id.mWaitPayAppealingStr))
        gone(findViewById<TextView>(R.id.mSeeWaitPay))
        visible(findViewById<TextView>(R.id.mOrderCancelHint))
        visible(findViewById<TextView>(R.id.mOperation))
        findViewById<TextView>(R.id.mOperation).text = getString(R.string.otc_order_to_put_coins)
    }

    /**
     * 待付款(卖家)超时未收款
     */
    override fun waitPayTimeoutSellOrder() {
        // Unlike the buyer's timeout, the seller keeps the operation button, relabelled, alongside
        // the appeal button.
        setLevel(1)
        hintPutCoin()
        gone(findViewById<TextView>(R.id.mCancelOrderWaitPay))
        gone(findViewById<TextView>(R.id.mWaitPayAppealingStr))
        gone(findViewById<TextView>(R.id.mSeeWaitPay))
        visible(findViewById<TextView>(R.id.mAppealWaitPay))
        visible(findViewById<TextView>(R.id.mOrderCancelHint))
        findViewById<TextView>(R.id.mOrderCancelHint).text = getString(R.string.otc_order_payment_overtime)
        visible(findViewById<TextView>(R.id.mOperation))
        findViewById<TextView>(R.id.mOperation).text=getString(R.string.otc_order_to_put)
    }

    /**
     * 卖家待付款已申诉
     */
    override fun waitPaySellAppeal() {
        // Seller's pay-stage appeal shows the same widgets as the buyer's appeal state.
        setLevel(1)
        gone(findViewById<TextView>(R.id.mAppealWaitPay))
        gone(findViewById<TextView>(R.id.mOrderCancelHint))
        gone(findViewById<TextView>(R.id.mOperation))
        hintPutCoin()
        gone(findViewById<TextView>(R.id.mCancelOrderWaitPay))
        visible(findViewById<TextView>(R.id.mSeeWaitPay))
        visible(findViewById<TextView>(R.id.mWaitPayAppealingStr))
    }

    /**
     * 卖家待放币
     */
    override fun waitPutCoinSellOrder() {
        // The appeal button's label and enabled flag are reset here, because
        // waitPutCoinCountDownBuy overwrites both on this shared view.
        setLevel(2)
        hintWaitPay()
        gone(findViewById<TextView>(R.id.mPutCoinAppealingStr))
        gone(findViewById<TextView>(R.id.mSeeWaitPut))
        gone(findViewById<TextView>(R.id.mCancelOrderWaitPut))
        visible(findViewById<TextView>(R.id.mOrderPutCoinHint))
        visible(findViewById<TextView>(R.id.mAppealWaitPut))
        findViewById<TextView>(R.id.mAppealWaitPut).text=getString(R.string.otc_order_appeal)
        findViewById<TextView>(R.id.mAppealWaitPut).isEnabled=true
        visible(findViewById<TextView>(R.id.mOperation))
        findViewById<TextView>(R.id.mOperation).text=getString(R.string.order_text_topay)
    }

    /**
     * 卖家待放币倒计时
     */
    override fun waitPutCoinCountDownSell(text: String?) {
        // The seller's countdown updates only the hint and leaves the appeal button untouched.
        findViewById<TextView>(R.id.mOrderPutCoinHint).text = text
    }

    /**
     * 卖家待放币倒计时超时
     */
    override fun waitPutCoinTimeoutSellOrder() {
        // The timeout text replaces the countdown in the hint, the operation button is hidden, and
        // appeal is enabled.
        setLevel(2)
        hintWaitPay()
        gone(findViewById<TextView>(R.id.mPutCoinAppealingStr))
        gone(findViewById<TextView>(R.id.mSeeWaitPut))
        gone(findViewById<TextView>(R.id.mCancelOrderWaitPut))
        gone(findViewById<TextView>(R.id.mOperation))
        visible(findViewById<TextView>(R.id.mOrderPutCoinHint))
        findViewById<TextView>(R.id.mOrderPutCoinHint).text = getString(R.string.otc_time)
        visible(findViewById<TextView>(R.id.mAppealWaitPut))
        findViewById<TextView>(R.id.mAppealWaitPut).text = getString(R.string.otc_order_text_appeal)
        findViewById<TextView>(R.id.mAppealWaitPut).isEnabled=true
    }

    /**
     * 卖家待放币已申诉
     */
    override fun waitPutCoinSellAppeal() {
        // Showing these two before hintWaitPay is harmless, because hintWaitPay touches only
        // pay-stage views.
        setLevel(2)
        visible(findViewById<TextView>(R.id.mSeeWaitPut))
        visible(findViewById<TextView>(R.id.mPutCoinAppealingStr))
        hintWaitPay()
        gone(findViewById<TextView>(R.id.mCancelOrderWaitPut))
        gone(findViewById<TextView>(R.id.mOperation))
        gone(findViewById<TextView>(R.id.mOrderPutCoinHint))
        gone(findViewById<TextView>(R.id.mAppealWaitPut))
    }
}
