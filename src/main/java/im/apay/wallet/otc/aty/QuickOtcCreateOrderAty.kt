/*
 * Shows a confirmation screen for a quick OTC buy or sell order, built from the OtcMakeRespVo
 * received through route extras. initView picks buy or sell wording from tradingDirection, fills
 * the views through setData and observes BuySingleVM. Tapping the confirm button calls load. Each
 * value liveData then emits opens the order-details screen with that value as billCode, and this
 * screen closes half a second later. Tapping the acceptance row opens a selection screen, and its
 * result replaces the displayed order. When isIntentDirect is set, leaving by back posts a
 * pay-failure event.
 */
package im.apay.wallet.otc.aty

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.OtcMakeRespVo
import im.apay.wallet.common.utils.Path
import im.apay.wallet.common.widget.BoldfaceTextView
import im.apay.wallet.common.widget.BounceButton
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.otc.R
import im.apay.wallet.otc.vm.BuySingleVM

/**
 * 确认快速下单页面
 */
@Route(path = "/otc/QuickOtcCreateOrderAty")
class QuickOtcCreateOrderAty : BaseToolBarAty<BasePresenter<*>>(), View.OnClickListener {

    /**
     * Set from the "mOrderMerchant" parcelable extra by the ARouter injector; when it is null,
     * setData leaves every view as laid out.
     */
    @Autowired
    @JvmField
    var mOrderMerchant: OtcMakeRespVo? = null

    /**
     * Read from the "isIntentDirect" extra, defaulting to false; it is passed on to the details
     * screen and decides whether back navigation posts a pay-failure event.
     */
    @Autowired
    @JvmField
    var isIntentDirect: Boolean = false

    private var mBuySingleVM: BuySingleVM? = null

    /**
     * Copied from mOrderMerchant only once, in initView. Only 1 gives buy wording and a "+" sign;
     * any other value, null included, gives sell wording and "-".
     */
    var tradingDirection: Int? = null

    /**
     * Request code that lets onActivityResult match results from the acceptance selection screen.
     */
    private var merchantCode = 100

    override fun setLayout(): Int = R.layout.aty_quick_otc_create_order

    override fun initView() {
        setSwipeBackEnable(false)
        setStatusBarColorForFrag(true)
        tradingDirection = mOrderMerchant?.tradingDirection
        initToolBarAsHome(getString(if (tradingDirection != 1) R.string.otc_quick_create_order_confirm_sell else R.string.otc_quick_create_order_confirm_buy), true)
            .setBackgroundColor(R.color.white)
            .showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_0F192E)
            .setTitle(getString(if (tradingDirection != 1) R.string.otc_quick_create_order_confirm_sell else R.string.otc_quick_create_order_confirm_buy), R.color.black_0F192E)

        findViewById<TextView>(R.id.mMoneyHint).text =
            getString(if (tradingDirection != 1) R.string.otc_quick_create_order_acquirability_money else R.string.otc_quick_create_order_pay_money)
        findViewById<BounceButton>(R.id.mBuy).text =
            getString(if (tradingDirection != 1) R.string.otc_quick_create_order_confirm_sell else R.string.otc_quick_create_order_confirm_buy)
        findViewById<TextView>(R.id.mAcceptanceStr).setOnClickListener(this)
        findViewById<BoldfaceTextView>(R.id.mAcceptance).setOnClickListener(this)
        findViewById<ImageView>(R.id.mAcceptanceImg).setOnClickListener(this)
        findViewById<BounceButton>(R.id.mBuy).setOnClickListener(this)

        setData(mOrderMerchant)


        // The ViewModel is scoped to this activity, and the observer uses this activity as
        // lifecycle owner, so bill codes are delivered only while the screen is active.
        mBuySingleVM = ViewModelProviders.of(this).get(BuySingleVM::class.java)
        mBuySingleVM?.liveData?.observe(this, Observer {
            forward("/otc/QuickOtcOrderDetailsAty")
                .withString("billCode", it)
                .withBoolean("isIntentDirect", isIntentDirect)
                .navigation(this)
            // Handler() binds to the main looper the observer runs on, and backward runs 500 ms
            // after the details navigation is started.
            Handler().postDelayed({
                backward()
            }, 500)
        })
    }

    /**
     * Replaces the current order first, so later clicks and results use the new bean; a null bean
     * clears the field but leaves the views unchanged.
     */
    private fun setData(otcBean: OtcMakeRespVo?) {
        mOrderMerchant = otcBean
        mOrderMerchant?.let {
            findViewById<BoldfaceTextView>(R.id.mPaymentType).text = it.methodTitle
            findViewById<BoldfaceTextView>(R.id.mMoneySymbol).text = it.currencySymbol
            findViewById<BoldfaceTextView>(R.id.mMoney).text = it.money.toString()
            // For example, price 7.1, currencyName CNY and coinName USDT display as "7.1
            // CNY/USDT".
            findViewById<BoldfaceTextView>(R.id.mPrice).text = "${it.price} ${it.currencyName}" + "/${it.coinName}"
            // Direction 1 with amount 10 and coin USDT shows "+ 10 USDT"; a new bean from setData
            // keeps the direction captured in initView.
            findViewById<BoldfaceTextView>(R.id.mNumber).text = "${if (tradingDirection != 1) "-" else "+"} ${it.amount} ${it.coinName}"
            findViewById<BoldfaceTextView>(R.id.mAcceptance).text = it.nickName
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // All three acceptance views open the selector with the current bean and wait for a
            // result under merchantCode.
            R.id.mAcceptanceStr,
            R.id.mAcceptance,
            R.id.mAcceptanceImg -> forward("/otc/AcceptanceSelectAty")
                .withParcelable("mBean", mOrderMerchant)
                .navigation(this, merchantCode)
            R.id.mBuy -> {
                // tradeType must be non-null here. The outcome arrives asynchronously through
                // liveData rather than as a return value.
                mBuySingleVM?.load(mOrderMerchant?.methodCode, mOrderMerchant?.money, mOrderMerchant?.amount, mOrderMerchant?.makeCode, mOrderMerchant?.tradeType!!)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored and keep the current order.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            merchantCode -> {
                // An OK result must carry a "merchant" extra.
                val mBean = data?.getParcelableExtra<OtcMakeRespVo>("merchant")!!
                mBean.let {
                    // setPayment receives the previous order before the new bean replaces it.
                    it.setPayment(mOrderMerchant)
                    setData(it)
                }
            }
        }
    }

    override fun clickBack() {
        if (isIntentDirect) {
            // Both exit paths post the same SelectPayDestroy event with PAY_FAIL before the
            // default handling.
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
}
