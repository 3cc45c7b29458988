/*
 * Declares what a super room implementation must provide: creating, joining and leaving the room,
 * room and private messages, muting and kicking members, taking and laying down the microphone,
 * pushing to an RTMP address, and local audio, video and camera control. Many operations report
 * back through an IXHResultCallback, as success with a result or failure with a text. Player views
 * are bound per user with attachPlayerView.
 */
package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.api.XHSuperRoomItem;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.pusher.IXHRecorder;

/**
 * A super room: a chatroom whose members can take the microphone and broadcast in turn.
 */
public interface IXHSuperRoomManager {
    void addListener(IXHSuperRoomManagerListener listener);

    void createSuperRoom(XHSuperRoomItem superRoomItem, IXHResultCallback callback);

    void joinSuperRoom(String liveID, IXHResultCallback callback);

    void leaveSuperRoom(IXHResultCallback callback);

    void changeToBig(String userID);

    void changeToSmall(String userID);

    void commandToAudience(String controlMessage);

    void setRecorder(IXHRecorder recorder);

    void resetRecorder(IXHRecorder recorder);

    void clear();

    void saveToList(String listName, int expireTime, String customData, String params, IXHResultCallback callback);

    void queryList(String listName, String customData, IXHResultCallback callback);

    /**
     * Sends to the whole room, where sendPrivateMessage names one member; both return an
     * XHIMMessage and also take a callback.
     */
    XHIMMessage sendMessage(String messageContent, IXHResultCallback callback);

    XHIMMessage sendPrivateMessage(String toMemberID, String messageContent, IXHResultCallback callback);

    void muteMember(String memberID, int timeInSecond, IXHResultCallback callback);

    void unMuteMember(String memberID, IXHResultCallback callback);

    void kickMember(String memberID, IXHResultCallback callback);

    /**
     * Takes video and audio, video only, or audio only.
     */
    void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum mediaTypeEnum);

    void pickUpMic(IXHResultCallback callback);

    void layDownMic(IXHResultCallback callback);

    void pushRtmp(String url, IXHResultCallback callback);

    void stopPushRtmp(IXHResultCallback callback);

    void setVideoEnable(Boolean enable);

    void setAudioEnable(Boolean enable);

    void switchCamera();

    void switchCamera(int cameraID);

    /**
     * isBigVideo chooses between the big and small streams that XHConstants.XHCropTypeEnum pairs
     * together.
     */
    void attachPlayerView(String userID, StarPlayer playerView, Boolean isBigVideo);
}
