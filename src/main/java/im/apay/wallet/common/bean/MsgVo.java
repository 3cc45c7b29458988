/*
 * Holds one chat message as a row for a multi-type list adapter, which reads getItemType to choose
 * a layout. The MessageVo constructor parses the stored JSON payload with Gson into a throwaway
 * MsgVo and copies its content fields. It then takes the ids and the time from the stored record
 * and rewrites the payload type according to the sender. equals and hashCode cover the same
 * content fields and leave out msgId and conversationId. The nested OrderDataBean carries order
 * fields and remaps some order codes when they are set through its setter.
 */
package im.apay.wallet.common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import im.apay.wallet.common.dbvo.MessageVo;
import im.apay.wallet.common.utils.CommonConstants;

public class MsgVo implements MultiItemEntity {
    /**
     * Item type read by the adapter; after the MessageVo constructor it holds the sender-adjusted
     * value, not the payload's own type.
     */
    private int msgType;

    private String msgUserId; // 用户ID
    private String msgContent = ""; // 消息文本内容
    private String msgImg = ""; // 消息图片
    private String userAvatar = ""; // 头像
    private String userNike = ""; // 昵称
    private long createTime = 0L; // 消息发出时间
    /**
     * Boxed, so it stays null until set; getConversationId unboxes it, so it must be set before
     * that getter is called.
     */
    private Long conversationId;

    /**
     * These boxed flags can be null, for instance when the payload omits them; getLoading and
     * getError report null as false.
     */
    private Boolean isLoading;
    private Boolean isError;

    /**
     * Like conversationId, getMsgId unboxes this, so a MsgVo built with the no-arg or int
     * constructor needs setMsgId first.
     */
    private Long msgId;
    private OrderDataBean orderData;

    public MsgVo() {
    }

    public MsgVo(int type) {
        msgType = type;
    }

    public MsgVo(MessageVo vo) {
        // Parses the payload into a temporary MsgVo, and only the fields copied below survive.
        // Gson fills fields directly, so OrderDataBean.setOrderCode does not run on an order code
        // parsed here.
        MsgVo msgVo = new Gson().fromJson(vo.getMsg(), MsgVo.class);
        // The ids and the time come from the stored record, not the payload. In the type rewrite
        // below, payload type 2 gives 4 when the record's sender equals CommonConstants.uid and 3
        // otherwise, so each payload type maps to its own pair of item types.
        conversationId = Long.valueOf(vo.getConversationId());
        msgId = vo.getId();
        // own messages get even item types, received ones odd
        msgType = vo.getFromId().equals(CommonConstants.uid) ? msgVo.msgType * 2 : msgVo.msgType * 2 - 1;
        msgUserId = msgVo.msgUserId;
        msgContent = msgVo.msgContent;
        msgImg = msgVo.msgImg;
        userAvatar = msgVo.userAvatar;
        userNike = msgVo.userNike;
        // Overrides any time carried in the payload with the record's time.
        createTime = vo.getTime();
        orderData = msgVo.orderData;
        isLoading = msgVo.isLoading;
        isError = msgVo.isError;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public Boolean getLoading() {
        // Maps null to false so callers can treat the result as a plain boolean.
        return isLoading == null ? false : isLoading;
    }

    public void setLoading(Boolean loading) {
        isLoading = loading;
    }

    public Boolean getError() {
        return isError == null ? false : isError;
    }

    public void setError(Boolean error) {
        isError = error;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgUserId() {
        return msgUserId;
    }

    public void setMsgUserId(String msgUserId) {
        this.msgUserId = msgUserId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgImg() {
        return msgImg;
    }

    public void setMsgImg(String msgImg) {
        this.msgImg = msgImg;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNike() {
        // Unlike the other string getters, turns a null nickname into an empty string.
        return userNike == null ? "" : userNike;
    }

    public void setUserNike(String userNike) {
        this.userNike = userNike;
    }

    public OrderDataBean getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderDataBean orderData) {
        this.orderData = orderData;
    }

    @Override
    public int getItemType() {
        return msgType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MsgVo msgVo = (MsgVo) o;

        if (msgType != msgVo.msgType) return false;
        if (createTime != msgVo.createTime) return false;
        if (msgUserId != null ? !msgUserId.equals(msgVo.msgUserId) : msgVo.msgUserId != null)
            return false;
        if (msgContent != null ? !msgContent.equals(msgVo.msgContent) : msgVo.msgContent != null)
            return false;
        if (msgImg != null ? !msgImg.equals(msgVo.msgImg) : msgVo.msgImg != null) return false;
        if (userAvatar != null ? !userAvatar.equals(msgVo.userAvatar) : msgVo.userAvatar != null)
            return false;
        if (userNike != null ? !userNike.equals(msgVo.userNike) : msgVo.userNike != null)
            return false;
        if (isLoading != null ? !isLoading.equals(msgVo.isLoading) : msgVo.isLoading != null)
            return false;
        if (isError != null ? !isError.equals(msgVo.isError) : msgVo.isError != null) return false;
        return orderData != null ? orderData.equals(msgVo.orderData) : msgVo.orderData == null;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, so equal messages hash alike. Each step
        // multiplies by 31 and adds the next field's hash, with 0 for null.
        int result = msgType;
        result = 31 * result + (msgUserId != null ? msgUserId.hashCode() : 0);
        result = 31 * result + (msgContent != null ? msgContent.hashCode() : 0);
        result = 31 * result + (msgImg != null ? msgImg.hashCode() : 0);
        result = 31 * result + (userAvatar != null ? userAvatar.hashCode() : 0);
        result = 31 * result + (userNike != null ? userNike.hashCode() : 0);
        // Folds the 64-bit time into 32 bits by XOR of its high and low halves, the same result as
        // Long.hashCode.
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + (isLoading != null ? isLoading.hashCode() : 0);
        result = 31 * result + (isError != null ? isError.hashCode() : 0);
        result = 31 * result + (orderData != null ? orderData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MsgVo{" +
                "msgType=" + msgType +
                ", msgUserId='" + msgUserId + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", msgImg='" + msgImg + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", userNike='" + userNike + '\'' +
                ", createTime=" + createTime +
                ", isLoading=" + isLoading +
                ", isError=" + isError +
                ", orderData=" + orderData +
                '}';
    }

    /**
     * Order details attached to a message, compared by value inside MsgVo.equals.
     */
    public static class OrderDataBean {
        private String orderId;
        private String orderPrice;
        private String orderCode;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getOrderCode() {
            return orderCode;
        }

        /**
         * orderCode must be a decimal integer string; null or non-numeric input makes
         * Integer.valueOf throw NumberFormatException before anything is stored. For example, "6"
         * is stored as "1", "7" as "2", "3" stays "3", and "05" parses to 5 and becomes "1".
         */
        public void setOrderCode(String orderCode) {
            // codes 5 and 6 collapse to 1, code 7 to 2
            if (Integer.valueOf(orderCode) == 5 || Integer.valueOf(orderCode) == 6)
                orderCode = "1";
            if (Integer.valueOf(orderCode) == 7)
                orderCode = "2";

            this.orderCode = orderCode;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OrderDataBean that = (OrderDataBean) o;

            if (orderId != null ? !orderId.equals(that.orderId) : that.orderId != null)
                return false;
            if (orderPrice != null ? !orderPrice.equals(that.orderPrice) : that.orderPrice != null)
                return false;
            return orderCode != null ? orderCode.equals(that.orderCode) : that.orderCode == null;
        }

        @Override
        public int hashCode() {
            int result = orderId != null ? orderId.hashCode() : 0;
            result = 31 * result + (orderPrice != null ? orderPrice.hashCode() : 0);
            result = 31 * result + (orderCode != null ? orderCode.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "OrderDataBean{" +
                    "orderId='" + orderId + '\'' +
                    ", orderPrice='" + orderPrice + '\'' +
                    ", orderCode='" + orderCode + '\'' +
                    '}';
        }
    }
}
