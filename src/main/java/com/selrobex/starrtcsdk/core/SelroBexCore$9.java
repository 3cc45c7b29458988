package com.selrobex.starrtcsdk.core;

import android.view.SurfaceHolder;

import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.player.gl_video.MediaGLSurfaceView;

/**
 * When the GL surface of a stream player is resized, the new size is handed to the socket again.
 */
class SelroBexCore$9 implements SurfaceHolder.Callback {
    private final SelroBexCore core;
    private final int streamType;
    private final StarPlayer player;

    SelroBexCore$9(SelroBexCore core, int streamType, StarPlayer player) {
        this.core = core;
        this.streamType = streamType;
        this.player = player;
    }

    /**
     * surfaceChanged follows creation at least once, so the socket gets the view there; creation
     * alone does nothing.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The view is keyed by streamType, not by a view index; videoView must be a
        // MediaGLSurfaceView or the cast throws.
        core.socket.setGLSurfaceView(streamType, (MediaGLSurfaceView) player.videoView);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
