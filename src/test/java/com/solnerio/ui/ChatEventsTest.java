/*
 * Runs the app through Start with a saved user and a running ChatServer, then has a ChatPeer
 * acting as staff send a message, or has the server kick the user. Each test first sets what
 * ActivityManager reports (the top task and the process importance), because the tests expect that
 * to decide between an in-app badge with a broadcast and a notification. await polls the main
 * looper, since the chat client delivers on its own thread. tearDown closes the launched screens
 * and the peer.
 */
package com.solnerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.Backend;
import chatserver.ChatPeer;
import chatserver.ChatServer;
import host.Start;

import com.evtevia.MChatClient;
import com.evtevia.entity.Message;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.ui.mllmessage.ChatActivity;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the chat server sends to the running app: an agent's message, and the kick-off. */
@RunWith(RobolectricTestRunner.class)
public class ChatEventsTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * All set in setUp: server, agent as the peer agent-1 with role STAFF, and main as the second
     * screen Start.launch returns.
     */
    ChatServer server;
    ChatPeer agent;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Backend and the chat server are started and then reset, so data from an earlier test in
        // the same JVM does not carry over.
        Backend.start();
        Backend.reset();
        server = ChatServer.start();
        server.reset();
        // Users are cleared before the save, leaving user 1001 as the only saved login the app
        // finds at start.
        LocalDataStore.getInstance().clearUsers();
        SecurityCodeBean user = new SecurityCodeBean();
        user.user_id = "1001";
        user.userName = "lintong";
        user.token = "tok-1001";
        LocalDataStore.getInstance().saveUser(user);
        agent = new ChatPeer("agent-1", "STAFF");
        // The user's city is saved, so the home tab opens no city chooser over the main screen.
        PreferenceUtils.saveData(app, "cityName", null, "上海");
        PreferenceUtils.saveData(app, "cityId", null, "25");
        // Index 1 of the launched screens is the main screen, cast to MainActivity so its views
        // can be read.
        main = (MainActivity) Start.launch(null).get(1);
        // Tests begin only once the chat client is connected, so the agent's message or the kick
        // cannot arrive before the client is listening.
        await(MChatClient.getInstance()::isConnected);
    }

    @After
    public void tearDown() throws Exception {
        Start.close();
        agent.close();
    }

    @Test
    public void agentMessageInTheForegroundShowsTheBadgeAndIsBroadcast() throws Exception {
        // A top task of MainActivity is what places the app in the foreground for this test.
        topActivity(new ComponentName(app, MainActivity.class));
        agent.say("1001", "您好，有现货");
        TextView badge = (TextView) main.findViewById(R.id.tv_unread_count);
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        // Picks the first recorded broadcast with this action; await returns it once it is no
        // longer null.
        Intent broadcast = await(() -> shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.solnerio.core.msg".equals(i.getAction())).findFirst().orElse(null));
        assertEquals("您好，有现货", ((Message) broadcast.getSerializableExtra("msg")).content);
        // In the foreground no notification may be posted.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void agentMessageInTheBackgroundIsNotified() throws Exception {
        // A launcher as the top task puts the app in the background.
        topActivity(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
        agent.say("1001", "您好，有现货");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The notification is looked up by tag agent-1 and id 1, so the sender's id is expected to
        // be used as the tag.
        Notification notification = await(() -> shadowOf(notifications).getNotification("agent-1", 1));
        assertEquals("您好，有现货", shadowOf(notification).getContentText().toString());
        // Tapping the notification must open ChatActivity, read from the intent saved in its
        // PendingIntent.
        assertEquals(ChatActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void agentMessageWhileTheAppIsOnlyInRecentsIsNotified() throws Exception {
        // The task list still shows the app's own task; its process is no longer in the foreground.
        topActivity(new ComponentName(app, MainActivity.class));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
        // IMPORTANCE_CACHED while the top task is still MainActivity checks that the process
        // state, not only the task list, counts as background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        agent.say("1001", "您好，有现货");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Notification notification = await(() -> shadowOf(notifications).getNotification("agent-1", 1));
        assertEquals("您好，有现货", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void kickOffLogsOutWithTheDialog() throws Exception {
        assertTrue(server.kick("1001", "logged in elsewhere"));
        // Polls until the latest dialog shows the kick text; after that the saved user must be
        // gone.
        await(ChatEventsTest::forceLogoutShown);
        assertNull(LocalDataStore.getInstance().getSavedUser());
        // The chat logs in again as the guest.
        await(() -> server.received("PRESENCE").stream().anyMatch(p -> !"1001".equals(((java.util.Map<?, ?>) p.get("body")).get("from"))));
    }

    @Test
    public void kickOffInTheBackgroundShowsTheDialogOnReturn() throws Exception {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pausing main and marking the process cached leaves no resumed screen the dialog could be
        // shown on.
        host.callActivityOnPause(main);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        assertTrue(server.kick("1001", "logged in elsewhere"));
        // The app takes the kick on the chat client's thread, after the server has let the user go.
        await(() -> BaseActivity.pendingDialog);
        // While pendingDialog is set and nothing is resumed, the dialog must not be showing yet;
        // resuming main is what brings it up.
        assertFalse(forceLogoutShown());
        host.callActivityOnResume(main);
        assertTrue(forceLogoutShown());
    }

    /**
     * Only the latest dialog is checked, so an older dialog still on screen does not count.
     */
    private static boolean forceLogoutShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), "你的账号已经在其它设备登录，此设备账户被迫退出。");
    }

    private static boolean shows(View view, String text) {
        // A view matches if it is a TextView that is shown and holds exactly this text; isShown
        // also needs every ancestor to be visible.
        boolean found = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText());
        // Walks ViewGroup children depth first and stops at the first match.
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) found = shows(((ViewGroup) view).getChildAt(i), text);
        return found;
    }

    /**
     * Replaces the reported task list with a single task whose top activity is the given
     * component.
     */
    private void topActivity(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Runs the main looper until the call gives a value other than null and false (10 s at most). */
    private static <T> T await(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T value;
        // The loop goes on while the result is null or Boolean.FALSE, so a condition can return
        // either a boolean or the object being waited for, which await then returns.
        while ((value = condition.call()) == null || Boolean.FALSE.equals(value)) {
            // Checked before each idle, so a condition that never holds fails with timed out after
            // about 10 seconds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives other threads time to post their work to the main looper.
            Thread.sleep(20);
        }
        return value;
    }
}
