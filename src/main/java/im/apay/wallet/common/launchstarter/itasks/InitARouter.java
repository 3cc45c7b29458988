package im.apay.wallet.common.launchstarter.itasks;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import im.apay.wallet.common.launchstarter.task.Task;

/**
 * Initialises the router for screens that can be reached before the app's own start has run
 * (ARouter ignores a second init).
 */
public class InitARouter extends Task {
    @Override
    public void run() {
        ARouter.init((Application) mContext.getApplicationContext());
    }
}
