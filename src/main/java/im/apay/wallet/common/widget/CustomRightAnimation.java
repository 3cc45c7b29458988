package im.apay.wallet.common.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * List item load animation: the item slides in from the right edge of its list.
 */
public class CustomRightAnimation implements BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
        // Starts one parent width to the right, or one screen width when there is no parent view
        // or it is not laid out yet.
        float from = parent != null && parent.getWidth() > 0 ? parent.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationX", from, 0f)};
    }
}
