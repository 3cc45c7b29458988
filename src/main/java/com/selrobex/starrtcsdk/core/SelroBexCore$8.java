/*
 * Hands a texture-backed preview player's render target to the socket, keyed by its preview slot
 * index, once the SurfaceTexture becomes available. Only that event does any work. Returning true
 * from the destroy callback lets the TextureView release the SurfaceTexture itself.
 */
package com.selrobex.starrtcsdk.core;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.player.texture_video.TextureVideoView;

/**
 * When the texture of a preview player becomes available, its surface is handed to the socket.
 */
class SelroBexCore$8 implements TextureView.SurfaceTextureListener {
    final SelroBexCore core;
    final int viewIndex;
    final StarPlayer player;

    SelroBexCore$8(SelroBexCore core, int viewIndex, StarPlayer player) {
        this.core = core;
        this.viewIndex = viewIndex;
        this.player = player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The cast throws ClassCastException if the player's videoView is anything other than a
        // TextureVideoView.
        core.socket.setPreviewSurface(viewIndex, ((TextureVideoView) player.videoView).getRenderTarget());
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
