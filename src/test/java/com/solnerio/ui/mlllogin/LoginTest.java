/*
 * Drives the login screen under Robolectric against a local back end and chat server. It checks
 * password and SMS-code login, refused inputs, the picture captcha, choosing among users who share
 * a phone, and the code button's offline, thread and countdown behaviour. Each test gets a fresh
 * screen from start(), fills fields with type(), clicks, and then polls with await(). The polling
 * is needed because answers arrive on other threads and only reach the views once the main looper
 * runs. setUp clears the back end's records and the saved users before each test, so Backend.last
 * and getSavedUser see only that test's traffic.
 */
package com.solnerio.ui.mlllogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.Backend;
import backend.Request;
import chatserver.ChatServer;

import com.evtevia.MChatClient;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import com.solnerio.R;
import com.solnerio.cache.LocalDataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The login screen as the Me tab opens it: password login, SMS-code login, and their wrong inputs. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Loaded by name through start(), which builds whatever activity class the string names.
     */
    static final String LOGIN = "com.solnerio.ui.mlllogin.activity.LoginActivity";

    @Before
    public void setUp() {
        // Runs before every test, so requests, back-end data and saved users from an earlier test
        // are not seen here; getSavedUser stays null until a login in this test succeeds.
        Backend.start();
        Backend.reset();
        LocalDataStore.getInstance().clearUsers();
    }

    @After
    public void tearDown() {
        // Runs after every test, including those whose login never reached the chat server.
        MChatClient.getInstance().logout();
    }

    /** What the login posts on RxBus. */
    public static class Events {
        /**
         * Keeps the events in arrival order, so a test can compare the whole list with one string
         * such as [login_success, 200].
         */
        final List<Object> posted = new ArrayList<>();

        /**
         * Each tag's parameter type, String here and Integer below, selects which posted values
         * arrive at each method.
         */
        @Subscribe(tags = {@Tag("login_success")})
        public void success(String event) {
            posted.add(event);
        }

        @Subscribe(tags = {@Tag("login_result")})
        public void result(Integer event) {
            posted.add(event);
        }
    }

    /** Starts the screen as the app does; the login forms are kept in statics, so each test starts with none. */
    @SuppressWarnings("unchecked")
    static Activity start(String name) throws Exception {
        // Both form classes keep a static field named instance; setAccessible lets the reset reach
        // it whatever its access, and it must run before the build so the new activity creates
        // fresh forms.
        for (String form : new String[] {"PhoneLoginFragment", "AccountLoginFragment"}) {
            java.lang.reflect.Field instance = Class.forName("com.solnerio.ui.mlllogin.activity.loginforms." + form).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // setup() takes the activity through create, start and resume, so its views can be found
        // as soon as this returns.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(name)).setup().get();
    }

    /** Runs the main looper until until() holds or 10 s pass (the back end answers on other threads). */
    static void await(Callable<Boolean> until) throws Exception {
        // Gives up after 10 s without throwing; the assertions that follow then report the
        // failure.
        long end = System.currentTimeMillis() + 10000;
        while (!until.call() && System.currentTimeMillis() < end) {
            // Runs pending main-looper work between polls so replies posted by background threads
            // reach the views; the 20 ms sleep lets those threads progress.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One more pass after the condition holds, so work posted in the same step is done before
        // the test asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginSavesTheUser() throws Exception {
        ChatServer chat = ChatServer.start();
        chat.reset();
        Events events = new Events();
        RxBus.get().register(events);
        final Activity login = start(LOGIN);
        // Switches from the SMS form shown first to the password form; the idle lets the switch
        // finish before its fields are looked up.
        login.findViewById(R.id.ll_login_by_pass).performClick();
        ShadowLooper.idleMainLooper();
        type(login, R.id.tv_login_account, "lintong");
        type(login, R.id.tv_login_password, "lin12345");
        login.findViewById(R.id.login_btn_id).performClick();
        // A successful login finishes the activity, which is the signal used here.
        await(() -> login.isFinishing());
        Request request = Backend.last("/dubbo_api/user/login/login_ajax");
        assertEquals("lintong", request.form.get("username"));
        assertEquals("lin12345", request.form.get("password"));
        assertTrue(request.https);
        assertTrue(login.isFinishing());
        assertEquals("1001", LocalDataStore.getInstance().getSavedUser().user_id);
        // Chat login and the customer record follow after the screen has closed, so the test waits
        // again for both.
        await(() -> chat.isOnline("1001") && Backend.last("/v2/api/customer") != null);
        // Unregistered once all expected events should have been posted.
        RxBus.get().unregister(events);
        assertTrue(chat.isOnline("1001"));
        assertEquals("lintong", Backend.last("/v2/api/customer").json.getString("name"));
        // The success event comes first, then the result code 200.
        assertEquals("[login_success, 200]", events.posted.toString());
        // The login also broadcasts the user-center refresh action, recorded by the application's
        // shadow.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.mllcom.mll.ui.mllusercenter.fragment.refresh".equals(i.getAction())));
    }

    @Test
    public void wrongPasswordKeepsTheScreen() throws Exception {
        final Activity login = start(LOGIN);
        login.findViewById(R.id.ll_login_by_pass).performClick();
        ShadowLooper.idleMainLooper();
        type(login, R.id.tv_login_account, "lintong");
        type(login, R.id.tv_login_password, "wrong999");
        login.findViewById(R.id.login_btn_id).performClick();
        // A refused login does not finish the screen, so the end is marked by the request having
        // been sent and the button being enabled again.
        await(() -> Backend.last("/login_ajax") != null && login.findViewById(R.id.login_btn_id).isEnabled());
        assertEquals("wrong999", Backend.last("/dubbo_api/user/login/login_ajax").form.get("password"));
        assertTrue(!login.isFinishing());
        assertNull(LocalDataStore.getInstance().getSavedUser());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        final Activity login = start(LOGIN);
        type(login, R.id.phon_id, "13800000001");
        login.findViewById(R.id.btn_getcode).performClick();
        // The back end keeps the code it sent under the key sms: plus the phone number; the test
        // reads it from there to type the right code.
        await(() -> Backend.data().captcha("sms:13800000001") != null);
        Request sms = Backend.last("/create_send_captcha.do");
        assertEquals("13800000001", sms.query.get("phoneNumber"));
        // Only the presence of secrity is checked.
        assertNotNull(sms.query.get("secrity"));
        type(login, R.id.captcha_id, Backend.data().captcha("sms:13800000001"));
        login.findViewById(R.id.login_btn_id).performClick();
        await(() -> login.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("lintong", LocalDataStore.getInstance().getSavedUser().userName);
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        final Activity login = start(LOGIN);
        type(login, R.id.phon_id, "13800000001");
        login.findViewById(R.id.btn_getcode).performClick();
        await(() -> Backend.data().captcha("sms:13800000001") != null);
        String code = Backend.data().captcha("sms:13800000001");
        // Types a code sure to differ from the sent one: if the sent code is 0000 it types 1111,
        // otherwise 0000.
        type(login, R.id.captcha_id, code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.login_btn_id).performClick();
        await(() -> Backend.last("/login_ajax") != null && login.findViewById(R.id.login_btn_id).isEnabled());
        // The code travels as the mobileCaptcha form field.
        assertNotNull(Backend.last("/dubbo_api/user/login/login_ajax").form.get("mobileCaptcha"));
        assertTrue(!login.isFinishing());
        assertNull(LocalDataStore.getInstance().getSavedUser());
    }

    @Test
    public void pictureCaptchaAfterWrongPasswords() throws Exception {
        final Activity login = start(LOGIN);
        login.findViewById(R.id.ll_login_by_pass).performClick();
        ShadowLooper.idleMainLooper();
        type(login, R.id.tv_login_account, "lintong");
        // Three wrong passwords in a row; each wait needs the count of login requests to equal the
        // attempt number and the button to be enabled, so attempt 2 is not clicked until exactly 2
        // requests have arrived and the reply to the first has been handled.
        for (int i = 1; i <= 3; i++) {
            type(login, R.id.tv_login_password, "wrong" + i);
            login.findViewById(R.id.login_btn_id).performClick();
            // A final copy of i, since the lambda cannot capture the changing loop variable.
            final int sent = i;
            await(() -> Backend.requests().stream().filter(r -> r.path.endsWith("/login_ajax")).count() == sent && login.findViewById(R.id.login_btn_id).isEnabled());
        }
        // After the third refusal the screen fetches a picture captcha, shows it in iv_code and
        // makes the ll_login_code row visible.
        await(() -> Backend.last("/getCaptcha.do") != null && ((android.widget.ImageView) login.findViewById(R.id.iv_code)).getDrawable() != null);
        assertNotNull(((android.widget.ImageView) login.findViewById(R.id.iv_code)).getDrawable());
        assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.ll_login_code).getVisibility());
    }

    @Test
    public void sharedPhoneOffersItsUsers() throws Exception {
        final Activity login = start(LOGIN);
        // For this number the SMS login answers with a choice of users instead of a session, shown
        // as a dialog.
        type(login, R.id.phon_id, "13800000002");
        login.findViewById(R.id.btn_getcode).performClick();
        await(() -> Backend.data().captcha("sms:13800000002") != null);
        type(login, R.id.captcha_id, Backend.data().captcha("sms:13800000002"));
        login.findViewById(R.id.login_btn_id).performClick();
        await(() -> moreUsersDialog() != null);
        // Confirming the dialog shows the account list on the password form.
        moreUsersDialog().findViewById(R.id.tv_login_moreuser_ok).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView names = (RecyclerView) login.findViewById(R.id.ls_account_login_moreuser);
        assertEquals(2, names.getAdapter().getItemCount());
        // Row index 1 is the second user; clicking it puts that name into the request, as the
        // username check below shows.
        TextView second = (TextView) names.getChildAt(1).findViewById(R.id.tv_username_item);
        assertEquals("zhouqing_home", second.getText().toString());
        second.performClick();
        type(login, R.id.tv_login_password, "home12345");
        login.findViewById(R.id.login_btn_id).performClick();
        await(() -> LocalDataStore.getInstance().getSavedUser() != null);
        assertEquals("zhouqing_home", Backend.last("/login_ajax").form.get("username"));
        assertEquals("1003", LocalDataStore.getInstance().getSavedUser().user_id);
    }

    /**
     * Returns the first dialog that is still showing and holds the more-users confirm button, or
     * null, so it can serve as an await condition.
     */
    static Dialog moreUsersDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_login_moreuser_ok) != null) return dialog;
        }
        return null;
    }

    @Test
    public void codeAskedForOfflineCanBeAskedAgainOnceOnline() throws Exception {
        final Activity login = start(LOGIN);
        TextView button = (TextView) login.findViewById(R.id.btn_getcode);
        type(login, R.id.phon_id, "13800000001");
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) login.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after going offline.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app see no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        button.performClick();
        // Offline, the click leaves the button enabled so the user can try again.
        assertTrue(button.isEnabled());
        shadowOf(network).setActiveNetworkInfo(online);
        button.performClick();
        await(() -> Backend.data().captcha("sms:13800000001") != null);
        // Once the code is requested, the button is disabled for the countdown.
        assertTrue(!button.isEnabled());
    }

    @Test
    public void serverTimeThreadEndsOnceTheCodeIsAsked() throws Exception {
        final Activity login = start(LOGIN);
        type(login, R.id.phon_id, "13800000001");
        login.findViewById(R.id.btn_getcode).performClick();
        await(() -> Backend.data().captcha("sms:13800000001") != null);
        // Scans every live thread's stack for a frame named requestServerTime; the wait ends when
        // no thread is still inside it.
        await(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> java.util.Arrays.stream(stack)
                .anyMatch(frame -> frame.getMethodName().equals("requestServerTime"))));
        assertTrue(Thread.getAllStackTraces().values().stream().noneMatch(stack -> java.util.Arrays.stream(stack)
                .anyMatch(frame -> frame.getMethodName().equals("requestServerTime"))));
    }

    @Test
    public void codeButtonCountsDownFor120Seconds() throws Exception {
        final Activity login = start(LOGIN);
        TextView button = (TextView) login.findViewById(R.id.btn_getcode);
        type(login, R.id.phon_id, "13800000001");
        button.performClick();
        // Waits for the first countdown label, which ends in the seconds suffix.
        await(() -> button.getText().toString().endsWith("秒"));
        assertTrue(!button.isEnabled());
        // Moves the main looper's clock on by 60 s; the label then reads 59 seconds and the button
        // stays disabled.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("59秒", button.getText().toString());
        assertTrue(!button.isEnabled());
        // 61 more seconds, 121 in all after the first label, passes the 120 s count, so the button
        // is enabled again with its original text.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }
}
