/*
 * Puts the caller's view and an optional TextView into a vertical, centred layout. That layout
 * goes into a non-cancelable AlertDialog shown through BaseDialog, and the dialog's life cycle is
 * passed on to the listener.
 */
package im.apay.wallet.common.widget.dialog.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import im.apay.wallet.common.widget.dialog.listener.DialogLifeCycleListener;

/**
 * A loading dialog: the caller's view (a spinning image) above an optional tip, which the user
 * can't cancel. The listener hears when it is created, shown and dismissed.
 */
public class WaitDialog extends BaseDialog {
    /**
     * Cleared after its onDismiss, so that callback runs once per dialog.
     */
    private DialogLifeCycleListener lifeCycleListener;

    public static WaitDialog show(Context context, String tip, View customView, DialogLifeCycleListener listener) {
        WaitDialog waitDialog = new WaitDialog();
        waitDialog.lifeCycleListener = listener;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        if (customView != null) {
            // The view must not already have a parent, since ViewGroup.addView throws if it does.
            content.addView(customView);
        }
        // With a null or empty tip no text line is added.
        if (!TextUtils.isEmpty(tip)) {
            TextView tipView = new TextView(context);
            tipView.setText(tip);
            tipView.setGravity(Gravity.CENTER);
            content.addView(tipView);
        }
        // Back presses and outside taps don't close it; only doDismiss does.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(content).setCancelable(false).create();
        if (listener != null) {
            // onCreate runs before the dialog is shown, so the listener can prepare it.
            listener.onCreate(dialog);
            dialog.setOnShowListener(d -> listener.onShow(dialog));
        }
        waitDialog.showDialog(context, dialog);
        return waitDialog;
    }

    @Override
    protected void onDialogDismissed() {
        // super runs first, so isDialogShown is already false when the listener's onDismiss runs.
        super.onDialogDismissed();
        if (lifeCycleListener != null) {
            lifeCycleListener.onDismiss();
            lifeCycleListener = null;
        }
    }
}
