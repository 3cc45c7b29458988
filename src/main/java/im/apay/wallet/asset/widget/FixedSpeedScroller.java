package im.apay.wallet.asset.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller that runs every scroll for a fixed time, whatever duration the ViewPager asks for.
 * Put in place of ViewPager's own scroller to slow its page changes down.
 */
public class FixedSpeedScroller extends Scroller {

    private int mDuration = 1500;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * Duration of every scroll, in milliseconds.
     */
    public void setmDuration(int duration) {
        mDuration = duration;
    }
}
