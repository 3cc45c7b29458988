package im.apay.wallet.information.utils.InfoAsyncInflate;

import im.apay.wallet.utils.AsyncInflate.AsyncInflateManager;

/**
 * The news module's name for the ahead-of-time inflater. This package is a second copy of the
 * app's utils.AsyncInflate, so it hands out that one manager.
 */
public final class InfoAsyncInflateManager {

    private InfoAsyncInflateManager() {
    }

    /**
     * Items queued through either name end up in the same single manager.
     */
    public static AsyncInflateManager getInstance() {
        return AsyncInflateManager.getInstance();
    }
}
