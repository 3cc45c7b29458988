/*
 * Wraps one incoming group message so it can be posted and later handed to the core's group
 * listener.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * A group message, handed to the group listener on the main thread.
 */
class SelroBexCore$StarSocketCallback$4 implements Runnable {
    private final SelroBexCore.StarSocketCallback callback;
    private final XHIMMessage message;

    SelroBexCore$StarSocketCallback$4(SelroBexCore.StarSocketCallback callback, XHIMMessage message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it is built. If the listener was
        // cleared in between, the message is dropped without notice.
        if (callback.core.groupListener != null) {
            callback.core.groupListener.onNewGroupMessage(message);
        }
    }
}
