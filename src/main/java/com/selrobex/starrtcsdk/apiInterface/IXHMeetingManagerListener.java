package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * 会议管理器监听器
 */

public interface IXHMeetingManagerListener {
    /**
     * 加入某个会议的回调
     * @param liveId
     */
    void onJoined(String liveId, String errorMessage);

    /**
     * 某个成员离开会议
     * @param liveId
     * @param memberId
     */
    void onLeft(String liveId, String memberId);


    /**
     * Called when the number of people in the meeting changes; count is the new total.
     */
    void onMembersUpdated(int count);

    /**
     * 自己被踢出会议或会议被删除回调
     */
    void onSelfKicked();

    /**
     * 自己被禁言的回调
     * @param muteType  静默类型
     */
    void onSelfMuted(int muteType);

    /**
     * 收到此会议房间中的一条消息的回调
     * @param msgItem
     */
    void onReceivedMessage(XHIMMessage msgItem);

    /**
     * 收到发给此对象消息的回调
     * @param msgItem
     */
    void onReceivePrivateMessage(XHIMMessage msgItem);

    /**
     * 会议发生错误时的回调
     * @param errorMsg
     */
    void onMeetingError(String id, String errorMsg);

    /**
     * 收到实时数据的回调 data为实时数据，sourceId为来源ID
     * @param data
     * @param sourceId
     */
    void onReceiveRealtimeData(byte[] data, String sourceId);

}
