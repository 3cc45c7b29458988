package im.apay.wallet.information.utils.InfoAsyncInflate;

import im.apay.wallet.utils.AsyncInflate.AsyncInflateItem;

/**
 * The news module's name for an ahead-of-time inflate task. The work is done by the app's
 * AsyncInflateItem / AsyncInflateManager, of which this package is a second copy.
 */
public class InfoAsyncInflateItem extends AsyncInflateItem {

    /**
     * Adds nothing to AsyncInflateItem, so either type can go to the shared manager.
     */
    public InfoAsyncInflateItem(String inflateKey, int layoutResId) {
        super(inflateKey, layoutResId);
    }
}
