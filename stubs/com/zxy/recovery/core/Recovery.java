// Stand-in for Recovery 1.0.0 (com.zxy.recovery, not served by any registry): a crash handler that
// reports to a RecoveryCallback and, in silent RESTART mode, restarts the app at its main page.
//
// Behaviour, kept simple:
// - init() installs an uncaught-exception handler and tracks activities through the Application's
//   lifecycle callbacks.
// - On a crash the callback gets the stack trace, the root cause, the throwing frame and the
//   throwable.
// - The main page is started in a new task (and this process killed) only when recovery is enabled,
//   silent mode is RESTART, the crash did not happen in the main page itself (judged by the last
//   created/resumed activity), and the app was in the foreground or recoverInBackground is set. The
//   activity stack itself is not rebuilt: recoverStack and the skipped activities (left out of a
//   rebuilt stack) are recorded, but RESTART always starts from the main page alone.
// - Otherwise (including non-silent mode, whose recovery screen this stand-in does not have) the
//   crash goes on to the handler that was installed before, i.e. the normal crash behaviour.
package com.zxy.recovery.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.zxy.recovery.callback.RecoveryCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Recovery {

    private static final String TAG = "Recovery";
    private static volatile Recovery sInstance;

    private boolean mDebug;
    private boolean mRecoverInBackground;
    private boolean mRecoverStack;
    private boolean mRecoverEnabled = true;
    private boolean mSilent;
    private SilentMode mSilentMode = SilentMode.RESTART;
    private Class<? extends Activity> mMainPage;
    private RecoveryCallback mCallback;
    private final List<Class<? extends Activity>> mSkipActivities = new ArrayList<>();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mPreviousHandler;
    private Activity mTopActivity;
    private int mStartedActivities;

    /**
     * Only RESTART exists in this stub; the library's SilentMode also offers RESTART_AND_CLEAR,
     * RECOVER_TOP_ACTIVITY and RECOVER_ACTIVITY_STACK.
     */
    public enum SilentMode {
        RESTART
    }

    private Recovery() {
    }

    public static Recovery getInstance() {
        if (sInstance == null) {
            synchronized (Recovery.class) {
                if (sInstance == null) {
                    sInstance = new Recovery();
                }
            }
        }
        return sInstance;
    }

    public Recovery debug(boolean debug) {
        mDebug = debug;
        return this;
    }

    public Recovery recoverInBackground(boolean recoverInBackground) {
        mRecoverInBackground = recoverInBackground;
        return this;
    }

    public Recovery recoverStack(boolean recoverStack) {
        mRecoverStack = recoverStack;
        return this;
    }

    public Recovery mainPage(Class<? extends Activity> mainPage) {
        mMainPage = mainPage;
        return this;
    }

    public Recovery recoverEnabled(boolean recoverEnabled) {
        mRecoverEnabled = recoverEnabled;
        return this;
    }

    public Recovery callback(RecoveryCallback callback) {
        mCallback = callback;
        return this;
    }

    public Recovery silent(boolean silent, SilentMode mode) {
        mSilent = silent;
        mSilentMode = mode == null ? SilentMode.RESTART : mode;
        return this;
    }

    @SafeVarargs
    public final Recovery skip(Class<? extends Activity>... activities) {
        if (activities != null) {
            mSkipActivities.addAll(Arrays.asList(activities));
        }
        return this;
    }

    /** Installs the handler; once per application (a new Application, as in a new process, installs again). */
    public void init(Context context) {
        Context app = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == null || app == mContext) {
            return;
        }
        mContext = app;
        mTopActivity = null;
        mStartedActivities = 0;
        if (mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            mPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }
    }

    private final class CrashHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            handleCrash(thread, throwable);
        }
    }

    private void handleCrash(Thread thread, Throwable throwable) {
        try {
            report(throwable);
        } catch (Throwable ignored) {
            // a failing callback must not hide the original crash
        }
        if (shouldRestart()) {
            try {
                Intent intent = new Intent(mContext, mMainPage);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
                // on a device this ends the crashed process; the main page starts in a new one
                Process.killProcess(Process.myPid());
                return;
            } catch (Throwable e) {
                Log.e(TAG, "restart failed", e);
            }
        }
        if (mPreviousHandler != null) {
            mPreviousHandler.uncaughtException(thread, throwable);
        } else {
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }

    private boolean shouldRestart() {
        if (!mRecoverEnabled || !mSilent || mSilentMode != SilentMode.RESTART || mMainPage == null) {
            return false;
        }
        Activity top = mTopActivity;
        if (top != null && top.getClass() == mMainPage) {
            // a crash in the main page itself is not restarted, so it cannot loop
            return false;
        }
        return mStartedActivities > 0 || mRecoverInBackground;
    }

    private void report(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        String stackTrace = writer.toString();
        if (mDebug) {
            Log.e(TAG, stackTrace);
        }
        if (mCallback == null) {
            return;
        }
        Throwable root = throwable;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        mCallback.stackTrace(stackTrace);
        mCallback.cause(String.valueOf(root.getMessage() != null ? root.getMessage() : root));
        StackTraceElement[] frames = root.getStackTrace();
        if (frames != null && frames.length > 0) {
            StackTraceElement frame = frames[0];
            mCallback.exception(root.getClass().getName(), frame.getClassName(), frame.getMethodName(),
                    frame.getLineNumber());
        } else {
            mCallback.exception(root.getClass().getName(), "", "", -1);
        }
        mCallback.throwable(throwable);
    }

    private final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mTopActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mStartedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mTopActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedActivities = Math.max(0, mStartedActivities - 1);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (mTopActivity == activity) {
                mTopActivity = null;
            }
        }
    }
}
