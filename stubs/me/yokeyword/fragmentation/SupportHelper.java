// Stand-in for Fragmentation (fragmentationx 1.0.x, not served by any registry): the fragment
// transactions behind SupportActivity and SupportFragment, run on the real androidx FragmentManager.
// Fragments are tagged, and back-stack entries named, with their class name.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

final class SupportHelper {
    /** Non-zero while a pop runs: fragments shown only on the way down are not reported visible. */
    private static int sPopping;

    private SupportHelper() {
    }

    static String tagOf(Fragment fragment) {
        return fragment.getClass().getName();
    }

    /** Commits and runs the transaction now, or right after the one the manager is running. */
    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException busy) {
            // The manager is executing transactions itself; it runs this one when it has finished.
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        Fragment byTag = fm.findFragmentByTag(fragmentClass.getName());
        if (byTag != null && byTag.getClass() == fragmentClass) {
            return (T) byTag;
        }
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment.getClass() == fragmentClass) {
                return (T) fragment;
            }
        }
        return null;
    }

    static void loadRootFragment(FragmentManager fm, int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, to, tagOf(to));
        ft.addToBackStack(tagOf(to));
        commit(fm, ft);
    }

    static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition,
                                         ISupportFragment... toFragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment to = (Fragment) toFragments[i];
            ft.add(containerId, to, tagOf(to));
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        commit(fm, ft);
    }

    /** Shows one fragment and hides the other, or with no other given, every other fragment of the manager. */
    static void showHideFragment(FragmentManager fm, ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        Fragment show = (Fragment) showFragment;
        FragmentTransaction ft = fm.beginTransaction();
        if (show != null) {
            ft.show(show);
        }
        if (hideFragment != null) {
            ft.hide((Fragment) hideFragment);
        } else {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment instanceof ISupportFragment && fragment != show && !fragment.isHidden()) {
                    ft.hide(fragment);
                }
            }
        }
        commit(fm, ft);
    }

    /** The fragment on top: the last added one that is shown and visible to the user. */
    static Fragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    private static boolean hasBackStackEntry(FragmentManager fm, String name) {
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /** Adds the fragment to the container over the current top (which is hidden), on the back stack. */
    static void start(FragmentManager fm, int containerId, ISupportFragment toFragment, int launchMode) {
        Fragment to = (Fragment) toFragment;
        String tag = tagOf(to);
        Fragment top = getTopFragment(fm);
        // An existing instance reached by SINGLETOP or SINGLETASK gets no onNewBundle with the new
        // fragment's arguments, unlike Fragmentation, which passes them on.
        if (launchMode == ISupportFragment.SINGLETOP && top != null && top.getClass() == to.getClass()) {
            return;
        }
        if (launchMode == ISupportFragment.SINGLETASK && hasBackStackEntry(fm, tag)) {
            popTo(fm, tag, false);
            return;
        }
        // No enter or exit animation is set on this transaction, unlike Fragmentation, which
        // animates start and pop with the FragmentAnimator.
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, to, tag);
        if (top != null) {
            ft.hide(top);
        }
        ft.addToBackStack(tag);
        commit(fm, ft);
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            sPopping++;
            try {
                fm.popBackStackImmediate();
            } finally {
                sPopping--;
            }
            syncVisibility(fm);
        }
    }

    static void popTo(FragmentManager fm, String name, boolean includeTarget) {
        if (!fm.isStateSaved()) {
            sPopping++;
            try {
                fm.popBackStackImmediate(name, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
            } finally {
                sPopping--;
            }
            syncVisibility(fm);
        }
    }

    static boolean isPopping() {
        return sPopping > 0;
    }

    private static void syncVisibility(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof SupportFragment) {
                ((SupportFragment) fragment).syncSupportVisible();
            }
        }
    }

    /**
     * Offers the back press to the top fragment, its own top child first; true when one of them
     * consumed it.
     */
    static boolean dispatchBackPressed(FragmentManager fm) {
        Fragment top = getTopFragment(fm);
        if (top == null) {
            return false;
        }
        if (top.isAdded() && dispatchBackPressed(top.getChildFragmentManager())) {
            return true;
        }
        return ((ISupportFragment) top).onBackPressedSupport();
    }

    static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    static void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }
}
