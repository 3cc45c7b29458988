/*
 * Resizes the activity's content view to the visible window height while the soft keyboard is
 * open. assistActivity builds an instance that hooks a global layout listener onto the first child
 * of the content frame. On each layout pass the listener measures the visible display frame. When
 * that height has changed, it sets the child's layout height and requests a new layout.
 */
package im.apay.wallet.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;

public class AndroidBug5497Workaround {
    private Activity mActivity;
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;


    /**
     * The layout params are read after the listener is attached. The listener only fires on a
     * later layout pass, so frameLayoutParams is set by then. The cast requires the child to sit
     * directly inside the content FrameLayout.
     */
    private AndroidBug5497Workaround(Activity activity) {
        this.mActivity = activity;
        FrameLayout content = this.mActivity.findViewById(android.R.id.content);
        this.mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }


    /**
     * The listener is the only thing that keeps the instance alive, so one call per activity is
     * enough. A second call adds a second listener.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Skipping unchanged heights also keeps the requestLayout below from triggering another
        // resize when it lays out again.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A loss of more than a quarter of the root height counts as the keyboard being up.
            // With root 2000 and visible 1200, the difference is 800 > 500, so the child gets
            // 1200. With visible 1900, the difference is 100, so the child goes back to 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                LogUtils.e("possiblyResizeChildOfContent",usableHeightSansKeyboard,usableHeightNow,heightDifference);
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();//重新layout
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // This is the height of the window area not covered by system bars or the keyboard.
        return (r.bottom - r.top);
    }
}
