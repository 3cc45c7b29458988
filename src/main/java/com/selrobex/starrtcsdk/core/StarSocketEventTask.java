/*
 * Delivers one socket event, given as an event name and a payload, to the listeners and request
 * callbacks held on callback.core. Request callbacks for online count, user list and chatroom list
 * queries are matched first; each is called once and cleared, and run returns. Every other event
 * goes through a series of independent blocks, each guarded by its own listener field being
 * non-null, so one event can act in several blocks: STARVIDEO_EVENT_VIDEO_RESIZE is handled by the
 * VoIP, live and pusher blocks. The payload's runtime type depends on the event (String, int,
 * JSONObject, JSONArray, XHIMMessage or StarScheduleInfo) and is cast per case. Besides calling
 * listeners, the blocks change shared core state such as players, the video pusher, login flags
 * and the keep-alive timer on callback.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.live.StarLiveUserInfo;
import com.selrobex.starrtcsdk.core.utils.StarLog;
import com.selrobex.starrtcsdk.socket.StarErrorCode;
import com.selrobex.starrtcsdk.socket.StarScheduleInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance carries one event. Its own fields are final, but run reads and writes mutable
 * fields on callback and callback.core, so every task built for the same core works on the same
 * shared state.
 */
class StarSocketEventTask implements Runnable {
    /**
     * Gives access to the core's listeners, players, socket and flags, and to the keep-alive Timer
     * and TimerTask fields that the VoIP branch replaces and cancels.
     */
    private final SelroBexCore.StarSocketCallback callback;
    /**
     * Compared by exact, case-sensitive string match in every switch and equals call; a name that
     * matches no case passes through all blocks and changes nothing.
     */
    private final String event;
    /**
     * No single type: each case casts it to what that event carries, and a mismatch raises
     * ClassCastException, which no handler here catches.
     */
    private final Object payload;

    /**
     * Stores the arguments as given with no checks; a null event makes the first string switch in
     * run throw NullPointerException.
     */
    StarSocketEventTask(SelroBexCore.StarSocketCallback callback, String event, Object payload) {
        this.callback = callback;
        this.event = event;
        this.payload = payload;
    }
    /**
     * The one-shot switch runs first and returns on a match. Only after that do the listener
     * blocks run, in a fixed order: C2C, group, VoIP, P2P, live, pusher resize, echo, chatroom,
     * user status.
     */
    @Override
    public void run(){
        // one-shot request callbacks: handled and cleared, nothing else is dispatched
        switch(event){
            // Passes the raw payload to success. The field is then cleared even if it was already
            // null, so a repeated event finds nothing to call.
            case "SOCK_GET_ALIVE_USER_NUM_SUCCESS": {
                if (callback.core.onlineNumCallback != null) {
                    callback.core.onlineNumCallback.success(payload);
                }
                // Clearing makes the callback single-use; each new query has to install a fresh
                // one before its answer arrives.
                callback.core.onlineNumCallback = null;
                return;
            }case "SOCK_GET_ALIVE_USER_LIST_FAILED": {
                if (callback.core.sessionCallback != null) {
                    callback.core.sessionCallback.failed(payload.toString());
                }
                callback.core.sessionCallback = null;
                return;
            }case "SOCK_GET_ALIVE_USER_LIST_SUCCESS": {
                if (callback.core.sessionCallback != null) {
                    callback.core.sessionCallback.success(payload);
                }
                callback.core.sessionCallback = null;
                return;
            }case "STAR_CHATROOM_EVENT_QUERY_ALL_LIST_OK": {
                if (callback.core.queryListCallback != null) {
                    try {
                        // The String cast sits inside the try but only JSONException is caught, so
                        // a non-String payload escapes run.
                        JSONObject json1 = new JSONObject((String) payload);
                        // getString throws JSONException when a key is missing, which sends that
                        // message to failed instead of success.
                        String rl = json1.getString("roomIdList");
                        String cl = json1.getString("creatorList");
                        String uddl = json1.getString("userDefineDataList");
                        String[] roomIdList = rl.split(",");
                        String[] creatorList = cl.split(",");
                        String[] userDefineDataList = uddl.split(",");
                        callback.core.queryListCallback.success(userDefineDataList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.core.queryListCallback.failed(e.getMessage());
                    }
                }

                // Cleared whether parsing succeeded or failed, so the query callback never fires
                // twice.
                callback.core.queryListCallback = null;
                return;
            }case "STAR_CHATROOM_EVENT_QUERY_ALL_LIST_FAILED": {
                if (callback.core.queryListCallback != null) {
                    // Unlike the user list failure, the payload is cast to String rather than
                    // converted with toString.
                    callback.core.queryListCallback.failed((String) payload);
                }
                callback.core.queryListCallback = null;
                return;
            }case "STAR_CHATROOM_EVENT_SAVE_TO_LIST_OK": {
                // The save-to-list pair follows the same one-shot pattern: call if set, then clear
                // on either outcome.
                if (callback.core.saveListCallback != null) {
                    callback.core.saveListCallback.success(payload);
                }
                callback.core.saveListCallback = null;
                return;
            }case "STAR_CHATROOM_EVENT_SAVE_TO_LIST_FAILED": {
                if (callback.core.saveListCallback != null) {
                    callback.core.saveListCallback.failed((String) payload);
                }
                callback.core.saveListCallback = null;
                return;
            }case "STAR_CHATROOM_EVENT_DELETE_FROM_LIST_OK": {
                // The delete-from-list pair clears deleteListCallback on both the OK and FAILED
                // event.
                if (callback.core.deleteListCallback != null) {
                    callback.core.deleteListCallback.success(payload);
                }
                callback.core.deleteListCallback = null;
                return;
            }case "STAR_CHATROOM_EVENT_DELETE_FROM_LIST_FAILED": {
                if (callback.core.deleteListCallback != null) {
                    callback.core.deleteListCallback.failed((String) payload);
                }
                callback.core.deleteListCallback = null;
                return;
            }default:
                break;
        }

        // The int payload is unboxed from an Integer; a null payload throws NullPointerException
        // during the cast.
        if (callback.core.c2cListener!=null){
            if (event.equals("SOCK_SEND_MSG_SUCESS")){
                callback.core.c2cListener.onSendMsgSuccess((int) payload);
            }else if(event.equals("SOCK_SEND_MSG_FAILED")){
                callback.core.c2cListener.onSendMsgFailed((int) payload);
            }
        }

        // Most FAILED cases turn the payload string into an error code with
        // StarErrorCode.getErrorCode. The two query failures pass the raw string instead.
        if (callback.core.groupListener!=null){
            switch (event){
                case "SOCK_CREATE_GROUP_SUCCESS":
                    callback.core.groupListener.onCreateGroupSuccess((String) payload);
                    break;
                case "SOCK_CREATE_GROUP_FAILED":
                    callback.core.groupListener.onCreateGroupFailed(StarErrorCode.getErrorCode((String) payload));
                    break;
                case "SOCK_DELETE_GROUP_SUCCESS":
                    callback.core.groupListener.onDeleteGroupSuccess((String) payload);
                    break;
                case "SOCK_DELETE_GROUP_FAILED":
                    callback.core.groupListener.onDeleteGroupFailed(StarErrorCode.getErrorCode((String) payload));
                    break;
                case "SOCK_ADDUSER_TO_GROUP_SUCCESS":
                    callback.core.groupListener.onAddUserSuccess((String) payload);
                    break;
                case "SOCK_ADDUSER_TO_GROUP_FAILED":
                    callback.core.groupListener.onAddUserFailed(StarErrorCode.getErrorCode((String) payload));
                    break;
                case "SOCK_DELUSER_TO_GROUP_SUCCESS":
                    callback.core.groupListener.onRemoveUserSuccess((String) payload);
                    break;
                case "SOCK_DELUSER_TO_GROUP_FAILED":
                    callback.core.groupListener.onRemoveUserFailed(StarErrorCode.getErrorCode((String) payload));
                    break;
                case "SOCK_QUERY_GROUP_LIST_SUCCESS":
                    // The group list arrives already parsed as a JSONArray; the member list below
                    // comes as a JSONObject.
                    callback.core.groupListener.onQueryGroupListSuccess((JSONArray) payload);
                    break;
                case "SOCK_QUERY_GROUP_LIST_FAILED":
                    callback.core.groupListener.onQueryGroupListFailed((String) payload);
                    break;
                case "SOCK_QUERY_GROUP_MEMBER_LIST_SUCCESS":
                    callback.core.groupListener.onQueryGroupMemberListSuccess((JSONObject) payload);
                    break;
                case "SOCK_QUERY_GROUP_MEMBER_LIST_FAILED":
                    callback.core.groupListener.onQueryGroupMemberListFailed((String) payload);
                    break;
                // Group message send results carry an int payload, the same as C2C sends.
                case "SOCK_SEND_GROUP_MSG_SUCESS":
                    callback.core.groupListener.onSendGroupMsgSuccess((int) payload);
                    break;
                case "SOCK_SEND_GROUP_MSG_FAILED":
                    callback.core.groupListener.onSendGroupMsgFailed((int) payload);
                    break;
                case "SOCK_SET_PUSH_MODE_SUCCESS":
                    callback.core.groupListener.onSetPushModeSuccess((String) payload);
                    break;
                case "SOCK_SET_PUSH_MODE_FAILED":
                    callback.core.groupListener.onSetPushModeFailed(StarErrorCode.getErrorCode((String) payload));
                    break;
                default:
                    break;
            }
        }

        // Works in two steps: the event name is first turned into a code e from 0 to 10, then e
        // selects the action. e stays -1 for any other event, and the second switch ignores it.
        if (callback.core.voipListener!=null){
            int e=-1;
            switch(event){
                case "STAR_EVENT_VOIP_SCHEDULE_OK":
                    e=0;
                    break;
                case "STAR_EVENT_VOIP_CALLING_ACK":
                    e=1;
                    break;
                case "STAR_EVENT_VOIP_CALLING_FAIL":
                    e=2;
                    break;
                case "STAR_EVENT_VOIP_RESPONSE_FAIL":
                    e=3;
                    break;
                case "STAR_EVENT_VOIP_CALLING_OK":
                    e=4;
                    break;
                case "STAR_EVENT_VOIP_RESPONSE_OK":
                    e=5;
                    break;
                case "STARVIDEO_EVENT_VIDEO_RESIZE":
                    e=6;
                    break;
                case "STAR_EVENT_VOIP_ERROR":
                    e=7;
                    break;
                case "STAR_EVENT_VOIP_STOP_OK":
                    e=8;
                    break;
                case "STARVIDEO_EVENT_VOIP_GET_REALTIME_DATA":
                    e=9;
                    break;
                case "STAR_EVENT_VOIP_TRANS_STATE":
                    e=10;
                    break;
                default:
                    break;
            }
            switch (e){
                case 0://STAR_EVENT_VOIP_SCHEDULE_OK
                    // Kept on the core so the server type, address and port stay available after
                    // this event; json1 is built from these fields.
                    callback.core.scheduleInfo = (StarScheduleInfo) payload;
                    JSONObject json1 = new JSONObject();
                    try {
                        // A JSONException from any put is caught and printed, and the puts after
                        // the failing one are skipped.
                        json1.put("VoIP_protocal_type", callback.core.scheduleInfo.scheduleType);
                        json1.put("VoIP_server_IP", callback.core.scheduleInfo.scheduleServer);
                        json1.put("VoIP_server_Port", callback.core.scheduleInfo.schedulePort);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }
                    ).start();
                    break;
                case 1://STAR_EVENT_VOIP_CALLING_ACK
                    // The previous keep-alive is cancelled before a new Timer is created, so only
                    // one repeating task exists at a time; otherwise the old Timer thread would
                    // keep running.
                    callback.cancelKeepAlive();
                    callback.keepAliveTimer = new Timer();
                    callback.keepAliveTask = new TimerTask(){
                        @Override
                        public void run() {
                        }
                    };
                    // A delay of 0 and a period of 3000 ms run the task at once and then every 3
                    // seconds until cancelKeepAlive is called by a later fail, ok, error or stop
                    // event.
                    callback.keepAliveTimer.schedule(callback.keepAliveTask, 0, 3000);
                    break;
                case 2://STAR_EVENT_VOIP_CALLING_FAIL
                    callback.cancelKeepAlive();
                    // The keep-alive is stopped before the listener hears of the failure, so the
                    // timer is already cancelled when the listener runs.
                    callback.core.voipListener.onCallingFailed(StarErrorCode.getErrorCode((String) payload));
                    break;
                case 3://STAR_EVENT_VOIP_RESPONSE_FAIL
                    // A response failure does not touch the keep-alive timer, unlike calling fail,
                    // calling ok, error and stop.
                    callback.core.voipListener.onResponseFailed(StarErrorCode.getErrorCode((String) payload));
                    break;
                case 4://STAR_EVENT_VOIP_CALLING_OK
                    // Calling OK cancels keep-alive, notifies, then starts the pusher and the
                    // codec. Both steps are skipped when no videoPusher was set.
                    callback.cancelKeepAlive();
                    callback.core.voipListener.onCallingOk();
                    if(callback.core.videoPusher != null) {
                        callback.core.videoPusher.start();
                        callback.core.socket.startVideoCodec();
                    }
                    break;
                case 5://STAR_EVENT_VOIP_RESPONSE_OK
                    // Same start sequence as calling OK, but without cancelling keep-alive.
                    callback.core.voipListener.onResponseOk();
                    if(callback.core.videoPusher != null) {
                        callback.core.videoPusher.start();
                        callback.core.socket.startVideoCodec();
                    }
                    break;
                case 6://STARVIDEO_EVENT_VIDEO_RESIZE
                    JSONObject json2;
                    try {
                        // The JSONObject cast is inside the try, but only JSONException from
                        // getInt or getBoolean is caught; if a key is missing, no player is
                        // resized.
                        json2=(JSONObject) payload;
                        int upId = json2.getInt("upId");
                        int videoWidth = json2.getInt("videoWidth");
                        int videoHeight = json2.getInt("videoHeight");
                        // A stream whose upId equals getKeepWatchId() goes to primaryPlayer or
                        // secondaryPlayer according to isBig. Any other upId goes to secondPlayer.
                        if(upId == callback.core.getKeepWatchId()){
                            if(json2.getBoolean("isBig")){
                                if(callback.core.primaryPlayer != null){
                                    callback.core.primaryPlayer.setVideoSize(videoWidth,videoHeight);
                                }
                            }else{
                                if(callback.core.secondaryPlayer != null){
                                    callback.core.secondaryPlayer.setVideoSize(videoWidth,videoHeight);
                                }
                            }
                        }else{
                            if(callback.core.secondPlayer != null){
                                callback.core.secondPlayer.setVideoSize(videoWidth,videoHeight);
                            }
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    break;
                case 7://STAR_EVENT_VOIP_ERROR
                    callback.cancelKeepAlive();
                    // Cancels keep-alive first, then reports the mapped error code.
                    callback.core.voipListener.onError(StarErrorCode.getErrorCode((String) payload));
                    break;
                case 8://STAR_EVENT_VOIP_STOP_OK
                    callback.cancelKeepAlive();
                    // A non-null payload of 0 or 1 also sends VoIP message 1002 to currentId and
                    // reports a fixed error text before the normal teardown. The null check has to
                    // come before the int cast, because unboxing null would throw.
                    if(payload!=null && ((int)payload == 0 || (int)payload == 1)){
                        callback.core.sendVoipMessage(callback.core.currentId, 1002, null);
                        callback.core.voipListener.onError("无人接听");
                    }
                    // The pusher is stopped and released, so a later call that needs video must
                    // set a new one.
                    if(callback.core.videoPusher != null) {
                        callback.core.videoPusher.stop();
                        callback.core.videoPusher = null;
                    }
                    StarLog.d(callback.core.TAG, "STAR_EVENT_VOIP_STOP_OK videoPusher stop");
                    callback.core.socket.interface_stopCodec(1);
                    StarLog.d(callback.core.TAG, "STAR_EVENT_VOIP_STOP_OK Codec stop");
                    // The players are dropped and the socket's view infos cleared before onStopped
                    // runs. callActive, streamStarted and currentId are reset only after it, so
                    // the listener still sees the old values while it runs.
                    callback.core.primaryPlayer = null;
                    callback.core.secondaryPlayer = null;
                    callback.core.socket.clearViewInfos();
                    callback.core.voipListener.onStopped("");
                    // callActive is static on SelroBexCore, so this reset is seen by every core
                    // instance.
                    SelroBexCore.callActive.set(false);
                    callback.core.streamStarted.set(false);
                    callback.core.currentId = "";
                    callback.core.secondPlayer = null;
                    break;
                case 9://STARVIDEO_EVENT_VOIP_GET_REALTIME_DATA
                    JSONObject jsonObject;
                    try {
                        jsonObject = (JSONObject) payload;
                        // The bytes are delivered only when the array is non-null and its length
                        // equals a positive dataLength. For example, a 10-byte array with
                        // dataLength 10 is passed on, while dataLength 12 drops it without notice.
                        byte[] bytes = (byte[]) jsonObject.get("data");
                        int dataLength = jsonObject.getInt("dataLength");
                        if(bytes != null && dataLength > 0) {
                            if(bytes.length == dataLength) {
                                callback.core.voipListener.onRealtimeData(bytes);
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 10://STAR_EVENT_VOIP_TRANS_STATE
                    // The transport state is passed through as an unboxed int.
                    callback.core.voipListener.onTransState((int) payload);
                    break;
                default:
                    break;
            }
        }

        // Same two-step mapping as the VoIP block, using f; the inner null checks repeat the outer
        // guard.
        if (callback.core.voipP2PListener!=null){
            int f=-1;
            switch (event){
                case "STAR_EVENT_VOIP_P2P_CONNECT_OK":
                    f=0;
                    break;
                case "STAR_EVENT_VOIP_P2P_CONNECT_FAIL":
                    f=1;
                    break;
                case "STAR_EVENT_VOIP_P2P_CONNECT_ERROR":
                    f=2;
                    break;
                default:
                    break;
            }
            switch (f){
                case 0://STAR_EVENT_VOIP_P2P_CONNECT_OK
                    // startAsync runs before onConnected, so whatever it starts is already running
                    // when the listener is told.
                    callback.startAsync();
                    if (callback.core.voipP2PListener!=null){
                        callback.core.voipP2PListener.onConnected(callback.core.voipTarget);
                    }
                    break;
                case 1://STAR_EVENT_VOIP_P2P_CONNECT_FAIL
                    if (callback.core.voipP2PListener!=null){
                        // Connect failure always reports this fixed text, whatever the payload
                        // holds.
                        callback.core.voipP2PListener.onCallFailed("P2P connect failed");
                    }
                    break;
                case 2://STAR_EVENT_VOIP_P2P_CONNECT_ERROR
                    if (callback.core.voipP2PListener!=null){
                        callback.core.voipP2PListener.onError((String) payload);
                    }
                    break;
                default:
                    break;
            }
        }

        if (callback.core.liveListeners !=null){
            if(event.equals("STARVIDEO_EVENT_VIDEO_RESIZE")){
                // The cast is outside the try, so only the JSON getters' exceptions are caught. If
                // the VoIP block is also active, the kept-watch players are resized twice for the
                // same event.
                JSONObject json1 = (JSONObject) payload;
                try {
                    int upId = json1.getInt("upId");
                    int videoWidth = json1.getInt("videoWidth");
                    int videoHeight = json1.getInt("videoHeight");
                    if(upId == callback.core.getKeepWatchId()){
                        if(json1.getBoolean("isBig")){
                            if(callback.core.primaryPlayer != null)
                                callback.core.primaryPlayer.setVideoSize(videoWidth,videoHeight);
                        }else{
                            if(callback.core.secondaryPlayer != null)
                                callback.core.secondaryPlayer.setVideoSize(videoWidth,videoHeight);
                        }
                    }else{
                        // Unlike the VoIP block, a stream that is not kept in watch is matched
                        // against liveUserInfos. Every entry with that upId is resized, and an
                        // entry with a null player throws NullPointerException.
                        for(StarLiveUserInfo user : callback.core.liveUserInfos) {
                            if (user.upId == upId) {
                                user.player.setVideoSize(videoWidth, videoHeight);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Both switches run for each listener, but no event name appears in both, so each
            // event triggers at most one case per listener. size() is read again on each pass.
            for(int i = 0; i < callback.core.liveListeners.size(); i++) {
                switch (event) {
                    case "STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_OK":
                        callback.core.liveListeners.get(i).onCreateChannelComplete(true, (String)payload);
                        break;
                    case "STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_FAILE":
                        callback.core.liveListeners.get(i).onCreateChannelComplete(false,(String)payload);
                        break;
                    case "STARLIVE_EVENT_LIVE_ADD_UPLOADER":
                        callback.core.liveListeners.get(i).onAddUploader((JSONObject)payload);
                        break;
                    case "STARLIVE_EVENT_LIVE_REMOVE_UPLOADER":
                        callback.core.liveListeners.get(i).onRemoveUploader((JSONObject)payload);
                        break;
                    case "STARLIVE_EVENT_LIVE_SRC_STOP_OK":
                        // This reset sits inside the listener loop, so with three listeners it
                        // runs three times. After the first pass videoPusher is null and only the
                        // clearing and reassigning repeat.
                        callback.core.isPusher = false;
                        callback.core.liveUserInfos.clear();
                        // The download configuration is replaced with a new seven-element array of
                        // ones rather than changed in place.
                        callback.core.downloadConfig = new byte[]{1, 1, 1, 1, 1, 1, 1};
                        if(callback.core.videoPusher != null) {
                            callback.core.videoPusher.stop();
                            callback.core.videoPusher=null;
                        }
                        // onStopOK receives 1 for a source (pusher) stop and 0 for a VDN (viewer)
                        // stop.
                        callback.core.liveListeners.get(i).onStopOK(1);
                        break;
                    case "STARVIDEO_EVENT_SRC_GET_REALTIME_DATA":
                        try {
                            JSONObject jsonObject = (JSONObject) payload;
                            // The same length check as the VoIP realtime data applies. Here upId
                            // is read as a String, while the resize handler reads it as an int.
                            byte[] bytes = (byte[]) jsonObject.get("data");
                            int dataLength = jsonObject.getInt("dataLength");
                            String upId = jsonObject.getString("upId");
                            if(bytes != null && dataLength > 0) {
                                if(bytes.length == dataLength) {
                                    callback.core.liveListeners.get(i).onRevRealtimeData(bytes, upId);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_OK":
                        // Listed only to make ignoring this event explicit; it runs nothing.
                        break;

                    default:
                        break;
                }
                switch (event) {
                    case "STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_OK":
                        callback.core.liveListeners.get(i).onJoinOK((String) payload);
                        break;
                    case "STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_FAILED":
                        // The viewer join failure passes a mapped error code, while the upload
                        // join failure below passes the raw payload string.
                        callback.core.liveListeners.get(i).onJoinFailed(StarErrorCode.getErrorCode((String) payload));
                        break;
                    case "STARLIVE_EVENT_LIVE_VDN_ERROR":
                        callback.core.liveListeners.get(i).onError(StarErrorCode.getErrorCode((String) payload));
                        break;
                    case "STARLIVE_EVENT_LIVE_VDN_NETWORK_BAD":
                        callback.core.liveListeners.get(i).onNetworkBad();
                        break;
                    case "STARLIVE_EVENT_LIVE_VDN_CHANNEL_CLOSED":
                        callback.core.liveListeners.get(i).onChannelClosed();
                        break;
                    case "STARLIVE_EVENT_LIVE_VDN_CHANNEL_LEAVE":
                        callback.core.liveListeners.get(i).onActorLeave();
                        break;
                    case "STARLIVE_EVENT_LIVE_VDN_STOP_OK":
                        // A viewer stop clears the user list and download configuration but leaves
                        // isPusher and videoPusher as they are, unlike the source stop above.
                        callback.core.liveUserInfos.clear();
                        callback.core.downloadConfig = new byte[]{1, 1, 1, 1, 1, 1, 1};
                        callback.core.liveListeners.get(i).onStopOK(0);
                        break;
                    case "STARVIDEO_EVENT_VDN_GET_REALTIME_DATA":
                        try {
                            JSONObject jsonObject = (JSONObject) payload;
                            byte[] bytes = (byte[]) jsonObject.get("data");
                            int dataLength = jsonObject.getInt("dataLength");
                            String upId = jsonObject.getString("upId");
                            if(bytes != null && dataLength > 0) {
                                if(bytes.length == dataLength) {
                                    callback.core.liveListeners.get(i).onRevRealtimeData(bytes, upId);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_OK":
                        callback.core.liveListeners.get(i).onPushRtmpOK((String) payload);
                        break;
                    case "STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_FAILED":
                        callback.core.liveListeners.get(i).onPushRtmpFailed((String) payload);
                        break;
                    case "STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_OK":
                        callback.core.liveListeners.get(i).onStopPushRtmpOK((String) payload);
                        break;
                    case "STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_FAILED":
                        callback.core.liveListeners.get(i).onStopPushRtmpFailed((String) payload);
                        break;
                    case "STARLIVE_EVENT_LIVE_APPLY_UPLOAD_OK":
                        // The start calls run inside the listener loop, so start and
                        // startVideoCodec are invoked once for each registered listener.
                        callback.core.liveListeners.get(i).onJoinOK((String) payload);
                        if(callback.core.videoPusher != null) {
                            callback.core.videoPusher.start();
                            callback.core.socket.startVideoCodec();
                        }
                        break;
                    case "STARLIVE_EVENT_LIVE_APPLY_UPLOAD_FAILED":
                        callback.core.liveListeners.get(i).onJoinFailed((String) payload);
                        break;
                    case "STARLIVE_EVENT_LIVE_SRC_ERROR":
                        callback.core.liveListeners.get(i).onError(StarErrorCode.getErrorCode((String) payload));
                        break;
                    case "STARLIVE_EVENT_LIVE_GET_ONLINE_NUMBER":
                        // Both online-number events, source and viewer, reach the same
                        // onMembersUpdated with an int payload.
                        callback.core.liveListeners.get(i).onMembersUpdated((int) payload);
                        break;
                    case "STARLIVE_EVENT_LIVE_VDN_GET_ONLINE_NUMBER":
                        callback.core.liveListeners.get(i).onMembersUpdated((int) payload);
                        break;
                    default:
                        break;
                }
            }
        }
        // Applies the same resize rule when only a loop or live pusher is set. If liveListeners is
        // also non-null, the same sizes are applied a second time.
        if(callback.core.loopPusher != null || callback.core.livePusher != null){
            if(event.equals("STARVIDEO_EVENT_VIDEO_RESIZE")){
                try {
                    // The payload is cast on every read; a missing key raises JSONException, which
                    // stops the remaining reads.
                    int upId = ((JSONObject)payload).getInt("upId");
                    int videoWidth = ((JSONObject)payload).getInt("videoWidth");
                    int videoHeight = ((JSONObject)payload).getInt("videoHeight");
                    if(upId == callback.core.getKeepWatchId()){
                        if(((JSONObject)payload).getBoolean("isBig")){
                            if(callback.core.primaryPlayer != null)
                                callback.core.primaryPlayer.setVideoSize(videoWidth,videoHeight);
                        }else{
                            if(callback.core.secondaryPlayer != null)
                                callback.core.secondaryPlayer.setVideoSize(videoWidth,videoHeight);
                        }
                    }else{
                        for(StarLiveUserInfo user : callback.core.liveUserInfos) {
                            if (user.upId == upId) {
                                user.player.setVideoSize(videoWidth, videoHeight);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (callback.core.starCallback!=null){
            switch(event){
                case "STAR_VOIP_ECHO_FIN":
                    // The echo result is always reported as success, with the key "data" and the
                    // payload converted with toString.
                    callback.core.starCallback.onResult(true,"data",payload.toString());
                    break;
                default:
                    break;
            }
        }

        // Most payloads here are strings with colon-separated fields. For example, "r1:5" on join
        // OK gives onChatroomJoinOK("r1", 5). A missing field throws
        // ArrayIndexOutOfBoundsException and a non-numeric count throws NumberFormatException;
        // neither is caught.
        if (callback.core.chatroomListeners!=null) {
            for (int i = 0; i < callback.core.chatroomListeners.size(); i++) {
                String[] tmpStrings;
                switch (event) {
                    case "STAR_CHATROOM_EVENT_JOIN_FAILED":
                        tmpStrings = payload.toString().split(":");
                        // The second field is turned into an error code rather than parsed as a
                        // number.
                        callback.core.chatroomListeners.get(i).onChatroomJoinFailed(tmpStrings[0], StarErrorCode.getErrorCode(tmpStrings[1]));
                        break;
                    case "STAR_CHATROOM_EVENT_JION_OK":
                        tmpStrings = payload.toString().split(":");
                        callback.core.chatroomListeners.get(i).onChatroomJoinOK(tmpStrings[0], Integer.parseInt(tmpStrings[1]));
                        break;
                    case "STAR_CHATROOM_EVENT_KICK_OUT_FAILED":
                        tmpStrings = payload.toString().split(":");
                        callback.core.chatroomListeners.get(i).onChatroomKickOutFailed(tmpStrings[0], StarErrorCode.getErrorCode(tmpStrings[1]));
                        break;
                    case "STAR_CHATROOM_EVENT_BAN_USER_FAILED":
                        tmpStrings = payload.toString().split(":");
                        // Takes three fields: "r1:60:x" gives "r1", the int 60 and the error code
                        // for "x".
                        callback.core.chatroomListeners.get(i).onChatroomBanToSendMsgFailed(tmpStrings[0], Integer.parseInt(tmpStrings[1]), StarErrorCode.getErrorCode(tmpStrings[2]));
                        break;
                    case "STAR_CHATROOM_EVENT_KICK_OUT_OK":
                        // Kick-out OK and delete OK pass the whole payload string without
                        // splitting it.
                        callback.core.chatroomListeners.get(i).onChatroomKickOutOK(payload.toString());
                        break;
                    case "STAR_CHATROOM_EVENT_BAN_USER_OK":
                        tmpStrings = payload.toString().split(":");
                        callback.core.chatroomListeners.get(i).onChatroomBanToSendMsgOK(tmpStrings[0], Integer.parseInt(tmpStrings[1]));
                        break;
                    case "STAR_CHATROOM_EVENT_DELETE_OK":
                        callback.core.chatroomListeners.get(i).onChatroomDeleteOK(payload.toString());
                        break;
                    case "STAR_CHATROOM_EVENT_DELETE_FAILED":
                        tmpStrings = payload.toString().split(":");
                        callback.core.chatroomListeners.get(i).onChatroomDeleteFailed(tmpStrings[0], StarErrorCode.getErrorCode(tmpStrings[1]));
                        break;
                    case "STAR_CHATROOM_EVENT_CREATE_OK":
                        tmpStrings = payload.toString().split(":");
                        callback.core.chatroomListeners.get(i).onChatroomCreateOK(tmpStrings[0], Integer.parseInt(tmpStrings[1]));
                        break;
                    case "STAR_CHATROOM_EVENT_CREATE_FAILED":
                        // Create failure passes the whole string, unlike the other failures, which
                        // split off an error code.
                        callback.core.chatroomListeners.get(i).onChatroomCreateFailed(payload.toString());
                        break;
                    case "STAR_CHATROOM_EVENT_REV_PRIVATE_MSG":
                        // Both message events carry an XHIMMessage object rather than a string.
                        callback.core.chatroomListeners.get(i).onChatroomGetNewPrivateMsg((XHIMMessage) payload);
                        break;
                    case "STAR_CHATROOM_EVENT_REV_MSG":
                        callback.core.chatroomListeners.get(i).onChatroomGetNewMsg((XHIMMessage) payload);
                        break;
                    case "STAR_CHATROOM_EVENT_STOP_OK":
                        callback.core.chatroomListeners.get(i).onChatroomStopOK();
                        break;
                    case "STAR_CHATROOM_EVENT_ERROR":
                        // The whole payload string is mapped to an error code, with no colon
                        // split.
                        callback.core.chatroomListeners.get(i).onChatRoomErr(StarErrorCode.getErrorCode(payload.toString()));
                        break;
                    case "STAR_CHATROOM_EVENT_SELF_BANNED":
                        // The ban payload is unboxed as an int, so a null payload throws
                        // NullPointerException.
                        callback.core.chatroomListeners.get(i).onChatroomSendMsgBanned((int) payload);
                        break;
                    case "STAR_CHATROOM_EVENT_SELF_KICKED":
                        callback.core.chatroomListeners.get(i).onChatroomKickedOut();
                        break;
                    case "STAR_CHATROOM_EVENT_SEND_MSG_NO_FEE":
                        callback.core.chatroomListeners.get(i).onChatroomSendMsgNoFee();
                        break;
                    case "STAR_CHATROOM_EVENT_GET_ONLINE_NUMBER":
                        // Same "name:number" layout as join OK and create OK; this switch has no
                        // default, so other events are ignored.
                        tmpStrings = payload.toString().split(":");
                        callback.core.chatroomListeners.get(i).onGetRoomOnlineNumber(tmpStrings[0], Integer.parseInt(tmpStrings[1]));
                        break;
                }
            }
        }

        if(callback.core.userStatusListener!=null){
            switch (event){
                case "SOCK_FATAL_ERROR":
                    // A fatal error reports logout but leaves loggedIn as it was.
                    callback.core.userStatusListener.onLogout();
                    break;
                case "SOCK_AGENT_LOGIN_SUCCESS":
                    callback.core.userStatusListener.onLoginSuccess();
                    break;
                case "SOCK_AGENT_LOGIN_FAILED":
                    // Login failure maps the payload string to an error code before notifying.
                    callback.core.userStatusListener.onLoginFailed(StarErrorCode.getErrorCode((String) payload));
                    break;
                case "SOCK_CONN_IS_ONLINE":
                    // loggedIn is set before the listener is called, so onReconnecting already
                    // sees the connection marked online.
                    callback.core.loggedIn = true;
                    callback.core.userStatusListener.onReconnecting();
                    break;
                case "SOCK_CONN_IS_OFFLINE":
                    // Cleared before onDisconnected, so the listener sees the offline state.
                    callback.core.loggedIn = false;
                    callback.core.userStatusListener.onDisconnected();
                    break;
                case "SOCK_DUPLICATE_LOGIN":
                    // A duplicate login notifies the listener but does not change loggedIn.
                    callback.core.userStatusListener.onKicked();
                    break;
            }
        }
    }
}
