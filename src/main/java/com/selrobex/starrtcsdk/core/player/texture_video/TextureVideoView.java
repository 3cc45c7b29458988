/*
 * Takes the TextureView's only system listener and fans each event out to a list, so the core and
 * other code can all watch the texture. It also keeps a Surface over the texture, made when the
 * texture appears or on first request, and released once the listeners have heard of its
 * destruction. setListener owns one slot in the list and replaces it on each call;
 * addReadyListener entries build up and are never removed.
 */
package com.selrobex.starrtcsdk.core.player.texture_video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextureView the native decoder draws into through its Surface (getRenderTarget, null until
 * the texture exists). Listeners are told about the texture's life in the order they were added.
 */
public class TextureVideoView extends TextureView {
    /**
     * Null before the texture exists and after it is destroyed.
     */
    private Surface surface;
    private final List<SurfaceTextureListener> listeners = new ArrayList<>();

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set only once; an outside call to setSurfaceTextureListener would replace it and end
        // both the forwarding and the Surface handling.
        super.setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // Made before the listeners run, so any of them can already get it from
                // getRenderTarget.
                surface = new Surface(texture);
                // Each event walks a copy, so a listener may add or remove listeners during
                // dispatch.
                for (SurfaceTextureListener l : new ArrayList<>(listeners)) {
                    l.onSurfaceTextureAvailable(texture, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                for (SurfaceTextureListener l : new ArrayList<>(listeners)) {
                    l.onSurfaceTextureSizeChanged(texture, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                for (SurfaceTextureListener l : new ArrayList<>(listeners)) {
                    l.onSurfaceTextureDestroyed(texture);
                }
                // Released only after the listeners are told, so they can stop drawing into it
                // first.
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                for (SurfaceTextureListener l : new ArrayList<>(listeners)) {
                    l.onSurfaceTextureUpdated(texture);
                }
            }
        });
    }

    public Surface getRenderTarget() {
        // Builds the Surface when a texture exists but none is held; with no texture it returns
        // null.
        if (surface == null && getSurfaceTexture() != null) {
            surface = new Surface(getSurfaceTexture());
        }
        return surface;
    }

    /** The listener the core sets; it replaces the one it set before. */
    public void setListener(SurfaceTextureListener listener) {
        // The previous core listener is removed by identity, so only the latest one stays in the
        // list.
        if (coreListener != null) {
            listeners.remove(coreListener);
        }
        coreListener = listener;
        listeners.add(listener);
    }

    private SurfaceTextureListener coreListener;

    /** A further listener, kept alongside the core's. */
    public void addReadyListener(SurfaceTextureListener listener) {
        // Added even if already present, in which case it is told twice.
        listeners.add(listener);
    }
}
