package com.selrobex.starrtcsdk.core.im.listener;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * A chatroom: creating, joining and leaving it, its messages, and the owner's moderation.
 */
public interface IStarIMChatroomListener {
    void onChatroomCreateOK(String chatroomId, int exist);

    void onChatroomCreateFailed(String err);

    void onChatroomReady();

    void onChatRoomErr(String err);

    void onChatroomJoinOK(String chatroomId, int members);

    void onChatroomJoinFailed(String chatroomId, String err);

    void onChatroomStopOK();

    void onChatroomGetNewMsg(XHIMMessage msg);

    void onChatroomGetNewPrivateMsg(XHIMMessage msg);

    /**
     * msgId is the message index StarIMMessageBuilder set on the sent message.
     */
    void onSendMessageFailed(int msgId);

    void onSendMessageSuccess(int msgId);

    void onChatroomBanToSendMsgFailed(String userID, int time, String err);

    void onChatroomBanToSendMsgOK(String userID, int time);

    void onChatroomSendMsgBanned(int endTime);

    void onChatroomKickOutOK(String userID);

    void onChatroomKickedOut();

    void onChatroomKickOutFailed(String userID, String err);

    void onChatroomUserJoined(String chatroomID, String userID);

    void onChatroomUserLeft(String userID);

    void onGetRoomOnlineNumber(String chatroomId, int onlineNumber);

    void onRevControlMessage(String fromId, int cmdType);

    /** The room was deleted. A listener that does not delete rooms need not handle it. */
    default void onChatroomDeleteOK(String chatroomId) {
    }

    default void onChatroomDeleteFailed(String chatroomId, String err) {
    }

    /** A message was refused for want of fee. */
    default void onChatroomSendMsgNoFee() {
    }
}
