/*
 * Startup task, run only in the main process, that initializes the X5 web view library with the
 * application context.
 */
package im.apay.wallet.common.launchstarter.itasks

import com.ycbjie.webviewlib.X5WebUtils

import im.apay.wallet.common.launchstarter.task.Task

class InitX5WebView : Task() {
    override fun onlyInMainProcess(): Boolean {
        return true
    }

    override fun run() {
        X5WebUtils.init(mContext.applicationContext)
    }
}
