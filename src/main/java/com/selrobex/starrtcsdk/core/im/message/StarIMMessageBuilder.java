package com.selrobex.starrtcsdk.core.im.message;

/**
 * Builds the outgoing messages. Each built message takes the next message index, so a caller can
 * read the index of the message it is about to build with getMessageIndex.
 */
public class StarIMMessageBuilder {
    /**
     * One counter for every kind of message, starting at 0; as an int it turns negative after
     * Integer.MAX_VALUE messages.
     */
    private static int msgIndex = 0;

    /** The index the next built message will get. */
    public static synchronized int getMessageIndex() {
        // Another thread may build a message between this read and the caller's build, so the
        // index holds only with no other builder.
        return msgIndex;
    }

    /** Same as getMessageIndex. */
    public static int getMsgIndex() {
        return getMessageIndex();
    }

    /**
     * Synchronized with getMessageIndex, so no two messages get the same index.
     */
    private static synchronized XHIMMessage build(String fromId, String targetId, String text, int type) {
        XHIMMessage message = new XHIMMessage();
        message.fromId = fromId;
        message.targetId = targetId;
        message.contentData = text;
        message.type = type;
        message.time = System.currentTimeMillis();
        message.msgIndex = msgIndex++;
        return message;
    }

    public static XHIMMessage buildC2CMessage(String fromId, String toId, String text) {
        return build(fromId, toId, text, 1);
    }

    /** chatroom messages have no single target; type is the chatroom message type. */
    public static XHIMMessage buildChatroomMessage(String fromId, String text, int type) {
        // targetId is the empty string, not null.
        return build(fromId, "", text, type);
    }

    public static XHIMMessage buildChatroomPrivateMessage(String fromId, String targetId, String text) {
        return build(fromId, targetId, text, 1);
    }

    /** extra travels as the body of the group message. */
    public static XHIMMessage buildGroupMessage(String fromId, String content, String groupId, String extra) {
        XHIMMessage message = build(fromId, groupId, content, 1);
        message.body = extra;
        return message;
    }

    /**
     * A call-signalling message: a control message whose content is the signalling code.
     */
    public static XHIMMessage buildVoipMessage(String fromId, String targetId, int code, Object body) {
        // Type 0, with the code as decimal text, so 1004 travels as "1004" and the receiver reads
        // it back with Integer.parseInt.
        XHIMMessage message = build(fromId, targetId, String.valueOf(code), 0);
        message.body = body;
        return message;
    }

    /**
     * The same message as buildVoipMessage; nothing in it marks a direct link.
     */
    public static XHIMMessage buildVoipP2PMessage(String fromId, String targetId, int code, Object body) {
        return buildVoipMessage(fromId, targetId, code, body);
    }
}
