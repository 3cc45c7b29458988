/*
 * Stores one conversation summary per row as a greenDAO entity. HistoryVoDao maps its seven fields
 * to columns in declaration order, from _id at 0 to MSG_TYPE at 6.
 */
package im.apay.wallet.common.dbvo;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One chat conversation of a local user (table HISTORY_VO): the peer's conversation id, the last
 * message as MsgVo JSON, its time, the unread count and the owning user id.
 */
@Entity
public class HistoryVo {
    @Id(autoincrement = true)
    private Long id;
    private String msgConversationId;
    private String lastMsg;
    /**
     * Primitive fields map to NOT NULL columns, so an unset count or time is stored as 0 rather
     * than NULL.
     */
    private int newMsgCount;
    private long lastTime;
    /**
     * Boxed, unlike lastTime, so a row may have no owning user; the column then holds NULL and
     * reads back as null.
     */
    private Long mUserId;
    private String msgType;

    /**
     * Argument order must match the cursor order that HistoryVoDao.readEntity uses: id,
     * conversation id, last message, count, time, user id, type.
     */
    public HistoryVo(Long id, String msgConversationId, String lastMsg, int newMsgCount,
                     long lastTime, Long mUserId, String msgType) {
        this.id = id;
        this.msgConversationId = msgConversationId;
        this.lastMsg = lastMsg;
        this.newMsgCount = newMsgCount;
        this.lastTime = lastTime;
        this.mUserId = mUserId;
        this.msgType = msgType;
    }

    public HistoryVo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgConversationId() {
        return this.msgConversationId;
    }

    public void setMsgConversationId(String msgConversationId) {
        this.msgConversationId = msgConversationId;
    }

    public String getLastMsg() {
        return this.lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public int getNewMsgCount() {
        return this.newMsgCount;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * The M in getMUserId comes from the field name mUserId, and the DAO calls these exact
     * accessor names.
     */
    public Long getMUserId() {
        return this.mUserId;
    }

    public void setMUserId(Long mUserId) {
        this.mUserId = mUserId;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
