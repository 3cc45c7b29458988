package im.apay.wallet.core.backlayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.List;

import im.apay.wallet.core.R;

/**
 * Swipe-back settings of one activity and the closing that a finished swipe leads to. The base
 * activities configure it and call swipeBackward when their Delegate hears that a swipe
 * completed. This helper does not track edge drags itself, so isSliding stays false.
 */
public class BGASwipeBackHelper {
    private static Application sApplication;
    private static List<Class<? extends View>> sProblemViewClasses;

    private final Activity mActivity;
    private final Delegate mDelegate;
    private boolean mSwipeBackEnable = true;
    private boolean mIsOnlyTrackingLeftEdge = true;
    private boolean mIsWeChatStyle = true;
    private int mShadowResId = R.drawable.bga_sbl_shadow;
    private boolean mIsNeedShowShadow = true;
    private boolean mIsShadowAlphaGradient = true;
    private float mSwipeBackThreshold = 0.3f;
    private boolean mIsNavigationBarOverlap;
    private boolean mSliding;

    /**
     * Called once by the startup task; views of the given classes would not start a swipe.
     */
    public static void init(Application application, List<Class<? extends View>> problemViewClasses) {
        sApplication = application;
        sProblemViewClasses = problemViewClasses;
    }

    /**
     * The delegate is called by setSwipeBackEnable, so it must not be null.
     */
    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        // Enabling takes effect only if the delegate supports swipe back. Disabling always takes
        // effect.
        mSwipeBackEnable = swipeBackEnable && mDelegate.isSupportSwipeBack();
        return this;
    }

    public boolean isSwipeBackEnable() {
        return mSwipeBackEnable;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        mIsOnlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
        return this;
    }

    public BGASwipeBackHelper setIsWeChatStyle(boolean isWeChatStyle) {
        mIsWeChatStyle = isWeChatStyle;
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        mShadowResId = shadowResId;
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean isNeedShowShadow) {
        mIsNeedShowShadow = isNeedShowShadow;
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean isShadowAlphaGradient) {
        mIsShadowAlphaGradient = isShadowAlphaGradient;
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        mSwipeBackThreshold = threshold;
        return this;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        mIsNavigationBarOverlap = overlap;
        return this;
    }

    public boolean isSliding() {
        return mSliding;
    }

    /**
     * Closes the activity after a completed swipe, with the backward transition.
     */
    public void swipeBackward() {
        // Reset before finishing, so isSliding reads false again.
        mSliding = false;
        mActivity.finish();
        // overridePendingTransition has to follow finish() to replace the default closing
        // animation.
        mActivity.overridePendingTransition(R.anim.bga_sbl_activity_backward_enter, R.anim.bga_sbl_activity_backward_exit);
    }

    public interface Delegate {
        /**
         * Consulted each time setSwipeBackEnable is called. A false answer keeps swipe back off
         * whatever is requested.
         */
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }
}
