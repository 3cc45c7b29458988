package com.selrobex.starrtcsdk.core.im.listener;

import org.json.JSONObject;

/**
 * A live channel: creating and joining it, its uploaders and members, pushing to RTMP and its
 * end.
 */
public interface IStarLiveListener {
    void onInitComplete(boolean isOK, String errMsg);

    /**
     * On success the string holds the channel id, on failure the error text.
     */
    void onCreateChannelComplete(boolean isOK, String channelIdOrErrMsg);

    void onJoinOK(String channelID);

    void onJoinFailed(String err);

    void onStopOK(int type);

    void onActorLeave();

    void onError(String msg);

    void onNetworkBad();

    void onAddUploader(JSONObject obj);

    void onRemoveUploader(JSONObject obj);

    void onPushRtmpOK(String rtmp);

    void onPushRtmpFailed(String err);

    void onStopPushRtmpOK(String rtmp);

    void onStopPushRtmpFailed(String err);

    void onChannelClosed();

    void onMembersUpdated(int number);

    /**
     * data is raw bytes; fromId names the sender.
     */
    void onRevRealtimeData(byte[] data, String fromId);
}
