/*
 * Shows one loading dialog at a time over the top activity, with a spinning image, through one
 * lazily created shared instance. Showing a new dialog first dismisses the tracked one. dismiss
 * closes it and clears the reference. The constructor writes global DialogSettings, which later
 * dialogs of any kind also read.
 */
package im.apay.wallet.common.utils.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.common.R;
import im.apay.wallet.common.base.AppManager;
import im.apay.wallet.common.widget.dialog.listener.DialogLifeCycleListener;
import im.apay.wallet.common.widget.dialog.v2.DialogSettings;
import im.apay.wallet.common.widget.dialog.v2.WaitDialog;

public class LoadingDialogUtils {

    /**
     * The dialog now tracked. It is null before the first show and after dismiss.
     */
    private WaitDialog mDialog;
    private static LoadingDialogUtils mInstance;

    /**
     * These are static settings, so they change the style of every dialog built afterwards.
     * MessageDialogUtils writes the same values.
     */
    public LoadingDialogUtils() {
        DialogSettings.use_blur = false;
        DialogSettings.style = 2;
        DialogSettings.dialog_theme = 0;
    }

    public static LoadingDialogUtils getInstance() {
        if (mInstance == null) {
            synchronized (LoadingDialogUtils.class) {
                if (mInstance == null) {
                    mInstance = new LoadingDialogUtils();
                }
            }
        }
        return mInstance;
    }

    public void showLoadingDialog(String content) {
        if (mDialog != null) {
            mDialog.doDismiss();
        }
        // The inflater and the dialog both use the activity that AppManager reports as on top.
        FragmentActivity activity = AppManager.getInstance().getTopActivity();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_custom_loading, null);
        ImageView mLoading = view.findViewById(R.id.mLoading);
        // Turns 720 degrees each 1000 ms, two turns a second, and repeats without end (-1). It
        // starts here and again in onShow, and it ends in onDismiss, so it stops when the dialog
        // closes.
        ObjectAnimator animtorAlpha = ObjectAnimator.ofFloat(mLoading, "rotation", 0F, 720F);
        animtorAlpha.setInterpolator(new LinearInterpolator());
        animtorAlpha.setRepeatCount(-1);
        animtorAlpha.setDuration(1000);
        animtorAlpha.start();

        mDialog = WaitDialog.show(activity, content, view, new DialogLifeCycleListener() {
            @Override
            public void onCreate(final Dialog dialog) {

            }

            @Override
            public void onShow(final Dialog dialog) {
                animtorAlpha.start();
            }

            @Override
            public void onDismiss() {
                animtorAlpha.end();
            }
        });
    }

    /**
     * Does nothing when no dialog is tracked.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.doDismiss();
            mDialog = null;
        }
    }

}
