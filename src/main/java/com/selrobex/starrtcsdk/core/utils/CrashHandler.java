package com.selrobex.starrtcsdk.core.utils;

import android.content.Context;

/**
 * Logs an uncaught exception before the previous handler deals with it. init may be called more
 * than once; it installs itself only once.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Installing twice would make previous point to this handler, and uncaughtException would
        // call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StarLog.e("CrashHandler", "uncaught in " + t.getName() + ": " + e);
        // With no previous handler, the exception is only logged.
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
