/*
 * Shows a payment page for an order that comes from outside this screen, lets the user pay the
 * merchant by coin transfer or through OTC, and reports a payStatus result to the caller. showData
 * waits for a background ARouter init task and then takes one of three paths: it renders the given
 * mini-program data directly, asks the presenter to verify an order built from a bundle, or sends
 * a logged-out user to login and runs again when login returns. The presenter answers through
 * verifyPaymentOrder, which fills in and renders the data and, for link entry, routes by uriPath
 * in external. mBundle, mMiniData, type, isFromScan and isIntentDirect are shared state that the
 * click handler and the navigation extras read.
 */
package im.apay.wallet.common.external

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.common.R
import im.apay.wallet.common.base.AppManager
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.MerchantVo
import im.apay.wallet.common.bean.MiniProGramVo
import im.apay.wallet.common.launchstarter.TaskDispatcher
import im.apay.wallet.common.launchstarter.itasks.InitARouter
import im.apay.wallet.common.utils.CommonConstants
import im.apay.wallet.common.utils.Path
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter
import im.apay.wallet.core.imageloading.ImageLoader
import im.apay.wallet.net.network.rx.RxSchedulers
import im.apay.wallet.gone
import im.apay.wallet.visible

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

import kotlinx.android.synthetic.main.activity_web_view_pay_aty.*

/**
 * 网页端跳转支付
 */
class WebViewPayAty : BaseToolBarAty<WebViewPayPresenter>(), WebViewPayContract.View, View.OnClickListener {
    // Set true once normal has rendered data and reset in onResume; while it is false, onPause
    // turns off the transition animation on API 23 and above.
    private var canAnim = false
    // Bundle returned by the login screen under "hBundle"; when it is non-null, myBundle uses it
    // instead of the intent's bundle.
    private var hBundle: Bundle? = null
    // Order parameters in use; verifyPaymentOrder and external read it after the presenter
    // answers, so it is assigned before the verify call.
    private var mBundle: Bundle? = null
    private var mMiniData: MiniProGramVo.DataBean? = null
    private var mType: String? = null
    // Overwritten from mBundle's "isFromScan"; it becomes null when mBundle is null.
    private var isFromScan:Boolean? = false
    // Starts as false because isFromScan is false at construction; later changes to one field
    // never reach the other.
    private var isIntentDirect:Boolean? = isFromScan
    // onClick treats 0 as coin payment, and any other value, including the starting 2, as OTC.
    private var type = 2 // 代币 or 法币
    private var external = "external"
    // Request code for the login screen, matched in onActivityResult.
    private val LOGINFLAG = 1 //登录请求码

    override fun createPresenter(): WebViewPayPresenter {
        return WebViewPayPresenter(this, this)
    }
    override fun setLayout(): Int {
        return R.layout.activity_web_view_pay_aty
    }
    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.apay_pay), true).showLeftBack()

        //暂不支持外部接入
        ToastUtils.showShort("暂不支持外部接入")
        setResult(Activity.RESULT_OK, Intent()
            .putExtra("payStatus", -1))
        backward()

        // A non-null mType makes showData render mMiniData directly with no verification, so
        // mMiniData must be present in that case.
        mMiniData = intent.getParcelableExtra("mMiniData")
        mType = intent.getStringExtra("mType")
        showData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new link's order is read from it, not from the previous order's login result.
        setIntent(intent)
        // Cleared so that myBundle reads the new intent's "mBundle" and not a previous login
        // result.
        hBundle = null
        showData()
    }
    private fun showData() {
        // The stored UserId goes into CommonConstants.uid, which the subscriber below tests to
        // decide whether the user is logged in.
        CommonConstants.uid = SPUtils.getInstance("spFile_user").getString("UserId")
        webScroll.gone()
        // The Observable blocks on await on an io thread, so ARouter injection and navigation in
        // the subscriber run only after InitARouter has finished, and io_main delivers them on the
        // main thread.
        val dispatcher = TaskDispatcher.createInstance()
        dispatcher.addTask(InitARouter()).start()
        LoadingDialogUtils.getInstance().showLoadingDialog("")
        Observable.create(ObservableOnSubscribe<String> { subscriber ->
            dispatcher?.await()
            subscriber.onNext("")
            subscriber.onComplete()
        }).compose(RxSchedulers.io_main()).subscribe {
            ARouter.getInstance().inject(this)
            if (CommonConstants.uid != "") { //用户已登录
                if (mType != null) {
                    webScroll.visible()
                    normal(mMiniData!!)
                } else {
                    // Picks the login's hBundle when present, otherwise the intent's "mBundle"
                    // with its uriPath added.
                    mBundle = myBundle(hBundle)
                    isFromScan = mBundle?.getBoolean("isFromScan")
                    if (mBundle != null){
                        // "+" in merchantId and merchantSign is sent as "%2B" so that form or
                        // query decoding does not read it as a space; for example "a+b" becomes
                        // "a%2Bb". orderAmount is read with get and toString, so a numeric or a
                        // string value both work.
                        mPresenter.verifyPaymentOrder(
                            mBundle!!.getString("coinName")!!.toUpperCase(),
                            "CNY",
                            mBundle!!.getString("merchantId")!!.toString().replace("+", "%2B"),
                            mBundle!!.getString("merchantOrderCode")!!.toString(),
                            mBundle!!.getString("merchantSign")!!.toString().replace("+", "%2B"),
                            mBundle!!.get("orderAmount")!!.toString()
                        )
                    }else{
                        ToastUtils.showShort(getString(R.string.common_nodata))
                    }
                }
            } else {
                // The login screen receives whatever mBundle an earlier logged-in pass set, or
                // null if there was none; its result comes back in onActivityResult under
                // LOGINFLAG.
                LoadingDialogUtils.getInstance().dismiss()
                forward("/account/loginAty")
                    .withString("external", external)
                    .withBundle("mBundle",mBundle)
                    .navigation(this,LOGINFLAG)
            }
        }
    }

    override fun onEventComing(center: EventCenter?) {
        // The Int carried by the event becomes payStatus, and this activity is then removed
        // through AppManager.
        if (center?.eventCode == EventBusCode.SelectPayDestroy) {
            val intValue = center.data as Int
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("payStatus", intValue))
            AppManager.getInstance().killActivity(this)
        }
    }

    override fun onPause() {
        if (Build.VERSION.SDK_INT >= 23 && !canAnim) {
            overridePendingTransition(0, 0)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        canAnim = false
    }

    // mMiniData supplies the display extras; if mMiniData is null, toUserId becomes the text
    // "null" because toString is called on a null value.
    override fun getDefaultOrder(data: MerchantVo) {
        forward("/otc/ModeOfPaymentAty")
            .withParcelable("mBean", data)
            .withString("avatar", mMiniData?.avatar)
            .withString("nickName", mMiniData?.merchantNickName)
            .withString("toUserId", mMiniData?.merchantUserId.toString())
            .withString("merchantOrderCode", mMiniData?.merchantOrderCode)
            .withBoolean("isExternal", true)
            .withBoolean("isFromScan", isFromScan!!)
            .withBoolean("isIntentDirect", isIntentDirect!!)
            .navigation(this)
    }

    override fun verifyPaymentOrder(data: MiniProGramVo.DataBean) {
        // The requested coin, amount and order code from mBundle replace the server values; a
        // missing bundle or key yields the text "null".
        data.coinCodeName = mBundle?.get("coinName").toString()
        data.coinNum = mBundle?.get("orderAmount").toString()
        data.merchantOrderCode = mBundle?.get("merchantOrderCode").toString()
        mMiniData = data
        normal(data)
        // Direct routing applies only to link entry, meaning when mType is null.
        if (mType == null) {
            external(data)
        }
        LoadingDialogUtils.getInstance().dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.web_pay_next_step -> {
                if (type == 0) {
                    forward("/assets/InternalTransfer")
                        .withBoolean("isInternal", false)
                        .withBoolean("isFromScan", isFromScan!!)
                        .withBoolean("isIntentDirect", false)
                        .withParcelable("mMiniData", mMiniData)
                        .navigation(this)
                } else {
                    // A manual choice is never "direct", unlike external's "/otcpay" branch, which
                    // sets it true before forwarding.
                    isIntentDirect = false
                    forward("/otc/QuickOtcExternalAty")
                        .withParcelable("mExternalData", mMiniData)
                        .withBoolean("isExternal", true)
                        .withBoolean("isFromScan", isFromScan!!)
                        .withBoolean("isIntentDirect", isIntentDirect!!)
                        .navigation(this)
                }
            }
            R.id.web_virtual_currencyselect_radio -> {
                // The two radios are kept mutually exclusive through isSelected, and choosing
                // either one enables the next step.
                web_virtual_currencyselect_radio.isSelected = true
                web_legal_tender_select_radio.isSelected = false
                web_pay_next_step.isEnabled = true
                type = 0
            }
            R.id.web_legal_tender_select_radio -> {
                web_virtual_currencyselect_radio.isSelected = false
                web_legal_tender_select_radio.isSelected = true
                web_pay_next_step.isEnabled = true
                type = 1
            }
        }
    }

    override fun dataError() {
        // Each exit path sets PAY_FAIL before leaving, so the caller always gets a payStatus.
        setResult(Activity.RESULT_OK, Intent()
            .putExtra("payStatus", Path.PAY_FAIL))
        backward()
    }

    override fun clickBack() {
        setResult(Activity.RESULT_OK, Intent()
            .putExtra("payStatus", Path.PAY_FAIL))
        super.clickBack()
    }

    override fun onBackPressedSupport() {
        setResult(Activity.RESULT_OK, Intent()
            .putExtra("payStatus", Path.PAY_FAIL))
        super.onBackPressedSupport()
    }

    private fun external(data: MiniProGramVo.DataBean) {
        LogUtils.e("OkHTTP", hBundle?.get("orderAmount"), hBundle?.get("coinName"), mBundle?.getString("uriPath"))
        // uriPath comes from the intent's data path. "/pay" shows the choice page, while
        // "/coinpay" and "/otcpay" skip it and forward straight away, or fail back if the method
        // is unsupported. Any other value leaves webScroll hidden, as showData set it.
        when (mBundle?.getString("uriPath")) {
            "/pay" -> {
                webScroll.visible()
            }
            "/coinpay" -> {
                if (!data.isSupportCoinPay) {
                    ToastUtils.showShort("此币种不支持币币支付")
                    setResult(Activity.RESULT_OK, Intent()
                        .putExtra("payStatus", Path.PAY_FAIL))
                    backward()
                    return
                }
                webScroll.gone()
                web_virtual_currencyselect_radio.isSelected = true
                web_legal_tender_select_radio.isSelected = false
                web_pay_next_step.isEnabled = true

                // The radios and type are set as if the user had chosen coin, so coming back here
                // leaves the page consistent with that choice.
                type = 0
                forward("/assets/InternalTransfer")
                    .withBoolean("isIntentDirect", true)
                    .withBoolean("isFromScan", isFromScan!!)
                    .withBoolean("isInternal", false)
                    .withParcelable("mMiniData", data)
                    .navigation(this)
            }
            "/otcpay" -> {
                if (!data.isSupportOtcPay) {
                    ToastUtils.showShort("此币种不支持 otc 支付")
                    setResult(Activity.RESULT_OK, Intent()
                        .putExtra("payStatus", Path.PAY_FAIL))
                    backward()
                    return
                }
                // Marks this hop as automatic; onClick sets it back to false for manual choices.
                isIntentDirect = true
                webScroll.gone()
                web_virtual_currencyselect_radio.isSelected = false
                web_legal_tender_select_radio.isSelected = true
                web_pay_next_step.isEnabled = true

                type = 1
                forward("/otc/QuickOtcExternalAty")
                    .withParcelable("mExternalData", data)
                    .withBoolean("isExternal", true)
                    .withBoolean("isFromScan", isFromScan!!)
                    .withBoolean("isIntentDirect", isIntentDirect!!)
                    .navigation(this)
            }
        }
    }

    /**
     * 通用
     */
    fun normal(data: MiniProGramVo.DataBean) {
        // For each payment method that is unsupported, its radio is hidden and a hint is shown in
        // its place.
        if (data.isSupportCoinPay) {
            mCoinHint.gone()
            web_virtual_currencyselect_radio.visible()
        } else {
            mCoinHint.visible()
            web_virtual_currencyselect_radio.gone()
        }
        if (data.isSupportOtcPay) {
            web_legal_tender_select_radio.visible()
            mOtcHint.gone()
        } else {
            web_legal_tender_select_radio.gone()
            mOtcHint.visible()
        }

        ImageLoader.getInstance().Rounded_Rectangle_5_PH_Avatar(this, web_payment_avatar, data.avatar)

        // Builds the payee line with the merchant nickname in black between gray text.
        SpanUtils.with(web_reallyname)
            .append("向 ")
            .setForegroundColor(ResourcesCompat.getColor(resources, R.color.gray_777, null))
            .append(data.merchantNickName)
            .setForegroundColor(ResourcesCompat.getColor(resources, R.color.black_0F192E, null))
            .append(" 支付")
            .setForegroundColor(ResourcesCompat.getColor(resources, R.color.gray_777, null))
            .create()
        web_virtual_money.text = data.coinNum
        // The coin code is displayed in upper case while the text itself is left unchanged.
        web_virtual_money_name.transformationMethod = UpperCaseTransform()
        web_virtual_money_name.text = data.coinCodeName
        web_virtual_currency.transformationMethod = UpperCaseTransform()
        web_virtual_currency.text = data.coinCodeName + "支付"
        // Listeners are attached only here, so the radios and the next-step button do nothing
        // until data has been rendered.
        web_pay_next_step.setOnClickListener(this)
        web_virtual_currencyselect_radio.setOnClickListener(this)
        web_legal_tender_select_radio.setOnClickListener(this)
        canAnim = true
        LoadingDialogUtils.getInstance().dismiss()
    }

    private fun myBundle(bundle: Bundle?): Bundle? {
        var bundle = bundle
        // A null bundle means this is the first entry: take "mBundle" from the intent and add
        // uriPath. A missing intent URI gives the text "null", which matches no case in external.
        if (bundle == null) {
            //如果是跳转来的，就执行下面的代码
            bundle = intent.getBundleExtra("mBundle")
            bundle?.putString("uriPath", intent.data?.path.toString())
        } else {
            // A bundle returned from login means the screen is back from login; after 500 ms the
            // other activities are removed.
            Handler().postDelayed({ AppManager.getInstance().killOtherActivity(this) }, 500)
        }
        return bundle
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful login result with LOGINFLAG reruns showData with the returned hBundle;
        // any other result leaves the page as it is.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            LOGINFLAG ->{
                hBundle = data?.getBundleExtra("hBundle")
                showData()
            }
        }
    }

    override fun isInitARouter(): Boolean {
        return false
    }
}
