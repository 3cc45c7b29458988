/*
 * Callback with no arguments, for when a dialog is dismissed.
 */
package im.apay.wallet.common.widget.dialog.listener;

public interface OnDismissListener {
    void onDismiss();
}
