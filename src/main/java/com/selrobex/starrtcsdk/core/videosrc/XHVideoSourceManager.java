package com.selrobex.starrtcsdk.core.videosrc;

/**
 * Holds the source callback the recorders pass frames through; the pass-through one until the
 * app sets another.
 */
public class XHVideoSourceManager {
    private static XHVideoSourceManager instance;
    /**
     * Never null from the start, so recorders can call it without a check.
     */
    private XHVideoSourceCallback videoSourceCallback = new XHVideoSourceCallback();

    /**
     * Synchronized, so two threads cannot create two instances.
     */
    public static synchronized XHVideoSourceManager getInstance() {
        if (instance == null) {
            instance = new XHVideoSourceManager();
        }
        return instance;
    }

    public XHVideoSourceCallback getVideoSourceCallback() {
        return videoSourceCallback;
    }
}
