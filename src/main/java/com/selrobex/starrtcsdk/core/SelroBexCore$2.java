package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.player.StarPlayer;

/**
 * Waits until the views of all the call's players exist (one onReady per player), then shows
 * the own camera in big and the peer's stream in small, and tells the P2P call listener the
 * views are set up.
 */
class SelroBexCore$2 extends SelroBexCore$3 {

    SelroBexCore$2(SelroBexCore core, int playerCount, StarPlayer big, StarPlayer small) {
        super(core, playerCount, big, small);
    }

    @Override
    void shown() {
        // Always reports true, since this runs only after the views are shown. With no listener,
        // nothing is reported.
        if (core.voipP2PListener != null) {
            core.voipP2PListener.onSetupViewResult(true);
        }
    }
}
