/*
 * Builds the AlertDialog and hands it to BaseDialog.showDialog, which shows it.
 */
package im.apay.wallet.common.widget.dialog.v2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with a title, a message and one OK button.
 */
public class MessageDialog extends BaseDialog {

    /**
     * The OK button closes the dialog after its listener runs, so a null listener just closes it.
     */
    public static MessageDialog show(Context context, String title, String message,
                                     String buttonCaption, DialogInterface.OnClickListener onOkButtonClickListener) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.showDialog(context, new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonCaption, onOkButtonClickListener)
                .create());
        return messageDialog;
    }
}
