package com.selrobex.starrtcsdk.core;

import java.util.TimerTask;

/**
 * The outgoing P2P call was not answered in time: the call is aborted and closed.
 */
class SelroBexCore$4 extends TimerTask {
    private final SelroBexCore core;

    SelroBexCore$4(SelroBexCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        // Without a handler the abort is skipped, so the timer thread never touches the listener
        // or the call.
        if (core.mainHandler == null) {
            return;
        }
        // Posted so the listener and the hangup run on mainHandler's thread, not the timer's.
        core.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (core.voipP2PListener != null) {
                    core.voipP2PListener.onCallAborted();
                }
                core.hangupVoipP2P(core.voipTarget);
            }
        });
    }
}
