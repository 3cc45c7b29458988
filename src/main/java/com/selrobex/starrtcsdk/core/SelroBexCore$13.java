/*
 * Gates the broadcaster's setup on onReady. After playerCount calls, the own camera goes to
 * preview index 1 in the given player, and a live-type StarVideoPusher with video and audio is
 * stored in core.livePusher.
 */
package com.selrobex.starrtcsdk.core;

import android.content.Context;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.pusher.StarVideoPusher;

/**
 * Once the broadcaster's own player view exists, the camera is shown in it and the live pusher
 * is made.
 */
class SelroBexCore$13 implements IStarVideoCallback {
    private final SelroBexCore core;
    private final int playerCount;
    private final StarPlayer live;
    private final Context context;
    private final StarAudioConfig audioConfig;
    private int readyCount = 0;

    SelroBexCore$13(SelroBexCore core, int playerCount, StarPlayer live, Context context, StarAudioConfig audioConfig) {
        this.core = core;
        this.playerCount = playerCount;
        this.live = live;
        this.context = context;
        this.audioConfig = audioConfig;
    }

    @Override
    public void onReady() {
        readyCount++;
        if (readyCount < playerCount) {
            return;
        }
        if (live != null) {
            core.setPreviewView(1, live);
        }
        // Unlike the loop callbacks, this applies no global settings and starts nothing; the
        // pusher is only built and stored.
        core.livePusher = new StarVideoPusher(context, audioConfig, SelroBexCore.cropTypeEnum, "PUSHER_TYPE_LIVE",
                XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO);
    }
}
