// Stand-in for YCWebView 1.2.x (com.ycbjie.webviewlib, not served by any registry): the tbssdk
// WebView base that installs an X5WebViewClient and an X5WebChromeClient. getX5WebViewClient /
// getX5WebChromeClient return the X5 clients currently set (a client the app sets with
// setWebViewClient replaces the default one and keeps its listener).
package com.ycbjie.webviewlib;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BridgeWebView extends WebView {

    private X5WebViewClient mX5WebViewClient;
    private X5WebChromeClient mX5WebChromeClient;

    public BridgeWebView(Context context) {
        super(context);
        installClients(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        installClients(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        installClients(context);
    }

    private void installClients(Context context) {
        setWebViewClient(new X5WebViewClient(this, context));
        setWebChromeClient(new X5WebChromeClient());
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (client instanceof X5WebViewClient) {
            X5WebViewClient x5Client = (X5WebViewClient) client;
            if (mX5WebViewClient != null && x5Client.getWebListener() == null) {
                x5Client.setWebListener(mX5WebViewClient.getWebListener());
            }
            mX5WebViewClient = x5Client;
        }
        super.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof X5WebChromeClient) {
            mX5WebChromeClient = (X5WebChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

    public X5WebViewClient getX5WebViewClient() {
        return mX5WebViewClient;
    }

    public X5WebChromeClient getX5WebChromeClient() {
        return mX5WebChromeClient;
    }
}
