package com.solnerio.ui.mllusercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The user's own screens as the Me tab opens them, for the saved user lintong. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        LocalDataStore.getInstance().clearUsers();
        SecurityCodeBean user = new SecurityCodeBean();
        user.user_id = "1001";
        user.userName = "lintong";
        user.mobile_phone = "13800000001";
        user.token = "tok-1001";
        LocalDataStore.getInstance().saveUser(user);
    }

    static void await(java.util.concurrent.Callable<Boolean> until) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!until.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void walletShowsTheUsersCounts() throws Exception {
        final Activity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        final TextView bonus = (TextView) wallet.findViewById(R.id.my_wallet_allbonus);
        await(() -> bonus.getText().toString().contains("2个"));
        assertEquals("1001", Backend.last("/user/").query.get("userId"));
        assertEquals("wallet", Backend.last("/user/").query.get("act"));
        assertEquals("共2个红包可用", bonus.getText().toString());
        assertEquals("共150个乐币可用", ((TextView) wallet.findViewById(R.id.my_wallet_alllebell)).getText().toString());
    }

    @Test
    public void nicknameIsSent() throws Exception {
        Activity item = Robolectric.buildActivity(UserSettingItemActivity.class, new Intent().putExtra("name", "林桐")).setup().get();
        EditText name = (EditText) item.findViewById(R.id.ed_name);
        name.setText("林桐的家居");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> Backend.last("/personCenter.do") != null);
        assertEquals("林桐的家居", Backend.last("/solr_api/Order/personCenter.do").form.get("alias"));
        assertEquals("save_basic_info", Backend.last("/solr_api/Order/personCenter.do").query.get("act"));
    }

    @Test
    public void tooShortNicknameIsNotSent() throws Exception {
        Activity item = Robolectric.buildActivity(UserSettingItemActivity.class, new Intent().putExtra("name", "林桐")).setup().get();
        EditText name = (EditText) item.findViewById(R.id.ed_name);
        name.setText("林桐");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        assertNull(Backend.last("/personCenter.do"));
        assertEquals("昵称介于4-20个中文字符", ShadowToast.getTextOfLatestToast());
        assertTrue(!item.isFinishing());
    }

    @Test
    public void feedbackFromAbout() throws Exception {
        Activity about = Robolectric.buildActivity(AboutMllInMe.class).setup().get();
        about.findViewById(R.id.suggestion_feedback).performClick();
        final Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, org.robolectric.Shadows.shadowOf(about).getNextStartedActivity()).setup().get();
        feedback.findViewById(R.id.tv_feedback_complaint).performClick();
        ((EditText) feedback.findViewById(R.id.context)).setText("沙发送货晚了三天");
        ((EditText) feedback.findViewById(R.id.et_feedback_phone)).setText("13800000001");
        ((EditText) feedback.findViewById(R.id.et_feedback_email)).setText("lintong@mail.example");
        feedback.findViewById(R.id.feedback_submit).performClick();
        await(() -> feedback.isFinishing());
        backend.Request sent = Backend.last("/add_message/");
        assertEquals("lintong", sent.form.get("username"));
        assertEquals("1", sent.form.get("msg_type"));
        assertEquals("沙发送货晚了三天", sent.form.get("msg_content"));
        assertEquals("感谢您的反馈，我们会继续努力~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sexIsSentUnderTheBlankParameter() throws Exception {
        Intent intent = new Intent().putExtra("sex", "1").putExtra("alias", "林桐");
        Activity sex = Robolectric.buildActivity(SetSexActivity.class, intent).setup().get();
        sex.findViewById(R.id.sex_lady).performClick();
        await(() -> Backend.last("/personCenter.do") != null);
        assertEquals("2", Backend.last("/solr_api/Order/personCenter.do").form.get(""));
        assertEquals("林桐", Backend.last("/solr_api/Order/personCenter.do").form.get("alias"));
    }

    @Test
    public void qrCardShowsTheCode() throws Exception {
        Activity card = Robolectric.buildActivity(MyTwoCreateActivity.class).setup().get();
        android.widget.ImageView qr = (android.widget.ImageView) card.findViewById(R.id.iv_qr_image);
        assertEquals(300, ((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void myCallsListsAndDials() throws Exception {
        com.solnerio.cache.CallRecord record = new com.solnerio.cache.CallRecord();
        record.setNickName("客服热线");
        record.setPhone("4000000000");
        record.setDate("1700000000000");
        record.setUserName("lintong");
        record.setAvatar("");
        LocalDataStore.getInstance().saveCallRecord(record);
        Activity calls = Robolectric.buildActivity(MyCallActivity.class, MyCallActivity.newIntent(RuntimeEnvironment.getApplication(), "13800000001")).setup().get();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) calls.findViewById(R.id.call_list_id);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.call_msg_time).performClick();
        Intent dial = org.robolectric.Shadows.shadowOf(calls).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void aboutClearsTheCacheAndKeepsTheSiteCookies() throws Exception {
        Activity about = Robolectric.buildActivity(AboutMllInMe.class).setup().get();
        final java.io.File cached = new java.io.File(about.getCacheDir(), "page.bin");
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        android.webkit.CookieManager.getInstance().setCookie("http://m.homestore.example/", "region=110100");
        about.findViewById(R.id.clear_cache).performClick();
        await(() -> "清理完成!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!cached.exists());
        assertEquals("清理完成!", ShadowToast.getTextOfLatestToast());
        assertTrue(android.webkit.CookieManager.getInstance().getCookie("http://m.homestore.example/").contains("region=110100"));
    }
}
