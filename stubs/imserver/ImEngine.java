// Stands in for the RTC/IM SDK's native engine (libstarCore, libselroBex; not served, and no
// native code can be had here): the client side of its IM connection only, the part the chat
// reaches. It connects to the IM server (ImServer's protocol), logs the user in, sends one-to-one
// messages and hands what arrives to a Receiver, as the engine calls back into StarSocket.
package imserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ImEngine {

    /** What the engine reports back: StarSocket's starSocket... callbacks. */
    public interface Receiver {
        void online();

        void offline();

        void sendFinished(int seq, String errId, String ts);

        void newMessage(String fromId, String ts, String body);
    }

    private Socket socket;
    private PrintWriter out;

    /** Connects and logs in; 0 when the server took the login, -1 otherwise. */
    public synchronized int start(String host, int port, String userId, String token, final Receiver receiver) {
        stop();
        try {
            final Socket s = new Socket(host, port);
            final BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            out.println("LOGIN\t" + userId + "\t" + token);
            if (!"OK".equals(in.readLine())) {
                s.close();
                out = null;
                return -1;
            }
            socket = s;
            receiver.online();
            Thread reader = new Thread(() -> read(s, in, receiver), "im-engine");
            reader.setDaemon(true);
            reader.start();
            return 0;
        } catch (IOException e) {
            out = null;
            return -1;
        }
    }

    /** Sends a message; 0 when it went out, -1 without a connection. */
    public synchronized int send(int seq, String targetId, int onlineOnly, String body) {
        if (out == null) {
            return -1;
        }
        out.println("MSG\t" + seq + "\t" + targetId + "\t" + onlineOnly + "\t" + encode(body));
        return 0;
    }

    public synchronized void stop() {
        if (socket != null) {
            out.println("BYE");
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        out = null;
    }

    private void read(Socket s, BufferedReader in, Receiver receiver) {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split("\t", -1);
                if ("FIN".equals(f[0])) {
                    receiver.sendFinished(Integer.parseInt(f[1]), f[2], f[3]);
                } else if ("NEW".equals(f[0])) {
                    receiver.newMessage(f[1], f[2], decode(f[3]));
                } else if ("ERR".equals(f[0])) {
                    break;
                }
            }
        } catch (IOException e) {
            // connection lost
        }
        synchronized (this) {
            if (socket != s) {
                return;
            }
            socket = null;
            out = null;
        }
        receiver.offline();
    }

    static String encode(String body) {
        return Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8));
    }

    static String decode(String field) {
        return new String(Base64.getDecoder().decode(field), StandardCharsets.UTF_8);
    }
}
