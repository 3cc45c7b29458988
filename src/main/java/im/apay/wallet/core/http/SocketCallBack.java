/*
 * Mirrors OkHttp's WebSocket listener callbacks: open, text or binary message, and failure, where
 * the response may be null.
 */
package im.apay.wallet.core.http;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public interface SocketCallBack {

    void onOpen(WebSocket webSocket, Response response);

    void onMessage(WebSocket webSocket, String text);

    void onMessage(WebSocket webSocket, ByteString bytes);

    void onFailure(WebSocket webSocket, Throwable t, Response response);
}
