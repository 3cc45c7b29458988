package im.apay.wallet.otc.contract;

/**
 * Same shape as the cancel callback: one no-argument method, lambda-friendly.
 */
public interface DialogClick {
    void onClick();
}
