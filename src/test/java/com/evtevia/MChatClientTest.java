/*
 * Drives the MChatClient singleton against a ChatServer started once for the class, as a
 * Robolectric test. Before each test the server is reset and the Connection singleton's static
 * field is nulled by reflection, so the next login builds a new connection. After each test the
 * client logs out. Callbacks, listeners and an RxBus subscriber all record into one results list.
 * The await helper pumps the main looper until a condition holds, so callbacks posted there can
 * run. The tests cover presence acks gating the connected state, chat acks and stored send status,
 * image upload, incoming messages, agent allocation, resends, idle close and kick-off.
 */
package com.evtevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evtevia.database.GsonJsonSerializer;
import com.evtevia.entity.Message;
import com.evtevia.entity.handler.MessageHandler;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.rallelin.sdk.config.Configure;
import com.rallelin.sdk.model.StatusEvent;
import com.rallelin.sdk.netty.Connection;
import com.rallelin.sdk.netty.context.ChannelContext;

import backend.Backend;
import chatserver.ChatPeer;
import chatserver.ChatServer;

import io.netty.channel.Channel;
import io.netty.handler.timeout.IdleStateEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat client against the chat server stand-in, as ChatLoginHelper and ChatActivity drive it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MChatClientTest {

    /**
     * Static, so one server instance serves every test in the class.
     */
    static ChatServer server;
    /**
     * The client comes from getInstance, so listeners added in one test persist into later ones
     * unless they are cleared. The receive tests clear them in finally for that reason.
     */
    final MChatClient client = MChatClient.getInstance();
    /**
     * Collects "connected", "success <id>" and "failure <id>" strings, error codes and received
     * Message objects in arrival order. loginAndWait clears it once the login is done.
     */
    final List<Object> results = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ChatServer.start();
    }

    @Before
    public void freshConnection() throws Exception {
        server.reset();
        // With the static field null, the next login or Connection.getInstance call makes a fresh
        // Connection. Without this, settings such as the short retry timings of the unacked test
        // would carry into later tests.
        setConnection(null);
    }

    @After
    public void logout() {
        // Logging out after each test lets the next test's login start from a disconnected client.
        client.logout();
    }

    @Test
    public void loginIsConnectedOnlyAfterThePresenceAck() throws Exception {
        // With acks held, the server records the PRESENCE packet but does not answer it. For 300
        // ms after that, the client must report neither a connected state nor any callback.
        server.holdPresenceAcks = true;
        login("user-login");
        await(() -> !server.received("PRESENCE").isEmpty());
        Thread.sleep(300);
        assertFalse(client.isConnected());
        assertTrue(results.isEmpty());

        // Releasing the held ack must flip isConnected and fire the connect callback.
        server.releasePresenceAcks();
        await(client::isConnected);
        Map<String, Object> presence = body(server.received("PRESENCE").get(0));
        assertEquals("user-login", presence.get("from"));
        // The login passes "device" and the presence shows "device_MLL_APP". Its force flag
        // arrives as the string "true", although login is called with the boolean true.
        assertEquals("device_MLL_APP", presence.get("terminalId"));
        assertEquals("true", presence.get("force"));
        await(() -> results.contains("connected"));
    }

    @Test
    public void sentMessageIsAckedAndStoredAsSent() throws Exception {
        loginAndWait("user-send");
        Message message = Message.obtain("hello");
        client.sendTextMessage(message, callback());

        await(() -> !results.isEmpty());
        // The callback's StatusEvent packet id equals the message's messageId, so the server's ack
        // is matched to this message.
        assertEquals("success " + message.messageId, results.get(0));
        Map<String, Object> chat = server.received("CHAT").get(0);
        assertEquals(message.messageId, chat.get("id"));
        assertEquals("hello", body(chat).get("content"));
        assertEquals("user-send", body(chat).get("from"));
        // A sentStatus of 2 marks an acked send. The unacked test expects 3 after retries run out.
        assertEquals(2, MessageHandler.getMessageById(message.messageId).sentStatus);
    }

    @Test
    public void imageIsUploadedThenSentAsTheStoredFileUrl() throws Exception {
        // The back end is started here because the image is uploaded to it before any CHAT packet
        // is sent.
        Backend.start();
        loginAndWait("user-image");
        File picture = File.createTempFile("sofa", ".png");
        // The temp file holds only four bytes. The test checks that the sent content becomes the
        // returned URL, which keeps the .png extension, and not any image decoding.
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        Message message = Message.obtain(picture.getPath());
        client.sendImageMessage(message, callback());

        await(() -> !results.isEmpty());
        assertEquals("success " + message.messageId, results.get(0));
        Map<String, Object> chat = body(server.received("CHAT").get(0));
        assertEquals("IMAGE", chat.get("contentType"));
        String url = (String) chat.get("content");
        assertTrue(url, url.startsWith("https://file.chat.example/") && url.endsWith(".png"));
        // The stored message's content is replaced by the uploaded URL, so it no longer holds the
        // local file path used to create the message.
        assertEquals(url, MessageHandler.getMessageById(message.messageId).content);
    }

    @Test
    public void incomingMessageIsStoredAckedAndDelivered() throws Exception {
        // ChatPeer is AutoCloseable, so the agent's session ends when the try block leaves, even
        // if an assertion fails.
        try (ChatPeer agent = new ChatPeer("agent-1", "STAFF")) {
            loginAndWait("user-receive");
            client.addOnReceiveMessageListener(message -> results.add(message));
            agent.say("user-receive", "how can I help?");

            await(() -> !results.isEmpty());
            Message message = (Message) results.get(0);
            assertEquals("how can I help?", message.content);
            assertEquals("agent-1", message.sender);
            // Direction 2 marks an incoming message. It is stored unread and counted, so the
            // unread count is 1 for this fresh user.
            assertEquals(2, message.direction);
            assertFalse(MessageHandler.getMessageById(message.messageId).read);
            assertEquals(1, client.getUnReadMessageCount());
            // The client must send an ACK whose body ackId equals the incoming message's id. The
            // check waits for it rather than asserting at once.
            await(() -> server.received("ACK").stream().anyMatch(a -> message.messageId.equals(body(a).get("ackId"))));
        } finally {
            client.getListeners().clear();
        }
    }

    @Test
    public void receptionRequestAllocatesAnAgentWhoGetsTheChat() throws Exception {
        try (ChatPeer agent = new ChatPeer("agent-2", "STAFF")) {
            loginAndWait("user-reception");
            client.addOnReceiveMessageListener(message -> results.add(message));
            client.sendObtainReceptionMessage(Message.obtain("requestCustomer"));
            await(() -> !results.isEmpty());
            // The reception request is answered with a message of type 5, delivered through the
            // receive listener.
            assertEquals(5, ((Message) results.get(0)).type);

            client.sendTextMessage(Message.obtain("is the sofa in stock?"), callback());
            // After allocation, the server relays the user's chat to the agent as
            // CHAT_NOTIFICATION. next waits up to 5000 ms and the result must not be null.
            Map<String, Object> relayed = agent.next("CHAT_NOTIFICATION", 5000);
            assertNotNull(relayed);
            assertEquals("is the sofa in stock?", body(relayed).get("content"));
            assertEquals("user-reception", body(relayed).get("from"));
        } finally {
            client.getListeners().clear();
        }
    }

    @Test
    public void unackedMessageIsResentThenMarkedFailed() throws Exception {
        Configure configure = new Configure("chat.shop.example", ChatServer.PORT);
        configure.setMaxConnectionRetryCount(-1);
        configure.setExpireTime(300L);
        configure.setTimerDelay(100L);
        configure.setInterval(100L);
        configure.setMaxRetryCount(2);
        // Creating the Connection first with this Configure makes the following login reuse it,
        // with timings of 100 to 300 ms so the retries end within await's 10 s.
        Connection.getInstance(configure, new GsonJsonSerializer());
        // With ackChat off the server records CHAT packets but never acks them, so only the retry
        // path can end the send.
        server.ackChat = false;
        loginAndWait("user-unacked");
        Message message = Message.obtain("anyone there?");
        client.sendTextMessage(message, callback());

        await(() -> !results.isEmpty());
        assertEquals("failure " + message.messageId, results.get(0));
        // Three CHAT packets are the first send plus the two retries allowed by
        // setMaxRetryCount(2). A sentStatus of 3 then marks the failed send.
        assertEquals(3, server.received("CHAT").size());
        assertEquals(3, MessageHandler.getMessageById(message.messageId).sentStatus);
    }

    @Test
    public void sixReaderIdlePeriodsCloseTheConnection() throws Exception {
        loginAndWait("user-idle");
        // Reads Connection's private channel so idle events can be fired straight into its Netty
        // pipeline. getInstance(null, null) returns the existing instance built by the login.
        Field field = Connection.class.getDeclaredField("channel");
        field.setAccessible(true);
        Channel channel = (Channel) field.get(Connection.getInstance(null, null));
        // Fires READER_IDLE exactly MAX_IDLE_DURATION times. The test then waits for the server to
        // see the user go offline.
        for (int i = 0; i < ChannelContext.MAX_IDLE_DURATION; i++) {
            channel.pipeline().fireUserEventTriggered(IdleStateEvent.READER_IDLE_STATE_EVENT);
        }

        await(() -> !server.isOnline("user-idle"));
    }

    @Test
    public void kickOffClosesWithoutReconnectAndPostsTheConflict() throws Exception {
        // An anonymous object with a Subscribe method for the CONNECTING_CONFLICT_ERROR tag. It is
        // registered on the RxBus singleton and unregistered in finally, so later tests do not
        // receive these events.
        Object subscriber = new Object() {
            @Subscribe(tags = {@Tag("CONNECTING_CONFLICT_ERROR")})
            public void conflict(MChatClient.ErrorCode code) {
                results.add(code);
            }
        };
        RxBus.get().register(subscriber);
        try {
            loginAndWait("user-kicked");
            assertTrue(server.kick("user-kicked", "logged in elsewhere"));

            await(() -> results.contains(MChatClient.ErrorCode.CONNECTING_CONFLICT_ERROR));
            assertFalse(client.isConnected());
            await(() -> !server.isOnline("user-kicked"));
            // Waits 6 s before checking that the user is still offline, so any reconnect attempt
            // after the kick would have had time to show.
            Thread.sleep(6000);
            assertFalse(server.isOnline("user-kicked"));
        } finally {
            RxBus.get().unregister(subscriber);
        }
    }

    private void login(String userId) {
        // The login takes the application context, a terminal prefix, the user id and a force
        // flag. The callback records "connected" or the error code.
        client.login(RuntimeEnvironment.getApplication(), "device", userId, true, new MChatClient.ConnectCallback() {
            @Override
            public void onSuccess() {
                results.add("connected");
            }

            @Override
            public void onError(MChatClient.ErrorCode code) {
                results.add(code);
            }
        });
    }

    private void loginAndWait(String userId) throws Exception {
        login(userId);
        await(client::isConnected);
        // Clearing after the wait makes the next result any test sees come from its own actions,
        // not from the login.
        results.clear();
    }

    /**
     * One callback type serves both text and image sends. Progress is ignored and only the final
     * status is recorded with its packet id.
     */
    private MChatClient.SendImageMessageCallback callback() {
        return new MChatClient.SendImageMessageCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(StatusEvent event) {
                results.add("success " + event.getPacketId());
            }

            @Override
            public void onFailure(StatusEvent event) {
                results.add("failure " + event.getPacketId());
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(Map<String, Object> packet) {
        return (Map<String, Object>) packet.get("body");
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each idle and sleep, so a condition that already holds
        // returns at once. Otherwise the test fails with "timed out" once 10 s have passed.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Connection is one per process; each test starts from a new one. */
    private static void setConnection(Connection connection) throws Exception {
        // Writes the static field named "connection" on Connection. Passing null is what the
        // @Before method uses.
        Field field = Connection.class.getDeclaredField("connection");
        field.setAccessible(true);
        field.set(null, connection);
    }
}
