/*
 * Posts runnables to a main-looper Handler, so work sent from any thread runs later on the main
 * thread.
 */
package im.apay.wallet.utils.AsyncInflate;

import android.os.Handler;
import android.os.Looper;

/**
 * 将任务切换到主线程执行
 */
class ThreadUtil {

    private static Handler handler = new Handler(Looper.getMainLooper());

    static void runOnMainThread(Runnable runnable) {
        handler.post(runnable);
    }

}
