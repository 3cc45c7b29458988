package com.selrobex.starrtcsdk.core;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.player.texture_video.TextureVideoView;

/**
 * When the texture of a stream player becomes available, its surface is handed to the socket.
 */
class SelroBexCore$10 implements TextureView.SurfaceTextureListener {
    private final SelroBexCore core;
    private final int streamType;
    private final StarPlayer player;

    SelroBexCore$10(SelroBexCore core, int streamType, StarPlayer player) {
        this.core = core;
        this.streamType = streamType;
        this.player = player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        core.socket.setSurfaceView(streamType, ((TextureVideoView) player.videoView).getRenderTarget());
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
