/*
 * String constants for socket messages: the type field name, ping and pong heartbeat values, the
 * android device tag, and nested ResponseType values.
 */
package im.apay.wallet.core.http.socket;

public class SocketConstants {

    /**
     * 安卓设备
     */
    public static final String DEVICE_ANDROID = "android";
    /**
     * socket字段type
     */
    public static final String FIELD_TYPE = "type";
    /**
     * 心跳消息
     */
    public static final String EVENT_PING = "ping";
    /**
     * 心跳应答
     */
    public static final String EVENT_PONG = "pong";


    public static class ResponseType {
        /**
         * 消息类型
         */
        public static final String RESPONSE_STRING_MESSAGE = "string_message";
        public static final String EVENT_LOGIN = "logOut";
    }

}
