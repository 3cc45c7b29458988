/*
 * Uses the same gating as SelroBexCore$11, but with four optional players. onReady is counted up
 * to playerCount; then up to two looped-back streams are bound by their IDs and the own camera's
 * big and small previews are bound. After that the loop pusher is built, socket loopback begins
 * and the pusher starts.
 */
package com.selrobex.starrtcsdk.core;

import android.app.Activity;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.pusher.StarVideoPusher;

/**
 * Loop test with up to four players: once all views exist, the looped-back streams are drawn
 * into the first two, the own camera into the third (big) and fourth (small), and the loop
 * pusher starts.
 */
class SelroBexCore$12 implements IStarVideoCallback {
    private final SelroBexCore core;
    private final int playerCount;
    private final StarPlayer primary;
    private final int primaryId;
    private final StarPlayer player2;
    private final int playerId2;
    private final StarPlayer player3;
    private final StarPlayer player4;
    private final Activity context;
    private final StarAudioConfig audioConfig;
    private int readyCount = 0;

    SelroBexCore$12(SelroBexCore core, int playerCount, StarPlayer primary, int primaryId, StarPlayer player2,
                    int playerId2, StarPlayer player3, StarPlayer player4, Activity context, StarAudioConfig audioConfig) {
        this.core = core;
        this.playerCount = playerCount;
        this.primary = primary;
        this.primaryId = primaryId;
        this.player2 = player2;
        this.playerId2 = playerId2;
        this.player3 = player3;
        this.player4 = player4;
        this.context = context;
        this.audioConfig = audioConfig;
    }

    @Override
    public void onReady() {
        readyCount++;
        // Each player gives one onReady once its view exists; with playerCount 3, for example, the
        // first two calls return here and the third does the setup. The count is never reset.
        if (readyCount < playerCount) {
            return;
        }
        if (primary != null) {
            core.setVideoView(primaryId, primary);
        }
        if (player2 != null) {
            core.setVideoView(playerId2, player2);
        }
        // Preview index 1 takes the big camera stream and index 0 the small one, matching the
        // third and fourth player.
        if (player3 != null) {
            core.setPreviewView(1, player3);
        }
        if (player4 != null) {
            core.setPreviewView(0, player4);
        }
        // Settings are applied before the pusher is built, with video and audio both on.
        core.applyGlobalSettings(XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO);
        core.loopPusher = new StarVideoPusher(context, audioConfig, SelroBexCore.cropTypeEnum, "PUSHER_TYPE_LOOP",
                XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO);
        core.socket.startLoopback();
        core.loopPusher.start();
    }
}
