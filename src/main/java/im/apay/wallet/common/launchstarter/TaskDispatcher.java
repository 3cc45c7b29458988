package im.apay.wallet.common.launchstarter;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import im.apay.wallet.common.launchstarter.task.Task;
import im.apay.wallet.common.launchstarter.utils.DispatcherLog;

/**
 * Runs startup tasks in the order they were added. init must be called once with the application
 * before any task is created; tasks that only belong in the main process are skipped elsewhere.
 * The tasks run on the thread that calls start, so await returns once start has returned.
 */
public class TaskDispatcher {
    private static Context sContext;
    private static boolean sIsMainProcess;

    private final List<Task> mTasks = new ArrayList<>();
    private boolean mFinished;

    private TaskDispatcher() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            sIsMainProcess = isMainProcess(sContext);
        }
    }

    public static TaskDispatcher createInstance() {
        return new TaskDispatcher();
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isMainProcess() {
        return sIsMainProcess;
    }

    public TaskDispatcher addTask(Task task) {
        if (task != null) {
            mTasks.add(task);
        }
        return this;
    }

    public void start() {
        for (Task task : mTasks) {
            if (task.onlyInMainProcess() && !sIsMainProcess) {
                DispatcherLog.i("skip " + task.getClass().getSimpleName() + ": not the main process");
                continue;
            }
            long begin = System.currentTimeMillis();
            task.run();
            DispatcherLog.i(task.getClass().getSimpleName() + " took " + (System.currentTimeMillis() - begin) + " ms");
        }
        synchronized (this) {
            mFinished = true;
            notifyAll();
        }
    }

    /**
     * Waits until every added task has run.
     */
    public synchronized void await() {
        while (!mFinished) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
