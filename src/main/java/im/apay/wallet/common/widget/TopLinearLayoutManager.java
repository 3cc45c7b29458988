/*
 * Replaces the default smooth scroll with a LinearSmoothScroller built on each call. That scroller
 * snaps the target to the start and takes its per-pixel speed from the constructor value. Other
 * scrolling is unchanged.
 */
package im.apay.wallet.common.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager whose smoothScrollToPosition brings the target item to the top of
 * the list, at the given speed in milliseconds per inch.
 */
public class TopLinearLayoutManager extends LinearLayoutManager {
    private final float millisPerInch;

    public TopLinearLayoutManager(Context context, int millisPerInch) {
        super(context);
        this.millisPerInch = millisPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // Snapping to start lines the item's top edge up with the list's top edge.
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Gives milliseconds per pixel: 50 ms per inch at 400 dpi makes each pixel take
                // 0.125 ms, so higher values scroll more slowly.
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
