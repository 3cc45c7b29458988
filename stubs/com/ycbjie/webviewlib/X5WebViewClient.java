// Stand-in for YCWebView 1.2.x (com.ycbjie.webviewlib, not served by any registry): the tbssdk
// WebViewClient that reports page finish and load errors to an InterWebListener. URLs load in the
// web view itself unless a subclass overrides shouldOverrideUrlLoading.
package com.ycbjie.webviewlib;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewClient extends WebViewClient {

    protected final BridgeWebView mWebView;
    protected final Context mContext;
    private InterWebListener mWebListener;

    public X5WebViewClient(BridgeWebView webView, Context context) {
        mWebView = webView;
        mContext = context;
    }

    public void setWebListener(InterWebListener listener) {
        mWebListener = listener;
    }

    InterWebListener getWebListener() {
        return mWebListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mWebListener != null) {
            mWebListener.hindProgressBar();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (mWebListener != null) {
            mWebListener.showErrorView(errorCode);
        }
    }
}
