package im.apay.wallet.common.launchstarter.itasks;

import android.app.Application;

import im.apay.wallet.common.launchstarter.task.Task;
import im.apay.wallet.core.backlayout.BGASwipeBackHelper;

/**
 * Swipe-back for the base activities.
 */
public class InitSwipeBackHelper extends Task {
    @Override
    public void run() {
        BGASwipeBackHelper.init((Application) mContext, null);
    }
}
