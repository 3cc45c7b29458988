package com.selrobex.starrtcsdk.core;

/**
 * Tells the P2P call listener, on the main thread, that the local side of the call is closed.
 */
class SelroBexCore$5 implements Runnable {
    private final SelroBexCore core;

    SelroBexCore$5(SelroBexCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        if (core.voipP2PListener != null) {
            // The text is always empty. With no listener, nothing is reported.
            core.voipP2PListener.onHangupFinished("");
        }
    }
}
