/*
 * Wraps one video view that first fills the player and, once a video size is known, is shrunk to
 * the video's aspect and centred. Surface readiness from either view kind goes to onSurfaceReady,
 * which sets surfaceReady and runs the queued video callbacks. A destroyed surface clears the
 * flag, so callbacks added later wait again. setVideoSize stores the size at once, then on the
 * view's thread tells the player callbacks and requests a layout, which onLayout uses for the fit.
 */
package com.selrobex.starrtcsdk.core.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.player.gl_video.MediaGLSurfaceView;
import com.selrobex.starrtcsdk.core.player.texture_video.TextureVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that shows one video stream. Its videoView is a MediaGLSurfaceView when OpenGL ES is on
 * at creation time and a TextureVideoView otherwise; the core casts it the same way. A video
 * callback is told once the view's surface exists (at once if it already does).
 */
public class StarPlayer extends FrameLayout {
    public View videoView;
    private final List<IStarVideoCallback> videoCallbacks = new ArrayList<>();
    private final List<IStarPlayerCallback> playerCallbacks = new ArrayList<>();
    /**
     * Read by addCallback to choose between calling at once and queueing.
     */
    private boolean surfaceReady = false;
    /**
     * -1 until set; this class only stores and returns it.
     */
    private int keepWatchId = -1;
    /**
     * Stays 0 until setVideoSize; while either size is 0 or less, onLayout uses the plain
     * FrameLayout layout.
     */
    private int videoWidth;
    private int videoHeight;

    public StarPlayer(Context context) {
        this(context, null);
    }

    public StarPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // openGLESEnable is a Boolean that may be null, and null counts as off. It is read only
        // here, so changing it later does not swap the view of an existing player.
        if (SelroBexCore.openGLESEnable != null && SelroBexCore.openGLESEnable) {
            MediaGLSurfaceView glView = new MediaGLSurfaceView(context);
            glView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    onSurfaceReady();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Without this reset, a callback added after destruction would fire with no
                    // surface to draw into.
                    surfaceReady = false;
                }
            });
            videoView = glView;
        } else {
            TextureVideoView textureView = new TextureVideoView(context);
            textureView.addReadyListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    onSurfaceReady();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    surfaceReady = false;
                    // TextureVideoView ignores this return value; its own listener returns the
                    // result to the system.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            videoView = textureView;
        }
        // MATCH_PARENT with centre gravity fills the player until onLayout has a video size to
        // fit.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void onSurfaceReady() {
        surfaceReady = true;
        // Copying and clearing first means each queued callback runs once, and one added from
        // inside onReady is called directly instead of changing the list being walked.
        List<IStarVideoCallback> copy = new ArrayList<>(videoCallbacks);
        videoCallbacks.clear();
        for (IStarVideoCallback callback : copy) {
            callback.onReady();
        }
    }

    /** Told once, when the surface exists. */
    public void addCallback(IStarVideoCallback callback) {
        // Runs on the caller's thread, before addCallback returns.
        if (surfaceReady) {
            callback.onReady();
        } else {
            videoCallbacks.add(callback);
        }
    }

    public void addCallback(IStarPlayerCallback callback) {
        playerCallbacks.add(callback);
    }

    public void setKeepWatchId(int keepWatchId) {
        this.keepWatchId = keepWatchId;
    }

    public int getKeepWatchId() {
        return keepWatchId;
    }

    /**
     * The size of the video now shown; the player callbacks are told, and the view keeps the
     * video's aspect inside the player.
     */
    public void setVideoSize(final int width, final int height) {
        videoWidth = width;
        videoHeight = height;
        // Posted, so the callbacks and requestLayout run on the view's thread whatever thread
        // calls this.
        post(new Runnable() {
            @Override
            public void run() {
                // Copied so a callback can register another while being notified.
                for (IStarPlayerCallback callback : new ArrayList<>(playerCallbacks)) {
                    callback.setVideoWH(width, height);
                }
                requestLayout();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        if (videoWidth > 0 && videoHeight > 0 && w > 0 && h > 0) {
            // fit the video inside the player, centred
            int vw = w;
            // The long cast keeps w times videoHeight from overflowing int. For a 1080x1920 player
            // and a 640x480 video, vh = 1080*480/640 = 810, which fits, so the view is 1080x810
            // with t = (1920-810)/2 = 555. For a 1920x1080 player and a 480x640 video, vh would be
            // 2560, so vh = 1080, vw = 810 and l = 555.
            int vh = (int) ((long) w * videoHeight / videoWidth);
            if (vh > h) {
                vh = h;
                vw = (int) ((long) h * videoWidth / videoHeight);
            }
            int l = (w - vw) / 2;
            int t = (h - vh) / 2;
            videoView.layout(l, t, l + vw, t + vh);
        } else {
            // Without a usable size the view fills the player.
            super.onLayout(changed, left, top, right, bottom);
        }
    }
}
