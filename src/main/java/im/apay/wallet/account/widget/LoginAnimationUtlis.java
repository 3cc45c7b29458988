/*
 * Animates a ProgressBar up to 100 and back down to 0 in steps of 10 with java.util.Timer tasks.
 * It keeps one show timer and one hide timer per bar in two static maps. When the bar is not at
 * its start value, setshow and setHide each stop the other direction's timer and snap the bar to
 * that start value before scheduling their own task. clean drops both maps and the singleton, and
 * the null checks in both methods rebuild the maps on the next call.
 */
package im.apay.wallet.account.widget;

import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LoginAnimationUtlis {
    private static LoginAnimationUtlis instance;
    /**
     * Keyed by the bar itself, so each bar gets its own Timer; the entry may hold null after the
     * opposite method cancels it.
     */
    private static HashMap<ProgressBar, Timer> mShowTimerMap = new HashMap<>();
    private static HashMap<ProgressBar, Timer> mHideTimerMap = new HashMap<>();

    public static LoginAnimationUtlis getInstance() {
        if (instance == null) {
            synchronized (LoginAnimationUtlis.class) {
                if (instance == null) {
                    instance = new LoginAnimationUtlis();
                }
            }
        }
        return instance;
    }


    /**
     *
     * 外部调用此方法，每次登陆的时候都调用不会覆盖，不会闹人
     *
     * @param seekbar 登录键
     */
    public void setshow(ProgressBar seekbar) {
        if (mShowTimerMap == null) {
            mShowTimerMap = new HashMap<>();
        }
        // A missing or null entry gets a new Timer; an existing one is reused, because the show
        // task cancels only itself and leaves its Timer able to schedule again.
        if (mShowTimerMap.get(seekbar) == null) {
            mShowTimerMap.put(seekbar, new Timer());
        }
        Timer timer = mShowTimerMap.get(seekbar);
        // Only when the bar is part-way filled and a hide timer exists is that timer cancelled and
        // its entry set to null, so the next setHide builds a fresh Timer (a cancelled Timer
        // cannot schedule again); the bar then restarts from 0.
        if (seekbar.getProgress() != 0) {
            if (mHideTimerMap != null && mHideTimerMap.get(seekbar) != null) {
                mHideTimerMap.get(seekbar).cancel();
                mHideTimerMap.put(seekbar, null);
                seekbar.setProgress(0);
            }
        }
        // Runs on the Timer's thread: from 0 it ticks 10, 20, ... 100, and the tick that finds 100
        // or more pins the bar at 100 and cancels this task only.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (seekbar.getProgress() >= 100) {
                    seekbar.setProgress(100);
                    this.cancel();
                } else {
                    seekbar.setProgress(seekbar.getProgress() + 10);
                }
            }

        };
        if (timer != null) {
            // Starts with no delay and a 1 ms period, so the ten steps from 0 to 100 are each at
            // least 1 ms apart.
            timer.schedule(task, 0, 1);
        }
    }


    /**
     * 外部调用此方法，每次登陆的时候都调用不会覆盖，不会闹人
     *
     * @param seekbar 登录键
     */
    public void setHide(ProgressBar seekbar) {
        if (mHideTimerMap == null) {
            mHideTimerMap = new HashMap<>();
        }
        if (mHideTimerMap.get(seekbar) == null) {
            mHideTimerMap.put(seekbar, new Timer());
        }
        Timer timer = mHideTimerMap.get(seekbar);
        // Mirror of setshow: a bar below 100 with a live show timer has that timer cancelled and
        // its entry cleared, and is snapped to 100 before it counts down.
        if (seekbar.getProgress() != 100) {
            if (mShowTimerMap != null && mShowTimerMap.get(seekbar) != null) {
                mShowTimerMap.get(seekbar).cancel();
                mShowTimerMap.put(seekbar, null);
                seekbar.setProgress(100);
            }
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // From 100 it steps 90, 80 ... 0, and the first tick that finds 0 or less cancels
                // the task.
                if (seekbar.getProgress() <= 0) {
                    this.cancel();
                } else {
                    seekbar.setProgress(seekbar.getProgress() - 10);
                }
            }
        };
        if (timer != null) {
            timer.schedule(task, 0, 1);
        }
    }

    public int getProgress(ProgressBar seekbar) {
        return seekbar.getProgress();
    }

    /**
     * Only clears references; getInstance then makes a new instance and the set methods recreate
     * the maps when they find null.
     */
    public void clean() {
        mShowTimerMap = null;
        mHideTimerMap = null;
        instance = null;
    }

}
