// Stand-in for Fragmentation (fragmentationx 1.0.x, not served by any registry): an AppCompatActivity
// that hosts a stack of SupportFragments and routes back presses through the top fragment first.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator mFragmentAnimator;

    /** Asks the top fragment (innermost first); if none consumes the press, calls onBackPressedSupport. */
    @Override
    public void onBackPressed() {
        if (SupportHelper.dispatchBackPressed(getSupportFragmentManager())) {
            return;
        }
        onBackPressedSupport();
    }

    /** Pops the top fragment while more than the root is on the back stack, else finishes. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        // The default here is no animation, unlike Fragmentation, where the activity's default
        // animator is DefaultVerticalAnimator.
        return new DefaultNoAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    /** Adds the root fragment to the container, as the first back-stack entry. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRootFragment(getSupportFragmentManager(), containerId, toFragment);
    }

    /** Adds all fragments to the container and hides all but the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportHelper.loadMultipleRootFragment(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportHelper.showHideFragment(getSupportFragmentManager(), showFragment, hideFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    /** Pops the top back-stack entry. */
    public void pop() {
        SupportHelper.pop(getSupportFragmentManager());
    }
}
