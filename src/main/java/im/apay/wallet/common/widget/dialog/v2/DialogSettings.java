package im.apay.wallet.common.widget.dialog.v2;

/**
 * Shared look of the v2 dialogs, set by the dialog utilities before they show one.
 */
public class DialogSettings {
    /**
     * These are static, so a change affects every dialog shown afterwards.
     */
    public static boolean use_blur = false;
    public static int style = 0;
    public static int dialog_theme = 0;
}
