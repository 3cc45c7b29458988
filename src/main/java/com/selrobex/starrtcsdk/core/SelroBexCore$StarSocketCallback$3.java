package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * A message from another user, handed to the one-to-one listener on the main thread.
 */
class SelroBexCore$StarSocketCallback$3 implements Runnable {
    private final SelroBexCore.StarSocketCallback callback;
    private final XHIMMessage message;

    SelroBexCore$StarSocketCallback$3(SelroBexCore.StarSocketCallback callback, XHIMMessage message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is read when this runs on the main thread, not when it was posted, so a
        // listener removed in between gets nothing.
        if (callback.core.c2cListener != null) {
            callback.core.c2cListener.onNewMessage(message);
        }
    }
}
