// Stand-in for YCWebView 1.2.x (com.ycbjie.webviewlib, not served by any registry): page load events
// for the screen hosting the web view.
package com.ycbjie.webviewlib;

public interface InterWebListener {
    /** The page has finished loading. */
    void hindProgressBar();

    /** Loading failed; type is the WebViewClient error code. */
    void showErrorView(int type);

    /** Load progress, 0 to 100. */
    void startProgress(int newProgress);

    /** The page title was received. */
    void showTitle(String title);
}
