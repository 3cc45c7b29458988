/*
 * Logs at info level under the tag "task" only while a static debug flag is on; the flag starts on
 * and can be switched at runtime.
 */
package im.apay.wallet.common.launchstarter.utils;

import android.util.Log;

public class DispatcherLog {
    private static boolean sDebug = true;

    public static void i(String msg) {
        if (!sDebug) {
            return;
        }
        Log.i("task", msg);
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}
