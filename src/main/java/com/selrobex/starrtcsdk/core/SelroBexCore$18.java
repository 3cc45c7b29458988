package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.im.callback.IStarCallback;

/**
 * Reports, off the caller's thread, whether the IM session is logged in and as whom.
 */
class SelroBexCore$18 implements Runnable {
    private final IStarCallback callback;

    SelroBexCore$18(IStarCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SelroBexCore core = SelroBexCore.getInstance();
        if (callback != null) {
            // The third argument is always empty. With no callback, nothing is reported.
            callback.onResult(core.isLoggedIn(), core.getUserId(), "");
        }
    }
}
