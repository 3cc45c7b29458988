/*
 * Base dialog fragment that keeps references to its dialog, window and inflated root view, and
 * restores its hidden or shown state after recreation. onCreateView removes the title, makes the
 * window background transparent, allows cancel on outside touch, inflates getLayout() and passes
 * the root to initView; onViewCreated then calls init. Each show overload catches exceptions from
 * the base show and falls back to adding the fragment in a new transaction committed with state
 * loss allowed. dismiss also allows state loss and clears the stored references.
 */
package im.apay.wallet.common.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.LogUtils;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView and cleared in dismiss, so it is null before the view exists and after
     * dismissal.
     */
    protected Window window;
    protected Dialog dialog;
    protected View rootView;

    //记录是否隐藏
    protected static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setRetainInstance(true); //防止Fragment在Activity重启过程中被销毁
        super.onCreate(savedInstanceState);
        // savedInstanceState is non-null only when the fragment is recreated from saved state.
        if (savedInstanceState != null) {
            //恢复时还原之前的隐藏状态
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                if (isSupportHidden) {
                    ft.hide(this);
                } else {
                    ft.show(this);
                }
                // State loss is allowed so the hide or show can be committed even if the host has
                // already saved its state.
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        // Requires the fragment to be shown as a dialog; getDialog returns null otherwise.
        window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉dialog的标题
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        // Inflated with no parent, so the root view's own layout params from XML are not applied.
        rootView = inflater.inflate(getLayout(), null);
        // initView runs here, before init is called from onViewCreated.
        initView(rootView);
        return rootView;
    }

    protected abstract int getLayout();

    /**
     * Does nothing by default; subclasses override it to take content before or after showing.
     */
    public void setContent(Object... objects) {

    }

    protected abstract void init();

    protected abstract void initView(View rootView);

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whether the fragment is hidden, so onCreate can hide or show it again after
        // recreation.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }


    public void canCancel(boolean b) {
        // setCancelable covers both the back key and outside touches.
        setCancelable(b);
    }

    public void canTouchOutCancel(boolean b) {
        // Has an effect only after onCreateView has stored the dialog and before dismiss clears
        // it; otherwise the call is ignored.
        if (dialog != null)
            dialog.setCanceledOnTouchOutside(b);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // The fallback adds the fragment with no tag, so a tag passed by the caller is lost in
            // this path.
            LogUtils.e("Dialog show state error");
            e.printStackTrace();
            FragmentTransaction mFragmentTransaction = manager.beginTransaction();
            mFragmentTransaction.add(this, null);
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void show(FragmentManager manager) {
        // Stops a second show while the dialog is already visible.
        if (isVisible()) return;
        try {
            super.show(manager, null);
        } catch (Exception e) {
            LogUtils.e("Dialog show state error");
            e.printStackTrace();
            FragmentTransaction mFragmentTransaction = manager.beginTransaction();
            mFragmentTransaction.add(this, null);
            mFragmentTransaction.commitAllowingStateLoss();
        }

    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            LogUtils.e("Dialog show state error");
            e.printStackTrace();
            // The given transaction is spent by the failed commit; adding this dialog to it has
            // already tied the dialog to the manager, so a new transaction comes from there.
            FragmentTransaction mFragmentTransaction = getParentFragmentManager().beginTransaction();
            mFragmentTransaction.add(this, null);
            mFragmentTransaction.commitAllowingStateLoss();
            // -1 tells the caller that no back stack entry id is available.
            return -1;
        }
    }

    @Override
    public void dismiss() {
        try {
            // The references are cleared after dismissal, so later calls such as canTouchOutCancel
            // do nothing.
            dismissAllowingStateLoss();
            dialog = null;
            rootView = null;
            window = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
