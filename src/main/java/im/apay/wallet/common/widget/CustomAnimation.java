package im.apay.wallet.common.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * List item load animation: the item rises a little from below while fading in.
 */
public class CustomAnimation implements BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        // The item rises from half its measured height, e.g. 60 px for a 120 px item, or from 40
        // px before it is measured.
        float rise = view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() / 2f : 40f;
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", rise, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        };
    }
}
