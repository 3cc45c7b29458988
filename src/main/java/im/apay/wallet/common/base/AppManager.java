package im.apay.wallet.common.base;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities in the order they were created, so screens can close others:
 * BaseAty and BaseSupportAty add themselves in onCreate and remove themselves in onDestroy.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    /**
     * Holds each activity strongly until it is removed; because killActivity removes it first, the
     * later removal from onDestroy finds nothing and does no harm.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Adding the same activity twice keeps one entry at its first position, so creation order
        // is not disturbed.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * Removes the activity and finishes it if it is still running.
     */
    public void killActivity(Activity activity) {
        // Removed before finish() so the list stops offering the activity at once, even while it
        // is still finishing.
        mActivities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * The most recently created activity that is still open.
     */
    public FragmentActivity getTopActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            // Skips activities already finishing and any that aren't a FragmentActivity; returns
            // null when none qualifies, for example on an empty list.
            if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                return (FragmentActivity) activity;
            }
        }
        return null;
    }

    /**
     * Finishes every activity but the given one.
     */
    public void killOtherActivity(Activity keep) {
        // Iterates a copy because killActivity removes from mActivities; looping the list itself
        // would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity != keep) {
                killActivity(activity);
            }
        }
    }

    /**
     * Finishes every activity but the given one and the screens opened from outside the app
     * (the external payment pages in common.external and otc).
     */
    public void killOtherActivityExceptExternal(Activity keep) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Kept or not by the simple class name alone, so any class whose name contains
            // "External" survives.
            if (activity != keep && !activity.getClass().getSimpleName().contains("External")) {
                killActivity(activity);
            }
        }
    }

    /**
     * Finishes the OTC order detail screens that are open, so only a new one stays.
     */
    public void killOtherOrderDetailsAty() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Matched by the simple class name suffix; the copy is iterated because killActivity
            // removes entries.
            if (activity.getClass().getSimpleName().endsWith("OrderDetailsAty")) {
                killActivity(activity);
            }
        }
    }
}
