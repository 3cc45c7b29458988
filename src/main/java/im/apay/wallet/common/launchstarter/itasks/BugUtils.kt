/*
 * Startup task, run only in the main process, that tries to switch off the runtime's finalizer
 * watchdog daemon through reflection on private runtime classes. Every failure is caught and only
 * printed, so it never stops startup.
 */
package im.apay.wallet.common.launchstarter.itasks

import android.os.Build
import android.util.Log

import im.apay.wallet.common.launchstarter.task.Task

class BugUtils : Task(){
    private val TAG = "bsb"
    override fun onlyInMainProcess(): Boolean {
        return true
    }

     override fun run() {
        disableWatchDog()
    }

    //Android 性能优化之关闭 FinalizerWatchDogDaemon
    fun disableWatchDog() {
        // On P and later it logs a warning and returns without touching the runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.w(TAG, "stopWatchDog, do not support after Android P, just return")
            return
        }
        try {
            val clazz = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
            val field = clazz.getDeclaredField("INSTANCE")
            field.isAccessible = true
            val instance = field[null]
            try {
                // First clears the daemon's thread field, which is declared on its superclass. If
                // that throws, it falls back to calling that superclass's stop method on the same
                // instance.
                val thread = clazz.superclass!!.getDeclaredField("thread")
                thread.isAccessible = true
                thread[instance] = null
            } catch (e: Throwable) {
                e.printStackTrace()
                try {
                    val method = clazz.superclass!!.getDeclaredMethod("stop")
                    method.isAccessible = true
                    method.invoke(instance)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


}
