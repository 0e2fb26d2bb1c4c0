// A second user of the chat server stand-in (e.g. a service agent answering the customer):
// connects to 127.0.0.1:ChatServer.PORT, sends presence, sends chat and reads what is relayed to
// it, acking each chat notification as the app does.
package chatserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ChatPeer implements AutoCloseable {

    public final String userId;
    private final Socket socket;
    private final DataOutputStream out;
    private final BlockingQueue<Map<String, Object>> inbox = new LinkedBlockingQueue<>();

    /** Connects as userId with the given identity (e.g. "STAFF") and waits for the presence ack. */
    public ChatPeer(String userId, String identity) throws Exception {
        this.userId = userId;
        socket = new Socket("127.0.0.1", ChatServer.PORT);
        out = new DataOutputStream(socket.getOutputStream());
        Thread reader = new Thread(this::readLoop, "chat-peer");
        reader.setDaemon(true);
        reader.start();
        send("PRESENCE", ChatServer.body("from", userId, "userIdentity", identity, "force", "false",
                "terminalId", userId + "_PEER", "status", "ONLINE"));
        if (next("ACK", 5000) == null) throw new IOException("no presence ack");
    }

    public void say(String to, String text) throws IOException {
        send("CHAT", ChatServer.body("from", userId, "to", to, "contentType", "TEXT", "content", text));
    }

    /** The next packet of the given type received within timeoutMs, or null; others are skipped. */
    public Map<String, Object> next(String type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        Map<String, Object> packet;
        while ((packet = inbox.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (type.equals(packet.get("type"))) return packet;
        }
        return null;
    }

    private void send(String type, Map<String, Object> body) throws IOException {
        ChatServer.write(out, ChatServer.packet(type, body));
    }

    private void readLoop() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                Map<String, Object> packet = ChatServer.read(in);
                if ("CHAT_NOTIFICATION".equals(packet.get("type"))) {
                    send("ACK", ChatServer.body("ackId", (String) packet.get("id"), "ackType", "CHAT_NOTIFICATION"));
                }
                inbox.add(packet);
            }
        } catch (IOException e) {
            // closed
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
