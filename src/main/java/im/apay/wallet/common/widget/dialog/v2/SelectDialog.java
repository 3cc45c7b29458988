/*
 * Builds an AlertDialog with a positive and a negative button, colours the buttons once the dialog
 * is shown, and hands it to BaseDialog.showDialog.
 */
package im.apay.wallet.common.widget.dialog.v2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * A dialog with a title, a message or custom view, and an OK and a cancel button, each with an
 * optional text colour resource (0 keeps the theme's).
 */
public class SelectDialog extends BaseDialog {

    public static SelectDialog show(Context context, String title, String message,
                                    String okButtonCaption, DialogInterface.OnClickListener okListener,
                                    String cancelButtonCaption, DialogInterface.OnClickListener cancelListener) {
        // Passing 0 for both colours keeps the theme's button colours.
        return show(context, title, message, okButtonCaption, 0, okListener, cancelButtonCaption, 0, cancelListener);
    }

    /**
     * okTextColor and cancelTextColor are colour resource ids, resolved with
     * ContextCompat.getColor; 0 means no change.
     */
    public static SelectDialog show(Context context, String title, String message,
                                    String okButtonCaption, int okTextColor, DialogInterface.OnClickListener okListener,
                                    String cancelButtonCaption, int cancelTextColor, DialogInterface.OnClickListener cancelListener) {
        SelectDialog selectDialog = new SelectDialog();
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButtonCaption, okListener)
                .setNegativeButton(cancelButtonCaption, cancelListener)
                .create();
        // The buttons exist only after the dialog is shown, so their colours are set in the show
        // listener and not at build time.
        dialog.setOnShowListener(d -> {
            if (okTextColor != 0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, okTextColor));
            }
            if (cancelTextColor != 0) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, cancelTextColor));
            }
        });
        selectDialog.showDialog(context, dialog);
        return selectDialog;
    }

    public SelectDialog setCustomView(View view) {
        alertDialog.setView(view);
        return this;
    }

    /**
     * alertDialog is set by showDialog, so these setters act on the instance returned by show.
     * false blocks both the back button and a tap outside; true allows both.
     */
    public SelectDialog setCanCancel(boolean canCancel) {
        alertDialog.setCancelable(canCancel);
        alertDialog.setCanceledOnTouchOutside(canCancel);
        return this;
    }
}
