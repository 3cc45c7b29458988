package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * Events a live session delivers to the app; groupId values name the live stream the event belongs
 * to.
 */
public interface IXHLiveManagerListener {
    /**
     * 观众向主播申请加入联麦互动的回调
     * @param targetId  申请的观众ID
     * @param errorMessage  异常信息
     */
    void onApplyBroadcast(String targetId, String errorMessage);

    /**
     * 主播回应成员的加入联麦互动申请的请求，观众接收到此回调
     * @param fromTargetId  操作此次加入联麦互动的主播ID
     * @param joinResult    加入联麦互动的结果
     */
    void onApplyResponsed(String fromTargetId, XHConstants.XHLiveJoinResult joinResult);

    /**
     * 主播邀请某个观众参与联麦互动的回调
     * @param fromTargetId  邀请参与该直播联麦互动的主播ID
     * @param errorMessage  异常信息
     */
    void onInviteBroadcast(String fromTargetId, String errorMessage);

    /**
     * 观众回应主播的邀请联麦互动
     * @param fromTargetId  加入联麦互动的观众ID
     * @param joinResult    加入联麦互动的结果
     */
    void onInviteResponsed(String fromTargetId, XHConstants.XHLiveJoinResult joinResult);


    /**
     * 在线人数发生变化的回调
     * @param count
     */
    void onMembersUpdated(int count);

    /**
     * 收到停止播放的命令
     * @param targetId  直播ID
     */
    void onCommandToStopPlay(String targetId);

    /**
     * 通知观看客户端，主播已离开直播
     * @param targetId  主播ID
     */
    void onActorLeft(String groupId, String targetId);

    /**
     * 通知观看客户端，主播已加入直播
     * @param targetId  主播ID
     */
    void onActorJoined(String groupId, String targetId);

    /**
     * 此对象被移除此直播的回调
     */
    void onSelfKicked();

    /**
     * 此对象被禁言的回调
     * @param muteType  静默类型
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
     * 直播发生错误时的回调
     * @param errorMsg
     */
    void onLiveError(String groupId, String errorMsg);

    /**
     * 收到实时数据的回调 data为实时数据，sourceId为来源ID
     * @param data
     * @param sourceId
     */
    void onReceiveRealtimeData(byte[] data, String sourceId);
}
