/*
 * Builds confirm/cancel and single-button message dialogs through SelectDialog and MessageDialog.
 * An edit dialog returns its EditText so callers can read the typed text inside their button
 * listeners. Three prompts ask the user to finish an account step and open an account screen
 * through ARouter when confirmed. Access is through one lazily created shared instance whose
 * constructor writes the global DialogSettings.
 */
package im.apay.wallet.common.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;

import im.apay.wallet.common.R;
import im.apay.wallet.common.widget.dialog.v2.DialogSettings;
import im.apay.wallet.common.widget.dialog.v2.MessageDialog;
import im.apay.wallet.common.widget.dialog.v2.SelectDialog;

public class MessageDialogUtils {

    private static MessageDialogUtils mInstance;

    /**
     * Same static DialogSettings values as LoadingDialogUtils, so whichever class is built first,
     * later dialogs get this style.
     */
    public MessageDialogUtils() {
        DialogSettings.use_blur = false;
        DialogSettings.style = 2;
        DialogSettings.dialog_theme = 0;
    }

    public static MessageDialogUtils getInstance() {
        if (mInstance == null) {
            synchronized (MessageDialogUtils.class) {
                if (mInstance == null) {
                    mInstance = new MessageDialogUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Uses R.color.black_333333 for both button texts.
     */
    public EditText showEditDialog(Context mContext, String beiZhu, String hintRemark,
                                   String title, String okButtonTitle, OnClickListener okClickListener,
                                   String cancelButtonTitle, OnClickListener cancelClickListener) {
        return showEditDialog(mContext, beiZhu, hintRemark, title, okButtonTitle,
                R.color.black_333333, okClickListener, cancelButtonTitle,
                R.color.black_333333, cancelClickListener);
    }

    /**
     * beiZhu must not be null, since equals is called on it. An empty value leaves the field blank
     * so only the hint shows. Otherwise the text is prefilled and the cursor is placed after it.
     * The method returns before any input, so callers read the returned EditText from within the
     * listeners.
     */
    public EditText showEditDialog(Context mContext, String beiZhu, String hintRemark,
                                   String title, String okButtonTitle, int okTextColor,
                                   OnClickListener okClickListener,
                                   String cancelButtonTitle, int cancleTextColor,
                                   OnClickListener cancelClickListener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_edit_collection_note, null);
        EditText et_Dialog = view.findViewById(R.id.et_dialog);
        if (!beiZhu.equals("")) {
            et_Dialog.setText(beiZhu);
            et_Dialog.setSelection(beiZhu.length());
        }
        TextView tv_Title = view.findViewById(R.id.tv_Title);
        tv_Title.setText(title);
        et_Dialog.setHint(hintRemark);

        // Title and message are passed as null because the custom view carries its own title.
        SelectDialog.show(mContext, null, null, okButtonTitle, okTextColor,
                okClickListener, cancelButtonTitle, cancleTextColor, cancelClickListener)
                .setCustomView(view)
                .setCanCancel(false);
        return et_Dialog;
    }

    /**
     * Keeps SelectDialog's own button colors.
     */
    public void showSelectMessageDialog(Context mContext, String title, String message,
                                        String okButtonTitle, OnClickListener okClickListener,
                                        String cancelButtonTitle, OnClickListener
                                                cancelClickListener) {
        SelectDialog.show(mContext, title, message, okButtonTitle, okClickListener,
                cancelButtonTitle, cancelClickListener)
                .setCanCancel(false);
    }

    /**
     * Same as the overload above, with explicit text colors for both buttons.
     */
    public void showSelectMessageDialog(Context mContext, String title, String message,
                                        String okButtonTitle, int okTextColor, OnClickListener okClickListener,
                                        String cancelButtonTitle, int cancleTextColor, OnClickListener
                                                cancelClickListener) {
        SelectDialog.show(mContext, title, message, okButtonTitle, okTextColor,
                okClickListener, cancelButtonTitle, cancleTextColor, cancelClickListener)
                .setCanCancel(false);
    }

    /**
     * Shows one button only. No cancel listener or cancel setting is applied here.
     */
    public void showMessageDialog(Context mContext, String title, String message,
                                  String okButtonTitle, OnClickListener okClickListener) {
        MessageDialog.show(mContext, title, message, okButtonTitle, okClickListener);
    }

    /**
     * Asks the user to complete certification. Confirm dismisses the dialog, hides the soft
     * keyboard, and opens "/account/personInfoAct" with forward transition animations. Cancel only
     * dismisses.
     */
    public void GoAuth(FragmentActivity mFragmentActivity) {
        showSelectMessageDialog(mFragmentActivity, mFragmentActivity.getString(R.string.common_notcertification),
                mFragmentActivity.getString(R.string.common_whether_go_certification),
                mFragmentActivity.getString(R.string.common_go_certification),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Closes any soft keyboard still open in this activity before the next
                        // screen starts.
                        KeyboardUtils.hideSoftInput(mFragmentActivity);
                        ARouter.getInstance().build("/account/personInfoAct")
                                .withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
                                .navigation(mFragmentActivity);
                    }
                },
                mFragmentActivity.getString(R.string.common_cancel),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Asks the user to set a payment password. Confirm opens "/account/PaymentPasswordAty" with
     * int extra "mType" set to 0. Cancel only dismisses.
     */
    public void GoPayPassword(FragmentActivity mFragmentActivity) {
        showSelectMessageDialog(mFragmentActivity,
                mFragmentActivity.getString(R.string.common_not_setpassword),
                mFragmentActivity.getString(R.string.common_go_setpassword),
                mFragmentActivity.getString(R.string.common_goto),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        KeyboardUtils.hideSoftInput(mFragmentActivity);
                        ARouter.getInstance().build("/account/PaymentPasswordAty")
                                .withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
                                .withInt("mType", 0)
                                .navigation(mFragmentActivity);
                    }
                },
                mFragmentActivity.getString(R.string.common_select_cancel),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Asks the user to set up a collection method. Confirm opens "/account/SetDownPaymentAty" with
     * "mType" 0 after hiding the keyboard. Cancel only dismisses.
     */
    public void GoPayWay(FragmentActivity mFragmentActivity) {
        showSelectMessageDialog(mFragmentActivity,
                mFragmentActivity.getString(R.string.common_not_setcollection),
                mFragmentActivity.getString(R.string.common_goto_setcollection),
                mFragmentActivity.getString(R.string.common_select_goto),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        KeyboardUtils.hideSoftInput(mFragmentActivity);
                        ARouter.getInstance().build("/account/SetDownPaymentAty")
                                .withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
                                .withInt("mType", 0)
                                .navigation(mFragmentActivity);
                    }
                },
                mFragmentActivity.getString(R.string.common_collection_cancel),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
