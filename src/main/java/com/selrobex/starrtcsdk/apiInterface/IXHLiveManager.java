package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.api.XHLiveItem;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.player.StarPlayer;

/**
 * Live broadcast manager: creating, starting, watching and leaving a live stream, plus co-hosting
 * and member control.
 */
public interface IXHLiveManager {

    /**
     * 设置直播类型
     * @param mediaType
     */
    void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum mediaType);

    /**
     * 设置本地是否启用视频
     * @param isEnable
     */
    void setVideoEnable(Boolean isEnable);

    /**
     * 设置本地是否启用音频
     * @param isEnable
     */
    void setAudioEnable(Boolean isEnable);

    /**
     * 切换前后置摄像头
     */
    void switchCamera();

    /**
     * Switches to the camera with the given id, using the same ids as setDefConfigCameraId: 0 is
     * the back camera and 1 is the front camera.
     */
    void switchCamera(int cameraId);


    /**
     * 创建一个直播
     * @param liveItem  此次直播的配置数据
     * @param callback
     */
    void createLive(XHLiveItem liveItem, IXHResultCallback callback);

    /**
     * 开始一场直播
     * @param targetId  直播的ID号
     * @param callback
     */
    void startLive(String targetId, IXHResultCallback callback);

    /**
     * 离开直播房间
     *
     * @param callback
     */
    void leaveLive(IXHResultCallback callback);

    /**
     * 观众加入一场正在直播的直播
     * @param targetId  需要观看直播的ID
     * @param callback
     */
    void watchLive(String targetId, IXHResultCallback callback);

    /**
     * 为某个成员绑定播放视图
     * @param userId  成员ID
     * @param player  播放视图
     * @param isBig   是否为大窗口
     */
    void attachPlayerView(String userId, StarPlayer player, Boolean isBig);

    /**
     * 观众向主播申请加入联麦互动
     * @param targetId  主播ID
     */
    void applyToBroadcaster(String targetId);

    /**
     * 主播同意观众的加入联麦互动申请的请求
     * @param targetId  申请加入联麦互动的观众ID
     */
    void agreeApplyToBroadcaster(String targetId);

    /**
     * 主播拒绝观众的加入联麦互动申请的请求
     * @param targetId  申请加入联麦互动的观众ID
     */
    void refuseApplyToBroadcaster(String targetId);

    /**
     * 主播邀请某个观众参与联麦互动
     * @param targetId  加入联麦互动的观众ID
     */
    void inviteToBroadcaster(String targetId);

    /**
     * 观众同意某个主播参与联麦互动的邀请请求
     * @param targetId  发出邀请的主播ID
     */
    void agreeInviteToBroadcaster(String targetId);

    /**
     * 观众拒绝某个主播参与联麦互动的邀请请求
     * @param targetId  发出邀请的主播ID
     */
    void refuseInviteToBroadcaster(String targetId);

    /**
     * 命令某个成员切换为观众
     * @param targetId  成员ID
     */
    void commandToAudience(String targetId);

    /**
     * 由主播切换到观众
     */
    void changeToAudience();

    /**
     * 由观众切换到主播
     */
    void changeToBroadcaster();

    /**
     * 主播将某个主播的播放窗口设置为大窗口(特大)
     * @param targetId  需要设置大窗口的主播ID
     */
    void changeToBig(String targetId);

    /**
     * 主播将某个主播的播放窗口设置为小窗口(正常)
     * @param targetId  需要设置小窗口的主播ID
     */
    void changeToSmall(String targetId);

    /** 踢出，静默，取消静默某个成员 */
    /**
     * 踢出某个人
     * @param targetId
     */
    void kickMember(String targetId, IXHResultCallback callback);

    /**
     * 静默某个人
     * @param targetId  被静默成员的id
     * @param muteType  静默类型
     * @param callback
     */
    void muteMember(String targetId, int muteType ,IXHResultCallback callback);

    /**
     * 取消静默某个成员
     * @param targetId  被取消静默成员的id
     * @param callback
     */
    void unMuteMember(String targetId , IXHResultCallback callback);

    /**
     * 向当前直播房间发送一条消息
     * @param msg  消息内容
     */
    XHIMMessage sendMessage(String msg, IXHResultCallback callback);

    /**
     * 向某个成员发送一条消息
     * @param targetId  指定成员的ID
     * @param msg  消息内容
     */
    XHIMMessage sendPrivateMessage(String targetId, String msg, IXHResultCallback callback);

    /**
     * 向此直播保存列表数据
     * @param groupId  直播的ID
     * @param scope     此次保存数据的应用范围
     * @param itemId     保存列表数据的ID，此处为key
     * @param itemData   保存的列表数据段
     * @param callback
     */
    void saveToList(String groupId, int scope, String itemId, String itemData, IXHResultCallback callback);

    /**
     * 获取此直播的保存列表数据
     * @param groupId  直播的ID
     * @param callback
     */
    void queryList(String groupId, String isNotify, IXHResultCallback callback);

    /**
     * 删除此直播的保存列表数据
     * @param groupId  直播的ID
     * @param scope     删除数据的应用范围
     * @param itemId     需要删除的列表数据ID
     * @param callback
     */
    void deleteFromList(String groupId, int scope, String itemId, IXHResultCallback callback);

    /**
     * 开始向服务器推送当前直播的rtmp流
     * @param rtmpUrl
     */
    void pushRtmp(String rtmpUrl, IXHResultCallback callback);

    /**
     * 结束向服务器推送当前直播的rtmp流
     * @param callback
     */
    void stopPushRtmp(IXHResultCallback callback);

    /**
     * Releases the manager's state; the manager is not meant to be used afterwards.
     */
    void clear();

    /**
     * Registers the receiver for live events such as join requests, member changes, messages and
     * errors.
     */
    void addListener(IXHLiveManagerListener liveListener);
}
