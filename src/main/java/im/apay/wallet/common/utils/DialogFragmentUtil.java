/*
 * Creates, configures and shows three input dialogs, returning each one so the caller keeps a
 * handle. Each sets its completion listener, and any content, before show. Each registers under
 * its own fixed fragment tag.
 */
package im.apay.wallet.common.utils;

import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.common.pop.GoogleDialog;
import im.apay.wallet.common.pop.GoogleValidatorDialog;
import im.apay.wallet.common.pop.PayPasswordDialog;

public class DialogFragmentUtil {

    /**
     * money and moneyType are passed straight to setContent together with orderNumber; formatting
     * happens in the dialog.
     */
    public static PayPasswordDialog initPayPasswordDialog(
            FragmentActivity activity,
            String orderNumber,
            double money,
            String moneyType,
            PayPasswordDialog.OnPassInputFinishListener onPassInputFinishListener
    ) {
        PayPasswordDialog dialog=new PayPasswordDialog();
        dialog.setInputFinishListener(onPassInputFinishListener);
        dialog.setContent(orderNumber,money,moneyType);
        // Only this method checks isFinishing. On a finishing activity, show is skipped but the
        // unshown dialog is still returned.
        if (!activity.isFinishing()){
            dialog.show(
                    activity.getSupportFragmentManager(),
                    "initPayPasswordDialog"
            );
        }
        return dialog;
    }

    public static GoogleDialog initGoogleDialog(
            FragmentActivity activity,
            GoogleDialog.OnGoogleInputFinishListener onGoogleInputFinishListener
    ){
        GoogleDialog dialog=new GoogleDialog();
        dialog.setInputFinishListener(onGoogleInputFinishListener);
        // Shown without a finishing check, unlike the payment dialog.
        dialog.show(activity.getSupportFragmentManager(),"initGoogleDialog");
        return dialog;
    }

    public static GoogleValidatorDialog initGoogleValidatorDialog(
            FragmentActivity activity,
            GoogleValidatorDialog.OnGoogleInputFinishListener onGoogleInputFinishListener
    ){
        GoogleValidatorDialog dialog=new GoogleValidatorDialog();
        dialog.setInputFinishListener(onGoogleInputFinishListener);
        dialog.show(activity.getSupportFragmentManager(),"initGoogleValidatorDialog");
        return dialog;
    }


}
