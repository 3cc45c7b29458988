package im.apay.wallet.common.launchstarter.itasks;

import com.tencent.bugly.crashreport.CrashReport;

import im.apay.wallet.common.launchstarter.task.Task;
import im.apay.wallet.common.launchstarter.utils.DispatcherLog;

/**
 * Crash reporting through Bugly. Its app id is a setting (system property "wallet.bugly.appId");
 * without one nothing is reported, so runs on a development machine send nothing out.
 */
public class InitBugLy extends Task {
    @Override
    public void run() {
        String appId = System.getProperty("wallet.bugly.appId");
        if (appId == null || appId.isEmpty()) {
            DispatcherLog.i("InitBugLy: no app id set, crash reports stay off");
            return;
        }
        CrashReport.initCrashReport(mContext, appId, false);
    }
}
