package im.apay.wallet.otc.contract;

/**
 * Callback with one no-argument method, usable as a lambda for cancelling.
 */
public interface DialogCancelClick {
    void onClick();
}
