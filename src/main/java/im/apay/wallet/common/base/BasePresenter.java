package im.apay.wallet.common.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import im.apay.wallet.net.network.rx.RxManager;

import java.lang.ref.WeakReference;

/**
 * Base for presenters bound to a view's lifecycle; add it as a lifecycle observer so onDestroy
 * runs.
 */
public class BasePresenter<VIEW> implements LifecycleObserver {

    // Use a weak ref to the view to avoid leaking the view context.
    private WeakReference<VIEW> mViews;


    private RxManager rxManager;


    /**
     * Each attach makes a fresh RxManager and drops the old reference without clearing it, so
     * attach once per lifecycle.
     */
    protected void attachView(VIEW view) {
        mViews = new WeakReference<>(view);
        rxManager = new RxManager();
    }

    /**
     * Get the attached view, or null if no view is attached.
     */
    protected VIEW getView() {
        // Null both before attach and once the view has been collected or destroyed; callers must
        // check.
        return isViewAttached() ? mViews.get() : null;
    }

    /**
     * Check if a view is attached to the presenter.
     */
    private boolean isViewAttached() {
        return mViews != null && mViews.get() != null;
    }


    protected RxManager getRxManager() {
        return rxManager;
    }

    // Lifecycle
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        // Clearing the reference first means getView returns null for any work still finishing
        // after destroy.
        if (mViews != null) {
            mViews.clear();
            mViews = null;
        }
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
    }
}
