/*
 * Intercepts WebView navigations whose URL contains the Alipay start-app path and launches them as
 * Android intents instead of loading them; other URLs go to X5WebViewClient.
 */
package im.apay.wallet.common.utils;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.BridgeWebView;
import com.ycbjie.webviewlib.X5WebViewClient;

public class MyX5WebViewClient extends X5WebViewClient {

    public MyX5WebViewClient(BridgeWebView webView, Context context) {
        super(webView, context);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtils.e("OkHTTPURL", url);
        if (parseScheme(url)) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                // With component and selector cleared, the system resolves the intent from its
                // action, data and category, not from a class named in the URL.
                intent.setComponent(null);
                intent.setSelector(null);
                ActivityUtils.startActivity(intent);
            } catch (Exception e) {
                // Do nothing
            }
            // Returns true even if parsing or launch fails, so the WebView never loads such URLs.
            return true;
        } else {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) {
            return true;
        } else return false;
    }
}
