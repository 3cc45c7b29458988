package com.selrobex.starrtcsdk.core;

import java.util.TimerTask;

/**
 * An online-number query still unanswered after its wait fails with a timeout.
 */
class SelroBexCore$14 extends TimerTask {
    private final SelroBexCore core;

    SelroBexCore$14(SelroBexCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        if (core.onlineNumCallback != null) {
            core.onlineNumCallback.failed("timeout");
            // Cleared so this query fails at most once.
            core.onlineNumCallback = null;
        }
    }
}
