// Stand-in for YCWebView 1.2.x (com.ycbjie.webviewlib, not served by any registry): start-up of the
// Tencent X5 environment through tbssdk's QbSdk. Without an X5 core tbssdk falls back to the system
// WebView; a failure here is logged, never thrown.
package com.ycbjie.webviewlib;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public final class X5WebUtils {

    private static final String TAG = "X5WebUtils";

    private X5WebUtils() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        try {
            QbSdk.initX5Environment(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                    new QbSdk.PreInitCallback() {
                        @Override
                        public void onCoreInitFinished() {
                        }

                        @Override
                        public void onViewInitFinished(boolean x5Core) {
                            Log.i(TAG, "X5 view init finished, X5 core used: " + x5Core);
                        }
                    });
        } catch (Throwable e) {
            Log.e(TAG, "X5 init failed", e);
        }
    }
}
