package com.selrobex.starrtcsdk.core.player;

/**
 * A player's life: playing starts, plays, goes bad, stops, and is released; and the size of the
 * video it shows.
 */
public interface IStarPlayerCallback {
    void onStart();

    void onCompleted();

    void onPlayed();

    void onPlayStopped();

    void onPlayBad();

    void onPlayerReleased();

    /**
     * StarPlayer calls this on its UI thread, through a post from setVideoSize.
     */
    void setVideoWH(int width, int height);
}
