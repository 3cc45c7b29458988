/*
 * Shows a one-button message dialog through MessageDialogUtils. show reads the title, message and
 * button text from the held activity's resources, and the button only dismisses.
 */
package im.apay.wallet.account.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.account.R;
import im.apay.wallet.common.utils.dialog.MessageDialogUtils;

/**
 * Shown when applying as an acceptor or raising the level fails with 13001: the balance does not
 * cover the pledge.
 */
public class AcceptanceDialog {

    private final FragmentActivity mActivity;

    public AcceptanceDialog(FragmentActivity activity) {
        mActivity = activity;
    }

    public void show() {
        // Strings are looked up each time show runs, so each call follows the activity's current
        // configuration.
        MessageDialogUtils.getInstance().showMessageDialog(mActivity,
                mActivity.getString(R.string.account_acceptance_insufficient_title),
                mActivity.getString(R.string.account_acceptance_insufficient_msg),
                mActivity.getString(R.string.account_acceptance_insufficient_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing is all the button does; no further action follows.
                        dialog.dismiss();
                    }
                });
    }
}
