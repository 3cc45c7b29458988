package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;

/**
 * Waits until the views of all given players exist, then shows the own camera in big and the
 * peer's stream in small.
 */
class SelroBexCore$3 implements IStarVideoCallback {
    final SelroBexCore core;
    private final int playerCount;
    private final StarPlayer big;
    private final StarPlayer small;
    /**
     * Counts onReady calls; one is expected per player.
     */
    private int readyCount = 0;

    SelroBexCore$3(SelroBexCore core, int playerCount, StarPlayer big, StarPlayer small) {
        this.core = core;
        this.playerCount = playerCount;
        this.big = big;
        this.small = small;
    }

    @Override
    public void onReady() {
        readyCount++;
        if (readyCount < playerCount) {
            return;
        }
        if (big != null) {
            // Preview slot 1 is the own camera's big stream.
            core.setPreviewView(1, big);
        }
        if (small != null) {
            // Video slot 0 is the peer's stream.
            core.setVideoView(0, small);
        }
        // Set before shown(), so subclasses run with the flag already set.
        core.readyFlag = true;
        shown();
    }

    /** Called once the views are shown. */
    void shown() {
    }
}
