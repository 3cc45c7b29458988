/*
 * Runs a single shared "super room": a live channel, optionally paired with a chatroom, where a
 * member can move between watching and uploading (holding the mic). Each public request stores its
 * result callback in callbackMap under a fixed key, or under "sendMessage" plus a message index,
 * and then asks the shared core to act. The two listeners installed by addListener receive the
 * core's events, complete the matching callback and remove it. Room IDs are either a 16-character
 * channel ID or 32 characters of channel ID followed by chatroom ID. isUploader, isChanging,
 * currentState and currentCallback together serialize mic changes, so a request made during a
 * change is replayed when that change's join or stop event arrives. addListener must run before
 * any room call, because most event handlers call superRoomManagerListener without a null check.
 */
package com.selrobex.starrtcsdk.api;

import android.content.Context;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.apiInterface.IXHSuperRoomManager;
import com.selrobex.starrtcsdk.apiInterface.IXHSuperRoomManagerListener;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.im.listener.IStarIMChatroomListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarLiveListener;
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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the state of the one room the process is in, plus the uploader list and two timers: a
 * repeating online heartbeat and a one-shot uploader match.
 */
public class XHSuperRoomManager implements IXHSuperRoomManager, IVideoSrcChooser {

    private final String TAG = "XHSuperRoomManager";
    /**
     * Created lazily by getInstance; clear() sets it back to null so the next getInstance builds a
     * fresh manager.
     */
    private static XHSuperRoomManager instance = null;
    /**
     * Set by setContext and passed to the pusher built in pickUpMic, so setContext must be called
     * before the first pickUpMic.
     */
    private Context theContext;
    SelroBexCore core;
    IXHSuperRoomManagerListener superRoomManagerListener;
    /**
     * A new pusher is built on every successful pickUpMic; resetRecorder dereferences it, so
     * resetRecorder needs a prior pickUpMic.
     */
    private StarVideoPusher pusher;
    /**
     * pickUpMic returns at once without this, so setRecorder must come first.
     */
    private IXHRecorder recorder;
    //当前房间的频道号
    String theChannelID;
    //当前房间的聊天室号
    String theChatroomID;
    //当前直播ID
    String theLiveID;
    //创建房间的参数
    XHSuperRoomItem createInfo;
    //直播请求回调列表
    Map callbackMap;
    //连麦列表
    ArrayList liveUserInfos;
    /**
     * User IDs seen joining as uploaders during a match window; the match timer keeps these and
     * drops every other known uploader, then empties the list.
     */
    ArrayList tmpList;
    /**
     * One-shot timer for the uploader match; each restart cancels the previous one, so only the
     * latest schedule fires.
     */
    Timer matchTimer;
    TimerTask matchTimerTask;
    /**
     * Repeating heartbeat that calls core.setOnline while connected; cancelled by leaveSuperRoom
     * and by an unexpected stop.
     */
    Timer onLineTimer;
    TimerTask onLineTimerTask;

    /**
     * True after createSuperRoom or a started pickUpMic, false after layDownMic or a failed
     * uploader join; join events use it to decide whether the pending callback is "pickUpMic" or
     * "joinSuperRoom".
     */
    Boolean isUploader = false;
    /**
     * True while a pickUpMic or layDownMic is in progress; onStopOK uses it to tell a mic-down
     * stop apart from a leave or an unexpected stop.
     */
    AtomicBoolean isChanging = new AtomicBoolean(false);
    /**
     * Set by joinSuperRoom from the ID length: true for a 16-character ID, so every chatroom step
     * is skipped and the channel is connected directly.
     */
    AtomicBoolean withoutChatroom = new AtomicBoolean(false);
    /**
     * -1 when no mic request is pending, 0 after the latest pickUpMic call, 1 after the latest
     * layDownMic call; read when a change finishes to replay a request that arrived while busy.
     */
    int currentState = -1;
    /**
     * Callback of the most recent pickUpMic or layDownMic call, handed back to the replayed call.
     */
    IXHResultCallback currentCallback;
    /**
     * Holds the reason of the latest join failure and goes back to the default text on a leave or
     * unexpected stop.
     */
    String lastError = "unknow error";
    /**
     * Applied by pickUpMic to the global settings and to the new pusher, so a change made through
     * setRtcMediaType takes effect on the next pickUpMic.
     */
    private XHConstants.XHRtcMediaTypeEnum mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
    /**
     * Set by pickUpMic and layDownMic; while true, each uploader added starts or extends the match
     * window, and the match timer sets it back to false.
     */
    Boolean needMatch =false;


    /**
     * Not synchronized, so the first call should happen on one thread before others use the
     * manager.
     */
    public static XHSuperRoomManager getInstance() {
        if (instance == null) {
            instance = new XHSuperRoomManager();
        }
        return instance;
    }

    /**
     * Takes the shared core once; the maps and lists created here are the ones clear() later
     * empties and sets to null.
     */
    private XHSuperRoomManager() {
        core = SelroBexCore.getInstance();
        callbackMap = new HashMap();
        liveUserInfos = new ArrayList();
        tmpList = new ArrayList();
    }

    /**
     * Second stage of entering a room: called from chatroomJoinOK, or directly when the room has
     * no chatroom. It starts the channel connection and then restarts the heartbeat.
     */
    void startConnectChannel(){
        core.startVoipAndSend(theChannelID);

        // Cancelling an earlier heartbeat first keeps a single setOnline loop running even when
        // the channel is reconnected.
        if(onLineTimer!=null){
            onLineTimer.cancel();
            onLineTimerTask.cancel();
            onLineTimer = null;
            onLineTimerTask = null;
        }

        onLineTimer = new Timer();
        onLineTimerTask = new TimerTask() {
            @Override
            public void run() {
                core.setOnline();
            }
        };
        // The first heartbeat runs after 1 second, then every 5 seconds: at 1s, 6s, 11s and so on.
        onLineTimer.schedule(onLineTimerTask,1000,5000);
    }


    /**
     * Called for each uploader added while needMatch is true; because each call cancels and
     * reschedules, the check runs 500 ms after the last add. Example: liveUserInfos holds A, B and
     * C, and A and C are added again within the window, so tmpList is [A, C]; B is not in it, so
     * liveRemoveUploader is called for B.
     */
    void startMatchTimer() {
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
                // Collecting the uploaders to drop before removing any keeps the scan over
                // liveUserInfos separate from the removal calls; the calls go to the core and
                // leave liveUserInfos itself unchanged.
                ArrayList dislikeList = new ArrayList();
                for(int n=0;n<liveUserInfos.size();n++){
                    StarLiveUserInfo theInfo = (StarLiveUserInfo) liveUserInfos.get(n);
                    if(!tmpList.contains(theInfo.userId)){
                        dislikeList.add(theInfo);
                    }
                }
                for(int n=0;n<dislikeList.size();n++){
                    StarLiveUserInfo theInfo = (StarLiveUserInfo) dislikeList.get(n);
                    core.liveRemoveUploader(theInfo.userId,theInfo.upId);
                }
                // Closing the window here means uploaders added later are no longer matched until
                // the next mic change sets needMatch again.
                needMatch = false;
                tmpList.clear();
            }
        };
        matchTimer.schedule(matchTimerTask, 500);
    }

    /**
     * Removes the core's previous live and chatroom listeners first, so calling this twice does
     * not deliver each event to two handler sets; the new application listener replaces the old
     * one.
     */
    @Override
    public void addListener(IXHSuperRoomManagerListener l) {
        superRoomManagerListener = l;
        core.removeLiveAndChatroomListener();
        core.addLiveListener(new IStarLiveListener() {
            @Override
            public void onJoinOK(String channelID) {
                StarLog.d(TAG, "onJoinOK " + channelID);
                // An uploader join completes a pending pickUpMic; an audience join completes a
                // pending joinSuperRoom.
                if (isUploader) {
                    // Adding the own user ID during a change keeps the match timer from dropping
                    // this device's own upload.
                    if(isChanging.get()){
                        tmpList.add(core.getUserId());
                    }
                    if (callbackMap.containsKey("pickUpMic")) {
                        IXHResultCallback callback = (IXHResultCallback) callbackMap.get("pickUpMic");
                        callback.success(theChannelID+theChatroomID);
                        callbackMap.remove("pickUpMic");
                        isChanging.set(false);
                        StarLog.d(TAG,"2isChanging:"+isChanging.get());
                        // A layDownMic called while this pickUpMic was still running set
                        // currentState to 1; replaying it here, after isChanging is cleared, lets
                        // it pass the busy check.
                        if(currentState == 1){//is laydowmic state!
                            StarLog.d(TAG,"currentState no match ! now laydown.");
                            layDownMic(currentCallback);
                        }else {
                            currentState = -1;
                            currentCallback = null;
                        }
                    }
                    // Records this device in the uploader list with the ID from getNoWatchId and
                    // reports it as joined; this runs on each uploader join, whether or not a
                    // pickUpMic callback was pending.
                    StarLiveUserInfo theInfo = new StarLiveUserInfo();
                    theInfo.upId = core.getNoWatchId();
                    theInfo.userId = core.getUserId();
                    liveUserInfos.add(theInfo);
                    superRoomManagerListener.onActorJoined(theLiveID, core.getUserId());
                } else {
                    if (callbackMap.containsKey("joinSuperRoom")) {
                        IXHResultCallback callback = (IXHResultCallback) callbackMap.get("joinSuperRoom");
                        callback.success(theChannelID+theChatroomID);
                        callbackMap.remove("joinSuperRoom");
                    }
                }
            }

            // For an uploader, the failure also rolls back the role and ends the change, so a
            // later pickUpMic is accepted again.
            @Override
            public void onJoinFailed(String reason) {
                StarLog.e(TAG, "onJoinFailed " + reason);
                lastError = reason;
                if (isUploader) {
                    if (callbackMap.containsKey("pickUpMic")) {
                        IXHResultCallback callback = (IXHResultCallback) callbackMap.get("pickUpMic");
                        callback.failed(reason);
                        callbackMap.remove("pickUpMic");
                    }
                    isUploader = false;
                    isChanging.set(false);
                } else {
                    if (callbackMap.containsKey("joinSuperRoom")) {
                        IXHResultCallback callback = (IXHResultCallback) callbackMap.get("joinSuperRoom");
                        callback.failed(reason);
                        callbackMap.remove("joinSuperRoom");
                    }
                }
                StarLog.d(TAG,"10isChanging:"+isChanging.get());
            }

            @Override
            public void onNetworkBad() {
                StarLog.d(TAG, "onNetworkBad ");
            }

            @Override
            public void onActorLeave() {
                StarLog.d(TAG, "onActorLeave ");
            }

            // Three cases: isChanging means the stop came from layDownMic; a pending
            // "leaveSuperRoom" callback means a requested leave; anything else is treated as a
            // disconnection reported through onSuperRoomError.
            @Override
            public void onStopOK(int reason) {
                StarLog.d(TAG, "onStopOK ");
                // Mic-down case: the member stays in the room as audience, so the uploader list
                // and heartbeat are kept.
                if(isChanging.get()){
                    if (callbackMap.containsKey("layDownMic")) {
                        IXHResultCallback callback = (IXHResultCallback) callbackMap.get("layDownMic");
                        callback.success(theChannelID+theChatroomID);
                        callbackMap.remove("layDownMic");
                    }
                    isChanging.set(false);
                    StarLog.d(TAG,"1isChanging:"+isChanging.get());
                    // A pickUpMic called while this layDownMic was running left currentState at 0;
                    // it is replayed now that isChanging is false.
                    if(currentState == 0){//is pickupmic state!
                        StarLog.d(TAG,"currentState no match ! now pickUp.");
                        pickUpMic(currentCallback);
                    }else {
                        currentState = -1;
                        currentCallback = null;
                    }
                }else {
                    // Leave case: the channel half is marked done, and the callback fires only
                    // when the chatroom half is also done. chatroomStopOK runs the mirror check,
                    // so whichever stop arrives last completes the leave; without a chatroom,
                    // theChatroomID is already null and it completes here.
                    if (callbackMap.containsKey("leaveSuperRoom")) {
                        theChannelID = null;
                        if (theChatroomID == null) {
                            IXHResultCallback callback = (IXHResultCallback) callbackMap.get("leaveSuperRoom");
                            callback.success(null);
                            callbackMap.remove("leaveSuperRoom");
                            // Clearing the map after the leave completes drops every other pending
                            // callback along with it.
                            callbackMap.clear();
                        }
                    } else {
                        // Unexpected stop: reason 0 is reported as ERROR_VDN_DISCONNECTED and any
                        // other value as ERROR_SRC_DISCONNECTED.
                        StarLog.d(TAG, "error and stop!");
                        if (onLineTimer != null) {
                            onLineTimer.cancel();
                            onLineTimerTask.cancel();
                            onLineTimer = null;
                            onLineTimerTask = null;
                        }
                        if (reason == 0) {
                            superRoomManagerListener.onSuperRoomError(theLiveID, "ERROR_VDN_DISCONNECTED");
                        } else {
                            superRoomManagerListener.onSuperRoomError(theLiveID, "ERROR_SRC_DISCONNECTED");
                        }
                    }

                    // Runs for both the leave and the unexpected-stop branches, so a rejoin starts
                    // with an empty uploader list.
                    liveUserInfos.clear();
                    lastError = "unknow error";
                }
            }

            @Override
            public void onError(String err) {
                StarLog.e(TAG, "onError " + err);
                superRoomManagerListener.onSuperRoomError(theLiveID, err);
                StarLog.d(TAG,"8isChanging:"+isChanging.get());
            }

            // Forwards the channel's online count unchanged.
            @Override
            public void onMembersUpdated(int onlineCount) {
                StarLog.d(TAG, "onChannelClosed ");
                superRoomManagerListener.onMembersUpdated(onlineCount);
            }

            @Override
            public void onChannelClosed() {
                StarLog.d(TAG, "onChannelClosed ");
                superRoomManagerListener.onSuperRoomError(theLiveID, "Closed");
            }

            // On success the second argument carries the new channel ID, not an error text. The
            // live ID is the channel ID followed by the chatroom ID from chatroomCreateOK, the
            // 32-character form that joinSuperRoom splits back apart.
            @Override
            public void createChannelComplete(boolean isSuccess, String errInfo) {
                StarLog.d(TAG, "createChannelComplete " + isSuccess + errInfo);
                if (isSuccess) {
                    theChannelID = errInfo;
                    // theChannelID is stored before this check, so the room state is updated even
                    // when no create callback is waiting.
                    if (!callbackMap.containsKey("createLive")) {
                        return;
                    }
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("createLive");
                    theLiveID = theChannelID+theChatroomID;
                    callback.success(theLiveID);
                } else {
                    if (!callbackMap.containsKey("createLive")) {
                        return;
                    }
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("createLive");
                    callback.failed(errInfo);
                }
                callbackMap.remove("createLive");
            }

            // During a mic change, success sends the channel ID as chatroom text and failure is
            // reported as a room error. Otherwise success continues the entry: joinChatRoom when
            // there is a chatroom, or startConnectChannel directly; failure only fails a pending
            // pickUpMic.
            @Override
            public void initComplete(boolean isSuccess, String errInfo) {
                StarLog.d(TAG, "initComplete " + isSuccess + errInfo);
                if(isChanging.get()){
                    if(isSuccess){
                        core.sendChatRoomText(theChannelID);
                    }else {
                        StarLog.d(TAG,"12isChanging:"+isChanging.get());
                        superRoomManagerListener.onSuperRoomError(theLiveID, "INIT LIVE ERROR ON CHAGE TO UPLOADER");
                    }
                }else {
                    if (isSuccess) {
                        if(withoutChatroom.get()){
                            startConnectChannel();
                        }else {
                            core.joinChatRoom(theChatroomID);
                        }
                    } else {
                        if (callbackMap.containsKey("pickUpMic")) {
                            IXHResultCallback callback = (IXHResultCallback) callbackMap.get("pickUpMic");
                            callback.failed(errInfo);
                            callbackMap.remove("pickUpMic");
                        }
                    }
                }
            }

            // The event must carry "userId" and "upId"; if either is missing, the JSONException is
            // caught and the event is dropped with no list change.
            @Override
            public void onAddUploader(JSONObject userInfo) {
                StarLog.d(TAG, "onAddUploader " + userInfo.toString());
                try {
                    String userID = userInfo.getString("userId");
                    int gid = userInfo.getInt("upId");
                    // During a match window each added uploader is noted and the 500 ms check is
                    // pushed back.
                    if(needMatch){
                        tmpList.add(userID);
                        startMatchTimer();
                    }

                    // A user already in the list has its stored player re-attached; the first
                    // entry in the list gets the big video and every other entry gets the small
                    // one.
                    Boolean findIt = false;
                    for (int i = 0; i < liveUserInfos.size(); i++) {
                        StarLiveUserInfo theInfo = (StarLiveUserInfo) liveUserInfos.get(i);
                        if (theInfo.userId.equals(userID)) {
                            attachPlayerView(userID, theInfo.player, i == 0 ? true : false);
                            findIt = true;
                            break;
                        }
                    }
                    // Only a user not yet listed is added and reported through onActorJoined, so a
                    // repeated add event does not report the same actor twice.
                    if (!findIt) {
                        StarLiveUserInfo theInfo = new StarLiveUserInfo();
                        theInfo.upId = gid;
                        theInfo.userId = userID;
                        liveUserInfos.add(theInfo);
                        superRoomManagerListener.onActorJoined(theLiveID, userID);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Asks the core to remove the uploader, drops the matching list entries, and reports
            // onActorLeft even if no entry matched.
            @Override
            public void onRemoveUploader(JSONObject userInfo) {
                StarLog.d(TAG, "onRemoveUploader " + userInfo.toString());
                try {
                    String userID = userInfo.getString("userId");
                    int gid = userInfo.getInt("upId");
                    SelroBexCore.getInstance().liveRemoveUploader(userID, gid);
                    for (int n = 0; n < liveUserInfos.size(); n++) {
                        StarLiveUserInfo theInfo = (StarLiveUserInfo) liveUserInfos.get(n);
                        if (theInfo.userId.equals(userID)) {
                            liveUserInfos.remove(n);
                        }
                    }
                    superRoomManagerListener.onActorLeft(theLiveID, userID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRevRealtimeData(byte[] byteArrayData, String userID) {
                StarLog.d(TAG, "onRevRealtimeData " + byteArrayData + userID);
                superRoomManagerListener.onReceiveRealtimeData(byteArrayData, userID);
            }

            // The push and stop-push results complete the callbacks stored under "pushRtmp" and
            // "stopPushRtmp"; an event with no stored callback is only logged.
            @Override
            public void onPushRtmpOK(String url) {
                StarLog.d(TAG, "onPushRtmpOK " + url);
                if (callbackMap.containsKey("pushRtmp")) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("pushRtmp");
                    callback.success(url);
                    callbackMap.remove("pushRtmp");
                }
            }

            @Override
            public void onPushRtmpFailed(String reason) {
                StarLog.d(TAG, "onPushRtmpFailed " + reason);
                if (callbackMap.containsKey("pushRtmp")) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("pushRtmp");
                    callback.failed(reason);
                    callbackMap.remove("pushRtmp");
                }
            }

            @Override
            public void onStopPushRtmpOK(String url) {
                StarLog.d(TAG, "onStopPushRtmpOK " + url);
                if (callbackMap.containsKey("stopPushRtmp")) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("stopPushRtmp");
                    callback.success(url);
                    callbackMap.remove("stopPushRtmp");
                }
            }

            @Override
            public void onStopPushRtmpFailed(String reason) {
                StarLog.d(TAG, "onStopPushRtmpFailed " + reason);
                if (callbackMap.containsKey("stopPushRtmp")) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("stopPushRtmp");
                    callback.failed(reason);
                    callbackMap.remove("stopPushRtmp");
                }
            }

        });
        // Events from the chatroom half of the room; entry and leave only finish once both this
        // half and the live half have reported.
        core.addChatroomListener(new IStarIMChatroomListener() {
            @Override
            public void chatroomCreateFailed(String error) {
                // A failed chatroom creation ends createSuperRoom, since the channel is only
                // started after the chatroom exists.
                StarLog.e(TAG, "chatroomCreateFailed " + error);
                if (callbackMap.containsKey("createLive")) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("createLive");
                    callback.failed(error);
                    callbackMap.remove("createLive");
                }
            }

            // Step two of createSuperRoom: createChatRoom leads here, then startSuperRoom uses the
            // saved type and name, and createChannelComplete delivers the live ID to the caller.
            @Override
            public void chatroomCreateOK(String chatroomID, int errCode) {
                StarLog.d(TAG, "chatroomCreateOK " + chatroomID);
                theChatroomID = chatroomID;
                core.startSuperRoom(theChatroomID, createInfo.getSuperRoomType(), 0, createInfo.getSuperRoomName());
            }

            @Override
            public void chatRoomErr(String error) {
                StarLog.e(TAG, "chatRoomErr " + error);
                superRoomManagerListener.onSuperRoomError(theLiveID, error);
            }

            // Fails whichever entry is pending, by the same isUploader rule as onJoinFailed, and
            // keeps the reason in lastError.
            @Override
            public void chatroomJoinFailed(String chatroomID, String error) {
                StarLog.e(TAG, "chatroomJoinFailed " + error);
                lastError = error;
                if(isUploader){
                    if (!callbackMap.containsKey("pickUpMic")) {
                        return;
                    }
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("pickUpMic");
                    callback.failed(error);
                    callbackMap.remove("pickUpMic");
                }else {
                    if (!callbackMap.containsKey("joinSuperRoom")) {
                        return;
                    }
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("joinSuperRoom");
                    callback.failed(error);
                    callbackMap.remove("joinSuperRoom");
                }

            }

            // Step two of joinSuperRoom when the room has a chatroom: only after the chatroom is
            // joined is the channel connected.
            @Override
            public void chatroomJoinOK(String chatroomID, int errCode) {
                StarLog.d(TAG, "chatroomJoinOK " + chatroomID);
                startConnectChannel();
            }

            @Override
            public void chatroomDeleteOK() {

            }

            // Being kicked triggers a full leave; onKicked is reported only once the leave
            // completes, and a failed leave is not reported.
            @Override
            public void chatroomKickedOut() {
                StarLog.d(TAG, "chatroomKickedOut ");
                leaveSuperRoom(new IXHResultCallback() {
                    @Override
                    public void success(Object data) {
                        superRoomManagerListener.onKicked();
                    }

                    @Override
                    public void failed(String errMsg) {
                    }
                });
            }

            // Code 2200 is the one commandToAudience sends, so the host's command reaches each
            // uploader here; members who are not uploaders ignore it.
            @Override
            public void revControlMessage(String controlMessage, int subCmd) {
                StarLog.d(TAG, "revControlMessage " + controlMessage + subCmd);
                //2200为通知连麦者下麦的控制指令
                if (subCmd == 2200) {
                    if (isUploader) {
                        // layDownMic sets isChanging itself, so the resulting stop is treated
                        // as a mic change.
                        layDownMic(null);
                        isChanging.set(true);
                        StarLog.d(TAG,"6isChanging:"+isChanging.get());
                        superRoomManagerListener.onCommandToStopPlay(theLiveID);
                    }
                }
            }

            // Reports the mute count to the application when this member is muted.
            @Override
            public void chatroomSendMsgBanned(int totalCount) {
                StarLog.d(TAG, "chatroomSendMsgBanned " + totalCount);
                superRoomManagerListener.onSelfMuted(totalCount);
            }

            // The success result is the count the core reports, not the member ID.
            @Override
            public void chatroomBanToSendMsgOK(String uID, int totalCount) {
                StarLog.d(TAG, "chatroomBanToSendMsgOK " + uID + totalCount);
                if (callbackMap.containsKey("muteMembers")) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("muteMembers");
                    callback.success(totalCount);
                    callbackMap.remove("muteMembers");
                }
            }

            @Override
            public void chatroomBanToSendMsgFailed(String uID, int totalCount, String error) {
                StarLog.e(TAG, "chatroomBanToSendMsgFailed " + uID + totalCount);
                if (callbackMap.containsKey("muteMembers")) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("muteMembers");
                    callback.failed(error);
                    callbackMap.remove("muteMembers");
                }
            }

            @Override
            public void chatroomDeleteFailed(String chatroomID, String error) {

            }

            @Override
            public void chatroomUnBanOK(String uID) {

            }

            // Mirror of the leave branch in onStopOK: the chatroom half is marked done, and the
            // callback fires only if the channel half is already done.
            @Override
            public void chatroomStopOK() {
                StarLog.d(TAG, "chatroomStopOK ");
                theChatroomID = null;
                if (theChannelID == null) {
                    if (callbackMap.containsKey("leaveSuperRoom")) {
                        IXHResultCallback callback = (IXHResultCallback) callbackMap.get("leaveSuperRoom");
                        callback.success(null);
                        callbackMap.remove("leaveSuperRoom");
                        callbackMap.clear();
                    }
                }
            }

            @Override
            public void chatroomKickOutFailed(String uID, String error) {
                StarLog.e(TAG, "chatroomKickOutFailed " + uID + error);
                if (callbackMap.containsKey("kickMember")) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("kickMember");
                    callback.failed(error);
                    callbackMap.remove("kickMember");
                }
            }

            @Override
            public void chatroomKickOutOK(String uID) {
                StarLog.d(TAG, "chatroomKickOutOK " + uID);
                if (callbackMap.containsKey("kickMember")) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("kickMember");
                    callback.success(uID);
                    callbackMap.remove("kickMember");
                }
            }

            @Override
            public void chatroomGetNewMsg(XHIMMessage message) {
                StarLog.d(TAG, "chatroomGetNewMsg " + message.contentData);
                superRoomManagerListener.onReceivedMessage(message);
            }

            @Override
            public void chatroomGetNewPrivateMsg(XHIMMessage message) {
                StarLog.d(TAG, "chatroomGetNewPrivateMsg " + message.contentData);
                superRoomManagerListener.onReceivePrivateMessage(message);
            }

            // Only counts for the current chatroom are forwarded, and this is the one handler that
            // checks for a missing listener.
            @Override
            public void getRoomOnlineNumber(String chatroomID, int totalCount) {
                StarLog.d(TAG, "getRoomOnlineNumber " + chatroomID + totalCount);
                if(superRoomManagerListener != null) {
                    if (chatroomID.equals(theChatroomID)) {
                        superRoomManagerListener.onMembersUpdated(totalCount);
                    }
                }
            }

            // The key matches only when the index read in sendMessage or sendPrivateMessage before
            // sending equals the ID the core reports here.
            @Override
            public void sendMessageSuccess(int msgID) {
                StarLog.d(TAG, "sendMessageSuccess " + msgID);
                String key = "sendMessage" + msgID;
                if (callbackMap.containsKey(key)) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get(key);
                    callback.success(msgID);
                    callbackMap.remove(key);
                }
            }

            @Override
            public void sendMessageFailed(int msgID) {
                StarLog.e(TAG, "sendMessageFailed " + msgID);
                String key = "sendMessage" + msgID;
                if (callbackMap.containsKey(key)) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get(key);
                    // The failure reason passed on is the message ID as text, for example "7" for
                    // message 7.
                    callback.failed("" + msgID);
                    callbackMap.remove(key);
                }
            }
        });
    }

    /**
     * Looks up the user's upId in the uploader list and asks the core to show that stream large;
     * an unknown user ID does nothing.
     */
    @Override
    public void changeToBig(String userID) {
        StarLog.d(TAG, "changeToBig " );
        for (int i = 0; i < liveUserInfos.size(); i++) {
            if (((StarLiveUserInfo) liveUserInfos.get(i)).userId.equals(userID)) {
                core.setBigVideo(((StarLiveUserInfo) liveUserInfos.get(i)).upId);
            }
        }
    }

    /**
     * Same lookup as changeToBig, but asks for the small stream.
     */
    @Override
    public void changeToSmall(String userID) {
        StarLog.d(TAG, "changeToSmall " );
        for (int i = 0; i < liveUserInfos.size(); i++) {
            if (((StarLiveUserInfo) liveUserInfos.get(i)).userId.equals(userID)) {
                core.setSmallVideo(((StarLiveUserInfo) liveUserInfos.get(i)).upId);
            }
        }
    }


    /**
     * Resets the singleton and sets core and the maps to null, so this object cannot be used
     * afterwards; later calls should go through getInstance, which builds a new manager.
     */
    @Override
    public void clear() {
        instance = null;
        if (superRoomManagerListener != null) {
            superRoomManagerListener = null;
        }
        core = null;
        callbackMap.clear();
        callbackMap = null;
        liveUserInfos.clear();
        liveUserInfos = null;
        if (recorder != null) {
            recorder = null;
        }
        if (pusher != null) {
            pusher = null;
        }
    }

    /**
     * Sends the text with sub-command 2200 to the current chatroom; uploaders receiving it in
     * revControlMessage lay down their mic.
     */
    @Override
    public void commandToAudience(String controlMessage) {
        StarLog.d(TAG, "commandToAudience " + controlMessage);
        core.sendChatRoomMessageWithData(controlMessage, theChatroomID, 2200);
    }

    /**
     * Marks this device as uploader and saves the room item, because chatroomCreateOK later reads
     * its type and name. Both login room types map to the login chatroom type, and any other type
     * keeps the public default; the enum's ordinal is what the core receives.
     */
    @Override
    public void createSuperRoom(XHSuperRoomItem superRoomItem, IXHResultCallback callback) {
        StarLog.d(TAG, "createLive " + superRoomItem.getSuperRoomName() );
        isUploader = true;
        createInfo = superRoomItem;
        if (callback != null) {
            callbackMap.put("createLive", callback);
        }
        XHConstants.XHChatroomType type = XHConstants.XHChatroomType.XHChatroomTypePublic;
        switch (superRoomItem.getSuperRoomType()) {
            case XHSuperRoomTypeGlobalPublic:
                type = XHConstants.XHChatroomType.XHChatroomTypePublic;
                break;
            case XHSuperRoomTypeLoginPublic:
                type = XHConstants.XHChatroomType.XHChatroomTypeLogin;
                break;
            case XHSuperRoomTypeLoginSpecify:
                type = XHConstants.XHChatroomType.XHChatroomTypeLogin;
                break;
        }
        core.createChatRoom(superRoomItem.getSuperRoomName(), type.ordinal());
    }

    /**
     * Keeps the application context, not the caller's context, in the long-lived singleton.
     */
    public void setContext(Context context) {
        theContext = context.getApplicationContext();
    }

    /**
     * Entry is staged: chatroom join, then channel connect, then onJoinOK completes the callback.
     * Example: a 32-character ID splits into characters 0–15 as the channel and 16–31 as the
     * chatroom; a 16-character ID is the channel alone.
     */
    @Override
    public void joinSuperRoom(String liveID, IXHResultCallback callback) {
        StarLog.d(TAG, "joinSuperRoom " +liveID );

        //16位只有频道号，32位为频道号+聊天室号
        if(liveID.length() == 16){
            theLiveID = liveID;
            theChatroomID = null;
            theChannelID = theLiveID;
            withoutChatroom.set(true);
            StarLog.d(TAG, "joinSuperRoom " +theChannelID+"|"+theChatroomID );
        }else if(liveID.length() == 32){
            theLiveID = liveID;
            theChatroomID = theLiveID.substring(16,32);
            theChannelID = theLiveID.substring(0,16);
            withoutChatroom.set(false);
            StarLog.d(TAG, "joinSuperRoom " +theChannelID+"|"+theChatroomID );
        }else {
            callback.failed("liveID invalid");
            return;
        }
        // Joining always starts as audience; pickUpMic switches to uploader afterwards.
        isUploader = false;
        if (callback != null) {
            callbackMap.put("joinSuperRoom", callback);
        }
        if(withoutChatroom.get()){
            startConnectChannel();
        }else {
            core.joinChatRoom(theChatroomID);
        }

    }

    /**
     * Stops the heartbeat at once; the callback completes later, from onStopOK alone when there is
     * no chatroom, or from whichever of onStopOK and chatroomStopOK arrives second.
     */
    @Override
    public void leaveSuperRoom(IXHResultCallback callback) {
        StarLog.d(TAG, "leaveSuperRoom " +theLiveID );
        if (onLineTimer != null) {
            onLineTimer.cancel();
            onLineTimerTask.cancel();
            onLineTimer = null;
            onLineTimerTask = null;
        }
        if (callback != null) {
            callbackMap.put("leaveSuperRoom", callback);
        }
        if(withoutChatroom.get()){
            core.stopLive();
        }else {
            core.stopLive();
            core.quitChatRoom();
        }
    }

    /**
     * Only stores the recorder; the next pickUpMic hands it to the new pusher.
     */
    @Override
    public void setRecorder(IXHRecorder recorder) {
        this.recorder = recorder;
    }
    /**
     * Also swaps the recorder on the running pusher, so it applies to the upload already in
     * progress.
     */
    @Override
    public void resetRecorder(IXHRecorder recorder) {
        this.recorder = recorder;
        pusher.resetRecorder(recorder);
    }

    /**
     * Takes the characters from index 16 onward, which is the chatroom half of a 32-character live
     * ID.
     */
    @Override
    public void saveToList(String listName, int expireTime, String customData, String params, IXHResultCallback callback) {
        StarLog.d(TAG, "saveToList "  );
        String chatroomID = customData.substring(16);
        core.saveToChatroomList(listName,expireTime,chatroomID ,params, callback);
    }

    /**
     * The callback key uses the message index read before the core sends, so the core's later
     * success or failure event can find it.
     */
    @Override
    public XHIMMessage sendMessage(String messageContent, IXHResultCallback callback) {
        StarLog.d(TAG, "sendMessage " +messageContent);
        if (callback != null) {
            callbackMap.put("sendMessage" + StarIMMessageBuilder.getMsgIndex(), callback);
        }
        return core.sendChatRoomMessageTo(theChatroomID, messageContent);
    }

    @Override
    public XHIMMessage sendPrivateMessage(String toMemberID, String messageContent, IXHResultCallback callback) {
        StarLog.d(TAG, "sendPrivateMessage " +toMemberID);
        if (callback != null) {
            callbackMap.put("sendMessage" + StarIMMessageBuilder.getMsgIndex(), callback);
        }
        return core.sendChatRoomPrivateMessageToRoom(theChatroomID, toMemberID, messageContent);
    }

    /**
     * One shared key: a second mute before the first result replaces the first callback, so only
     * the latest caller is answered.
     */
    @Override
    public void muteMember(String memberID, int timeInSecond, IXHResultCallback callback) {
        StarLog.d(TAG, "muteMember " +theChatroomID + "," +memberID  + "," +timeInSecond);
        if (callback != null) {
            callbackMap.put("muteMembers", callback);
        }
        core.banToSend(memberID, timeInSecond);
    }

    @Override
    public void unMuteMember(String memberID, IXHResultCallback callback) {
        StarLog.d(TAG, "unMuteMember " +theChatroomID + "," +memberID  );
        if (callback != null) {
            callbackMap.put("unMuteMember" + memberID, callback);
        }
    }

    /**
     * Takes effect on the next pickUpMic, which reads this value.
     */
    @Override
    public void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum mediaTypeEnum) {
        this.mediaTypeEnum = mediaTypeEnum;
    }

    /**
     * currentState and currentCallback are stored before the busy check, so a call made during a
     * change is replayed when it ends. Example: during a layDownMic, pickUpMic stores state 0 and
     * returns; onStopOK then sees state 0 and calls pickUpMic again. Completion comes from
     * onJoinOK, or from a failure handler.
     */
    @Override
    public void pickUpMic(IXHResultCallback callback) {
        if (recorder == null) {
            StarLog.e(TAG, "pickUpMic error: recorder is null" );
            return;
        }
        StarLog.d(TAG, "pickUpMic " );
        currentState = 0;
        currentCallback = callback;
        if(isChanging.get()){
            StarLog.d(TAG,"pickUpMic busy!");
            return;
        }
        // Already uploading: the call is ignored and its callback is never stored, so it gets no
        // result.
        if(isUploader){
            StarLog.d(TAG,"pickUpMic is woking!");
            return;
        }
        isUploader = true;
        isChanging.set(true);
        StarLog.d(TAG,"3isChanging:"+isChanging.get());
        // Opens a match window so the uploader list is rechecked against the uploaders that report
        // in after the change.
        needMatch = true;

        StarLog.d(TAG, "pickUpMic " +theLiveID );
        if (callback != null) {
            callbackMap.put("pickUpMic", callback);
        }
        // Global settings are applied before the pusher is built with the same media type, and the
        // recorder is attached before the pusher goes to the core.
        core.applyGlobalSettings(mediaTypeEnum);
        pusher = new StarVideoPusher(theContext, new StarAudioConfig(), SelroBexCore.cropTypeEnum,"PUSHER_TYPE_LIVE",mediaTypeEnum);
        pusher.setRecorder(recorder);
        core.setPusher(pusher);
    }

    /**
     * Mirror of pickUpMic: the state is recorded before the busy check for replay, and the stop it
     * starts completes through the isChanging branch of onStopOK.
     */
    @Override
    public void layDownMic(IXHResultCallback callback) {
        StarLog.d(TAG, "layDownMic " );
        currentState = 1;
        currentCallback = callback;
        if(isChanging.get()){
            StarLog.d(TAG,"layDownMic busy!");
            return;
        }
        // Not uploading: the call is ignored and its callback is never stored.
        if(!isUploader){
            StarLog.d(TAG,"layDownMic is woking!");
            return;
        }
        isUploader = false;
        isChanging.set(true);
        StarLog.d(TAG,"4isChanging:"+isChanging.get());
        needMatch = true;
        if (callback != null) {
            callbackMap.put("layDownMic", callback);
        }
        core.stopPushRoom();
    }

    /**
     * One shared key, like muteMember: the latest kick's callback replaces any earlier one still
     * pending.
     */
    @Override
    public void kickMember(String memberID, IXHResultCallback callback) {
        StarLog.d(TAG, "kickMember " +theChatroomID + "," +memberID  );
        if (callback != null) {
            callbackMap.put("kickMember", callback);
        }
        core.kickOutUser(memberID);
    }

    /**
     * The result arrives through onPushRtmpOK or onPushRtmpFailed.
     */
    @Override
    public void pushRtmp(String url, IXHResultCallback callback) {
        StarLog.d(TAG, "pushRtmp " + url );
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

    /**
     * The core takes 1 for on and 0 for off.
     */
    @Override
    public void setVideoEnable(Boolean enable) {
        StarLog.d(TAG, "setDynamicVideoEnable " + enable);
        core.setRuntimeVideoEnable(enable?1:0);
    }

    @Override
    public void setAudioEnable(Boolean enable) {
        StarLog.d(TAG, "setDynamicAudioEnable " + enable);
        core.setRuntimeAudioEnable(enable?1:0);
    }

    /**
     * Reaches the core through getInstance on the stored reference, which for a static method is
     * the same as calling it on the class.
     */
    @Override
    public void switchCamera() {
        core.getInstance().switchCamera2();
    }

    @Override
    public void switchCamera(int cameraID) {
        core.getInstance().switchCameraTo(cameraID);
    }

    /**
     * An empty user ID or a null player does nothing. Once the player starts playing, the player
     * is stored in the user's list entry and the core is told to send that user's stream big or
     * small; the stored player is what onAddUploader re-attaches when the same user is added
     * again.
     */
    @Override
    public void attachPlayerView(final String userID, final StarPlayer playerView, final Boolean isBigVideo) {
        StarLog.d(TAG, "attachPlayerView " + userID + " isBig=" + isBigVideo);
        if (userID.isEmpty()) {
            return;
        }
        if (null != playerView) {
            playerView.addCallback(new IStarPlayerCallback() {
                @Override
                public void onPlayed() {
                    StarLog.d(TAG, "player " + userID + " onPlayed isBig=" + isBigVideo);
                    for (int i = 0; i < liveUserInfos.size(); i++) {
                        StarLiveUserInfo theInfo = (StarLiveUserInfo) liveUserInfos.get(i);
                        if (theInfo.userId.equals(userID)) {
                            theInfo.userId = userID;
                            theInfo.player = playerView;
                            if (isBigVideo) {
                                core.setBigVideo(theInfo.upId);
                            } else {
                                core.setSmallVideo(theInfo.upId);
                            }
                        }
                    }
                }

                @Override
                public void onPlayStopped() {

                }

                @Override
                public void onPlayBad() {
                    StarLog.d(TAG, "player " + userID + " onPlayBad isBig=" + isBigVideo);
                }

                @Override
                public void onPlayerReleased() {

                }

                @Override
                public void setVideoWH(int width, int height) {
                    StarLog.d(TAG, "player " + userID + " setVideoWH w=" + width + " h=" + height + " isBig=" + isBigVideo);
                }
            });
        }
    }

    /**
     * Passes the callback straight to the core, so its result does not go through callbackMap.
     */
    @Override
    public void queryList(String listName, String customData, IXHResultCallback callback) {
        StarLog.d(TAG, "queryList "  );
        core.queryList(listName,customData, callback);
    }
}
