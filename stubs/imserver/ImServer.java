// Stands in for the IM server that the RTC/IM SDK's native engine talks to (it can't be had): a
// small working replacement on 127.0.0.1 that keeps who is online and routes one-to-one messages,
// holding those for a user who is offline until the user logs in again.
//
// Protocol: one line a frame, fields tab-separated, message bodies Base64 (UTF-8).
//   client -> server: LOGIN <userId> <token> | MSG <seq> <targetId> <onlineOnly> <body> | BYE
//   server -> client: OK | ERR <reason> | FIN <seq> <errId> <ts> | NEW <fromId> <ts> <body>
package imserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImServer {
    private final ServerSocket serverSocket;
    private final Map<String, PrintWriter> online = new HashMap<>();
    private final Map<String, List<String>> waiting = new HashMap<>();

    private ImServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
    }

    /** Listens on 127.0.0.1 at the given port (0: any free one). */
    public static ImServer start(int port) {
        try {
            ImServer server = new ImServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
            Thread accept = new Thread(server::acceptLoop, "im-server");
            accept.setDaemon(true);
            accept.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("IM server could not listen", e);
        }
    }

    /** "host:port", the form the SDK's configuration takes. */
    public String getAddress() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    public synchronized boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    /** Routes a message from one user to another, as the peer's client would send it. */
    public synchronized void deliver(String fromId, String targetId, String body) {
        String frame = "NEW\t" + fromId + "\t" + System.currentTimeMillis() + "\t" + ImEngine.encode(body);
        PrintWriter target = online.get(targetId);
        if (target != null) {
            target.println(frame);
        } else {
            waiting.computeIfAbsent(targetId, k -> new ArrayList<>()).add(frame);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread client = new Thread(() -> serve(socket), "im-server-client");
                client.setDaemon(true);
                client.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        String userId = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split("\t", -1);
                if ("LOGIN".equals(f[0])) {
                    if (f.length < 3 || f[1].isEmpty() || f[2].isEmpty()) {
                        out.println("ERR\tno user or token");
                        continue;
                    }
                    userId = f[1];
                    login(userId, out);
                } else if ("MSG".equals(f[0]) && userId != null) {
                    send(userId, out, Integer.parseInt(f[1]), f[2], "1".equals(f[3]), ImEngine.decode(f[4]));
                } else if ("BYE".equals(f[0])) {
                    break;
                } else {
                    out.println("ERR\tnot logged in");
                }
            }
        } catch (IOException | RuntimeException e) {
            // the connection ends
        } finally {
            logout(userId);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private synchronized void login(String userId, PrintWriter out) {
        PrintWriter previous = online.put(userId, out);
        if (previous != null && previous != out) {
            previous.println("ERR\tlogged in elsewhere");
        }
        out.println("OK");
        List<String> held = waiting.remove(userId);
        if (held != null) {
            for (String frame : held) {
                out.println(frame);
            }
        }
    }

    private synchronized void logout(String userId) {
        if (userId != null) {
            online.remove(userId);
        }
    }

    private synchronized void send(String fromId, PrintWriter out, int seq, String targetId, boolean onlineOnly, String body) {
        if (onlineOnly && !online.containsKey(targetId)) {
            out.println("FIN\t" + seq + "\tTARGET_OFFLINE\t" + System.currentTimeMillis());
            return;
        }
        deliver(fromId, targetId, body);
        out.println("FIN\t" + seq + "\t0\t" + System.currentTimeMillis());
    }
}
