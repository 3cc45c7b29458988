/*
 * Shows the details of one bill. The router fills isFiat, dealtype and billCode from intent extras
 * before the screen is built. initView then sets labels and group visibility from dealtype and
 * creates the address popup, and initData hands billCode to the presenter. showData, the contract
 * callback, writes the amount, counterparty, fee, time, avatar and status into the layout. Tapping
 * the counterparty opens the popup holding the target addresses, and both back paths post a
 * pay-failure event before closing. payWay must be created in initView before showData or onClick
 * run.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils

import im.apay.wallet.asset.R
import im.apay.wallet.asset.bean.CoinTransactionDetailsVo
import im.apay.wallet.asset.contract.CoinTransactionDetailsContract
import im.apay.wallet.asset.pop.AddressCodePop
import im.apay.wallet.asset.presenter.CoinTransactionDetailsPresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.widget.BoldfaceTextView
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.imageloading.ImageLoader
import im.apay.wallet.gone
import im.apay.wallet.visible

/**
 * 账单详情
 * */
@Route(path = Path.TRANSACTIONDETAILS)
class CoinTransactionDetailsAty :
    BaseToolBarAty<CoinTransactionDetailsPresenter>(),
    CoinTransactionDetailsContract.View,
    View.OnClickListener {

    /**
     * 是否是法币
     * */
    @JvmField
    var isFiat: Boolean = false

    /**
     * 交易类型
     * */
    @JvmField
    var dealtype: Int = 1

    /**
     * 账单code
     * */
    @JvmField
    var billCode: String = ""

    override fun setLayout(): Int {
        return R.layout.aty_coin_transaction_details
    }

    override fun createPresenter(): CoinTransactionDetailsPresenter? {
        return CoinTransactionDetailsPresenter(this, this)
    }

    override fun initView() {
        setSwipeBackEnable(false)
        setStatusBarColorForFrag(false)
        initToolBarAsHome(
            getString(R.string.asset_transection),
            true
        ).showLeftBack()

        // Only 1, 2 and 3 are handled; any other dealtype leaves the groups and label as the
        // layout defines them. Type 2 shows mGroup but leaves groupMerchantOrderId untouched,
        // while 1 and 3 hide both.
        when (dealtype) {
            1 -> {
                findViewById<Group>(R.id.mGroup).gone()
                findViewById<Group>(R.id.groupMerchantOrderId).gone()
                findViewById<BoldfaceTextView>(R.id.mFinancialTypesStr).text =
                    getString(R.string.asset_transection_tradingtype)
            }
            2 -> {
                findViewById<Group>(R.id.mGroup).visible()
                findViewById<BoldfaceTextView>(R.id.mFinancialTypesStr).text =
                    getString(R.string.asset_transection_paytype)
            }
            3 -> {
                findViewById<Group>(R.id.mGroup).gone()
                findViewById<Group>(R.id.groupMerchantOrderId).gone()
                findViewById<BoldfaceTextView>(R.id.mFinancialTypesStr).text =
                    getString(R.string.asset_transection_paytype1)
            }
        }
        findViewById<BoldfaceTextView>(R.id.mFinancialTypesStr).setOnClickListener(this)
        findViewById<TextView>(R.id.mFinancialTypes).setOnClickListener(this)
        // Built here because payWay is lateinit and both showData and onClick use it.
        payWay = AddressCodePop(this)
    }

    override fun initData() {
        // billCode comes from the intent; if no extra was passed, it stays at its empty default
        // and that value is what gets requested.
        mPresenter.getData(billCode)
    }

    override fun showData(data: CoinTransactionDetailsVo.DataBean) {
        // Only tradingDirection 1 gets a plus sign and every other value shows minus, so direction
        // 2 with amount 5 becomes "-" followed by the formatted 5.
        findViewById<BoldfaceTextView>(R.id.mNumber).text =
            "${if (data.tradingDirection == 1) "+" else "-"}" + DoubleArith.scientificNotation(
                data.amount, 8, true
            )
        findViewById<TextView>(R.id.mCoinType).text = data.coinName
        // Both branches read targetAddress[0], so the list needs at least one entry. Internal
        // transfers show the address with reallyName in brackets when it is present, and register
        // no click.
        if (data.isInterior) {
            findViewById<ImageView>(R.id.bottom_arrow).gone()
            if (data.reallyName != null) {
                findViewById<TextView>(R.id.mUserName).text =
                    "${data.targetAddress[0]} (${data.reallyName})"
            } else {
                findViewById<TextView>(R.id.mUserName).text =
                    data.targetAddress[0]
            }
        } else {
            findViewById<ImageView>(R.id.bottom_arrow).gone()
            findViewById<TextView>(R.id.mUserName).text = data.targetAddress[0]
            // Replaces the plain text set just above with the address, two spaces and an inline
            // icon; the label is then made clickable and the full address list is handed to the
            // popup.
            SpanUtils
                .with(findViewById(R.id.mUserName))
                .append(data.targetAddress[0] + "  ")
                .appendImage(R.mipmap.icon_bg_bottom)
                .create()
            findViewById<TextView>(R.id.mUserName).setOnClickListener(this)
            payWay.setData(data.targetAddress)
        }
        findViewById<TextView>(R.id.mOrderId).text = data.code
        // The fee string is parsed to a double, and a zero fee such as "0.00" shows a bare "0"
        // with no coin name.
        if (data.fee.toDouble() != 0.0) {
            findViewById<TextView>(R.id.mOrderFee).text =
                DoubleArith.scientificNotation(
                    data.fee.toDouble(),
                    8,
                    true
                ) + " " + data.feeCoinName
        } else {
            findViewById<TextView>(R.id.mOrderFee).text = "0"
        }
        findViewById<TextView>(R.id.mTradingTime).text =
            TimeUtils.millis2String(data.createTime)
        findViewById<TextView>(R.id.mFinancialTypes).text =
            data.coinName
        ImageLoader.getInstance().Rounded_Rectangle_5_PH_Avatar(
            this, findViewById(R.id.mAvatar), data.avatar
        )
        // Status 3 gets the gray finished style and 4 the red error style; any other value, for
        // example 1, falls through to the green confirming style.
        when (data.billStatus) {
            3 -> {
                findViewById<TextView>(R.id.mStatus).text =
                    getString(R.string.asset_transection_ok)
                findViewById<TextView>(R.id.mStatus)
                    .background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.shape_radius_gray, null
                )
                findViewById<TextView>(R.id.mStatus).setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.gray_777,
                        null
                    )
                )
            }
            4 -> {
                findViewById<TextView>(R.id.mStatus).text =
                    getString(R.string.asset_transection_error)
                findViewById<TextView>(R.id.mStatus)
                    .background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.shape_radius_red, null
                )
                findViewById<TextView>(R.id.mStatus)
                    .setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white, null
                        )
                    )
            }
            else -> {
                findViewById<TextView>(R.id.mStatus)
                    .setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white, null
                        )
                    )
                findViewById<TextView>(R.id.mStatus).text =
                    getString(R.string.asset_transection_confirm)
                findViewById<TextView>(R.id.mStatus)
                    .background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.shape_radius_green, null
                )
            }
        }
    }

    override fun clickBack() {
        // The event is posted before the screen finishes, and onBackPressedSupport repeats it so
        // the system back key sends the same PAY_FAIL signal.
        AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
        super.clickBack()
    }

    override fun onBackPressedSupport() {
        AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
        super.onBackPressedSupport()
    }

    /**
     * Reading it before initView assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var payWay: AddressCodePop

    override fun onClick(v: View?) {
        // A null view yields a null id, which matches no branch.
        when (v?.id) {
            R.id.mUserName, R.id.bottom_arrow -> {
                payWay.showPopupWindow()
            }
        }
    }
}
