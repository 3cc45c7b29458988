package im.apay.wallet.common.utils.dialog;

import im.apay.wallet.common.base.AppManager;
import im.apay.wallet.core.widget.SweetAlert.SweetAlertDialog;

/**
 * Builds sweet alert dialogs on the activity in front (AppManager's top activity).
 */
public class DialogUtils {
    /**
     * Volatile, so a thread that passes the unlocked null check sees a fully built instance.
     */
    private static volatile DialogUtils instance;

    private DialogUtils() {
    }

    public static DialogUtils getInstance() {
        if (instance == null) {
            synchronized (DialogUtils.class) {
                if (instance == null) {
                    instance = new DialogUtils();
                }
            }
        }
        return instance;
    }

    /**
     * A dialog of the given alert type with its title and content text set, not shown yet.
     */
    public SweetAlertDialog buildSweet(int alertType, String title, String content) {
        // The dialog belongs to whichever activity is on top when it is built, not when it is
        // shown.
        SweetAlertDialog dialog = new SweetAlertDialog(AppManager.getInstance().getTopActivity(), alertType);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        return dialog;
    }
}
