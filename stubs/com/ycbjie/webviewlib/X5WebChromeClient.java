// Stand-in for YCWebView 1.2.x (com.ycbjie.webviewlib, not served by any registry): the tbssdk
// WebChromeClient that reports load progress and the page title to an InterWebListener.
package com.ycbjie.webviewlib;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class X5WebChromeClient extends WebChromeClient {

    private InterWebListener mWebListener;

    public void setWebListener(InterWebListener listener) {
        mWebListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mWebListener != null) {
            mWebListener.startProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mWebListener != null) {
            mWebListener.showTitle(title);
        }
    }
}
