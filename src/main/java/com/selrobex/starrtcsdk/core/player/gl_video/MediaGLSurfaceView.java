package com.selrobex.starrtcsdk.core.player.gl_video;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An OpenGL ES 2 surface that draws one stream, frame by frame on request: the view info set on
 * it does the drawing on the GL thread.
 */
public class MediaGLSurfaceView extends GLSurfaceView {
    /** Scale the frame to fill the view, cropping what does not fit. */
    public static final int SCALE_TYPE_FILL = 0;
    /** Scale the frame to fit inside the view. */
    public static final int SCALE_TYPE_FIT = 1;

    /**
     * Volatile because the GL thread reads it while other threads set it.
     */
    private volatile IMediaViewInfo viewInfo;
    private int scaleType = SCALE_TYPE_FILL;

    public MediaGLSurfaceView(Context context) {
        this(context, null);
    }

    public MediaGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before setRenderer, which GLSurfaceView requires.
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                GLES20.glClearColor(0f, 0f, 0f, 1f);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                GLES20.glViewport(0, 0, width, height);
                // Read into a local once, so a concurrent setViewInfo cannot change it between the
                // check and the call.
                IMediaViewInfo info = viewInfo;
                if (info != null) {
                    info.setMediaViewport(width, height);
                }
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                IMediaViewInfo info = viewInfo;
                if (info != null) {
                    info.refreshMedia();
                } else {
                    // With no view info, the surface is cleared to the black set in
                    // onSurfaceCreated.
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                }
            }
        });
        // Frames are drawn only on requestRender; setViewInfo requests one, so a new info is drawn
        // at once.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setViewInfo(IMediaViewInfo viewInfo) {
        this.viewInfo = viewInfo;
        requestRender();
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /** Told when the surface is created, resized or destroyed. */
    public void setListener(SurfaceHolder.Callback listener) {
        getHolder().addCallback(listener);
    }
}
