package im.apay.wallet.utils.AsyncInflate;

import android.view.View;
import android.view.ViewGroup;

/**
 * 异步绘制任务: one layout to inflate ahead of time, stored under its key until a screen asks for
 * it with AsyncInflateManager.getInflatedView.
 */
public class AsyncInflateItem {

    /**
     * The key the inflated view is stored and looked up under.
     */
    public final String inflateKey;
    final int layoutResId;
    /**
     * Used only for its layout params. The manager inflates with attachToRoot false, so the view
     * is never attached to it.
     */
    final ViewGroup parent;
    final OnInflateFinishedCallback callback;

    /**
     * Written by the inflation thread. It stays null when inflation failed.
     */
    View inflatedView;
    private long startTime;
    private long endTime;

    public AsyncInflateItem(String inflateKey, int layoutResId) {
        this(inflateKey, layoutResId, null);
    }

    public AsyncInflateItem(String inflateKey, int layoutResId, OnInflateFinishedCallback callback) {
        this(inflateKey, layoutResId, null, callback);
    }

    public AsyncInflateItem(String inflateKey, int layoutResId, ViewGroup parent, OnInflateFinishedCallback callback) {
        this.inflateKey = inflateKey;
        this.layoutResId = layoutResId;
        this.parent = parent;
        this.callback = callback;
    }

    public View getInflatedView() {
        return inflatedView;
    }

    void markStart() {
        startTime = System.currentTimeMillis();
    }

    void markEnd() {
        endTime = System.currentTimeMillis();
    }

    /**
     * Milliseconds the inflation took, 0 until it has finished.
     */
    public long getTime() {
        // Before markStart both times are 0, and between markStart and markEnd endTime is the
        // older one, so both cases give 0.
        return endTime >= startTime ? endTime - startTime : 0;
    }
}
