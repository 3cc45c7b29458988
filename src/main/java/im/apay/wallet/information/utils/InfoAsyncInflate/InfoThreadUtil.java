/*
 * Posts work to the main thread through one shared Handler.
 */
package im.apay.wallet.information.utils.InfoAsyncInflate;

import android.os.Handler;
import android.os.Looper;

/**
 * @describe 线程操作类
 */
  class InfoThreadUtil {

  private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行runnable
     */
  static void runOnMainThread(Runnable runnable) {
        // The runnable is queued even when the caller is already on the main thread.
        handler.post(runnable);
  }
}
