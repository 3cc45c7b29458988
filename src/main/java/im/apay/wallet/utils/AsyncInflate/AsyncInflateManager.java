package im.apay.wallet.utils.AsyncInflate;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 异步绘制管理: inflates layouts on a background thread ahead of time and hands each view out once,
 * by key, to the screen that asks for it. A view that is still being inflated is waited for; a
 * key with nothing prepared is inflated on the spot, so callers always get a view.
 */
public class AsyncInflateManager {

    private static final String TAG = "AsyncInflateManager";
    /**
     * How long a screen waits for a view still being inflated before inflating its own.
     */
    private static final long WAIT_SECONDS = 3;

    /**
     * volatile is needed for the double-checked locking below, so no thread sees a half-built
     * instance.
     */
    private static volatile AsyncInflateManager sInstance;

    private final ConcurrentHashMap<String, View> mInflatedViews = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, CountDownLatch> mInflating = new ConcurrentHashMap<>();
    /**
     * One thread, so items inflate one at a time in the order queued. As a daemon it does not keep
     * the process alive.
     */
    private final ExecutorService mThreadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "async-inflate");
            thread.setDaemon(true);
            return thread;
        }
    });

    private AsyncInflateManager() {
    }

    public static AsyncInflateManager getInstance() {
        if (sInstance == null) {
            synchronized (AsyncInflateManager.class) {
                if (sInstance == null) {
                    sInstance = new AsyncInflateManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts one background inflation per item. The context should be a MutableContextWrapper,
     * so the views can later be moved onto the screen that takes them.
     */
    public void asyncInflateViews(Context context, AsyncInflateItem... items) {
        for (AsyncInflateItem item : items) {
            asyncInflate(context, item);
        }
    }

    public void asyncInflate(final Context context, final AsyncInflateItem item) {
        // Items without a key or layout are skipped, as are keys already stored or in progress, so
        // a key is not inflated twice.
        if (item == null || TextUtils.isEmpty(item.inflateKey) || item.layoutResId == 0
                || mInflatedViews.containsKey(item.inflateKey) || mInflating.containsKey(item.inflateKey)) {
            return;
        }
        // The latch is registered before the task runs, so a getInflatedView call made before the
        // thread starts still waits.
        final CountDownLatch latch = new CountDownLatch(1);
        mInflating.put(item.inflateKey, latch);
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                item.markStart();
                try {
                    item.inflatedView = LayoutInflater.from(context).inflate(item.layoutResId, item.parent, false);
                    // The view is stored before the latch is released, so a woken waiter finds it.
                    mInflatedViews.put(item.inflateKey, item.inflatedView);
                } catch (RuntimeException e) {
                    // Some views can only be made on the main thread; that screen inflates its own.
                    Log.w(TAG, "inflate " + item.inflateKey + " failed", e);
                }
                item.markEnd();
                // Leaving mInflating before the countdown lets the same key be queued again once
                // this one is done.
                mInflating.remove(item.inflateKey);
                latch.countDown();
                // Only a successful inflation reports back, and it does so on the main thread.
                if (item.callback != null && item.inflatedView != null) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            item.callback.onInflateFinished(item);
                        }
                    });
                }
            }
        });
    }

    /**
     * The view prepared under inflateKey, moved onto context; or, when none was prepared (or it
     * is not ready in time), a new one inflated here with the given inflater. A prepared view is
     * handed out only once.
     */
    public View getInflatedView(Context context, int layoutResId, ViewGroup parent, String inflateKey, LayoutInflater inflater) {
        if (!TextUtils.isEmpty(inflateKey)) {
            CountDownLatch latch = mInflating.get(inflateKey);
            if (latch != null) {
                try {
                    // The wait is at most WAIT_SECONDS. A view that lands after the timeout stays
                    // stored and goes to the next caller with the same key.
                    latch.await(WAIT_SECONDS, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored, and the caller still gets a view.
                    Thread.currentThread().interrupt();
                }
            }
            // remove is what makes a prepared view go out only once.
            View view = mInflatedViews.remove(inflateKey);
            if (view != null) {
                // Only a view made with a MutableContextWrapper can be moved onto the requesting
                // screen. Otherwise it keeps the context it was made with.
                if (view.getContext() instanceof MutableContextWrapper && context != null) {
                    ((MutableContextWrapper) view.getContext()).setBaseContext(context);
                }
                return view;
            }
        }
        // A null or empty key skips the store entirely.
        return inflater.inflate(layoutResId, parent, false);
    }
}
