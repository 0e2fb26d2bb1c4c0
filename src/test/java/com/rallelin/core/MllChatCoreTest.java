package com.rallelin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import backend.Backend;

import com.rallelin.core.enums.MllChatMessageType;
import com.rallelin.core.listeners.MllChatConnectionListener;
import com.rallelin.core.listeners.MllChatMessageAdapter;
import com.rallelin.core.listeners.MllChatRosterListener;
import com.rallelin.core.manager.MllChatManager;
import com.rallelin.core.protocol.extension.MllChatMessageExtension;
import com.rallelin.core.setting.MllChatSetting;
import com.rallelin.core.vo.MllChatMessage;
import com.rallelin.core.vo.MllChatRoom;
import com.rallelin.core.vo.MllChatService;

import java.net.Socket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The XMPP core against the real server (prosody, started by stubs/xmpp/start.sh). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MllChatCoreTest {

    /**
     * The domain comes from a default MllChatSetting's host. It serves both in the JIDs built by
     * the tests and as the peer connections' host and service name.
     */
    private static final String DOMAIN = new MllChatSetting().getHost();
    /** A user of the back end's data set (stubs/server/data/users.json). */
    private static final String PHONE = "13800000001";

    /**
     * ArrayBlockingQueue.add throws once 50 events are queued, so a flood of connection events
     * would fail the test rather than drop events.
     */
    private final BlockingQueue<Object> events = new ArrayBlockingQueue<Object>(50);
    /** Events of the login on the test's (main) thread; earlier tests' connections report on their own threads. */
    private final MllChatConnectionListener connectionListener = new MllChatConnectionListener() {
        public void conncetionSuccess() { add("success"); }
        public void conncetionError(Exception e) { add(e); }
        public void conflictingResourceError(Exception e) { add(e); }
        private void add(Object event) {
            // Only events delivered on the main looper thread are queued. A connection from an
            // earlier test that reports on another thread cannot fill this test's queue.
            if (Looper.myLooper() == Looper.getMainLooper()) events.add(event);
        }
    };
    private XMPPConnection peer;

    @BeforeClass
    public static void startServer() throws Exception {
        try {
            // Probes the XMPP port. Any failure to connect starts the script, which must exit with
            // 0.
            new Socket("127.0.0.1", 5222).close();
        } catch (Exception notRunning) {
            assertEquals(0, new ProcessBuilder("bash", "stubs/xmpp/start.sh").inheritIO().start().waitFor());
        }
    }

    @After
    public void tearDown() throws Exception {
        // The listener is removed from the singleton core first, so the shutdown and later tests
        // do not report into this instance's queue.
        MllChatCore.getInstance().deleteConnectionListener(connectionListener);
        MllChatCore.getInstance().shutdown();
        if (peer != null) {
            peer.disconnect();
        }
    }

    @Test
    public void anonymousLoginRegistersTheDeviceAndStoresItsOwnRoster() throws Exception {
        String device = loginAnonymously();
        assertTrue(MllChatCore.getInstance().isAnonymously());
        // After an anonymous login the core holds a roster record under the device's own name.
        assertNotNull(MllChatCore.getInstance().getRosterByUsername(device));
    }

    @Test
    public void messageFromAnotherUserIsStoredInItsRoomAndCountedUnread() throws Exception {
        String device = loginAnonymously();
        peer = connectPeer(newName("agent"));
        final BlockingQueue<MllChatMessage> received = new ArrayBlockingQueue<MllChatMessage>(5);
        MllChatCore.getInstance().addMessageListener(new MllChatMessageAdapter() {
            @Override
            public void receiveMessage(MllChatMessage chatMessage) { received.add(chatMessage); }
        });

        // Addressed to the device's bare JID with type chat. The extension carries the image type,
        // so the body URL is read as an image message.
        Message message = new Message(device + "@" + DOMAIN, Message.Type.chat);
        message.setBody("http://image.example/a.jpg");
        message.addExtension(new MllChatMessageExtension(MllChatMessageType.image.getType()));
        peer.sendPacket(message);

        MllChatMessage chatMessage = received.poll(10, TimeUnit.SECONDS);
        assertEquals("http://image.example/a.jpg", chatMessage.getBody());
        assertEquals(MllChatMessageType.image.getType(), chatMessage.getType());
        // The received message's room ID must find it among the stored messages of that room.
        List<MllChatMessage> stored = MllChatCore.getInstance().getAllMessageByRoomID(chatMessage.getRoomID());
        assertEquals(chatMessage.getMessageID(), stored.get(0).getMessageID());
        // Each test logs in under a new device name, so this single message is the only unread
        // one.
        assertEquals(1, MllChatCore.getInstance().countAllUnReadMessage());
        // Passing null lists all rooms. The first room must show the same single unread message.
        MllChatRoom room = MllChatCore.getInstance().getAllRoomByUsername(null).get(0);
        assertEquals(1, room.getUnReadMessageNumber());
    }

    @Test
    public void messageFromAUserWhoseNameBeginsWithTheOwnIsStored() throws Exception {
        String device = loginAnonymously();
        // The peer's name is the device name plus "b", for example "deviceab12cd34" against
        // "deviceab12cd34b". Its message must still be received and stored exactly once in its
        // room.
        peer = connectPeer(device + "b");
        final BlockingQueue<MllChatMessage> received = new ArrayBlockingQueue<MllChatMessage>(5);
        MllChatCore.getInstance().addMessageListener(new MllChatMessageAdapter() {
            @Override
            public void receiveMessage(MllChatMessage chatMessage) { received.add(chatMessage); }
        });
        Message message = new Message(device + "@" + DOMAIN, Message.Type.chat);
        message.setBody("hello");
        peer.sendPacket(message);
        MllChatMessage chatMessage = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(chatMessage);
        assertEquals(1, MllChatCore.getInstance().getAllMessageByRoomID(chatMessage.getRoomID()).size());
    }

    @Test
    public void messageSentToARoomArrivesAtTheOtherUser() throws Exception {
        String device = loginAnonymously();
        peer = connectPeer(newName("agent"));
        // The collector is created before anything is sent, so it captures every Message packet
        // the peer receives from now on.
        PacketCollector collector = peer.createPacketCollector(new PacketTypeFilter(Message.class));
        // The room is created by a first message from the agent.
        final BlockingQueue<MllChatMessage> sent = new ArrayBlockingQueue<MllChatMessage>(5);
        MllChatCore.getInstance().addMessageListener(new MllChatMessageAdapter() {
            @Override
            public void receiveMessage(MllChatMessage chatMessage) { sent.add(chatMessage); }
            @Override
            public void sendMessageSuccess(MllChatMessage chatMessage) { sent.add(chatMessage); }
        });
        Message hello = new Message(device + "@" + DOMAIN, Message.Type.chat);
        hello.setBody("hello");
        peer.sendPacket(hello);
        // The first poll takes the received hello, whose room ID then addresses the reply.
        String roomID = sent.poll(10, TimeUnit.SECONDS).getRoomID();

        MllChatMessage reply = new MllChatMessage();
        reply.setRoomID(roomID);
        reply.setBody("在的");
        // The reply carries only a room ID and body. The core resolves the recipient from the room
        // and fills in the message ID that is checked below.
        MllChatCore.getInstance().sendMessage(reply);

        Message got = (Message) collector.nextResult(10000);
        assertEquals("在的", got.getBody());
        // The second event on the same queue is the sendMessageSuccess for the reply, and it must
        // carry the reply's message ID.
        assertEquals(reply.getMessageID(), sent.poll(10, TimeUnit.SECONDS).getMessageID());
    }

    @Test
    public void loginTakesThePasswordFromTheBackEndsCheck() throws Exception {
        loginAsShopUser();
        assertFalse(MllChatCore.getInstance().isAnonymously());
        // The user's own profile comes from the back end's searchUser.
        assertEquals("林桐", MllChatCore.getInstance().getRosterByUsername(PHONE).getNickname());
        // The token goes to the check, and the password over the stream, only encrypted.
        assertTrue(Backend.requests().stream().anyMatch(r -> r.https && "check".equals(r.param("md"))));
        // The core's XMPP stream must be encrypted.
        assertTrue(MllChatManager.getInstance().getConnection().isSecureConnection());
    }

    @Test
    public void rosterAddShowsAtBothUsers() throws Exception {
        loginAsShopUser();
        String agent = newName("agent");
        peer = connectPeer(agent);
        peer.getRoster(); // smack makes the roster, which answers the subscribe, only when first asked for
        final BlockingQueue<MllChatService> added = new ArrayBlockingQueue<MllChatService>(5);
        MllChatCore.getInstance().addRosterListener(new MllChatRosterListener() {
            public void addRosterSuccess(MllChatService chatService) { added.add(chatService); }
            public void addRosterError(MllChatService chatService, Exception e) { }
        });

        MllChatCore.getInstance().addRosterByUsername(agent);

        // addRosterSuccess must report the agent within 10 s. The core's own record for the agent
        // must then have isFd set.
        assertEquals(agent, added.poll(10, TimeUnit.SECONDS).getUsername());
        assertTrue(MllChatCore.getInstance().getRosterByUsername(agent).isFd());
        RosterEntry entry = null;
        // Checks the peer's roster up to 30 times, sleeping 500 ms after each miss, so the shop
        // user's entry has about 15 s to appear.
        for (int i = 0; i < 30 && entry == null; i++, Thread.sleep(500)) {
            entry = peer.getRoster().getEntry(PHONE + "@" + DOMAIN);
        }
        assertNotNull(entry);
        // Removes the agent from the shop user's roster again after the checks.
        MllChatCore.getInstance().deleteRosterByUsername(agent);
    }

    @Test
    public void newUsersFirstVCardSaveIsKept() throws Exception {
        loginAnonymously();
        MllChatService profile = new MllChatService();
        profile.setNickname("新用户");
        MllChatCore.getInstance().updateVCardByObject(profile);
        VCard saved = new VCard();
        // Loads the vCard over the core's own connection. The nickname saved on first update must
        // be read back from the server.
        saved.load(MllChatManager.getInstance().getConnection());
        assertEquals("新用户", saved.getNickName());
    }

    @Test
    public void wrongPasswordEndsInTheConnectionListenersError() throws Exception {
        String device = newName("device");
        // Creates an account under the device name with password "secret". The anonymous login
        // below does not use that password, so it must fail.
        connectPeer(device).disconnect();
        MllChatCore.getInstance().addConnectionListener(connectionListener);
        MllChatSetting setting = new MllChatSetting();
        setting.setAnonymously(true);
        setting.setUsername(device);

        MllChatCore.getInstance().login(setting);

        // The listener must report an Exception within 1 s, rather than "success".
        assertTrue(events.poll(1, TimeUnit.SECONDS) instanceof Exception);
    }

    private void loginAsShopUser() throws Exception {
        // The back end must be running before login, because login first calls its check to obtain
        // the password.
        Backend.start();
        MllChatCore.getInstance().addConnectionListener(connectionListener);
        MllChatSetting setting = new MllChatSetting();
        setting.setUsername(PHONE);
        setting.setToken("tok-1001");
        MllChatCore.getInstance().login(setting);
        // The check's answer is handled on the main looper, which connects.
        Object event = null;
        // Idles the main looper and polls for up to 200 rounds of 100 ms. Any event other than
        // null or "success" fails at once with that event's text.
        for (int i = 0; i < 200 && !"success".equals(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            event = events.poll(100, TimeUnit.MILLISECONDS);
            assertTrue(String.valueOf(event), event == null || "success".equals(event));
        }
        assertEquals("success", event);
    }

    private String loginAnonymously() throws Exception {
        String device = newName("device");
        MllChatCore.getInstance().addConnectionListener(connectionListener);
        MllChatSetting setting = new MllChatSetting();
        setting.setAnonymously(true);
        setting.setUsername(device);
        MllChatCore.getInstance().login(setting);
        // No looper idling is done here: the anonymous login's success must arrive on the test
        // thread within the 1 s poll.
        assertEquals("success", events.poll(1, TimeUnit.SECONDS));
        return device;
    }

    private static XMPPConnection connectPeer(String name) throws Exception {
        XMPPConnection connection = new XMPPTCPConnection(peerConfig());
        connection.connect();
        // Each call registers a new account with the fixed password "secret". It then logs in with
        // resource "test".
        AccountManager.getInstance(connection).createAccount(name, "secret");
        connection.login(name, "secret", "test");
        return connection;
    }

    private static ConnectionConfiguration peerConfig() {
        ConnectionConfiguration config = new ConnectionConfiguration(DOMAIN, 5222, DOMAIN);
        // With SecurityMode.required the peer connection fails if the server does not offer TLS.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        return config;
    }

    private static String newName(String prefix) {
        // Appends the first 8 characters of a random UUID, for example "agent" gives
        // "agent3f2a9c1b". Names therefore differ from run to run and accounts do not collide on
        // the server.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }
}
