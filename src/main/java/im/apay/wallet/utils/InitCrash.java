/*
 * Startup task that sets up the crash-recovery library in the main process. After a crash it
 * restarts silently at SplashActivity with the activity stack recovered, and MainAty is passed to
 * skip. The crash callback gets details of each crash but ignores them.
 */
package im.apay.wallet.utils;

import com.zxy.recovery.callback.RecoveryCallback;
import com.zxy.recovery.core.Recovery;

import im.apay.wallet.common.launchstarter.task.Task;
import im.apay.wallet.main.MainAty;
import im.apay.wallet.main.SplashActivity;

public class InitCrash extends Task {
    @Override
    public void run() {
        Recovery.getInstance()
                .debug(false)
                .recoverInBackground(false)
                .recoverStack(true)
                .mainPage(SplashActivity.class)
                .recoverEnabled(true)
                .callback(new MyCrashCallback())
                .silent(true, Recovery.SilentMode.RESTART)
                .skip(MainAty.class)
                .init(mContext);
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    /**
     * Each hook receives part of the crash details; all are empty, so nothing is logged or
     * reported here.
     */
    static final class MyCrashCallback implements RecoveryCallback {

        @Override
        public void stackTrace(String exceptionMessage) {

        }

        @Override
        public void cause(String cause) {

        }

        @Override
        public void exception(String exceptionType, String throwClassName,
                                     String throwMethodName, int throwLineNumber) {

        }

        @Override
        public void throwable(Throwable throwable) {

        }

    }
}
