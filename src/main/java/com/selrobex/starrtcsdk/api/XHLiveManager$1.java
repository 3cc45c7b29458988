/*
 * Relays live-stream engine events to the owning manager by reading and updating the manager's
 * shared fields directly: `isChanging`, `callbackMap`, `liveUserInfos`, the channel and chatroom
 * IDs, and `lastError`. Pending caller callbacks wait in `callbackMap` under operation keys such
 * as "startLive", "leaveLive" or "pushRtmp", and each handler resolves and removes its key. While
 * `isChanging` is set, a role switch is in progress: a stop restarts the stream instead of tearing
 * down, and init sends a P2P message instead of joining the chatroom. Most failures end in
 * `leaveLive` with an empty callback.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.im.listener.IStarLiveListener;
import com.selrobex.starrtcsdk.core.live.StarLiveUserInfo;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries no state of its own; every handler works through this manager reference.
 */
class XHLiveManager$1 implements IStarLiveListener {
    final XHLiveManager manager;

    XHLiveManager$1(XHLiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitComplete(boolean isOK, String errMsg) {
        StarLog.d("XHLiveManager", new StringBuilder().append("initComplete ").append(isOK).append(errMsg).toString());
        // During a role switch, init success continues the switch with a P2P message to the
        // channel instead of the usual chatroom or channel connect.
        if(manager.isChanging.get()) {
            if(isOK) {
                manager.core.sendP2PMessageToUser(manager.theChannelID);
            } else {
                // The flag is cleared before leaving so the resulting `onStopOK` takes the
                // teardown branch instead of restarting the stream.
                manager.isChanging.set(false);
                manager.leaveLive(new IXHResultCallback() {
                    @Override
                    public void success(Object param) {
                    }

                    @Override
                    public void failed(String errMsg) {
                    }
                });
            }
        } else if(isOK) {
            // Without a chatroom the channel is connected at once; otherwise the channel connect
            // waits for `onChatroomJoinOK` in the chatroom listener.
            if(manager.withoutChatroom.get()) {
                manager.startConnectChannel();
            } else {
                manager.core.joinChatRoom(manager.theChatroomID);
            }
        } else if(manager.callbackMap.containsKey("startLive")) {
            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("startLive");
            callback.failed(errMsg);
            manager.callbackMap.remove("startLive");
        }

    }

    @Override
    public void onJoinOK(String channelID) {
        StarLog.d("XHLiveManager", "onJoinOK " + channelID);
        // The live ID handed back is the channel ID followed by the chatroom ID, e.g. "c1" + "r9"
        // gives "c1r9", which matches the value `onCreateChannelComplete` builds.
        if(manager.isUploader) {
            if(manager.callbackMap.containsKey("startLive")) {
                IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("startLive");
                callback.success(manager.theChannelID + manager.theChatroomID);
                manager.callbackMap.remove("startLive");
            }

            // The own user ID joins `tmpList`, where `onAddUploader` also collects uploaders when
            // matching is on.
            if(manager.isChanging.get()) {
                manager.tmpList.add(manager.core.getUserId());
            }

            // Registers the own entry, with the keep-watch ID as `upId`, so that `onAddUploader`
            // later finds it by user ID and only re-attaches a view.
            StarLiveUserInfo mine = new StarLiveUserInfo();
            mine.upId = manager.core.getKeepWatchId();
            mine.userId = manager.core.getUserId();
            manager.liveUserInfos.add(mine);
            manager.liveManagerListener.onActorJoined(manager.theLiveID, manager.core.getUserId());
        } else if(manager.callbackMap.containsKey("watchLive")) {
            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("watchLive");
            callback.success(manager.theChannelID + manager.theChatroomID);
            manager.callbackMap.remove("watchLive");
        }

    }

    @Override
    public void onStopOK(int type) {
        StarLog.d("XHLiveManager", "onStopOK ");
        // A stop during a role switch is the first half of the switch. An uploader starts the live
        // again with a null callback, and a viewer restarts voip on the same channel.
        if(manager.isChanging.get()) {
            if(manager.isUploader) {
                manager.startLive(manager.theLiveID, (IXHResultCallback)null);
            } else {
                manager.core.startVoipAndSend(manager.theChannelID);
            }
        } else {
            // A requested leave clears the channel ID. Its callback fires only once the chatroom
            // ID is also null; otherwise `onChatroomStopOK` finishes the leave. `clear()` then
            // drops every other pending callback.
            if(manager.callbackMap.containsKey("leaveLive")) {
                IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("leaveLive");
                manager.theChannelID = null;
                if(manager.theChatroomID == null) {
                    callback.success((Object)null);
                    manager.callbackMap.remove("leaveLive");
                    manager.callbackMap.clear();
                }
            } else {
                // An unrequested stop cancels both the online timer and its task and nulls them,
                // then reports `lastError` to the listener.
                if(manager.onLineTimer != null) {
                    manager.onLineTimer.cancel();
                    manager.onLineTimerTask.cancel();
                    manager.onLineTimer = null;
                    manager.onLineTimerTask = null;
                }

                manager.liveManagerListener.onLiveError(manager.theLiveID, manager.lastError);
            }

            manager.liveUserInfos.clear();
        }

        // Resets to the default text so a later unrequested stop reports a fresh error, not a
        // stale one.
        manager.lastError = "unknow error";
    }

    @Override
    public void onActorLeave() {
        StarLog.d("XHLiveManager", "onActorLeave ");
    }

    @Override
    public void onJoinFailed(String err) {
        StarLog.e("XHLiveManager", "onJoinFailed " + err);
        // The error is kept for a later `onLiveError` report, and the switch flag is cleared so
        // the stop is not treated as a role switch.
        manager.lastError = err;
        manager.isChanging.set(false);
        manager.leaveLive(new IXHResultCallback() {
            @Override
            public void success(Object param) {
            }

            @Override
            public void failed(String errMsg) {
            }
        });
    }

    @Override
    public void onError(String msg) {
        StarLog.e("XHLiveManager", "onError " + msg);
        // Only a failure of the leave itself is recorded into `lastError`.
        manager.leaveLive(new IXHResultCallback() {
            @Override
            public void success(Object param) {
            }

            @Override
            public void failed(String errMsg) {
                manager.lastError = errMsg;
            }
        });
    }

    @Override
    public void onNetworkBad() {
        StarLog.d("XHLiveManager", "onNetworkBad ");
    }

    @Override
    public void onAddUploader(JSONObject obj) {
        StarLog.d("XHLiveManager", "onAddUploader " + obj.toString());

        try {
            String uid = obj.getString("userId");
            int upid = obj.getInt("upId");
            // With matching on, every announced uploader is appended to `tmpList` and
            // `startMatchTimer` is called again.
            if(manager.needMatch.booleanValue()) {
                manager.tmpList.add(uid);
                manager.startMatchTimer();
            }

            // A user already listed gets only a view re-attach, with true for the first entry.
            // Returning here keeps `onActorJoined` from firing twice for one user.
            for(int i = 0; i < manager.liveUserInfos.size(); ++i) {
                if(((StarLiveUserInfo)manager.liveUserInfos.get(i)).userId.equals(uid)) {
                    manager.attachPlayerView(uid, ((StarLiveUserInfo)manager.liveUserInfos.get(i)).player, i == 0);
                    return;
                }
            }

            StarLiveUserInfo one = new StarLiveUserInfo();
            one.upId = upid;
            one.userId = uid;
            manager.liveUserInfos.add(one);
            manager.liveManagerListener.onActorJoined(manager.theLiveID, uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRemoveUploader(JSONObject obj) {
        StarLog.d("XHLiveManager", "onRemoveUploader " + obj.toString());

        try {
            String uid = obj.getString("userId");
            int upid = obj.getInt("upId");
            SelroBexCore.getInstance().liveRemoveUploader(uid, upid);
            // Matching entries are removed after the core drops the uploader. `onActorLeft` fires
            // even when the user was not listed.
            for(int i = 0; i < manager.liveUserInfos.size(); ++i) {
                if(((StarLiveUserInfo)manager.liveUserInfos.get(i)).userId.equals(uid)) {
                    manager.liveUserInfos.remove(i);
                }
            }

            manager.liveManagerListener.onActorLeft(manager.theLiveID, uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreateChannelComplete(boolean isOK, String channelIdOrErrMsg) {
        StarLog.d("XHLiveManager", "createChannelComplete " + isOK + channelIdOrErrMsg);
        if(isOK) {
            // The channel ID is stored even when no createLive call is waiting.
            manager.theChannelID = channelIdOrErrMsg;
            if(!manager.callbackMap.containsKey("createLive")) {
                return;
            }

            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("createLive");
            // The live ID is the channel ID concatenated with the chatroom ID. It relies on
            // `onChatroomCreateOK` having stored the chatroom ID first.
            manager.theLiveID = manager.theChannelID + manager.theChatroomID;
            callback.success(manager.theLiveID);
        } else {
            if(!manager.callbackMap.containsKey("createLive")) {
                return;
            }

            IXHResultCallback callback1 = (IXHResultCallback)manager.callbackMap.get("createLive");
            callback1.failed(channelIdOrErrMsg);
        }

        manager.callbackMap.remove("createLive");
    }

    @Override
    public void onPushRtmpOK(String rtmp) {
        StarLog.d("XHLiveManager", "onPushRtmpOK " + rtmp);
        // The four RTMP handlers follow one pattern: resolve the pending key with the URL or
        // error, then remove it. An event with no pending call is only logged.
        if(manager.callbackMap.containsKey("pushRtmp")) {
            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("pushRtmp");
            callback.success(rtmp);
            manager.callbackMap.remove("pushRtmp");
        }

    }

    @Override
    public void onPushRtmpFailed(String err) {
        StarLog.d("XHLiveManager", "onPushRtmpFailed " + err);
        if(manager.callbackMap.containsKey("pushRtmp")) {
            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("pushRtmp");
            callback.failed(err);
            manager.callbackMap.remove("pushRtmp");
        }

    }

    @Override
    public void onStopPushRtmpOK(String rtmp) {
        StarLog.d("XHLiveManager", "onStopPushRtmpOK " + rtmp);
        if(manager.callbackMap.containsKey("stopPushRtmp")) {
            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("stopPushRtmp");
            callback.success(rtmp);
            manager.callbackMap.remove("stopPushRtmp");
        }

    }

    @Override
    public void onStopPushRtmpFailed(String err) {
        StarLog.d("XHLiveManager", "onStopPushRtmpFailed " + err);
        if(manager.callbackMap.containsKey("stopPushRtmp")) {
            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("stopPushRtmp");
            callback.failed(err);
            manager.callbackMap.remove("stopPushRtmp");
        }

    }

    @Override
    public void onChannelClosed() {
        StarLog.d("XHLiveManager", "onChannelClosed ");
        // A closed channel is handled like a user leave, so the usual stop events finish the
        // teardown.
        manager.leaveLive(new IXHResultCallback() {
            @Override
            public void success(Object param) {
            }

            @Override
            public void failed(String errMsg) {
            }
        });
    }

    @Override
    public void onMembersUpdated(int number) {
        StarLog.d("XHLiveManager", "onChannelClosed ");
        // Forwards the member count unchanged; the chatroom listener also feeds this listener from
        // online-number queries.
        manager.liveManagerListener.onMembersUpdated(number);
    }

    @Override
    public void onRevRealtimeData(byte[] data, String fromId) {
        StarLog.d("XHLiveManager", "onRevRealtimeData " + data + fromId);
        // Raw bytes are passed through untouched, along with the sender ID.
        manager.liveManagerListener.onReceiveRealtimeData(data, fromId);
    }
}
