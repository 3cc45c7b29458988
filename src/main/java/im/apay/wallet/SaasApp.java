/*
 * Application entry point that, only in the process whose name matches the package name (ignoring
 * case), publishes itself through getApplication and runs a chain of init tasks through
 * TaskDispatcher, calling await before onCreate returns. attachBaseContext installs MultiDex
 * first, and a static block registers the default pull-to-refresh header when the class loads.
 * getAppName finds the current process name by matching this pid against ActivityManager's running
 * processes.
 */
package im.apay.wallet;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import im.apay.wallet.common.launchstarter.TaskDispatcher;
import im.apay.wallet.common.launchstarter.itasks.BugUtils;
import im.apay.wallet.common.launchstarter.itasks.InitBugLy;
import im.apay.wallet.common.launchstarter.itasks.InitFragHelper;
import im.apay.wallet.common.launchstarter.itasks.InitGreenDao;
import im.apay.wallet.common.launchstarter.itasks.InitOther;
import im.apay.wallet.common.launchstarter.itasks.InitSwipeBackHelper;
import im.apay.wallet.common.widget.CommonRefreshHeader;
import im.apay.wallet.itasks.InitMobSDK;
import im.apay.wallet.utils.InitCrash;

import java.util.Iterator;
import java.util.List;

public class SaasApp extends Application {
    /**
     * Set only in the main process inside onCreate; in any other process, or before onCreate runs,
     * getApplication returns null.
     */
    static Application instance;
    private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamped to the range 2..4: with 8 cores min(7,4)=4 and max(2,4)=4; with 2 cores min(1,4)=1,
     * which is raised to 2.
     */
    private final static int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    public static Application getApplication() {
        return instance;
    }

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new CommonRefreshHeader(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = getAppName(android.os.Process.myPid());
        if (processName != null) {
            // A secondary process, such as one named with a ":remote" suffix after the package
            // name, fails this check, so the tasks run only in the main process.
            boolean defaultProcess = processName.equalsIgnoreCase(getPackageName());
            if (defaultProcess) {
                instance = this;
                TaskDispatcher.init(this);
                TaskDispatcher dispatcher = TaskDispatcher.createInstance();
                dispatcher.addTask(new InitGreenDao())
                        .addTask(new InitBugLy())
                        .addTask(new InitFragHelper())
                        .addTask(new InitMobSDK())
                        .addTask(new InitSwipeBackHelper())
                        .addTask(new InitOther())
                        .addTask(new InitCrash())
                        .addTask(new BugUtils())
                        .start();
                dispatcher.await();
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can load by the time the init tasks run.
        MultiDex.install(this);
    }

    /**
     * @param pID 进程ID
     * @return 返回进程名
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        // Null when no running process has this pid, which makes onCreate skip all initialization.
        return processName;
    }
}
