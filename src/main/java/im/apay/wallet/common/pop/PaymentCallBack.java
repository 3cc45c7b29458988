package im.apay.wallet.common.pop;

/**
 * Callback a payment dialog (PayPasswordDialog, GoogleDialog) is given through getPaymentPassword;
 * the dialogs only keep it, so it declares nothing yet.
 */
public interface PaymentCallBack {
}
