/*
 * Passes OkHttp WebSocket open, message and failure events on to a WebSocketCustomListener, logs
 * every event, and keeps the connection alive with a fixed text frame. The frame is sent once on
 * open and again 25 seconds after each incoming text message, and each new message replaces the
 * pending timer. setWebSocketListener must be called before the socket connects, because these
 * events call the listener without a null check.
 */
package im.apay.wallet.net.network;

import com.blankj.utilcode.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class EchoWebSocketListener extends WebSocketListener {


    /**
     * Static, so the most recently opened socket is shared by every instance, and getSocket and
     * the keep-alive task both use it.
     */
    private static WebSocket mSocket;


    WebSocketCustomListener webSocketListener;
    /**
     * Holds at most one scheduled keep-alive task at a time.
     */
    private Timer mAliveTimer;
    public WebSocket getSocket(){
        return mSocket;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        webSocketListener.onOpen(webSocket, response);
        mSocket = webSocket;
        mSocket.send("BeePay");
        output("连接成功！");
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        webSocketListener.onMessage(webSocket, bytes);
        output("receive bytes:" + bytes.hex());
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        webSocketListener.onMessage(webSocket, text);
        output("receive text:" + text);

        // 25秒后再次发送，保持连接
        if (mAliveTimer != null) {
            // Cancelling the previous Timer restarts the 25-second countdown, so the frame is sent
            // only after 25 seconds pass with no new text message.
            mAliveTimer.cancel();
        }
        mAliveTimer = new Timer();
        mAliveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mSocket.send("BeePay");
            }
        }, 25 * 1000);

    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // Closing and closed events are only logged and are not passed on to the custom listener.
        super.onClosed(webSocket, code, reason);
        output("closed:" + reason);

    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        output("closing:" + reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        webSocketListener.onFailure(webSocket, t, response);
        output("failure:" + t.getMessage());
    }

    public void setWebSocketListener(WebSocketCustomListener webSocketListener) {
        this.webSocketListener = webSocketListener;
    }

    private static void output(final String text) {
        LogUtils.e("BeePay", text);
    }


    public interface WebSocketCustomListener {
        void onFailure(WebSocket socket, Throwable throwable, Response response);

        void onOpen(WebSocket socket, Response response);

        void onMessage(WebSocket socket, String text);

        void onMessage(WebSocket socket, ByteString bytes);
    }
}
