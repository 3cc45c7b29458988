package com.selrobex.starrtcsdk.core.live;

/**
 * The kind of live channel the source server is asked to create. A live room broadcasts one
 * uploader to its viewers, a meeting room is a group channel every member uploads to, a super
 * room a public channel.
 */
public enum StarLiveType {
    LIVE_TYPE_BROAD,
    LIVE_TYPE_PUBLIC,
    LIVE_TYPE_LOGIN,
    LIVE_TYPE_GROUP;

    /**
     * These are aliases, the same constants as above, so == and switch treat liveRoom and
     * LIVE_TYPE_BROAD alike.
     */
    public static final StarLiveType liveRoom = LIVE_TYPE_BROAD;
    public static final StarLiveType meetingRoom = LIVE_TYPE_GROUP;
    public static final StarLiveType superRoom = LIVE_TYPE_PUBLIC;
}
