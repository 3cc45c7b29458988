package com.selrobex.starrtcsdk.core.videosrc;

/**
 * Lets the app change outgoing frames (beauty filters and the like) before they are encoded.
 * Each method returns the frame to send; as it is, both hand the frame back unchanged.
 */
public class XHVideoSourceCallback {
    /**
     * The default returns the same object, so nothing is copied.
     */
    public StarVideoData onVideoFrame(StarVideoData data) {
        return data;
    }

    public StarAudioData onAudioFrame(StarAudioData data) {
        return data;
    }
}
