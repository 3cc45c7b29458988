// Stand-in for MagicIndicator 1.7.0 (not served by any registry): drives attached MagicIndicators
// from plain index selections (no ViewPager), sliding the indicator from the old index to the new one.
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_SETTLING = 2;

    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    private ValueAnimator mScrollAnimator;
    private int mLastSelectedIndex;

    public FragmentContainerHelper() {
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
        final int from = mLastSelectedIndex;
        mLastSelectedIndex = selectedIndex;
        dispatchPageSelected(selectedIndex);
        // Selecting the index that is already selected still dispatches the selection plus an idle
        // state and a zero-offset scroll here, whereas MagicIndicator's own
        // FragmentContainerHelper returns at once when the index has not changed.
        if (!smooth || from == selectedIndex) {
            dispatchPageScrollStateChanged(SCROLL_STATE_IDLE);
            dispatchPageScrolled(selectedIndex, 0f, 0);
            return;
        }
        dispatchPageScrollStateChanged(SCROLL_STATE_SETTLING);
        // A new slide always starts from the last selected index, while the library starts it from
        // the value a cancelled running slide had reached.
        ValueAnimator animator = ValueAnimator.ofFloat(from, selectedIndex);
        animator.setDuration(150);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int position = (int) Math.floor(value);
                dispatchPageScrolled(position, value - position, 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled) {
                    return;
                }
                dispatchPageScrollStateChanged(SCROLL_STATE_IDLE);
                dispatchPageScrolled(mLastSelectedIndex, 0f, 0);
                mScrollAnimator = null;
            }
        });
        mScrollAnimator = animator;
        animator.start();
    }

    private void dispatchPageSelected(int index) {
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageSelected(index);
        }
    }

    private void dispatchPageScrolled(int position, float offset, int offsetPixels) {
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageScrolled(position, offset, offsetPixels);
        }
    }

    private void dispatchPageScrollStateChanged(int state) {
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
