package com.solnerio.ui.mlllogin;

import static com.solnerio.ui.mlllogin.LoginTest.await;
import static com.solnerio.ui.mlllogin.LoginTest.start;
import static com.solnerio.ui.mlllogin.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import backend.Backend;

import com.solnerio.R;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.ui.mlllogin.foundpassbyphone.SetNewPassActivity;
import com.solnerio.ui.mlllogin.foundpassbyphone.ValidatePhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Register, bind phone when login asks for it, and find password by phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        LocalDataStore.getInstance().clearUsers();
    }

    @Test
    public void registerThenLogin() throws Exception {
        final Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.tv_register_phone, "13900000009");
        register.findViewById(R.id.btn_getcode).performClick();
        await(() -> Backend.data().captcha("sms:13900000009") != null);
        type(register, R.id.captcha_id, Backend.data().captcha("sms:13900000009"));
        type(register, R.id.tv_register_password, "home2024");
        register.findViewById(R.id.cb_register_agree).performClick();
        register.findViewById(R.id.register_btn_id).performClick();
        await(() -> register.isFinishing());
        assertEquals("13900000009", Backend.last("/dubbo_api/user/register/app").form.get("mobile_phone"));
        assertEquals("13900000009", Backend.last("/login_ajax").form.get("username"));
        assertTrue(register.isFinishing());
        assertEquals("13900000009", LocalDataStore.getInstance().getSavedUser().mobile_phone);
    }

    @Test
    public void loginWithoutPhoneOpensBindPhone() throws Exception {
        Activity login = start(LoginTest.LOGIN);
        login.findViewById(R.id.ll_login_by_pass).performClick();
        ShadowLooper.idleMainLooper();
        type(login, R.id.tv_login_account, "nophone");
        type(login, R.id.tv_login_password, "nophone1");
        login.findViewById(R.id.login_btn_id).performClick();
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("1004", ((com.solnerio.apis.mlllogin.bean.SecurityCodeBean) bind.getSerializableExtra("user_data")).user_id);
    }

    @Test
    public void findPasswordByPhone() throws Exception {
        final Activity validate = Robolectric.buildActivity(ValidatePhoneActivity.class).setup().get();
        type(validate, R.id.phon_id, "13800000001");
        validate.findViewById(R.id.captcha_id).requestFocus();
        validate.findViewById(R.id.btn_getcode).performClick();
        await(() -> Backend.data().captcha("sms:13800000001") != null && Backend.last("/getUserNamesBind") != null);
        type(validate, R.id.captcha_id, Backend.data().captcha("sms:13800000001"));
        validate.findViewById(R.id.validate_email_next).performClick();
        await(() -> validate.isFinishing());
        Intent next = Shadows.shadowOf(validate).getNextStartedActivity();
        assertEquals(SetNewPassActivity.class.getName(), next.getComponent().getClassName());
        final Activity setPass = Robolectric.buildActivity(SetNewPassActivity.class, next).setup().get();
        type(setPass, R.id.et_firstpass, "newpass88");
        type(setPass, R.id.et_surepass, "newpass88");
        setPass.findViewById(R.id.validate_phone_next).performClick();
        await(() -> setPass.isFinishing());
        assertEquals("1001", Backend.last("/resetPassword").form.get("uid"));
        assertEquals("newpass88", Backend.data().first("users", "user_id", "1001").optString("password"));
    }
}
