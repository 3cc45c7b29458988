/*
 * Starts outgoing video once the direct link is up: the pusher starts first, then the socket's
 * video codec.
 */
package com.selrobex.starrtcsdk.core;

/**
 * The direct link is up: outgoing video starts.
 */
class SelroBexCore$StarSocketCallback$5 implements Runnable {
    private final SelroBexCore.StarSocketCallback callback;

    SelroBexCore$StarSocketCallback$5(SelroBexCore.StarSocketCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SelroBexCore core = callback.core;
        // With no video pusher, the socket's codec is not started either.
        if (core.videoPusher != null) {
            core.videoPusher.start();
            core.socket.startVideoCodec();
        }
    }
}
