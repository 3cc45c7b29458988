// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a local AAR not served by any registry): its log
// helper, writing to android.util.Log.
package com.baidu.ocr.sdk.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }
}
