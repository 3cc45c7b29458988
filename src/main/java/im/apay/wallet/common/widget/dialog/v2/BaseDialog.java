/*
 * Subclasses build an AlertDialog and pass it to showDialog, which records it and marks it shown.
 * When the context leads to a FragmentActivity, the dialog goes to the helper; otherwise it is
 * shown directly. Either way, onDialogDismissed runs when the dialog goes away; subclasses
 * override it and call super.
 */
package im.apay.wallet.common.widget.dialog.v2;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.common.widget.dialog.util.KongzueDialogHelper;

/**
 * Shows an AlertDialog through KongzueDialogHelper on the activity's FragmentManager, and keeps
 * isDialogShown until it is dismissed.
 */
public abstract class BaseDialog {
    public boolean isDialogShown;
    protected AlertDialog alertDialog;
    private KongzueDialogHelper helper;

    protected void showDialog(Context context, AlertDialog dialog) {
        alertDialog = dialog;
        isDialogShown = true;
        FragmentActivity activity = findActivity(context);
        // With a non-activity context the dialog shows by itself and reports its own dismissal.
        if (activity == null) {
            dialog.setOnDismissListener(d -> onDialogDismissed());
            dialog.show();
            return;
        }
        helper = new KongzueDialogHelper().setAlertDialog(dialog, this::onDialogDismissed);
        // The tag is the subclass's simple name, such as WaitDialog.
        helper.show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    protected void onDialogDismissed() {
        isDialogShown = false;
    }

    public void doDismiss() {
        if (helper != null) {
            // Dismisses through whichever path showed the dialog.
            helper.dismissAllowingStateLoss();
        } else if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    private static FragmentActivity findActivity(Context context) {
        // Unwraps layers such as a ContextThemeWrapper until an activity appears; a plain
        // application context ends with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
