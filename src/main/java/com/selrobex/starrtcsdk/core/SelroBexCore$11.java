/*
 * Counts the onReady calls of the loop-test players and does nothing until the count reaches
 * playerCount. Then it binds the views, applies global settings for video and audio, and builds a
 * loop-type StarVideoPusher into core.loopPusher. Finally it starts loopback on the socket and
 * starts the pusher.
 */
package com.selrobex.starrtcsdk.core;

import android.app.Activity;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.pusher.StarVideoPusher;

/**
 * Loop test with two players: once both views exist, the looped-back stream is drawn into the
 * primary player, the own camera into the secondary one, and the loop pusher starts.
 */
class SelroBexCore$11 implements IStarVideoCallback {
    private final SelroBexCore core;
    private final int playerCount;
    private final StarPlayer primary;
    private final int primaryId;
    private final StarPlayer secondary;
    private final Activity context;
    private final StarAudioConfig audioConfig;
    private int readyCount = 0;

    SelroBexCore$11(SelroBexCore core, int playerCount, StarPlayer primary, int primaryId, StarPlayer secondary,
                    Activity context, StarAudioConfig audioConfig) {
        this.core = core;
        this.playerCount = playerCount;
        this.primary = primary;
        this.primaryId = primaryId;
        this.secondary = secondary;
        this.context = context;
        this.audioConfig = audioConfig;
    }

    @Override
    public void onReady() {
        readyCount++;
        // With playerCount 2, the first onReady returns here and the second goes on; readyCount is
        // never reset, so each further call runs the whole setup again.
        if (readyCount < playerCount) {
            return;
        }
        if (primary != null) {
            core.setVideoView(primaryId, primary);
        }
        if (secondary != null) {
            // Preview index 1 is the big camera stream, as in SelroBexCore$12, where index 0 is
            // the small one.
            core.setPreviewView(1, secondary);
        }
        core.applyGlobalSettings(XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO);
        core.loopPusher = new StarVideoPusher(context, audioConfig, SelroBexCore.cropTypeEnum, "PUSHER_TYPE_LOOP",
                XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO);
        core.socket.startLoopback();
        core.loopPusher.start();
    }
}
