package im.apay.wallet.net.data.remote.ws;

import okhttp3.Response;

import okio.ByteString;

/**
 * Every callback is empty by default, so subclasses override only the ones they need.
 */
public abstract class WsStatusListener {
    /**
     * 连接打开
     *
     * @param response
     */
    public void onOpen(Response response) {
    }

    /**
     * 接收string消息
     *
     * @param text
     */
    public void onMessage(String text) {
    }

    /**
     * 接收bytes消息
     *
     * @param bytes
     */
    public void onMessage(ByteString bytes) {
    }

    /**
     * 将关闭。
     * 当远端通知会话为关闭状态时该方法触发。此方法触发后，说明消息通道依然可用，但即将不可用。
     *
     * @param code
     * @param reason
     */
    public void onClosing(int code, String reason) {
    }

    /**
     * 关闭以后回调
     *
     * @param code
     * @param reason
     */
    public void onClosed(int code, String reason) {
    }

    /**
     * 错误会的回调信息
     *
     * @param t
     * @param response
     */
    public void onFailure(Throwable t, Response response) {
    }

    /**
     * 重连的时候回调的方法
     */
    public void onReconnect() {
    }
}
