/*
 * Shows one fixed web page in a WebView with JavaScript on. Every link is kept inside the view,
 * and the back key steps through the view's history. initView loads the page before it builds the
 * light toolbar and its title.
 */
package im.apay.wallet.home.aty

import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import im.apay.wallet.R
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty

import kotlinx.android.synthetic.main.aty_web_content.*

class WebContentAty : BaseToolBarAty<BasePresenter<*>>() {
    // Also read by the key listener to tell whether the view is back at its starting page.
    private val mUrl = "https://www.iteye.com/problems/90304"

    override fun setLayout(): Int = R.layout.aty_web_content

    override fun initView() {
        setStatusBarColorForFrag(true)
        initWeb()
        mToolBar = initToolBarAsHome("",true).setBackgroundColor(R.color.white).showLeftBack(R.mipmap.arrow_back_black)
        mToolBar.setTitle(getString(R.string.app_advertising), R.color.black)
    }

    internal lateinit var mToolBar: BaseToolBarAty<*>

    private fun initWeb() {
        mWb.settings.javaScriptEnabled = true
        //不加下面这行代码,会打开系统浏览器
        mWb.webViewClient = HelloWebViewClient()
        mWb.loadUrl(mUrl)
        mWb.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    //重写onKey 捕获返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWb.canGoBack()) {
                        // When history exists but the current URL is the starting one, the
                        // activity closes instead of going back.
                        if (mUrl == mWb.url) this@WebContentAty.finish() else mWb.goBack()
                        return true
                    }
                }
                // Returning false passes other keys, and a back press with no history, on to
                // normal handling, which closes the activity.
                return false
            }
        })
    }

    /**
     * WebViewClient主要帮助WebView处理各种通知、请求事件
     */
    private inner class HelloWebViewClient : WebViewClient() {
        /**
         * Loads every requested URL in this same view and returns true, so navigation never leaves
         * it.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }
    }

    /**
     * WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站title、加载进度等
     */
    private inner class MineWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)

        }
    }

}
