/*
 * Relays chatroom events to the same manager state. Creating a live runs in a chain: once the
 * chatroom is created, the core starts the live on it, and `onCreateChannelComplete` in the live
 * listener resolves "createLive". Joining runs in a chain too, with a chatroom join followed by
 * the channel connect. Message, mute and kick results complete callbacks stored in `callbackMap`.
 * Control messages drive the broadcast apply and invite handshake, guarded by `isApplying` and
 * `isInviteing`.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.im.listener.IStarIMChatroomListener;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.utils.StarLog;

/**
 * Holds only the manager reference; every handler mutates manager fields directly.
 */
class XHLiveManager$2 implements IStarIMChatroomListener {
    final XHLiveManager manager;

    XHLiveManager$2(XHLiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChatroomCreateOK(String chatroomId, int exist) {
        StarLog.d("XHLiveManager", "chatroomCreateOK " + chatroomId);
        // The chatroom ID must be stored before `startLive`, because the live ID later
        // concatenates it after the channel ID.
        manager.theChatroomID = chatroomId;
        manager.core.startLive(manager.theChatroomID, manager.createInfo.getLiveType(), 0, manager.createInfo.getLiveName());
    }

    @Override
    public void onChatroomCreateFailed(String err) {
        StarLog.e("XHLiveManager", "chatroomCreateFailed " + err);
        // On creation failure no channel is started, so the createLive caller is answered here.
        if(manager.callbackMap.containsKey("createLive")) {
            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("createLive");
            callback.failed(err);
            manager.callbackMap.remove("createLive");
        }

    }

    @Override
    public void onChatroomReady() {
    }

    @Override
    public void onChatRoomErr(String err) {
        StarLog.e("XHLiveManager", "chatRoomErr " + err);
        // A chatroom error tears down the whole live, channel included, through the usual leave
        // path.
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
    public void onChatroomJoinOK(String chatroomId, int members) {
        StarLog.d("XHLiveManager", "chatroomJoinOK " + chatroomId);
        // The channel is connected only after the chatroom join succeeds. This is the second step
        // of the join started in `onInitComplete`.
        manager.startConnectChannel();
    }

    @Override
    public void onChatroomJoinFailed(String chatroomId, String err) {
        StarLog.e("XHLiveManager", "chatroomJoinFailed " + err);
        // The join error is recorded before leaving. The leave's failure callback overwrites it if
        // the leave itself fails.
        manager.lastError = err;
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
    public void onChatroomStopOK() {
        StarLog.d("XHLiveManager", "chatroomStopOK ");
        // Either stop event may arrive last. Each clears its own ID and completes the leave only
        // when the other ID is already null, so the caller is answered exactly once.
        manager.theChatroomID = null;
        if(manager.theChannelID == null && manager.callbackMap.containsKey("leaveLive")) {
            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("leaveLive");
            callback.success((Object)null);
            manager.callbackMap.remove("leaveLive");
            manager.callbackMap.clear();
        }

    }

    @Override
    public void onChatroomGetNewMsg(XHIMMessage msg) {
        StarLog.d("XHLiveManager", "chatroomGetNewMsg " + msg.contentData);
        manager.liveManagerListener.onReceivedMessage(msg);
    }

    @Override
    public void onChatroomGetNewPrivateMsg(XHIMMessage msg) {
        StarLog.d("XHLiveManager", "chatroomGetNewPrivateMsg " + msg.contentData);
        manager.liveManagerListener.onReceivePrivateMessage(msg);
    }

    @Override
    public void onSendMessageFailed(int msgId) {
        StarLog.e("XHLiveManager", "sendMessageFailed " + msgId);
        // Callbacks are keyed per message, e.g. `msgId` 17 gives "sendMessage17". Failure passes
        // the ID as the string "17", and success passes it as an Integer.
        String callbackId = "sendMessage" + msgId;
        if(manager.callbackMap.containsKey(callbackId)) {
            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get(callbackId);
            callback.failed(msgId + "");
            manager.callbackMap.remove(callbackId);
        }

    }

    @Override
    public void onSendMessageSuccess(int msgId) {
        StarLog.d("XHLiveManager", "sendMessageSuccess " + msgId);
        String callbackId = "sendMessage" + msgId;
        if(manager.callbackMap.containsKey(callbackId)) {
            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get(callbackId);
            callback.success(Integer.valueOf(msgId));
            manager.callbackMap.remove(callbackId);
        }

    }

    @Override
    public void onChatroomBanToSendMsgFailed(String userID, int time, String err) {
        StarLog.e("XHLiveManager", "chatroomBanToSendMsgFailed " + userID + time);
        // The key holds only the operation name, not the user, so this event answers whichever
        // mute call is pending.
        if(manager.callbackMap.containsKey("muteMembers")) {
            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("muteMembers");
            callback.failed(err);
            manager.callbackMap.remove("muteMembers");
        }

    }

    @Override
    public void onChatroomBanToSendMsgOK(String userID, int time) {
        StarLog.d("XHLiveManager", "chatroomBanToSendMsgOK " + userID + time);
        if(manager.callbackMap.containsKey("muteMembers")) {
            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("muteMembers");
            // Success hands back the ban duration that the event reports.
            callback.success(Integer.valueOf(time));
            manager.callbackMap.remove("muteMembers");
        }

    }

    @Override
    public void onChatroomSendMsgBanned(int endTime) {
        StarLog.d("XHLiveManager", "chatroomSendMsgBanned " + endTime);
        // Tells the listener this user is muted, passing the end time as received.
        manager.liveManagerListener.onSelfMuted(endTime);
    }

    @Override
    public void onChatroomKickOutOK(String userID) {
        StarLog.d("XHLiveManager", "chatroomKickOutOK " + userID);
        // Kick results share the single "kickMember" key in the same way as mutes.
        if(manager.callbackMap.containsKey("kickMember")) {
            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("kickMember");
            callback.success(userID);
            manager.callbackMap.remove("kickMember");
        }

    }

    @Override
    public void onChatroomKickedOut() {
        StarLog.d("XHLiveManager", "chatroomKickedOut ");
        // Being kicked from the chatroom ends the whole live through `leaveLive`.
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
    public void onChatroomKickOutFailed(String userID, String err) {
        StarLog.e("XHLiveManager", "chatroomKickOutFailed " + userID + err);
        if(manager.callbackMap.containsKey("kickMember")) {
            IXHResultCallback callback = (IXHResultCallback)manager.callbackMap.get("kickMember");
            callback.failed(err);
            manager.callbackMap.remove("kickMember");
        }

    }

    @Override
    public void onChatroomUserJoined(String chatroomID, String userID) {
    }

    @Override
    public void onChatroomUserLeft(String userID) {
    }

    @Override
    public void onGetRoomOnlineNumber(String chatroomId, int OnlineNumber) {
        StarLog.d("XHLiveManager", "getRoomOnlineNumber " + chatroomId + OnlineNumber);
        // Online-number events may arrive with no listener set, so they are dropped in that case.
        if(manager.liveManagerListener == null) {
            return;
        }

        // Counts for any other chatroom are ignored.
        if(chatroomId.equals(manager.theChatroomID)) {
            manager.liveManagerListener.onMembersUpdated(OnlineNumber);
        }

    }

    @Override
    public void onRevControlMessage(String fromId, int cmdType) {
        StarLog.d("XHLiveManager", "revControlMessage " + fromId + cmdType);
        switch(cmdType) {
            default:
                break;
            case 2000://申请上麦，主播收到回调
                manager.liveManagerListener.onApplyBroadcast(manager.theLiveID, fromId);
                break;
            case 2002://同意上麦申请，观众收到回调
                // Replies arriving while no application is pending are ignored. Each reply clears
                // the flag, so a duplicate reply is dropped.
                if(!manager.isApplying.get()) {
                    return;
                }

                manager.isApplying.set(false);
                manager.liveManagerListener.onApplyResponsed(manager.theLiveID, XHConstants.XHLiveJoinResult.XHLiveJoinResult_accept);
                break;
            case 2004://拒绝上麦申请，观众收到回调
                if(!manager.isApplying.get()) {
                    return;
                }

                manager.isApplying.set(false);
                manager.liveManagerListener.onApplyResponsed(manager.theLiveID, XHConstants.XHLiveJoinResult.XHLiveJoinResult_refuse);
                break;
            case 2100://主播邀请上麦，观众收到回调
                manager.liveManagerListener.onInviteBroadcast(manager.theLiveID, fromId);
                break;
            case 2102://同意邀请上麦，主播收到回调
                // Accepting is honoured only while an invite is outstanding, and the flag is
                // cleared so a repeated accept does nothing.
                if(!manager.isInviteing.get()) {
                    return;
                }

                manager.isInviteing.set(false);
                // The host makes the user an uploader and sends 2104 back to them, which runs
                // `changeToBroadcaster` on their side in the case below.
                manager.core.setUploader(fromId);
                manager.core.sendChatRoomMessage(fromId, manager.theChatroomID, 2104);
                manager.liveManagerListener.onInviteResponsed(manager.theLiveID, XHConstants.XHLiveJoinResult.XHLiveJoinResult_accept);
                break;
            case 2104://邀请已被主播确认，切换为主播
                manager.changeToBroadcaster();
                break;
            case 2106://拒绝邀请上麦，主播收到回调
                if(!manager.isInviteing.get()) {
                    return;
                }

                manager.isInviteing.set(false);
                manager.liveManagerListener.onInviteResponsed(manager.theLiveID, XHConstants.XHLiveJoinResult.XHLiveJoinResult_refuse);
                break;
            case 2200://主播命令下麦
                // The command is acted on only by a current uploader; anyone else ignores it.
                if(manager.isUploader) {
                    manager.changeToAudience();
                    manager.liveManagerListener.onCommandToStopPlay(manager.theLiveID);
                }
        }

    }
}
