package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;

/**
 * Once the live user's player view exists, the stream watched in that slot is drawn into it.
 */
class SelroBexCore$6 implements IStarVideoCallback {
    private final SelroBexCore core;
    private final int watchId;
    private final StarPlayer player;

    SelroBexCore$6(SelroBexCore core, int watchId, StarPlayer player) {
        this.core = core;
        this.watchId = watchId;
        this.player = player;
    }

    @Override
    public void onReady() {
        // The slot and player are those captured at construction; the view is attached to that
        // slot only once the player reports it ready.
        core.setVideoView(watchId, player);
    }
}
