/*
 * Hosts a web page in a bridged WebView and exposes three JavaScript objects whose payAsyn calls
 * parse the page's JSON order into map, record the calling object in type, and ask the presenter
 * to verify the order. The presenter answers through verifyPaymentOrder, which copies the order
 * fields onto the returned bean and routes by type to an in-app payment screen, an internal
 * transfer route, an OTC route, or a toast. getDefaultOrder relies on mMiniProgram and map left by
 * that earlier step. JavaScript is switched off while paused and back on when resumed, and the
 * back key walks web history before closing.
 */
package im.apay.wallet.home.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.content.Intent
import android.os.Build
import android.transition.Slide
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface

import androidx.core.content.res.ResourcesCompat

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.ycbjie.webviewlib.InterWebListener

import im.apay.wallet.R
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.MerchantVo
import im.apay.wallet.common.bean.MiniProGramVo
import im.apay.wallet.common.external.WebViewPayAty
import im.apay.wallet.common.utils.MyX5WebViewClient
import im.apay.wallet.home.contract.MiniProgramContract
import im.apay.wallet.home.presenter.MiniProgramPresenter

import kotlinx.android.synthetic.main.aty_mini_program.*

import wendu.dsbridge.CompletionHandler

/**
 * initView force-unwraps mUrl, so every launch through this route must supply the mUrl extra.
 */
@Route(path = Path.MINI)
class MiniProgramAty: BaseToolBarAty<MiniProgramPresenter>(),
                       MiniProgramContract.View,
                       View.OnClickListener {

    /**
     * Set just before forwarding to a payment screen so onPause keeps that transition; onResume
     * clears it again, so on API 23+ any other pause drops the animation.
     */
    var canAnim = false
    var mMiniProgram: MiniProGramVo.DataBean? = null

    /**
     * Plain fields so the injector can assign them directly from the Intent extras.
     */
    @JvmField var mUrl: String? = ""
    @JvmField var mMiniTitle: String? = ""

    /**
     * Latest order parsed by anyToJson; read by the payAsyn handlers, verifyPaymentOrder and
     * getDefaultOrder, which all assume a payAsyn call has already filled it.
     */
    var map :HashMap<String, String>? = null
    /**
     * 1, 2 or 3 for the pay, coinpay or otcpay object that made the last request;
     * verifyPaymentOrder treats any value other than 1 or 2 as OTC.
     */
    var type = 0
    override fun createPresenter(): MiniProgramPresenter =
            MiniProgramPresenter(this, this)

    override fun initView() {
        if (Build.VERSION.SDK_INT >= 21) {
            window.enterTransition = Slide(Gravity.TOP).setDuration(300)
            window.exitTransition = Slide(Gravity.TOP).setDuration(300)
        }

        if (Build.VERSION.SDK_INT >= 23) {
            initBask(false)
        } else {
            initBask(true)
        }

        setSwipeBackEnable(false)

        mini_bg.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.blue_2648FF,null))
        mTitle.text = mMiniTitle
        mTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.white,null))
        ll_mini_menu.background = ResourcesCompat.getDrawable(resources, R.drawable.mini_title_light,null)
        iv_menu.setImageResource(R.mipmap.mini_menu_light)
        iv_out.setImageResource(R.mipmap.mini_out_light)
        line.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white,null))
        setStatusBarColor(R.color.title_2648ff, false)

        iv_menu.setOnClickListener(this)
        iv_out.setOnClickListener(this)
        initDsBridge(mUrl!!)
    }

    override fun setLayout(): Int {
        return R.layout.aty_mini_program
    }

    /**
     * The JavaScript objects are registered before loadUrl, so the page can reach them from its
     * first script.
     */
    private fun initDsBridge(url: String) {
        X5DWebView.setWebContentsDebuggingEnabled(false)

        val webView  = findViewById<X5DWebView>(R.id.mWb)
        val userAgentString = webView.settings.userAgentString
        webView.settings.userAgentString = "$userAgentString APAY/2.1.3"

        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val densityDpi = dm.densityDpi
        // Above 240 dpi (for example a 480 dpi screen) the default font size becomes 50; at 240
        // dpi or below the WebView default stays.
        if (densityDpi > 240) {
            webView?.settings?.defaultFontSize = 50
        }

        // Each name is the namespace the page calls through the bridge, for example pay.payAsyn
        // for the in-app flow.
        webView.addJavascriptObject(JsApi(), "pay")
        webView.addJavascriptObject(JsCoinApi(), "coinpay")
        webView.addJavascriptObject(JsOtcApi(), "otcpay")
        webView.loadUrl(url)
        val client = MyX5WebViewClient(webView , this)
        webView.webViewClient = client


        webView.x5WebChromeClient?.setWebListener(interWebListener)
        webView.x5WebViewClient?.setWebListener(interWebListener)

    }
    /**
     * Suppresses the exit animation unless a payment forward set canAnim, then stops scripts from
     * running while the page is hidden.
     */
    override fun onPause() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!canAnim) {
                overridePendingTransition(0, 0)//彻底屏蔽返回时的转场动画
            }
        }
        super.onPause()
        if (mWb != null) {
            mWb.settings.javaScriptEnabled = false
        }
    }
    override fun onResume() {
        super.onResume()
        canAnim = false
        if (mWb != null) {
            mWb.settings.javaScriptEnabled = true
        }
    }
    inner class JsApi {
        @JavascriptInterface
        fun payAsyn(data: Any, handler: CompletionHandler<String>): Any {
            // The page's JSON must hold coinName, merchantId, merchantOrderCode, merchantSign and
            // orderAmount, or the !! lookups below throw.
            type = 1
            anyToJson(data)

            // Replacing + with %2B keeps a literal plus in the encoded request instead of it being
            // read as a space; the currency is fixed to CNY.
            mPresenter.verifyPaymentOrder(map!!["coinName"]!!,
                    "CNY",
                    map!!["merchantId"]!!.replace("+", "%2B"),
                    map!!["merchantOrderCode"]!!,
                    map!!["merchantSign"]!!.replace("+", "%2B"),
                    map!!["orderAmount"]!!)

            return data
        }
    }
    inner class JsCoinApi {
        @JavascriptInterface
        fun payAsyn(data: Any, handler: CompletionHandler<String>): Any {
            // Same order fields as JsApi, but type 2 later sends a supported order to the internal
            // transfer route.
            type = 2
            anyToJson(data)

            mPresenter.verifyPaymentOrder(map!!["coinName"]!!,
                    "CNY",
                    map!!["merchantId"]!!.replace("+", "%2B"),
                    map!!["merchantOrderCode"]!!,
                    map!!["merchantSign"]!!.replace("+", "%2B"),
                    map!!["orderAmount"]!!)

            return data
        }
    }

    inner class JsOtcApi {
        @JavascriptInterface
        fun payAsyn(data: Any, handler: CompletionHandler<String>): Any {
            // Same order fields as JsApi, but type 3 later sends a supported order to the OTC
            // route.
            type = 3
            anyToJson(data)

            mPresenter.verifyPaymentOrder(map!!["coinName"]!!,
                    "CNY",
                    map!!["merchantId"]!!.replace("+", "%2B"),
                    map!!["merchantOrderCode"]!!,
                    map!!["merchantSign"]!!.replace("+", "%2B"),
                    map!!["orderAmount"]!!)

            return data
        }
    }

    //验证开此订单
    override fun verifyPaymentOrder(data: MiniProGramVo.DataBean) {
        // Adds the coin, amount and order code from the page's request to the server's bean so the
        // next screen receives both.
        data.coinCodeName = map!!["coinName"]
        data.coinNum = map!!["orderAmount"]
        data.merchantOrderCode =  map!!["merchantOrderCode"]

        mMiniProgram = data
        canAnim = true
        // Type 1 always opens the payment page; types 2 and 3 first check the bean's support flag
        // and show a toast when it is false.
        when(type){
            1 -> forward(Intent(this, WebViewPayAty::class.java).putExtra("mMiniData", data).putExtra("mType", "interior"))
            2 -> {
                if(data.isSupportCoinPay){
                    forward("/assets/InternalTransfer")
                            .withBoolean("isInternal",false)
                            .withParcelable("mMiniData", data)
                            .withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
                            .navigation(this)
                }else{
                    ToastUtils.showShort("\u6b64\u5e01\u79cd\u4e0d\u652f\u6301\u5e01\u5e01\u652f\u4ed8")
                }
            }
            else -> {
                if(data.isSupportOtcPay){
                    forward("/otc/QuickOtcExternalAty")
                            .withParcelable("mExternalData", data)
                            .withBoolean("isExternal",true)
                            .navigation(this)
                }else{
                    ToastUtils.showShort("\u6b64\u5e01\u79cd\u4e0d\u652f\u6301 otc \u652f\u4ed8")
                }
            }
        }
    }

    /**
     * Needs mMiniProgram from a prior verifyPaymentOrder and map from a prior payAsyn;
     * merchantUserId is passed as its string form.
     */
    override fun getDefaultOrder(data: MerchantVo) {
        forward("/otc/ModeOfPaymentAty")
                .withParcelable("mBean", data)
                .withString("avatar", mMiniProgram!!.avatar)
                .withString("nickName", mMiniProgram!!.merchantNickName)
                .withString("toUserId", mMiniProgram!!.merchantUserId.toString())
                .withString("merchantOrderCode", map!!["merchantOrderCode"])
                .withBoolean("isExternal", true)
                .withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
                .navigation()
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.iv_menu ->{

            }
            R.id.iv_out ->{
                // On API 23+ finishAfterTransition plays the slide exit set in initView; older
                // versions use backward.
                if (Build.VERSION.SDK_INT >= 23)finishAfterTransition() else backward()
            }
        }
    }

    /**
     * Goes back only when the current history index is above 1: with entries 0, 1 and 2 and the
     * current index at 2, it returns to 1, but at index 1 it closes the activity rather than
     * showing entry 0.
     */
    private fun checkCanGoBack() {
        val hitTestResult = mWb.hitTestResult//获取所点击的内容
        if(mWb.canGoBack()&&hitTestResult!=null){
            val backForwardList = mWb.copyBackForwardList()
            val currentIndex = backForwardList?.currentIndex
            if (currentIndex!! > 1) {//检查是否有上一页，废除小程序中null这个少有的页面
                mWb.goBack()    // 后退
            } else {
                if (Build.VERSION.SDK_INT >= 23)finishAfterTransition() else super.onBackPressedSupport()
            }
        }else{
            if (Build.VERSION.SDK_INT >= 23)finishAfterTransition() else super.onBackPressedSupport()
        }
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // repeatCount 0 handles a held back key only once, and returning true stops the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            checkCanGoBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * Expects data.toString() to be JSON object text; map is replaced on every call, so only the
     * latest request's fields remain.
     */
    private fun anyToJson(data : Any){
        map= HashMap()
        val jsonData = data.toString()
        val gson = Gson()
        map = gson.fromJson(jsonData,HashMap::class.java) as HashMap<String, String>
    }
    //监听
    private val interWebListener = object : InterWebListener{
        override fun hindProgressBar() {
            progress.visibility = View.GONE
        }

        override fun showErrorView(type:Int) {
        }

        override fun startProgress(newProgress: Int) {
            progress.progress = newProgress
        }

        override fun showTitle(title: String?) {
        }

    }


    /**
     * Detaches the listeners, then stops loading and removes the WebView from its parent before
     * destroying it, so no callback reaches views that are being torn down.
     */
    override fun onDestroy() {
        //1、先关闭数据交互
        if (mWb != null){
            if (mWb != null){
                mWb.getX5WebChromeClient()?.setWebListener(null)
            }
            if (mWb != null){
                mWb.getX5WebViewClient()?.setWebListener(null)
            }
            if (mWb != null){
                mWb.clearHistory()
            }
            if (mWb != null){
                mWb.stopLoading()
            }
            val parent = (if (mWb != null){
                mWb.getParent()
            }else{
                null
            }) as ViewGroup
            parent.removeView(mWb)
            if (mWb != null){
                mWb.removeAllViews()
            }
            if (mWb != null){
                mWb.destroy()
            }
        }

        super.onDestroy()
    }
}
