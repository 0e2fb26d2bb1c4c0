/*
 * Checks the signed-in user's screens under Robolectric against a local back end. The tests cover
 * the Me tab with its badges and entry links, logout by button and by broadcast, avatar upload,
 * wallet counts, nickname and sex changes, feedback, the QR card, call history and cache clearing.
 * setUp saves user 1001 with a phone and token before every test, so each screen opens as that
 * user. A test either reaches the Me tab through meTab(), which launches the app through
 * host.Start, or builds one activity directly. It then acts on views and polls with await() until
 * the back end's answers reach them.
 */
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

import org.junit.After;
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
        // Resetting the back end and clearing saved users keeps one test's requests and users out
        // of the next.
        Backend.reset();
        LocalDataStore.getInstance().clearUsers();
        // The locally saved user the screens read; id 1001 is also the back-end user the requests
        // are checked against.
        SecurityCodeBean user = new SecurityCodeBean();
        user.user_id = "1001";
        user.userName = "lintong";
        user.mobile_phone = "13800000001";
        user.token = "tok-1001";
        LocalDataStore.getInstance().saveUser(user);
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that build their activity directly instead of
        // through meTab.
        host.Start.close();
        com.evtevia.MChatClient.getInstance().logout();
    }

    /** The app's start, then the Me tab: the main screen. */
    static Activity meTab() throws Exception {
        // Takes the second activity the launch returns, the main screen; the click on
        // type_me_layout switches to the Me tab, and the idle lets the switch finish.
        Activity main = host.Start.launch(null).get(1);
        main.findViewById(R.id.type_me_layout).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void meTabShowsTheUserAndOrderBadges() throws Exception {
        Activity main = meTab();
        final TextView unPay = (TextView) main.findViewById(R.id.tv_wait_pay);
        await(() -> unPay.isShown() && "1".equals(unPay.getText().toString())); // the layout's badge shows before the count
        // shownImage reads the URI handed to the drawee: the image host followed by the avatar
        // path of user 1001.
        assertEquals("http://image.shop.example/zximages/avatar/1001.jpg", shownImage(main.findViewById(R.id.head_portrait)));
        // Order counts are fetched with the user id as a query parameter.
        assertEquals("1001", Backend.last("/mob_api/app_order").query.get("userId"));
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_wait_comment)).getText().toString());
        assertTrue(!main.findViewById(R.id.tv_wait_rece).isShown());
        assertEquals("林桐", ((TextView) main.findViewById(R.id.user_name_id)).getText().toString());
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.user_phon_id)).getText().toString());
    }

    @Test
    public void orderCountArrivingAfterTheMeTabIsRemovedIsNotAskedAgain() throws Exception {
        Activity main = meTab();
        await(() -> Backend.last("/mob_api/app_order") != null);
        // The fragment is reached through its static getInstance and removed at once with
        // commitNow, so the onSuccess call below reaches a fragment that is no longer attached.
        com.solnerio.ui.mllusercenter.fragment.UserCenterFragment me = (com.solnerio.ui.mllusercenter.fragment.UserCenterFragment)
                com.solnerio.ui.mllusercenter.fragment.UserCenterFragment.getInstance();
        ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().beginTransaction().remove(me).commitNow();
        // The request count before the late reply; it must stay the same.
        int asked = Backend.requests().size();
        // A bare reply tagged order_info, handed over directly to imitate the order count landing
        // after removal.
        com.solnerio.sdk.bean.ResponseBean reply = new com.solnerio.sdk.bean.ResponseBean();
        reply.flagId = "order_info";
        me.onSuccess(reply);
        // The sleep gives any background request time to reach the back end before the count is
        // compared.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(asked, Backend.requests().size());
    }

    @Test
    public void meTabEntriesAndAddressesOpenTheirPages() throws Exception {
        Activity main = meTab();
        String user = "http://m.shop.example/user/?act=", web = com.solnerio.ui.AuthWebActivity.class.getName();
        // Each row holds the view id, the expected activity class and the expected urlKey extra,
        // null where the screen gets no URL, plus optionally an extra name and its value at
        // positions 3 and 4.
        Object[][] entries = {{R.id.my_order, web, user + "order_list"}, {R.id.rl_wait_pay, web, user + "order_list&composite_status=100"},
                {R.id.rl_wait_send, web, user + "order_list&composite_status=101"}, {R.id.rl_wait_rece, web, user + "order_list&composite_status=8"},
                {R.id.rl_wait_comment, web, user + "comment_center"}, {R.id.rl_service, web, "http://m.shop.example/return_goods_list.html"},
                {R.id.ll_wallet_bonus, web, user + "bonus"}, {R.id.ll_wallet_lebell, web, user + "lebi"}, {R.id.ll_wallet_goldbell, web, user + "coin_log"},
                {R.id.my_safe, web, user + "security", "whereFrom", "account_safe"},
                {R.id.my_shipping_cart, com.solnerio.ui.WebActivity.class.getName(), "http://m.shop.example/flow/?step=cart"},
                {R.id.my_collect, com.solnerio.ui.mllcollect.MyCollectActivity.class.getName(), null},
                {R.id.my_wallet, MyWalletActivity.class.getName(), null}, {R.id.about_mll, AboutMllInMe.class.getName(), null},
                {R.id.my_call, MyCallActivity.class.getName(), null, "com.rallelin.INTENT_PARAM_USERNAME", "lintong"},
                {R.id.login_yes, MyTwoCreateActivity.class.getName(), null}, {R.id.my_setting, UserSettingActicity.class.getName(), null}};
        // Holds the last started intent; the settings row is last, so after the loop it opens the
        // settings screen, and reordering the rows would break that step.
        Intent started = null;
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each click is
            // checked against its own intent.
            started = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(entry[1], started.getComponent().getClassName());
            assertEquals(entry[2], started.getStringExtra("urlKey"));
            // Only rows longer than three carry an extra to check.
            if (entry.length > 3) assertEquals(entry[4], started.getStringExtra((String) entry[3]));
        }
        Activity setting = Robolectric.buildActivity(UserSettingActicity.class, started).setup().get();
        setting.findViewById(R.id.my_shipping_address).performClick();
        started = org.robolectric.Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(web, started.getComponent().getClassName());
        // The address list is opened over https, unlike the http entries in the table.
        assertEquals("https://m.shop.example/user/?act=address_list", started.getStringExtra("urlKey"));
    }

    @Test
    public void exitLogsOutAndChatsAsGuest() throws Exception {
        final Activity main = meTab();
        await(() -> Backend.last("/mob_api/app_order") != null);
        // The order request made while logged in; its ECS_ID cookie is the session that logout
        // must end.
        backend.Request before = Backend.last("/mob_api/app_order");
        assertEquals("1001", Backend.data().userOf(before).optString("user_id"));
        String session = before.cookies.get("ECS_ID");
        main.findViewById(R.id.exit).performClick();
        // After logout the chat client should come online under the cached device id as a guest.
        String guest = com.solnerio.utils.DeviceUtils.getCachedDeviceId(main);
        android.webkit.CookieManager cookies = android.webkit.CookieManager.getInstance();
        // Both happen after the exit click: the guest chat login and the site cookie reset that
        // adds region_id.
        await(() -> chatserver.ChatServer.start().isOnline(guest) && String.valueOf(cookies.getCookie("http://m.shop.example/")).contains("region_id="));
        // The logout request still carries the old session cookie, and afterwards the back end
        // maps that session to no user.
        assertEquals(session, Backend.last("/user/").cookies.get("ECS_ID"));
        assertNull(Backend.data().userOf(before));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertNull(LocalDataStore.getInstance().getSavedUser());
        // The logged-out view shows, and the old session is gone from the site's cookies.
        assertTrue(main.findViewById(R.id.login_no).isShown() && !cookies.getCookie("http://m.shop.example/").contains(session));
        // Once logged out, an order entry leads to the login screen instead.
        main.findViewById(R.id.my_order).performClick();
        assertEquals(com.solnerio.ui.mlllogin.activity.LoginActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarFromCameraIsCroppedUploadedAndShown() throws Exception {
        Activity main = avatarFrom("拍照");
        // The upload goes to user.html with act=changeAvatar; the back end stores
        // avatar/1001_1.jpg, and the saved user gets the same path.
        assertEquals("changeAvatar", Backend.last("/user.html").query.get("act"));
        assertEquals("avatar/1001_1.jpg", Backend.data().first("users", "user_id", "1001").optString("avatar"));
        assertEquals("avatar/1001_1.jpg", LocalDataStore.getInstance().getSavedUser().avatar);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        // The shown address is the image host, then zximages/, then that path.
        assertEquals("http://image.shop.example/zximages/avatar/1001_1.jpg", shownImage(main.findViewById(R.id.head_portrait)));
    }

    @Test
    public void avatarFromGalleryIsUploaded() throws Exception {
        avatarFrom("从相册选图片");
        assertEquals("avatar/1001_1.jpg", LocalDataStore.getInstance().getSavedUser().avatar);
    }

    /** Me tab, settings, the avatar row and the source; the device's apps answer; until the upload is answered. The main screen. */
    private static Activity avatarFrom(String source) throws Exception {
        // Reports external storage as mounted before any screen opens, so the camera and gallery
        // flow can run.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Activity main = meTab();
        main.findViewById(R.id.my_setting).performClick();
        // The settings screen is built from the intent the Me tab's settings click started, since
        // Robolectric only records started activities.
        Activity setting = Robolectric.buildActivity(UserSettingActicity.class, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.head_portrait_view).performClick();
        ShadowLooper.idleMainLooper();
        // Finds the dialog option whose text equals the source label and clicks it.
        showing(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), source).performClick();
        assertTrue(device.ImageApps.answer(setting)); // the camera or the gallery
        assertTrue(device.ImageApps.answer(setting)); // the crop
        // Ends at the first toast; the camera test then checks that it is the upload message.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return main;
    }

    /** The address of the image a drawee was given (its windows never show under Robolectric, so nothing is fetched). */
    static String shownImage(android.view.View drawee) {
        // Reads two fields by name, the controller's mDataSourceSupplier and then its
        // val$imageRequest, whose source URI is the returned address.
        Object source = org.robolectric.util.ReflectionHelpers.getField(((com.facebook.drawee.view.SimpleDraweeView) drawee).getController(), "mDataSourceSupplier");
        return ((com.facebook.imagepipeline.request.ImageRequest) org.robolectric.util.ReflectionHelpers.getField(source, "val$imageRequest")).getSourceUri().toString();
    }

    static android.view.View showing(android.view.View view, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // Depth-first over the children in order, returning the first match; views that are not
        // groups skip the loop, and null means no match anywhere below.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = showing(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void logoutBroadcastLogsOut() throws Exception {
        Activity main = meTab();
        // Sending this action is enough to log out: the request goes to /user/ with act=logout,
        // and the saved user is cleared.
        main.sendBroadcast(new Intent("com.mllcom.mll.ui.logout.action"));
        await(() -> main.findViewById(R.id.login_no).isShown());
        assertEquals("logout", Backend.last("/user/").query.get("act"));
        assertNull(LocalDataStore.getInstance().getSavedUser());
    }

    /**
     * Same polling as the login tests: at most 10 s, with the main looper run between 20 ms sleeps
     * and once more at the end.
     */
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
        // Waits until the bonus label contains the count 2 from the wallet reply.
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
        // Pressing Done on the keyboard sends the name; no button is pressed.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> Backend.last("/personCenter.do") != null);
        // A five-character name passes the 4 to 20 character check and goes out as the alias form
        // field with act=save_basic_info.
        assertEquals("林桐的家居", Backend.last("/solr_api/Order/personCenter.do").form.get("alias"));
        assertEquals("save_basic_info", Backend.last("/solr_api/Order/personCenter.do").query.get("act"));
    }

    @Test
    public void tooShortNicknameIsNotSent() throws Exception {
        Activity item = Robolectric.buildActivity(UserSettingItemActivity.class, new Intent().putExtra("name", "林桐")).setup().get();
        EditText name = (EditText) item.findViewById(R.id.ed_name);
        // Two characters is below the minimum of 4, so nothing is sent and a toast states the
        // range.
        name.setText("林桐");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        // The short sleep gives any started request time to show up before its absence is
        // asserted.
        Thread.sleep(300);
        assertNull(Backend.last("/personCenter.do"));
        assertEquals("昵称介于4-20个中文字符", ShadowToast.getTextOfLatestToast());
        assertTrue(!item.isFinishing());
    }

    @Test
    public void feedbackFromAbout() throws Exception {
        Activity about = Robolectric.buildActivity(AboutMllInMe.class).setup().get();
        about.findViewById(R.id.suggestion_feedback).performClick();
        // The feedback screen is built from the intent the about screen started.
        final Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, org.robolectric.Shadows.shadowOf(about).getNextStartedActivity()).setup().get();
        // Choosing the complaint type makes msg_type 1.
        feedback.findViewById(R.id.tv_feedback_complaint).performClick();
        ((EditText) feedback.findViewById(R.id.context)).setText("沙发送货晚了三天");
        ((EditText) feedback.findViewById(R.id.et_feedback_phone)).setText("13800000001");
        ((EditText) feedback.findViewById(R.id.et_feedback_email)).setText("lintong@mail.example");
        feedback.findViewById(R.id.feedback_submit).performClick();
        await(() -> feedback.isFinishing());
        backend.Request sent = Backend.last("/add_message/");
        // The username is not typed on this screen; it is the saved user's name.
        assertEquals("lintong", sent.form.get("username"));
        assertEquals("1", sent.form.get("msg_type"));
        assertEquals("沙发送货晚了三天", sent.form.get("msg_content"));
        assertEquals("感谢您的反馈，我们会继续努力~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sexIsSentUnderTheBlankParameterAndKeptWithTheShortAliasShown() throws Exception {
        // Creates a back-end session logged in as user 1001 and sets it as the ECS_ID cookie, so
        // the change is applied to that user.
        String session = Backend.data().newSession();
        Backend.data().login(session, "1001");
        com.solnerio.utils.CookieHttpUtils.setSessionCookie(RuntimeEnvironment.getApplication(), "ECS_ID", session);
        // Starts from sex 1 with a two-character alias, which is shorter than the nickname minimum
        // yet is still sent and kept.
        Intent intent = new Intent().putExtra("sex", "1").putExtra("alias", "林桐");
        Activity sex = Robolectric.buildActivity(SetSexActivity.class, intent).setup().get();
        sex.findViewById(R.id.sex_lady).performClick();
        await(sex::isFinishing);
        // Choosing lady sends 2 under a form parameter whose name is the empty string; the
        // back-end record and the saved user both end up with 2.
        assertEquals("2", Backend.last("/solr_api/Order/personCenter.do").form.get(""));
        assertEquals("林桐", Backend.last("/solr_api/Order/personCenter.do").form.get("alias"));
        assertEquals("2", Backend.data().first("users", "user_id", "1001").optString("sex"));
        assertEquals("2", LocalDataStore.getInstance().getSavedUser().sex);
    }

    @Test
    public void qrCardShowsTheCode() throws Exception {
        Activity card = Robolectric.buildActivity(MyTwoCreateActivity.class).setup().get();
        android.widget.ImageView qr = (android.widget.ImageView) card.findViewById(R.id.iv_qr_image);
        // The pixels are fed to the zxing reader, so the test checks what the code encodes rather
        // than how it looks.
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        com.google.zxing.LuminanceSource source = new com.google.zxing.RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels);
        // The card draws the code 300 pixels wide, and it decodes to the saved user's phone
        // number.
        assertEquals(300, shown.getWidth());
        assertEquals("13800000001", new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source))).getText());
    }

    @Test
    public void myCallsListsAndDials() throws Exception {
        com.solnerio.cache.CallRecord record = new com.solnerio.cache.CallRecord();
        record.setNickName("客服热线");
        record.setPhone("4000000000");
        // The date is a millisecond timestamp kept as a string.
        record.setDate("1700000000000");
        record.setUserName("lintong");
        record.setAvatar("");
        LocalDataStore.getInstance().saveCallRecord(record);
        Activity calls = Robolectric.buildActivity(MyCallActivity.class, MyCallActivity.newIntent(RuntimeEnvironment.getApplication(), "13800000001")).setup().get();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) calls.findViewById(R.id.call_list_id);
        // The list has no window here, so measuring it and laying it out by hand at 480 by 800
        // creates the row views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping a row's time view dials that record's phone with ACTION_CALL.
        list.getChildAt(0).findViewById(R.id.call_msg_time).performClick();
        Intent dial = org.robolectric.Shadows.shadowOf(calls).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void aboutClearsTheCacheAndKeepsTheSiteCookies() throws Exception {
        Activity about = Robolectric.buildActivity(AboutMllInMe.class).setup().get();
        final java.io.File cached = new java.io.File(about.getCacheDir(), "page.bin");
        // Writes a 4096-byte file to the cache directory, which the clear must delete.
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        // A site cookie that must survive the clear.
        android.webkit.CookieManager.getInstance().setCookie("http://m.homestore.example/", "region=110100");
        about.findViewById(R.id.clear_cache).performClick();
        // The clear ends with a completion toast, matched by its exact text.
        await(() -> "清理完成!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!cached.exists());
        assertEquals("清理完成!", ShadowToast.getTextOfLatestToast());
        assertTrue(android.webkit.CookieManager.getInstance().getCookie("http://m.homestore.example/").contains("region=110100"));
    }
}
