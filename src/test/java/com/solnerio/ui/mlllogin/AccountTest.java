/*
 * Covers account flows beyond plain login: registering, binding a phone when login asks for it,
 * and finding a password by phone or by e-mail. Each test resets Backend and saved users, then
 * drives screens with LoginTest's start, type and await. SMS codes are read from Backend data
 * under "sms:" plus the number. Picture codes are read under "image:" plus the ECS_ID cookie of
 * the last captcha request. Each next screen is built from the intent the previous screen started,
 * so its extras carry over. bindScreen is the shared path into the bind-phone screen.
 */
package com.solnerio.ui.mlllogin;

import static com.solnerio.ui.mlllogin.LoginTest.await;
import static com.solnerio.ui.mlllogin.LoginTest.start;
import static com.solnerio.ui.mlllogin.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import backend.Backend;

import com.solnerio.R;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.ui.mlllogin.foundpassbyemail.SendEmailActivity;
import com.solnerio.ui.mlllogin.foundpassbyemail.ValidateEmailActivity;
import com.solnerio.ui.mlllogin.foundpassbyphone.SetNewPassActivity;
import com.solnerio.ui.mlllogin.foundpassbyphone.ValidatePhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Register, bind phone when login asks for it, and find password by phone or by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        // A user saved by an earlier test would change which screens open and what is saved.
        LocalDataStore.getInstance().clearUsers();
    }

    @Test
    public void registerThenLogin() throws Exception {
        final Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.tv_register_phone, "13900000009");
        register.findViewById(R.id.btn_getcode).performClick();
        // The code exists only after the send request has reached Backend, so the test waits
        // before typing it.
        await(() -> Backend.data().captcha("sms:13900000009") != null);
        type(register, R.id.captcha_id, Backend.data().captcha("sms:13900000009"));
        type(register, R.id.tv_register_password, "home2024");
        // Agreeing to the terms is needed before the register button goes ahead.
        register.findViewById(R.id.cb_register_agree).performClick();
        register.findViewById(R.id.register_btn_id).performClick();
        await(() -> register.isFinishing());
        assertEquals("13900000009", Backend.last("/dubbo_api/user/register/app").form.get("mobile_phone"));
        // Registering is followed by a login with the same phone, which is why the saved user
        // carries it.
        assertEquals("13900000009", Backend.last("/login_ajax").form.get("username"));
        assertTrue(register.isFinishing());
        assertEquals("13900000009", LocalDataStore.getInstance().getSavedUser().mobile_phone);
    }

    @Test
    public void findPasswordByPhone() throws Exception {
        final Activity validate = Robolectric.buildActivity(ValidatePhoneActivity.class).setup().get();
        type(validate, R.id.phon_id, "13800000001");
        // Moving focus off the phone field triggers getUserNamesBind, the lookup of the users
        // bound to the number.
        validate.findViewById(R.id.captcha_id).requestFocus();
        validate.findViewById(R.id.btn_getcode).performClick();
        await(() -> Backend.data().captcha("sms:13800000001") != null && Backend.last("/getUserNamesBind") != null);
        type(validate, R.id.captcha_id, Backend.data().captcha("sms:13800000001"));
        validate.findViewById(R.id.validate_email_next).performClick();
        await(() -> validate.isFinishing());
        Intent next = Shadows.shadowOf(validate).getNextStartedActivity();
        assertEquals(SetNewPassActivity.class.getName(), next.getComponent().getClassName());
        // Building from the started intent passes its extras on; the reset below is posted for uid
        // 1001.
        final Activity setPass = Robolectric.buildActivity(SetNewPassActivity.class, next).setup().get();
        // The new password starts hidden (passVisible false), until its eye is tapped.
        assertTrue(((TextView) setPass.findViewById(R.id.et_firstpass)).getTransformationMethod() instanceof PasswordTransformationMethod);
        type(setPass, R.id.et_firstpass, "newpass88");
        type(setPass, R.id.et_surepass, "newpass88");
        setPass.findViewById(R.id.validate_phone_next).performClick();
        await(() -> setPass.isFinishing());
        assertEquals("1001", Backend.last("/resetPassword").form.get("uid"));
        // The stored password must now be the new one, not just the posted form.
        assertEquals("newpass88", Backend.data().first("users", "user_id", "1001").optString("password"));
    }

    @Test
    public void findPasswordTakesA19Number() throws Exception {
        final Activity validate = Robolectric.buildActivity(ValidatePhoneActivity.class).setup().get();
        type(validate, R.id.phon_id, "19900000001");
        validate.findViewById(R.id.captcha_id).requestFocus();
        await(() -> Backend.last("/getUserNamesBind") != null);
        // A number starting with 19 is accepted and sent whole, as the "value" parameter of the
        // lookup.
        assertEquals("19900000001", Backend.last("/getUserNamesBind").param("value", ""));
    }

    /** Logs in by password as the user and starts the bind-phone screen that login opens. */
    static Activity bindScreen(String user, String password) throws Exception {
        Activity login = start(LoginTest.LOGIN);
        // Switches to the password form; the idle lets the form be shown before the fields are
        // filled.
        login.findViewById(R.id.ll_login_by_pass).performClick();
        ShadowLooper.idleMainLooper();
        type(login, R.id.tv_login_account, user);
        type(login, R.id.tv_login_password, password);
        login.findViewById(R.id.login_btn_id).performClick();
        // Only the first started activity is checked, and it must be the bind screen.
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        return Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
    }

    @Test
    public void bindPhoneWithSmsCode() throws Exception {
        final Activity bind = bindScreen("nophone", "nophone1");
        // The code goes to 13800000004, the number the account is bound to in Backend, with
        // businessType bindingMobile.
        bind.findViewById(R.id.btn_bind_ok).performClick();
        await(() -> Backend.data().captcha("sms:13800000004") != null && bind.findViewById(R.id.btn_bind_save) != null);
        assertEquals("bindingMobile", Backend.last("/create_send_captcha.do").query.get("businessType"));
        type(bind, R.id.captcha_id, Backend.data().captcha("sms:13800000004"));
        bind.findViewById(R.id.btn_bind_save).performClick();
        await(() -> bind.isFinishing());
        // A successful bind finishes with result code 200, and the phone is stored both in Backend
        // and in the saved user.
        assertEquals(200, Shadows.shadowOf(bind).getResultCode());
        assertEquals("13800000004", Backend.data().first("users", "user_id", "1004").optString("bound_phone"));
        assertEquals("13800000004", LocalDataStore.getInstance().getSavedUser().mobile_phone);
    }

    @Test
    public void bindCodeCanBeAskedAgainAfterTheCountdown() throws Exception {
        final Activity bind = bindScreen("nophone", "nophone1");
        bind.findViewById(R.id.btn_bind_ok).performClick();
        await(() -> bind.findViewById(R.id.btn_bind_save) != null);
        // 121 s is past the 120 s countdown, so the timer must show its idle text again.
        ShadowLooper.idleMainLooper(121, java.util.concurrent.TimeUnit.SECONDS);
        final TextView timer = (TextView) bind.findViewById(R.id.tv_bind_time);
        assertEquals("获取验证码", timer.getText().toString());
        timer.performClick();
        await(() -> timer.getText().toString().endsWith("秒"));
        // Exactly two send requests must exist: the first ask and the one after the countdown.
        assertEquals(2, Backend.requests().stream().filter(r -> r.path.endsWith("/create_send_captcha.do")).count());
        assertTrue(timer.getText().toString().endsWith("秒"));
    }

    @Test
    public void loginWithUnboundPhoneOffersBindingThatMayBeDeclined() throws Exception {
        Activity bind = bindScreen("nophone", "nophone1");
        bind.findViewById(R.id.btn_bind_no).performClick();
        assertTrue(bind.isFinishing());
        // Declining finishes with result code 3, yet the login stands and user 1004 stays saved.
        assertEquals(3, Shadows.shadowOf(bind).getResultCode());
        assertEquals("1004", LocalDataStore.getInstance().getSavedUser().user_id);
    }

    @Test
    public void findPasswordByEmail() throws Exception {
        Activity login = start(LoginTest.LOGIN);
        login.findViewById(R.id.tv_forget_pass).performClick();
        // Forget password opens phone validation, and its switch opens e-mail validation; each
        // screen is built from the last one's started intent.
        Activity validatePhone = Robolectric.buildActivity(ValidatePhoneActivity.class, Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
        validatePhone.findViewById(R.id.tv_switch_email).performClick();
        final Activity validate = Robolectric.buildActivity(ValidateEmailActivity.class, Shadows.shadowOf(validatePhone).getNextStartedActivity()).setup().get();
        // `tv_nocode` is hidden once a picture code has loaded.
        await(() -> validate.findViewById(R.id.tv_nocode).getVisibility() == android.view.View.GONE);
        type(validate, R.id.imagecode_id, "x");
        validate.findViewById(R.id.iv_code).performClick();
        // Typing "x" and tapping the picture must clear the field, and the same check later shows
        // a new code was fetched.
        java.util.concurrent.Callable<Boolean> newCode = () -> ((android.widget.TextView) validate.findViewById(R.id.imagecode_id)).length() == 0;
        await(newCode);
        type(validate, R.id.email_edit_id, "nobody@mail.example");
        // The right picture code is looked up by the session cookie sent with the last captcha
        // request.
        type(validate, R.id.imagecode_id, Backend.data().captcha("image:" + Backend.last("/getCaptcha.do").cookies.get("ECS_ID")));
        validate.findViewById(R.id.validate_email_next).performClick();
        await(() -> Backend.last("/findPwdFormEmail") != null && newCode.call());
        // An unknown address sends the request but no mail, keeps the screen and refreshes the
        // code.
        assertTrue(!validate.isFinishing() && Backend.data().table("mails").isEmpty());
        type(validate, R.id.email_edit_id, "lintong@mail.example");
        type(validate, R.id.imagecode_id, Backend.data().captcha("image:" + Backend.last("/getCaptcha.do").cookies.get("ECS_ID")));
        validate.findViewById(R.id.validate_email_next).performClick();
        await(() -> validate.isFinishing());
        // A known address records a mail under that address with the account's user name, then
        // moves on to SendEmailActivity.
        assertEquals("lintong", Backend.data().table("mails").get("lintong@mail.example"));
        Intent sent = Shadows.shadowOf(validate).getNextStartedActivity();
        assertEquals(SendEmailActivity.class.getName(), sent.getComponent().getClassName());
    }
}
