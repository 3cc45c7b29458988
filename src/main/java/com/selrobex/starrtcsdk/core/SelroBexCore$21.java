package com.selrobex.starrtcsdk.core;

/**
 * Closes the direct link to the far side of a P2P call.
 */
class SelroBexCore$21 implements Runnable {
    private final SelroBexCore core;

    SelroBexCore$21(SelroBexCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        // As a Runnable, the link is closed on whichever thread runs it.
        core.stopStarVoipDirectLink();
    }
}
