package im.apay.wallet;

import com.selrobex.starrtcsdk.socket.StarSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import imserver.ImEngine;

/**
 * The host's side of the RTC/IM SDK's native engine: Robolectric runs StarSocket's native IM calls
 * through the engine stand-in (stubs/imserver/ImEngine), which calls back into StarSocket as the
 * native engine does. robolectric.properties installs it for the start and the tests alike.
 */
@Implements(value = StarSocket.class, isInAndroidSdk = false)
public class ShadowStarSocket {
    /**
     * The StarSocket this shadow stands for; the engine's callbacks reach it as the native
     * engine's would.
     */
    @RealObject
    private StarSocket real;
    /**
     * One engine per StarSocket, started and stopped by that socket's calls.
     */
    private final ImEngine engine = new ImEngine();

    @Implementation
    protected int msgServerStart(String host, int port, String agentId, String userId, String token) {
        // The engine's result becomes the native call's return value.
        return engine.start(host, port, userId, token, new ImEngine.Receiver() {
            @Override
            public void online() {
                real.starSocketOnline(0);
            }

            @Override
            public void offline() {
                real.starSocketOffline();
            }

            @Override
            public void sendFinished(int seq, String errId, String ts) {
                real.starSocketSendMsgFin(seq, errId, ts);
            }

            @Override
            public void newMessage(String fromId, String ts, String body) {
                real.starSocketGetNewMsg(fromId, ts, body);
            }
        });
    }

    @Implementation
    protected void msgServerStop() {
        engine.stop();
    }

    @Implementation
    protected int sendMsg(int msgIndex, String targetId, int onlineOnly, String content, String channel, int needSend) {
        // Only the index, target, online flag and content are passed to the engine.
        return engine.send(msgIndex, targetId, onlineOnly, content);
    }
}
