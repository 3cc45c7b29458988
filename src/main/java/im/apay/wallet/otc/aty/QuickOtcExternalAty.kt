/*
 * Shows the amount and coin of an external payment request and lists the payment ways loaded for
 * it, letting the user pick one to create an order. initView reads mExternalData, shows the
 * amount, and binds the list to mData through mAdapter. It then observes ModeOfPaymentVM and
 * starts its load, and each non-empty result replaces the list and is kept in selectPayWay.
 * Tapping a row packs that row's merchant data with selectPayWay and the coin code into the order
 * screen's extras. When isIntentDirect is set, leaving without an order posts PAY_FAIL on
 * SelectPayDestroy.
 */
package im.apay.wallet.otc.aty

import android.os.Handler
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.MiniProGramVo
import im.apay.wallet.common.bean.SelectPayWayVo
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.utils.Path
import im.apay.wallet.common.viewmodel.ModeOfPaymentVM
import im.apay.wallet.common.widget.BoldfaceTextView
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.OtcPayWayAdapter
import im.apay.wallet.otc.contract.DialogCancelClick
import im.apay.wallet.otc.contract.DialogClick
import im.apay.wallet.otc.pop.PayPromptDialog
import java.util.Locale

@Route(path = "/otc/QuickOtcExternalAty")
class QuickOtcExternalAty : BaseToolBarAty<BasePresenter<*>>() {

    var selectPayWay: SelectPayWayVo? = null

    @JvmField
    var isIntentDirect: Boolean = false
    @JvmField
    var mExternalData: MiniProGramVo.DataBean? = null
    var mPayPromptDialog: PayPromptDialog? = null

    override fun setLayout(): Int {
        return R.layout.aty_quick_otc_external
    }

    override fun initView() {
        setSwipeBackEnable(false)
        setStatusBarColorForFrag(true)
        initToolBarAsHome(getString(R.string.otc_external_payment_mode), true)
            .setBackgroundColor(R.color.white)
            .showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_0F192E)
            .setTitle(getString(R.string.otc_external_payment_mode), R.color.black_0F192E)

        mPayPromptDialog = PayPromptDialog(this)
        mPayPromptDialog?.setText(getString(R.string.otc_quick_underway_order_hint))
        mPayPromptDialog?.setCancelTextColor(R.color.color_99A3B4)

        findViewById<BoldfaceTextView>(R.id.mNumber).text =
                DoubleArith.scientificNotation((mExternalData?.coinNum?.toDouble()!!), 8, true)
        findViewById<BoldfaceTextView>(R.id.mNumberSymbol).text = mExternalData?.coinCodeName?.toUpperCase(
            Locale.getDefault()
        )

        // Gives mData a fresh empty list; the adapter below is built on this same list, so later
        // clear and addAll calls on mData change what it shows.
        mData.also { mData = ArrayList() }
        findViewById<RecyclerView>(R.id.mRv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRv).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        mAdapter = OtcPayWayAdapter(R.layout.apt_pop_otc_pay_way, mData!!)
        findViewById<RecyclerView>(R.id.mRv).adapter = mAdapter
        // The position indexes mData; the row's otcMakeResp is filled in place with the current
        // selectPayWay, the row itself and the external coin code before it is passed on, and if
        // it is null the order screen gets a null extra.
        mAdapter!!.setOnItemClickListener { _, _, position ->
            val otcMakeRespVo = mData?.get(position)?.otcMakeResp
            otcMakeRespVo?.setCoinData(selectPayWay)
            otcMakeRespVo?.setPayment(mData?.get(position))
            otcMakeRespVo?.otcCoinCode = mExternalData?.otcCoinCode

            forward("/otc/QuickOtcCreateOrderAty")
                .withParcelable("mOrderMerchant", otcMakeRespVo)
                .withBoolean("isIntentDirect", isIntentDirect)
                .navigation(this@QuickOtcExternalAty)
            // backward() runs 500 ms later on the main thread's handler, after navigation to the
            // order screen has been started.
            Handler().postDelayed(Runnable { backward() }, 500)
        }

        mModeOfPaymentVM = ViewModelProviders.of(this)[ModeOfPaymentVM::class.java]
        mModeOfPaymentVM?.liveData?.observe(this,
            Observer { vo ->
                if (vo?.payment != null && vo.payment.size != 0) {
                    //如果有进行中的订单，弹窗提示有进行中的订单
                    if (vo.hasInProgress) {
                        // Confirming opens the in-progress order by its take code; cancelling
                        // reports PAY_FAIL and leaves this screen. The list below is still filled
                        // while the dialog shows.
                        mPayPromptDialog?.setClick(object : DialogClick {
                            override fun onClick() {
                                forward("/otc/QuickOtcOrderDetailsAty")
                                    .withString("billCode", vo.inProgressTakeCode)
                                    .navigation(this@QuickOtcExternalAty)
                            }

                        })
                        mPayPromptDialog?.setCancelClick(object : DialogCancelClick {
                            override fun onClick() {
                                AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
                                backward()
                            }

                        })
                        mPayPromptDialog?.show()
                    }

                    selectPayWay = vo
                    mData?.clear()
                    mData?.addAll(vo.payment)
                    mAdapter?.setNewData(mData)
                }
            })
        // coinNum is passed twice, in the second and fourth places, and the result comes back
        // through the observer above.
        mModeOfPaymentVM?.load(
            mExternalData?.otcCoinCode,
            mExternalData?.coinNum,
            mExternalData?.coinCode,
            mExternalData?.coinNum,
            1,
            1
        )
    }

    var mAdapter: OtcPayWayAdapter? = null
    var mData: ArrayList<SelectPayWayVo.PaymentBean>? = null
    private var mModeOfPaymentVM: ModeOfPaymentVM? = null

    /**
     * Both the toolbar back and the system back post PAY_FAIL before leaving, but only when the
     * screen was opened with isIntentDirect.
     */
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
}
