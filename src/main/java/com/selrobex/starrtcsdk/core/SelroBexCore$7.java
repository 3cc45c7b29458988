package com.selrobex.starrtcsdk.core;

import android.view.SurfaceHolder;

import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.player.gl_video.MediaGLSurfaceView;

/**
 * When the GL surface of a preview player is resized, the new size is handed to the socket again.
 */
class SelroBexCore$7 implements SurfaceHolder.Callback {
    private final SelroBexCore core;
    private final int viewIndex;
    private final StarPlayer player;

    SelroBexCore$7(SelroBexCore core, int viewIndex, StarPlayer player) {
        this.core = core;
        this.viewIndex = viewIndex;
        this.player = player;
    }

    /**
     * Nothing is done here: Android calls surfaceChanged at least once after creation, so the
     * first size also reaches the socket there.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // videoView must be a MediaGLSurfaceView, or this cast throws on the UI thread.
        core.socket.setPreviewGLSurfaceView(viewIndex, (MediaGLSurfaceView) player.videoView);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
