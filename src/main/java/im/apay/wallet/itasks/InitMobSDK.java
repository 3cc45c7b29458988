package im.apay.wallet.itasks;

import com.mob.MobSDK;

import im.apay.wallet.common.launchstarter.task.Task;

/**
 * The share SDK behind the share buttons (ShareUtils, ShareUtil).
 */
public class InitMobSDK extends Task {
    @Override
    public void run() {
        // mContext comes from Task. The share buttons depend on this init having run.
        MobSDK.init(mContext);
    }
}
