/*
 * Declares what a WebSocket manager provides: starting and stopping the connection, reading and
 * setting an integer status, and sending text or binary messages.
 */
package im.apay.wallet.net.data.remote.ws;

import okhttp3.WebSocket;

import okio.ByteString;

interface IWsManager {

    void startConnect();

    void stopConnect();

    boolean isWsConnected();

    int getCurrentStatus();

    void setCurrentStatus(int currentStatus);

    WebSocket getWebSocket();

    boolean sendMessage(String msg);

    boolean sendMessage(ByteString byteString);
}
