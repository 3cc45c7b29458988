/*
 * Stores one chat message per row as a greenDAO entity with a Long auto-increment id. Its fields
 * are plain columns, read and written through getters and setters with no checks.
 */
package im.apay.wallet.common.dbvo;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One stored chat message (table MESSAGE_VO): the conversation (peer id), the MsgVo JSON, the
 * sender, its time, the owning local user and a message kind (1 = order hint).
 */
@Entity
public class MessageVo {
    @Id(autoincrement = true)
    private Long id;
    private String conversationId;
    private String msg;
    private String fromId;
    /**
     * Primitive, so an unset time or message kind is stored as 0; a message has kind 0 unless it
     * is set otherwise.
     */
    private long time;
    /**
     * Boxed, so a message may have no owning user and is then stored with a NULL user id.
     */
    private Long mUserId;
    private int mMessageType;

    /**
     * Full constructor taking every column in field order, from id to mMessageType.
     */
    public MessageVo(Long id, String conversationId, String msg, String fromId, long time,
                     Long mUserId, int mMessageType) {
        this.id = id;
        this.conversationId = conversationId;
        this.msg = msg;
        this.fromId = fromId;
        this.time = time;
        this.mUserId = mUserId;
        this.mMessageType = mMessageType;
    }

    public MessageVo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationId() {
        return this.conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFromId() {
        return this.fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Long getMUserId() {
        return this.mUserId;
    }

    public void setMUserId(Long mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * The accessor names keep the field's m prefix, which gives getMMessageType and getMUserId.
     */
    public int getMMessageType() {
        return this.mMessageType;
    }

    public void setMMessageType(int mMessageType) {
        this.mMessageType = mMessageType;
    }
}
