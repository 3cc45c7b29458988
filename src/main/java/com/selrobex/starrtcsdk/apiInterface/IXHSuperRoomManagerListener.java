package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * Events of a super room; roomId values name the room the event belongs to.
 */
public interface IXHSuperRoomManagerListener {
    /**
     * 通知观看客户端，主播已离开直播
     * @param targetId  主播ID
     */
    void onActorLeft(String roomId, String targetId);

    /**
     * 通知观看客户端，主播已加入直播
     * @param targetId  主播ID
     */
    void onActorJoined(String roomId, String targetId);

     /**
      * Called when this user is removed from the room.
      */
     void onSelfKicked();

    /**
     * Called when this user is muted; muteType gives the kind of mute.
     */
    void onSelfMuted(int muteType);

    /**
     * 收到此直播房间中的一条消息的回调
     * @param msgItem
     */
    void onReceivedMessage(XHIMMessage msgItem);

    /**
     * 收到发给此对象消息的回调
     * @param msgItem
     */
    void onReceivePrivateMessage(XHIMMessage msgItem);

    /**
     * 收到实时数据的回调 data为实时数据，sourceId为来源ID
     * @param data
     * @param sourceId
     */
    void onReceiveRealtimeData(byte[] data, String sourceId);

    /**
     * Called when a command to stop playback arrives for the given live stream.
     */
    void onCommandToStopPlay(String liveId);

    /**
     * Called when the member count changes; total is the new count.
     */
    void onMembersUpdated(int total);

    /**
     * Called when an error occurs in the given room.
     */
    void onSuperRoomError(String roomId, String errMsg);
}
