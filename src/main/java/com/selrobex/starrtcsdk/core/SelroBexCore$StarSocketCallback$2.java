package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * A control message relayed by the IM server, on the main thread: call signalling, handled as
 * SelroBexCore$StarSocketCallback$1 handles a direct link's.
 */
class SelroBexCore$StarSocketCallback$2 extends SelroBexCore$StarSocketCallback$1 {

    SelroBexCore$StarSocketCallback$2(SelroBexCore.StarSocketCallback callback, XHIMMessage message) {
        // Everything, the repeated-invitation check included, runs in the parent's run.
        super(callback, message);
    }
}
