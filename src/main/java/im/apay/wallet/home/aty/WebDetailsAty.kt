/*
 * Opens a routed web page whose URL and toolbar title arrive as intent extras injected by ARouter.
 * The layout comes from AsyncInflateManager under the key "web_details". initView loads the URL
 * and wires one listener into both web clients, which drives the progress bar. JavaScript is
 * turned on in onResume and off in onStop. onDestroy unhooks the listener, stops loading, detaches
 * the view and destroys it.
 */
package im.apay.wallet.home.aty

import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.ycbjie.webviewlib.InterWebListener

import im.apay.wallet.R
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarSupportAty
import im.apay.wallet.utils.AsyncInflate.AsyncInflateManager

import kotlinx.android.synthetic.main.aty_notice_details.*

@Route(path = "/base/WebDetails")
class WebDetailsAty : BaseToolBarSupportAty<BasePresenter<*>>() {

    // Filled from the "mUrl" extra by the generated injector, before initView reads it.
    @Autowired
    @JvmField
    var mUrl = ""

    @Autowired
    @JvmField
    var mTitle: String = ""

    override fun setViewLayout(): View {
        val inflatedView = AsyncInflateManager.getInstance().getInflatedView(this, R.layout.aty_notice_details, null, "web_details", LayoutInflater.from(this@WebDetailsAty))
        return inflatedView
    }


    override fun clickRightText(tv: TextView) {
        super.clickRightText(tv)
        // The toolbar's right-hand text opens the "/account/AccountFrag" route.
        forward("/account/AccountFrag").navigation(this@WebDetailsAty)
    }


    override fun initView() {
        initToolBarAsHome(mTitle, true).setBackgroundColor(R.color.white).showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_0F192E).setTitle(mTitle, R.color.black_0F192E)
        setStatusBarColorForFrag(true)
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // Only screens denser than 240 dpi, such as 320, get a default font size of 50; at 240 or
        // below the WebView keeps its own default.
        if (dm.densityDpi > 240) {
            mWb?.settings?.defaultFontSize = 50
        }
        mWb?.loadUrl(mUrl)
        mWb?.x5WebChromeClient?.setWebListener(interWebListener)
        mWb?.x5WebViewClient?.setWebListener(interWebListener)
    }

    // A property initializer runs when the activity is constructed, so this listener already
    // exists when initView attaches it.
    private val interWebListener = object : InterWebListener {
        override fun hindProgressBar() {
            progress.visibility = View.GONE
        }

        override fun showErrorView(type: Int) {

        }

        override fun startProgress(newProgress: Int) {
            progress.progress = newProgress
        }

        override fun showTitle(title: String?) {
            //title取消
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back press (repeatCount 0) steps back in history; held repeats and
        // presses with no history go to the default handler.
        if (mWb?.canGoBack()!! && event.keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            mWb?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        if (null != mWb) {
            mWb?.settings?.javaScriptEnabled = true
        }
    }

    override fun onStop() {
        super.onStop()
        if (null != mWb) {
            mWb?.settings?.javaScriptEnabled = false
        }
    }

    override fun onDestroy() {
        if (null != mWb) {
            // Listeners are cleared first, so no progress callbacks reach views while the WebView
            // is being torn down.
            mWb?.x5WebChromeClient?.setWebListener(null)
            mWb?.x5WebViewClient?.setWebListener(null)
            mWb?.clearHistory()
            mWb?.stopLoading()
            (mWb?.parent as ViewGroup).removeView(mWb)
            mWb?.removeAllViews()
            mWb?.destroy()
        }
        super.onDestroy()
    }

}
