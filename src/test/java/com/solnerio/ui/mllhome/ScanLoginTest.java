/*
 * Routes a scanned web-login token through UrlRouter from a bare host activity while a user is
 * saved as logged in. The router asks Backend to validate the token with that user's id, then
 * starts ScanActivity for a valid code or ScanOutActivity for one the test expects to be expired.
 * On ScanActivity, confirming sends the token with login=true, shows a toast and finishes the
 * screen.
 */
package com.solnerio.ui.mllhome;

import static com.solnerio.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import backend.Backend;
import backend.Request;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.utils.UrlRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A scanned web-login code is vouched for by the logged-in user, then confirmed or found expired. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {

    @Before
    public void startBackEnd() {
        Backend.start();
        Backend.reset();
        SecurityCodeBean user = new SecurityCodeBean();
        // User id 1001 is the value the validation request must carry as "userid".
        user.user_id = "1001";
        user.userName = "lintong";
        LocalDataStore.getInstance().saveUser(user);
    }

    @Test
    public void scannedLoginCodeIsConfirmedOnTheWebsite() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new UrlRouter(host).route("mllLogin_7f3a9c");
        // Routing waits on a network reply, so the test polls until the confirm screen's Intent
        // appears.
        waitFor(() -> nextStarted(host, ScanActivity.class) != null);
        Intent confirm = nextStarted(host, ScanActivity.class);
        assertEquals("1001", Backend.last("/validateappQRCodeLogin").param("userid"));
        assertEquals("mllLogin_7f3a9c", confirm.getStringExtra("content"));

        ScanActivity screen = Robolectric.buildActivity(ScanActivity.class, confirm).setup().get();
        ((Button) screen.findViewById(R.id.confirm_login)).performClick();
        // The screen finishes only after the confirm request completes, so the request and toast
        // are checked afterwards.
        waitFor(screen::isFinishing);

        Request login = Backend.last("/appQRCodeLoginToWeb");
        assertEquals("mllLogin_7f3a9c", login.param("token"));
        assertEquals("true", login.param("login"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredLoginCodeOpensTheRescanScreen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new UrlRouter(host).route("mllLogin_0b1e22");
        waitFor(() -> nextStarted(host, ScanOutActivity.class) != null);
        assertTrue(Backend.last("/validateappQRCodeLogin").param("token").equals("mllLogin_0b1e22"));
    }

    /** The first activity host started of that class, looking through everything it started. */
    private static Intent nextStarted(Activity host, Class<?> type) {
        // Peeks at the next start. On a mismatch, the loop's update step takes that Intent off the
        // record, so unmatched starts are dropped. A match is returned without being taken, which
        // is why calling this twice in a row yields the same Intent.
        for (Intent intent; (intent = shadowOf(host).peekNextStartedActivity()) != null; shadowOf(host).getNextStartedActivity()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        return null;
    }}
