/*
 * Shows the details of one quick OTC order and passes the user's taps to
 * QuickOtcOrderDetailsPresenter, which holds the order (dataBean), the expand state and the
 * measured heights of the order info block. The presenter redraws the screen through the View
 * callbacks below: OrderPaymentData picks and attaches the payment fragment, fixedOrderData fills
 * the fixed fields, and stateChange, isShowButton, statusHint and the waitPay/waitPutCoin methods
 * set status texts and buttons. Calls that go through mCurrentFrag do nothing until
 * OrderPaymentData has created it. Leaving the screen posts SelectPayDestroy with PAY_SUCCESS when
 * takeStatus is 4 and PAY_FAIL otherwise.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.annotation.Route

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import im.apay.wallet.common.aop.SingleClick
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.OtcDetailsVo
import im.apay.wallet.common.utils.Path
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.gone
import im.apay.wallet.otc.R
import im.apay.wallet.otc.contract.QuickOtcOrderDetailsContract
import im.apay.wallet.otc.frag.AliWeChatPayDetailsFrag
import im.apay.wallet.otc.frag.BankPayDetailsFrag
import im.apay.wallet.otc.frag.BasePayDetailsFrag
import im.apay.wallet.otc.presenter.QuickOtcOrderDetailsPresenter
import im.apay.wallet.otc.presenter.QuickOtcPaymentDetailsPresenter
import im.apay.wallet.visible
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.aty_quick_otc_order_details.*

/**
 * 快捷交易订单详情
 */
@Route(path = "/otc/QuickOtcOrderDetailsAty")
class QuickOtcOrderDetailsAty : BaseToolBarAty<QuickOtcOrderDetailsPresenter>(),
    QuickOtcOrderDetailsContract.View, View.OnClickListener {
    // The generated injector fills this from the "billCode" intent extra. It identifies the order
    // to the presenter and is passed unchanged to the appeal screen.
    @JvmField
    var billCode: String? = ""

    // Filled from the "isIntentDirect" extra; it stays false when the extra is missing.
    @JvmField
    var isIntentDirect: Boolean = false

    override fun createPresenter(): QuickOtcOrderDetailsPresenter {
        return QuickOtcOrderDetailsPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.aty_quick_otc_order_details
    }

    override fun initView() {
        setSwipeBackEnable(false)
        setStatusBarColorForFrag(true)
        initToolBarAsHome(
            getString(R.string.otc_quick_order_details),
            true
        ).setBackgroundColor(
            R.color.white
        )
            .showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_0F192E)
            .setTitle(getString(R.string.otc_quick_order_title), R.color.black_0F192E)
            .showRightText(getString(R.string.otc_quick_order_text), R.color.black_0F192E)
        // The cancel text starts hidden. Only isShowButton with showCancel set makes it visible,
        // and tapping it calls the presenter's clearOrder(2).
        rightText.visibility = View.GONE
        // Hands the injected bill code to the presenter; it is null if the intent carried no
        // "billCode" extra.
        mPresenter.setBillCode(billCode)
        mExtend.setOnClickListener(this)
        mSure.setOnClickListener(this)
        mAppeal.setOnClickListener(this)
        mPutCoin.setOnClickListener(this)
        mBack.setOnClickListener(this)
        mGoApp.setOnClickListener(this)
        mContactImg.setOnClickListener(this)
        mContactStr.setOnClickListener(this)
    }

    // Created only in OrderPaymentData; until then every mCurrentFrag?. call on this screen is
    // skipped.
    private var mCurrentFrag: BasePayDetailsFrag<QuickOtcPaymentDetailsPresenter>? = null

    @SingleClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mContactImg, R.id.mContactStr -> {
                // Contact taps are ignored until the order has loaded. addOrderHint runs before
                // the chat opens, and the chat gets toUserId as its conversation id and the
                // nickname as both userName and userNick.
                mPresenter.dataBean ?: return
                val dataBean = mPresenter.dataBean
                mPresenter.addOrderHint(dataBean)
                forward("/chat/ChatAty")
                    .withString("conversationId", dataBean.toUserId)
                    .withString("userName", dataBean.toUserNickName)
                    .withString("userNick", dataBean.toUserNickName)
                    .withString("userAvatar", dataBean.toUserAvatar)
                    .navigation(this)
            }
            R.id.mExtend -> changeExtend(!mPresenter.isExtend)
            // Unlike onBackPressed and clickBack, this button does not consult canBack: it always
            // posts the result and closes.
            R.id.mBack -> {
                // tell the trade screen how the order ended before leaving
                if (mPresenter.dataBean.takeStatus == 4) {
                    AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_SUCCESS)
                } else {
                    AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
                }
                backward()
            }
            R.id.mSure -> mPresenter.paySure()
            R.id.mPutCoin -> mPresenter.putCoin()
            R.id.mAppeal -> forward("/otc/OtcAppealContentAty")
                .withString("billCode", billCode).navigation(this)
            // goApp is handed the loaded order's takePayResp.linkUp and its payMoney.
            R.id.mGoApp -> {
                LogUtils.e("OkHTTP", mPresenter.dataBean.takePayResp.linkUp)
                mPresenter.dataBean ?: return
                mCurrentFrag ?: return
                mCurrentFrag?.goApp(
                    mPresenter.dataBean.takePayResp.linkUp,
                    mPresenter.dataBean.payMoney
                )
            }
        }
    }

    // Does nothing when the requested state already equals the presenter's isExtend, so the
    // repeated changeExtend(true) calls from the status methods have no further effect. Otherwise
    // it rotates the toggle arrow (0° expanded, 180° collapsed) and passes both heights to the
    // presenter's showHint for mOrderInfoLayout. For example, with a shrink height of 300 px and
    // an extend height of 600 px, expanding passes 300 → 600 and collapsing passes 600 → 300.
    fun changeExtend(extend: Boolean) {
        if (extend == mPresenter.isExtend)
            return

        val fromHeight: Int
        val toHeight: Int

        if (extend) {
            fromHeight = mPresenter.orderInfoShrinkHeight
            toHeight = mPresenter.orderInfoExtendHeight
            mExtend.animate().rotation(0f)
        } else {
            fromHeight = mPresenter.orderInfoExtendHeight
            toHeight = mPresenter.orderInfoShrinkHeight
            mExtend.animate().rotation(180f)
        }
        // Stored before the fragment and showHint are told, so the early-return check above sees
        // the new state on the next call.
        mPresenter.isExtend = extend
        mCurrentFrag?.changeExtend(mPresenter.isExtend)
        mPresenter.showHint(mOrderInfoLayout, fromHeight, toHeight)
    }

    // Heights can only be read after layout, so they are measured at the first window focus. An
    // extend height of 0 means "not yet measured", and later focus changes keep the first values.
    // The collapsed height is mMoneyStr's height plus 124 pt in pixels; for example, 52 px + 248
    // px = 300 px when pt2Px(124f) yields 248.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (mPresenter.orderInfoExtendHeight == 0) {
            mPresenter.orderInfoExtendHeight = mOrderInfoLayout.height
            mPresenter.orderInfoShrinkHeight = mMoneyStr.height + AdaptScreenUtils.pt2Px(124f)
        }
    }

    // A null order leaves every field unchanged. The money gets the ¥ sign. The quantity is
    // prefixed "+" when tradingDirection is 1 and "-" otherwise, so an amount of 10 of coin X
    // shows "+ 10 X". The time uses a non-breaking space so that date and time stay together on
    // one line.
    override fun fixedOrderData(dataBean: OtcDetailsVo?) {
        dataBean?.run {
            mMoney.text = "\u00A5$payMoney"
            mPrice.text = "$price $currencyName/$coinSymbol"
            mNumber.text =
                "${if (tradingDirection == 1) "+" else "-"} $amount $coinSymbol"
            mAcceptance.text = nickName
            mAcceptanceOrderId.text = makeCode
            mOrderId.text = takeCode
            mTime.text = TimeUtils.millis2String(
                createTime,
                SimpleDateFormat("yyyy-MM-dd\u00A0HH:mm:ss", Locale.getDefault())
            )
            // Gives the fragment the payment data, order code, direction and status; this is
            // skipped if OrderPaymentData has not yet created the fragment.
            mCurrentFrag?.setData(takePayResp, takeCode, tradingDirection, takeStatus)
        }
    }

    // Method codes "0001" and "0002" get AliWeChatPayDetailsFrag. Every other code, including a
    // null takePayResp, gets BankPayDetailsFrag. The fragment is added into fl_Content first and
    // then given its data.
    override fun OrderPaymentData(dataBean: OtcDetailsVo?) {
        dataBean?.run {
            mCurrentFrag = if (takePayResp?.methodCode == "0001" || takePayResp?.methodCode == "0002") {
                AliWeChatPayDetailsFrag()
            } else {
                BankPayDetailsFrag()
            }
            supportFragmentManager.beginTransaction().add(R.id.fl_Content, mCurrentFrag!!)
                .show(mCurrentFrag!!).commit()
            mCurrentFrag?.setData(takePayResp, takeCode, tradingDirection, takeStatus)
        }
    }

    // When an appeal exists, the appeal button is shown selected with the otc_quick_application
    // text. Only takeStatus 3 and 4 change the status area: both expand the order info, hide the
    // toggle row and lock the fragment, and they differ only in image and texts. Any other status
    // leaves what the waitPay/waitPutCoin methods set.
    override fun stateChange(dataBean: OtcDetailsVo) {
        if (dataBean.isIsAppeal) {
            mAppeal.text = getString(R.string.otc_quick_application)
            mAppeal.isSelected = true
        } else {
            mAppeal.text = getString(R.string.otc_quick_application_text)
            mAppeal.isSelected = false
        }
        when (dataBean.takeStatus) {
            3 -> {
                mStatusImg.setImageResource(R.mipmap.icon_cancel)
                mStatusStr.text = getString(R.string.otc_quick_cancel_order)
                mStatusHint.text = getString(R.string.otc_quick_text)
                changeExtend(true)
                gone(mExtendLayout)
                mCurrentFrag?.canChange(false)

            }
            4 -> {
                mStatusImg.setImageResource(R.mipmap.icon_success)
                mStatusStr.text = getString(R.string.otc_quick_order_ok)
                mStatusHint.text = getString(R.string.otc_quick_order_ok_text)
                changeExtend(true)
                gone(mExtendLayout)
                mCurrentFrag?.canChange(false)
            }
        }
    }

    // Reloads by delegating to the presenter's refreshData.
    fun refreshData() {
        mPresenter?.refreshData()
    }

    override fun clickRightText(tv: TextView?) {
        mPresenter.clearOrder(2)
    }

    // Only a confirmation from origin 1, the back paths, posts the result and closes. Origin 2,
    // from the cancel text, does nothing here.
    override fun sureClearOrder(from: Int) {
        when (from) {
            1 -> {
                if (mPresenter.dataBean.takeStatus == 4) {
                    AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_SUCCESS)
                } else {
                    AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
                }
                backward()
            }
        }
    }

    // If the order has not loaded yet, the screen closes without posting any event. Otherwise
    // canBack decides between closing with the result and calling clearOrder(1), whose matching
    // step sureClearOrder(1) posts the same result and closes.
    override fun onBackPressed() {
        if (mPresenter.dataBean == null) {
            backward()
            return
        }
        if (mPresenter.canBack()) {
            if (mPresenter.dataBean.takeStatus == 4) {
                AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_SUCCESS)
            } else {
                AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
            }
            backward()
        } else {
            mPresenter.clearOrder(1)
        }
    }

    // Makes the same decision as onBackPressed but without the null-order check, so dataBean must
    // already be loaded here.
    override fun clickBack() {
        if (mPresenter.canBack()) {
            if (mPresenter.dataBean.takeStatus == 4) {
                AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_SUCCESS)
            } else {
                AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
            }
            backward()
        } else {
            mPresenter.clearOrder(1)
        }
    }

    // Colors the three parts of mStatusHint blue, white and blue, and gives the middle part to the
    // fragment's setTime. All three strings must be non-null, because !! throws otherwise.
    override fun statusHint(str1: String?, str2: String?, str3: String?) {
        SpanUtils.with(mStatusHint)
            .append(str1!!)
            .setForegroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.blue_92B3FF,
                    null
                )
            )
            .append(str2!!)
            .setForegroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.white,
                    null
                )
            )
            .append(str3!!)
            .setForegroundColor(ResourcesCompat.getColor(resources, R.color.blue_92B3FF, null))
            .create()
        mCurrentFrag?.setTime(str2)
    }

    // Each flag maps to VISIBLE or GONE, so hidden buttons take no space; showCancel controls the
    // toolbar's right text.
    override fun isShowButton(
        showSure: Boolean,
        showPutCoin: Boolean,
        showAppeal: Boolean,
        showCancel: Boolean,
        showBack: Boolean,
        showGoPay: Boolean
    ) {
        mSure.visibility = if (showSure) View.VISIBLE else View.GONE
        mPutCoin.visibility = if (showPutCoin) View.VISIBLE else View.GONE
        mAppeal.visibility = if (showAppeal) View.VISIBLE else View.GONE
        rightText.visibility = if (showCancel) View.VISIBLE else View.GONE
        mBack.visibility = if (showBack) View.VISIBLE else View.GONE
        mGoApp.visibility = if (showGoPay) View.VISIBLE else View.GONE
    }

    //买单待支付
    override fun waitPayBuyOrder(isAuto: Boolean, isCall: Boolean) {
        LogUtils.e("OkHTTPStatus", "waitPayBuyOrder")
        mCurrentFrag?.canChange(true)
        visible(mExtendLayout)
        LogUtils.e("OkHTTPWaitPayBuyOrder", isAuto, isCall)
        mStatusStr.text = getString(R.string.otc_quick_topay)
        mGoApp.text =
            getString(R.string.otc_quick_to) + mPresenter.payType.methodTitle + getString(R.string.otc_quick_to_pay)
        mGoApp.isEnabled = isCall
        if (isAuto) {
            mSure.text = getString(R.string.otc_quick_coin_placement)
            mSure.isEnabled = false
        } else {
            mSure.text = String.format(
                getString(R.string.otc_quick_used), mPresenter.payType.methodTitle
            )
            mSure.isEnabled = true
        }
    }

    //买单待支付超时
    override fun waitPayTimeoutBuyOrder() {
        LogUtils.e("OkHTTPStatus", "waitPayTimeoutBuyOrder")
        // Like every state method after it, this one forces the order info open, locks the
        // fragment and hides the toggle row before setting its own status text.
        changeExtend(true)
        mCurrentFrag?.canChange(false)
        gone(mExtendLayout)
        mStatusStr.text = getString(R.string.otc_quick_payment_overtime)
    }

    //买单待放币
    override fun waitPutCoinBuyOrder() {
        LogUtils.e("OkHTTPStatus", "waitPutCoinBuyOrder")
        changeExtend(true)
        mCurrentFrag?.canChange(false)
        gone(mExtendLayout)
        mStatusStr.text = getString(R.string.otc_quick_pending)
        mAppeal.text = getString(R.string.otc_quick_appeal)
        // The appeal button stays disabled in this state; waitPutCoinTimeoutBuyOrder enables it
        // again.
        mAppeal.isEnabled = false
    }

    //买单待放币超时
    override fun waitPutCoinTimeoutBuyOrder() {
        LogUtils.e("OkHTTPStatus", "waitPutCoinTimeoutBuyOrder")
        changeExtend(true)
        mCurrentFrag?.canChange(false)
        gone(mExtendLayout)
        mStatusStr.text = getString(R.string.otc_quick_pending_error)
        // waitPutCoinBuyOrder, waitPaySellOrder and waitPutCoinSellOrder disable the appeal
        // button. This method and the two sell-side timeout methods enable it again.
        mAppeal.isEnabled = true
    }

    //卖单待支付
    override fun waitPaySellOrder() {
        LogUtils.e("OkHTTPStatus", "waitPaySellOrder")
        changeExtend(true)
        mCurrentFrag?.canChange(false)
        gone(mExtendLayout)
        mStatusStr.text = getString(R.string.otc_quick_pendpayment)
        mAppeal.isEnabled = false
        // mSure is relabelled here, but only isShowButton controls its visibility.
        mSure.text = getString(R.string.otc_quick_put)
    }

    //卖单待支付超时
    override fun waitPayTimeoutSellOrder() {
        LogUtils.e("OkHTTPStatus", "waitPayTimeoutSellOrder")
        changeExtend(true)
        mCurrentFrag?.canChange(false)
        gone(mExtendLayout)
        mStatusStr.text = getString(R.string.otc_text)
        mAppeal.isEnabled = true
    }

    //卖单待放币
    override fun waitPutCoinSellOrder() {
        LogUtils.e("OkHTTPStatus", "waitPutCoinSellOrder")
        changeExtend(true)
        mCurrentFrag?.canChange(false)
        gone(mExtendLayout)
        mStatusStr.text = getString(R.string.otc_status_text)
        mAppeal.isEnabled = false
        mAppeal.text = getString(R.string.otc_quick_aty_appeal_text)
    }

    //卖单待放币超时
    override fun waitPutCoinTimeoutSellOrder() {
        LogUtils.e("OkHTTPStatus", "waitPutCoinTimeoutSellOrder")
        changeExtend(true)
        mCurrentFrag?.canChange(false)
        gone(mExtendLayout)
        mStatusStr.text = getString(R.string.otc_quick_sta_text)
        mAppeal.isEnabled = true
    }
}
