package com.selrobex.starrtcsdk.core;

import android.graphics.SurfaceTexture;

import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.player.texture_video.TextureVideoView;

/**
 * When the texture of a stream player becomes available, its surface is handed to the socket
 * (as the stream type's surface, where SelroBexCore$8 hands a preview's).
 */
class SelroBexCore$10 extends SelroBexCore$8 {

    SelroBexCore$10(SelroBexCore core, int streamType, StarPlayer player) {
        super(core, streamType, player);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Uses the viewIndex and player kept by SelroBexCore$8. The cast needs the player's view
        // to be a TextureVideoView. Width and height are not used.
        core.socket.setSurfaceView(viewIndex, ((TextureVideoView) player.videoView).getRenderTarget());
    }
}
