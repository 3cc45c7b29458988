package im.apay.wallet.common.launchstarter.itasks;

import android.content.pm.ApplicationInfo;

import me.yokeyword.fragmentation.Fragmentation;

import im.apay.wallet.common.launchstarter.task.Task;

/**
 * The fragment library behind SupportActivity and SupportFragment, in debug mode for debuggable
 * builds.
 */
public class InitFragHelper extends Task {
    @Override
    public void run() {
        boolean debuggable = (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Fragmentation.builder().debug(debuggable).install();
    }
}
