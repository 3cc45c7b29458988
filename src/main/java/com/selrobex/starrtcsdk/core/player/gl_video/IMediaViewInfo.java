package com.selrobex.starrtcsdk.core.player.gl_video;

/**
 * What a MediaGLSurfaceView draws: refreshMedia draws the stream's latest frame into the current
 * GL surface, setMediaViewport sets the area it is drawn into.
 */
public interface IMediaViewInfo {
    void refreshMedia();

    /**
     * Called from the GL thread whenever the surface size changes.
     */
    void setMediaViewport(int width, int height);
}
