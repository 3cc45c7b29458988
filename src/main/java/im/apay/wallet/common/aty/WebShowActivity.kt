/*
 * Loads the address from the "mUrl" extra into a WebView with JavaScript on, under a white toolbar
 * with a black back arrow. initView sets the starting title, attaches the page client and loads
 * the address last, so the client is in place when the first page finishes and can fill an empty
 * title.
 */
package im.apay.wallet.common.aty

import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.facade.annotation.Route

import im.apay.wallet.R
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.Path

import kotlinx.android.synthetic.main.aty_web_content.*

/** Shows a fixed page (the service agreement, the privacy policy) given as "mUrl", titled "mTitle" or the page's own title. */
@Route(path = Path.WEBSHOW)
class WebShowActivity : BaseToolBarAty<BasePresenter<*>>() {

    override fun setLayout(): Int = R.layout.aty_web_content

    override fun initView() {
        setStatusBarColorForFrag(true)
        val toolBar = initToolBarAsHome("", true).setBackgroundColor(R.color.white).showLeftBack(R.mipmap.arrow_back_black)
        toolBar.setTitle(intent.getStringExtra("mTitle") ?: "", R.color.black)
        mWb.settings.javaScriptEnabled = true
        mWb.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Checked on every page that finishes, so without an mTitle extra the toolbar
                // follows each newly loaded page's title.
                if (intent.getStringExtra("mTitle").isNullOrEmpty() && !view.title.isNullOrEmpty()) {
                    toolBar.setTitle(view.title, R.color.black)
                }
            }
        }
        mWb.loadUrl(intent.getStringExtra("mUrl") ?: "")
    }
}
