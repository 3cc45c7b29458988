/*
 * Runs one live-streaming session through SelroBexCore as a lazily created singleton, either as
 * the broadcaster (uploader) or as a viewer. A live ID is either 16 characters, which is a channel
 * with no chatroom, or 32 characters, which splits into a 16-character channel ID and a
 * 16-character chatroom ID. The ID fixes which chatroom the messaging, mic-request and
 * member-management calls target. Before startLive, call setContext and setRecorder, and usually
 * addListener. startLive builds a StarVideoPusher and hands it to the core, while watchLive either
 * joins the chatroom or connects to the channel directly. Result callbacks are stored in
 * callbackMap under a key per operation, and are called here only for an invalid live ID.
 */
package com.selrobex.starrtcsdk.api;

import android.content.Context;

import com.selrobex.starrtcsdk.apiInterface.IXHLiveManager;
import com.selrobex.starrtcsdk.apiInterface.IXHLiveManagerListener;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.im.message.StarIMMessageBuilder;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.live.StarLiveUserInfo;
import com.selrobex.starrtcsdk.core.player.IStarPlayerCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.pusher.IVideoSrcChooser;
import com.selrobex.starrtcsdk.core.pusher.IXHRecorder;
import com.selrobex.starrtcsdk.core.pusher.StarVideoPusher;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class XHLiveManager implements IXHLiveManager, IVideoSrcChooser {

    private final String TAG = "XHLiveManager";
    /**
     * Built on the first getInstance call and set back to null by clear, so the next getInstance
     * after clear gets a fresh manager with new maps.
     */
    private static XHLiveManager instance;
    private Context theContext;
    private StarVideoPusher pusher;
    private IXHRecorder recorder;
    /**
     * Read only when startLive builds the pusher, so setRtcMediaType after that has no effect on
     * the running pusher.
     */
    private XHConstants.XHRtcMediaTypeEnum mediaTypeEnum;

    public static XHLiveManager getInstance() {
        if (instance == null) {
            instance = new XHLiveManager();
        }
        return instance;
    }

    IXHLiveManagerListener liveManagerListener;
    SelroBexCore core;
    /**
     * Keys are operation names such as "createLive", or a name plus a suffix such as "sendMessage"
     * plus a message index or "unMuteMember" plus a uid; a second call with the same key replaces
     * the earlier callback.
     */
    Map callbackMap;
    /**
     * Entries are cast to StarLiveUserInfo; the match task treats an entry whose upId is -1 as
     * free, and changeToBig and changeToSmall pass an entry's upId to the core.
     */
    ArrayList liveUserInfos;
    XHLiveItem createInfo;

    /**
     * True after createLive, startLive or changeToBroadcaster, and false after watchLive or
     * changeToAudience; startConnectChannel uses it to choose how to open the channel.
     */
    Boolean isUploader = false;
    String theLiveID;
    String theChatroomID;
    String theChannelID;
    /**
     * Set by changeToBroadcaster or changeToAudience, applyToBroadcaster and inviteToBroadcaster;
     * withoutChatroom records whether the current live ID had no chatroom half.
     */
    AtomicBoolean isChanging = new AtomicBoolean(false);
    AtomicBoolean isApplying = new AtomicBoolean(false);
    AtomicBoolean isInviteing = new AtomicBoolean(false);
    AtomicBoolean withoutChatroom = new AtomicBoolean(false);
    String lastError = "unknow error";

    /**
     * Sets needMatch and tmpList before any match task can read them, and defaults the media type
     * to video plus audio.
     */
    private XHLiveManager() {
        mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
        needMatch = false;
        tmpList = new ArrayList();
        core = SelroBexCore.getInstance();
        callbackMap = new HashMap();
        liveUserInfos = new ArrayList();
    }

    /**
     * 上线定时任务
     */
    Timer onLineTimer;
    TimerTask onLineTimerTask;

    /**
     * The first contact depends on role: an uploader sends a P2P message to the channel, and a
     * viewer starts VoIP-and-send. Then a repeating task resends the P2P message; started at t=0
     * it fires at 1 s, 6 s, 11 s and so on until leaveLive or clear cancels it.
     */
    final void startConnectChannel() {
        if (isUploader) {
            core.sendP2PMessageToUser(theChannelID);
        } else {
            core.startVoipAndSend(theChannelID);
        }
        // Cancelling the previous timer first keeps repeated calls from leaving two timers sending
        // to the channel at once.
        if (onLineTimer != null) {
            onLineTimer.cancel();
            onLineTimerTask.cancel();
            onLineTimer = null;
            onLineTimerTask = null;
        }
        onLineTimer = new Timer();
        onLineTimerTask = new TimerTask() {
            @Override
            public void run() {
                core.sendP2PMessageToUser(theChannelID);
            }
        };
        onLineTimer.schedule(onLineTimerTask, 1000, 5000);
    }

    /**
     * 换麦自动匹配任务
     */
    Boolean needMatch;
    Timer matchTimer;
    TimerTask matchTimerTask;
    ArrayList tmpList;

    /**
     * Does nothing unless needMatch is true, and only the two change-role methods set it;
     * otherwise it schedules one run 500 ms later, replacing any pending one.
     */
    final void startMatchTimer() {
        if (!needMatch) {
            return;
        }
        if (matchTimer != null) {
            matchTimer.cancel();
            matchTimer = null;
            matchTimerTask.cancel();
            matchTimerTask = null;
        }
        matchTimer = new Timer();
        matchTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread and makes at most one pairing per run. For
                // example, with tmpList [a, b] and users u1 (upId 2) and u2 (upId -1), it sends
                // (b, u2, "0") and leaves [a]. remove(Object) drops the first equal string, so if
                // a string appears twice the earlier copy is removed.
                if (tmpList != null && tmpList.size() > 0) {
                    for (int i = 0; i < liveUserInfos.size(); i++) {
                        StarLiveUserInfo one = (StarLiveUserInfo) liveUserInfos.get(i);
                        if (one.upId == -1) {
                            core.sendBigOrSmallToUser((String) tmpList.get(tmpList.size() - 1), one.userId, "0");
                            tmpList.remove(tmpList.get(tmpList.size() - 1));
                            break;
                        }
                    }
                }
            }
        };
        matchTimer.schedule(matchTimerTask, 500);
    }

    /**
     * Keeps the application context rather than the passed one; startLive hands it to
     * StarVideoPusher, so call this first.
     */
    public void setContext(Context context) {
        this.theContext = context.getApplicationContext();
    }

    @Override
    public void addListener(IXHLiveManagerListener listener) {
        liveManagerListener = listener;
        // Removing the core's live and chatroom listeners first means repeated addListener calls
        // leave one pair registered; the new listener replaces the old one.
        core.removeLiveAndChatroomListener();
        core.addLiveListener(new XHLiveManager$1(this));
        core.addChatroomListener(new XHLiveManager$2(this));
    }

    @Override
    public void createLive(XHLiveItem item, IXHResultCallback callback) {
        StarLog.d(TAG, "createLive " + item.getLiveName());
        isUploader = true;
        createInfo = item;
        if (callback != null) callbackMap.put("createLive", callback);
        // Public by default, so a live type not matched below creates a public room. The core
        // receives the enum's ordinal, so reordering XHChatroomType changes the value sent.
        XHConstants.XHChatroomType roomType = XHConstants.XHChatroomType.XHChatroomTypePublic;
        switch (item.getLiveType()) {
            case XHLiveTypeGlobalPublic:
                roomType = XHConstants.XHChatroomType.XHChatroomTypePublic;
                break;
            case XHLiveTypeLoginPublic:
            case XHLiveTypeLoginSpecify:
                roomType = XHConstants.XHChatroomType.XHChatroomTypeLogin;
                break;
        }
        core.createChatRoom(item.getLiveName(), roomType.ordinal());
    }

    @Override
    public void startLive(String liveID, IXHResultCallback callback) {
        // Without a recorder it logs and returns without calling the callback.
        if (recorder == null) {
            StarLog.e(TAG, "startLive error : recoder is null");
            return;
        }
        StarLog.d(TAG, "startLive " + liveID);
        // For a 32-character ID such as sixteen 'A's followed by sixteen 'B's, the channel is the
        // A half and the chatroom is the B half. Any other length fails with "liveID invalid" and
        // leaves the earlier IDs in place.
        if (liveID.length() == 16) {
            theLiveID = liveID;
            theChatroomID = null;
            theChannelID = liveID;
            withoutChatroom.set(true);
            StarLog.d(TAG, "startLive " + theChannelID + "|" + theChatroomID);
        } else if (liveID.length() == 32) {
            theLiveID = liveID;
            theChannelID = liveID.substring(0, 16);
            theChatroomID = liveID.substring(16, 32);
            withoutChatroom.set(false);
            StarLog.d(TAG, "startLive " + theChannelID + "|" + theChatroomID);
        } else {
            if (callback != null) callback.failed("liveID invalid");
            return;
        }
        isUploader = true;
        if (callback != null) callbackMap.put("startLive", callback);
        // Global settings take the current media type before the pusher is built; the pusher uses
        // the crop type held statically on SelroBexCore and the live pusher type.
        core.applyGlobalSettings(mediaTypeEnum);
        pusher = new StarVideoPusher(theContext, new StarAudioConfig(), SelroBexCore.cropTypeEnum, "PUSHER_TYPE_LIVE", mediaTypeEnum);
        pusher.setRecorder(recorder);
        core.setPusher(pusher);
    }

    @Override
    public void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum type) {
        this.mediaTypeEnum = type;
    }

    @Override
    public void watchLive(String liveID, IXHResultCallback callback) {
        StarLog.d(TAG, "watchLive " + liveID);
        if (liveID.length() == 16) {
            theLiveID = liveID;
            theChatroomID = null;
            theChannelID = liveID;
            withoutChatroom.set(true);
            StarLog.d(TAG, "startLive " + theChannelID + "|" + theChatroomID);
        } else if (liveID.length() == 32) {
            theLiveID = liveID;
            theChannelID = liveID.substring(0, 16);
            theChatroomID = liveID.substring(16, 32);
            withoutChatroom.set(false);
            StarLog.d(TAG, "watchLive " + theChannelID + "|" + theChatroomID);
        } else {
            if (callback != null) callback.failed("liveID invalid");
            return;
        }
        isUploader = false;
        if (callback != null) callbackMap.put("watchLive", callback);
        // A viewer of a channel-only ID connects straight to the channel; otherwise it joins the
        // chatroom taken from the ID's second half.
        if (withoutChatroom.get()) {
            startConnectChannel();
        } else {
            core.joinChatRoom(theChatroomID);
        }
    }

    @Override
    public void leaveLive(IXHResultCallback callback) {
        StarLog.d(TAG, "leaveLive " + theLiveID);
        if (callback != null) callbackMap.put("leaveLive", callback);
        // The live is stopped in both cases, and the chatroom is quit only when the ID had one;
        // the keep-alive timer is then cancelled so it stops sending to the old channel.
        if (withoutChatroom.get()) {
            core.stopLive();
        } else {
            core.stopLive();
            core.quitChatRoom();
        }
        if (onLineTimer != null) {
            onLineTimer.cancel();
            onLineTimerTask.cancel();
            onLineTimer = null;
            onLineTimerTask = null;
        }
    }

    @Override
    public void switchCamera() {
        core.getInstance().switchCamera2();
    }

    @Override
    public void switchCamera(int index) {
        core.getInstance().switchCameraTo(index);
    }

    @Override
    public XHIMMessage sendMessage(String msg, IXHResultCallback callback) {
        StarLog.d(TAG, "sendMessage " + msg);
        // sendMessage and sendPrivateMessage share the "sendMessage" prefix, so only the index
        // read from StarIMMessageBuilder tells their callbacks apart.
        if (callback != null) {
            callbackMap.put("sendMessage" + StarIMMessageBuilder.getMessageIndex(), callback);
        }
        // After a 16-character live ID, theChatroomID is null here.
        return core.sendChatRoomMessageTo(theChatroomID, msg);
    }

    @Override
    public XHIMMessage sendPrivateMessage(String msg, String toId, IXHResultCallback callback) {
        StarLog.d(TAG, "sendPrivateMessage " + msg);
        if (callback != null) {
            callbackMap.put("sendMessage" + StarIMMessageBuilder.getMessageIndex(), callback);
        }
        return core.sendChatRoomPrivateMessageToRoom(theChatroomID, toId, msg);
    }

    @Override
    public void applyToBroadcaster(String reason) {
        StarLog.d(TAG, "pickUpMic " + reason);
        isApplying.set(true);
        // Each request and answer below sends its text or uid to the current chatroom with its own
        // numeric code.
        core.sendChatRoomMessage(reason, theChatroomID, 2000);
    }

    @Override
    public void agreeApplyToBroadcaster(String uid) {
        StarLog.d(TAG, "agreeApplyToBroadcaster " + uid);
        // The core is told about the new uploader before the acceptance code is sent.
        core.setUploader(uid);
        core.sendChatRoomMessage(uid, theChatroomID, 2002);
    }

    @Override
    public void refuseApplyToBroadcaster(String uid) {
        StarLog.d(TAG, "refuseApplyToBroadcaster " + uid);
        core.sendChatRoomMessage(uid, theChatroomID, 2004);
    }

    @Override
    public void inviteToBroadcaster(String uid) {
        StarLog.d(TAG, "inviteToBroadcaster " + uid);
        isInviteing.set(true);
        core.sendChatRoomMessage(uid, theChatroomID, 2100);
    }

    @Override
    public void agreeInviteToBroadcaster(String uid) {
        StarLog.d(TAG, "agreeInviteToBroadcaster " + uid);
        core.sendChatRoomMessage(uid, theChatroomID, 2102);//2102，接受邀请
    }

    @Override
    public void refuseInviteToBroadcaster(String uid) {
        StarLog.d(TAG, "refuseInviteToBroadcaster " + uid);
        core.sendChatRoomMessage(uid, theChatroomID, 2106);
    }

    @Override
    public void muteMember(String uid, int time, IXHResultCallback callback) {
        StarLog.d(TAG, "muteMember " + theChatroomID + "," + uid + "," + time);
        if (callback != null) {
            // The key is fixed, so a second mute before the first result replaces the earlier
            // callback; kickMember works the same way.
            callbackMap.put("muteMembers", callback);
        }
        core.banToSend(uid, time);
    }

    @Override
    public void unMuteMember(String uid, IXHResultCallback callback) {
        StarLog.d(TAG, "unMuteMember " + theChatroomID + "," + uid);
        if (callback != null) {
            callbackMap.put("unMuteMember" + uid, callback);
        }
    }

    @Override
    public void kickMember(String uid, IXHResultCallback callback) {
        StarLog.d(TAG, "kickMember " + theChatroomID + "," + uid);
        if (callback != null) {
            callbackMap.put("kickMember", callback);
        }
        core.kickOutUser(uid);
    }

    @Override
    public void commandToAudience(String uid) {
        StarLog.d(TAG, "commandToAudience " + uid);
        core.sendChatRoomMessage(uid, theChatroomID, 2200);
    }

    @Override
    public void pushRtmp(String url, IXHResultCallback callback) {
        StarLog.d(TAG, "pushRtmp " + url);
        if (callback != null) {
            callbackMap.put("pushRtmp", callback);
        }
        core.pushRtmp(url);
    }

    @Override
    public void stopPushRtmp(IXHResultCallback callback) {
        StarLog.d(TAG, "stopPushRtmp ");
        if (callback != null) {
            callbackMap.put("stopPushRtmp", callback);
        }
        core.stopPushRtmp();
    }

    @Override
    public void setAudioEnable(Boolean b) {
        StarLog.d(TAG, "setDynamicAudioEnable " + b);
        // The Boolean is unboxed, so null throws; true becomes 1 and false becomes 0, as in
        // setVideoEnable.
        core.setRuntimeAudioEnable(b ? 1 : 0);
    }

    @Override
    public void setVideoEnable(Boolean b) {
        StarLog.d(TAG, "setDynamicVideoEnable " + b);
        core.setRuntimeVideoEnable(b ? 1 : 0);
    }

    @Override
    public void setRecorder(IXHRecorder r) {
        this.recorder = r;
    }

    @Override
    public void resetRecorder(IXHRecorder r) {
        this.recorder = r;
        // Passes the recorder to the existing pusher, so startLive must already have built one.
        pusher.resetRecorder(recorder);
    }

    @Override
    public void queryList(String key, String groupKey, IXHResultCallback callback) {
        StarLog.d(TAG, "queryList ");
        core.queryList(key, groupKey, callback);
    }

    @Override
    public void saveToList(String key, int priority, String extStr, String groupKey, IXHResultCallback callback) {
        StarLog.d(TAG, "saveToList ");
        // Drops the first 16 characters and sends the rest as the uid; a value of exactly 16
        // characters gives "", and a shorter one throws StringIndexOutOfBoundsException.
        // deleteFromList treats key the same way.
        String uid = extStr.substring(16);
        core.saveToChatroomList(key, priority, uid, groupKey, callback);
    }

    @Override
    public void deleteFromList(String listType, int id, String key, IXHResultCallback callback) {
        StarLog.d(TAG, "deleteFromList :" + key);
        String uid = key.substring(16);
        core.deleteFromList(listType, id, uid, callback);
    }

    @Override
    public void changeToBroadcaster() {
        StarLog.d(TAG, "pickUpMic ");
        // Only stops the current live; needMatch lets startMatchTimer do its pairing afterwards.
        isUploader = true;
        isChanging.set(true);
        needMatch = true;
        core.stopLive();
    }

    @Override
    public void changeToAudience() {
        StarLog.d(TAG, "layDownMic ");
        isUploader = false;
        isChanging.set(true);
        needMatch = true;
        core.stopLive();
    }

    @Override
    public void attachPlayerView(String liveID, StarPlayer player, Boolean isBig) {
        StarLog.d(TAG, "attachPlayerView " + liveID + " isBig=" + isBig);
        // An empty ID or a null player is ignored; otherwise a callback whose handlers do nothing
        // is added to the player.
        if (liveID.isEmpty() || player == null) {
            return;
        }
        player.addCallback(new IStarPlayerCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void changeToBig(String liveID) {
        StarLog.d(TAG, "changeToBig ");
        // Does not stop at the first match, so every entry with that userId has its upId sent.
        for (int i = 0; i < liveUserInfos.size(); i++) {
            if (((StarLiveUserInfo) liveUserInfos.get(i)).userId.equals(liveID)) {
                core.setBigVideo(((StarLiveUserInfo) liveUserInfos.get(i)).upId);
            }
        }
    }

    @Override
    public void changeToSmall(String liveID) {
        StarLog.d(TAG, "changeToSmall ");
        for (int i = 0; i < liveUserInfos.size(); i++) {
            if (((StarLiveUserInfo) liveUserInfos.get(i)).userId.equals(liveID)) {
                core.setSmallVideo(((StarLiveUserInfo) liveUserInfos.get(i)).upId);
            }
        }
    }

    @Override
    public void clear() {
        // After this, the old object's core and maps are null, so later calls on it throw; use
        // getInstance for a new one.
        if (onLineTimer != null) onLineTimer.cancel();
        if (matchTimer != null) matchTimer.cancel();
        instance = null;
        if (liveManagerListener != null) {
            liveManagerListener = null;
        }
        core = null;
        callbackMap.clear();
        callbackMap = null;
        liveUserInfos.clear();
        liveUserInfos = null;
    }


}
