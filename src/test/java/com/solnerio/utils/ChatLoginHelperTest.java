/*
 * Runs ChatLoginHelper.loginChat twice against a locally started ChatServer. The first run has no
 * saved user and expects the device id from DeviceUtils online. The second runs after a user is
 * saved and expects user-42 online and the device id gone. Each expectation is polled by await,
 * and the After method logs the client out.
 */
package com.solnerio.utils;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtevia.MChatClient;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;

import chatserver.ChatServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Chat login as the app does it at start (guest: the device id) and after a user logs in (the user id).
 * Catches a login that leaves the guest's chat connected instead of reconnecting under the user: no screen
 * test logs a user in while the guest's chat is connected (LoginTest starts with no chat, UserCenterTest
 * goes from the user to the guest).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatLoginHelperTest {

    @After
    public void logout() {
        // The client is reached through getInstance, so a connection left open by this test would
        // still be there for the next one.
        MChatClient.getInstance().logout();
    }

    @Test
    public void guestLoginThenUserLoginReconnectsUnderTheUserId() throws Exception {
        ChatServer server = ChatServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        String guest = DeviceUtils.getCachedDeviceId(app);
        LocalDataStore.getInstance().clearUsers(); // a user saved by an earlier test in this sandbox

        ChatLoginHelper.loginChat(app, null, null);
        await(() -> MChatClient.getInstance().isConnected() && server.isOnline(guest));

        SecurityCodeBean user = new SecurityCodeBean();
        user.user_id = "user-42";
        user.avatar = "";
        LocalDataStore.getInstance().saveUser(user);
        ChatLoginHelper.loginChat(app, null, null);
        await(() -> MChatClient.getInstance().isConnected() && server.isOnline("user-42"));
        // This wait has its own 10 s deadline, so the guest may go offline some time after user-42
        // has come online.
        await(() -> !server.isOnline(guest));
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is checked only while the condition is false. A condition that holds on the
        // first call therefore passes without sleeping; otherwise it is polled every 20 ms until
        // it holds or "timed out" fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
