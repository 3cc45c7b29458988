// Stand-in for Fragmentation (fragmentationx 1.0.x, not served by any registry): an androidx Fragment
// with stack navigation (start, popTo), child fragment switching (loadMultipleRootFragment,
// showHideFragment) and visibility callbacks (onLazyInitView, onSupportVisible, onSupportInvisible).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;

    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host activity is accepted here, unlike Fragmentation, which throws when the activity
        // does not implement its ISupportActivity.
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mSupportVisible && shouldBeSupportVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isResumed() || SupportHelper.isPopping()) {
            // During a pop the state is settled afterwards by syncSupportVisible.
            return;
        }
        if (hidden && mSupportVisible) {
            dispatchSupportVisible(false);
        } else if (!hidden && !mSupportVisible && shouldBeSupportVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isResumed()) {
            return;
        }
        if (!isVisibleToUser && mSupportVisible) {
            dispatchSupportVisible(false);
        } else if (isVisibleToUser && !mSupportVisible && shouldBeSupportVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view gets its own lazy init.
        mLazyInitDone = false;
    }

    void syncSupportVisible() {
        if (!isResumed()) {
            return;
        }
        boolean visible = shouldBeSupportVisible();
        if (visible != mSupportVisible) {
            dispatchSupportVisible(visible);
        }
    }

    private boolean shouldBeSupportVisible() {
        if (isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).isSupportVisible();
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
    }

    private void dispatchSupportVisible(boolean visible) {
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (!(child instanceof SupportFragment)) {
                continue;
            }
            SupportFragment c = (SupportFragment) child;
            if (visible && !c.mSupportVisible && c.isResumed() && c.shouldBeSupportVisible()) {
                c.dispatchSupportVisible(true);
            } else if (!visible && c.mSupportVisible) {
                c.dispatchSupportVisible(false);
            }
        }
    }

    /** Called once per view, when the fragment first becomes visible. */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /** Called when the fragment becomes visible: shown, resumed, and its parent visible. */
    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        if (_mActivity instanceof SupportActivity) {
            return ((SupportActivity) _mActivity).getFragmentAnimator();
        }
        return new DefaultNoAnimator();
    }

    /** Return true to consume the back press; false lets the parent or activity handle it. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Starts the fragment in this fragment's container, over this one, on the back stack. */
    public void start(ISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        SupportHelper.start(getParentFragmentManager(), getId(), toFragment, launchMode);
    }

    /** Pops the back stack down to the fragment of that class, and that one too when includeTargetFragment. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportHelper.popTo(getParentFragmentManager(), targetFragmentClass.getName(), includeTargetFragment);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    /** Adds all fragments to a container of this fragment and hides all but the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportHelper.loadMultipleRootFragment(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows that child fragment and hides every other one. */
    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportHelper.showHideFragment(getChildFragmentManager(), showFragment, hideFragment);
    }

    protected void hideSoftInput() {
        View view = getView();
        if (view == null && _mActivity != null) {
            view = _mActivity.getWindow().getDecorView();
        }
        SupportHelper.hideSoftInput(view);
    }

    protected void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }
}
