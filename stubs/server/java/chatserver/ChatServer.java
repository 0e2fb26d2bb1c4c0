// Stand-in for the shop's customer-service chat server that com.rallelin.sdk talks to
// (chat.shop.example, port Contants.PORT): TCP frames of a 4-byte big-endian length and one UTF-8
// JSON packet. It acks presence and chat packets, allocates a service agent, relays chat between
// connected users, answers ping and can kick a user off (also when the same user logs in with
// force from another terminal).
package chatserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatServer {

    public static final int PORT = 6668;
    /** the agent allocated when no service agent is connected */
    public static final String DEFAULT_AGENT = "service-agent";

    static final Gson GSON = new Gson();
    private static ChatServer running;

    /** every packet received, in arrival order */
    public final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();
    /** false: chat packets are relayed but not acked */
    public volatile boolean ackChat = true;
    /** true: presence acks wait for releasePresenceAcks() */
    public volatile boolean holdPresenceAcks;
    private final List<Runnable> heldAcks = new CopyOnWriteArrayList<>();

    private final Map<String, Session> online = new ConcurrentHashMap<>();
    private final Map<String, String> agentOf = new ConcurrentHashMap<>();
    private ServerSocket serverSocket;

    /**
     * Starts the server on 127.0.0.1:PORT and returns it; later calls return the same server
     * unless a copy of this class in another class loader of the JVM (another Robolectric
     * sandbox) has taken the port over: the listening socket is kept in the system properties
     * under this class name, and each start closes the other copy's.
     */
    public static synchronized ChatServer start() throws IOException {
        if (running == null || running.serverSocket.isClosed()) {
            Object other = System.getProperties().get(ChatServer.class.getName());
            if (other instanceof ServerSocket) ((ServerSocket) other).close();
            ChatServer server = new ChatServer();
            // The other copy's port is free once its acceptor thread has left accept().
            for (int tries = 0; server.serverSocket == null; tries++) {
                ServerSocket socket = new ServerSocket();
                socket.setReuseAddress(true);
                try {
                    socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
                    server.serverSocket = socket;
                } catch (BindException e) {
                    if (tries == 100) throw e;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException interrupted) {
                        throw e;
                    }
                }
            }
            System.getProperties().put(ChatServer.class.getName(), server.serverSocket);
            Thread accept = new Thread(server::acceptLoop, "chat-server");
            accept.setDaemon(true);
            accept.start();
            running = server;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("chat server on 127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }

    /** Closes every connection, forgets agents and the packets received, and acks again. */
    public void reset() {
        for (Session session : online.values()) session.close();
        online.clear();
        agentOf.clear();
        received.clear();
        ackChat = true;
        holdPresenceAcks = false;
        heldAcks.clear();
    }

    /** Sends the presence acks held so far. */
    public void releasePresenceAcks() {
        holdPresenceAcks = false;
        for (Runnable ack : heldAcks) ack.run();
        heldAcks.clear();
    }

    public boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    /** Received packets of one type (e.g. "CHAT", "ACK"). */
    public List<Map<String, Object>> received(String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> packet : received) {
            if (type.equals(packet.get("type"))) list.add(packet);
        }
        return list;
    }

    /** Sends the kick-off notification to the user's connection; false when not connected. */
    public boolean kick(String userId, String message) {
        Session session = online.get(userId);
        if (session == null) return false;
        session.send("SYSTEM_NOTIFICATION", body("notifyType", "USER_OFFLINE_REQUEST", "to", userId, "message", message));
        return true;
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                Session session = new Session(socket);
                Thread reader = new Thread(session::readLoop, "chat-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    static Map<String, Object> body(String... keyValues) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) body.put(keyValues[i], keyValues[i + 1]);
        return body;
    }

    static Map<String, Object> packet(String type, Map<String, Object> body) {
        Map<String, Object> packet = new LinkedHashMap<>();
        packet.put("id", UUID.randomUUID().toString().replace("-", ""));
        packet.put("type", type);
        packet.put("version", "1.0");
        packet.put("os", "server");
        packet.put("platform", "server");
        packet.put("terminal", "server");
        packet.put("transport", "tcp");
        packet.put("body", body);
        return packet;
    }

    static void write(DataOutputStream out, Map<String, Object> packet) throws IOException {
        byte[] bytes = GSON.toJson(packet).getBytes(StandardCharsets.UTF_8);
        synchronized (out) {
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }
    }

    static Map<String, Object> read(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
    }

    private class Session {
        final Socket socket;
        final DataOutputStream out;
        String userId;
        String identity;
        String terminalId;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void send(String type, Map<String, Object> body) {
            try {
                write(out, packet(type, body));
            } catch (IOException e) {
                close();
            }
        }

        void ack(Map<String, Object> packet) {
            send("ACK", body("ackId", (String) packet.get("id"), "ackType", (String) packet.get("type"), "success", "true"));
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @SuppressWarnings("unchecked")
        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    Map<String, Object> packet = read(in);
                    received.add(packet);
                    Map<String, Object> body = packet.get("body") instanceof Map ? (Map<String, Object>) packet.get("body") : body();
                    handle(packet, body);
                }
            } catch (IOException e) {
                // closed
            } finally {
                if (userId != null) online.remove(userId, this);
                close();
            }
        }

        void handle(Map<String, Object> packet, Map<String, Object> body) {
            String type = String.valueOf(packet.get("type"));
            switch (type) {
                case "PRESENCE":
                    userId = (String) body.get("from");
                    identity = (String) body.get("userIdentity");
                    terminalId = (String) body.get("terminalId");
                    Session previous = online.put(userId, this);
                    if (holdPresenceAcks) heldAcks.add(() -> ack(packet));
                    else ack(packet);
                    if (previous != null && previous != this && "true".equals(body.get("force"))
                            && terminalId != null && !terminalId.equals(previous.terminalId)) {
                        previous.send("SYSTEM_NOTIFICATION", body("notifyType", "USER_OFFLINE_REQUEST", "to", userId,
                                "message", "你的账号在其他设备登录，此设备被挤下线！"));
                    }
                    break;
                case "CHAT":
                    if (ackChat) ack(packet);
                    String from = (String) body.get("from");
                    String to = (String) body.get("to");
                    if (to == null || to.isEmpty()) to = agentOf.computeIfAbsent(from, c -> allocate());
                    Session target = online.get(to);
                    if (target != null) {
                        target.send("CHAT_NOTIFICATION", body("contentType", (String) body.get("contentType"),
                                "content", (String) body.get("content"), "from", from, "to", to,
                                "recivedTime", String.valueOf(System.currentTimeMillis())));
                    }
                    break;
                case "SYSTEM_NOTIFICATION":
                    ack(packet);
                    if ("STAFF_ALLOCATE_REQUEST".equals(body.get("notifyType"))) {
                        String customer = (String) body.get("from");
                        String agent = allocate();
                        agentOf.put(customer, agent);
                        send("SYSTEM_NOTIFICATION", body("notifyType", "STAFF_ALLOCATE_SUCCESS", "to", customer,
                                "message", "客服" + agent + "为您服务"));
                    }
                    break;
                case "PING":
                    send("PONG", body());
                    break;
                default:
                    // ACK, PONG: recorded only
                    break;
            }
        }
    }

    /** The first connected service agent (any identity but CUSTOMER), else the default agent. */
    private String allocate() {
        for (Session session : online.values()) {
            if (session.identity != null && !"CUSTOMER".equals(session.identity)) return session.userId;
        }
        return DEFAULT_AGENT;
    }
}
