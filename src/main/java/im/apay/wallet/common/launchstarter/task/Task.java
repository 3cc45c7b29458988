package im.apay.wallet.common.launchstarter.task;

import android.content.Context;

import im.apay.wallet.common.launchstarter.TaskDispatcher;

/**
 * One startup step run by TaskDispatcher, with the application context in mContext.
 */
public abstract class Task {
    protected Context mContext = TaskDispatcher.getContext();

    /**
     * Steps that answer true are skipped outside the app's main process.
     */
    public boolean onlyInMainProcess() {
        return true;
    }

    public abstract void run();
}
