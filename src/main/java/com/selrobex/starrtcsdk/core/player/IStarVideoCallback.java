package com.selrobex.starrtcsdk.core.player;

/**
 * Told when a player's view can be drawn into.
 */
public interface IStarVideoCallback {
    /**
     * StarPlayer calls this once per registration and then drops the callback.
     */
    void onReady();
}
