/*
 * Drives the goods detail screen under Robolectric against a freshly reset Backend, opening a
 * goods by id and waiting for its data before touching any view. Each test taps one part of the
 * page: suit packages, the similar-goods pager, the cart badge with buy now, the comments preview,
 * or the group-buy countdown with VR. It then checks either the last request Backend recorded for
 * a path or the Intent the activity started next. The package-visible static helpers open and next
 * carry the shared steps of loading a screen and reading what it launched.
 */
package com.solnerio.ui.mlldescription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.solnerio.Wait.await;
import static com.solnerio.ui.mlldescription.GooddescriptionActivityTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.solnerio.R;
import com.solnerio.cache.LocalDataStore;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The goods tab's suit packages, similar goods, buy now, cart badge and comments preview, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPageScreensTest {

    /**
     * Runs before every test. Start then reset gives each test the same seeded data, and clearing
     * stored users leaves each test logged out unless it saves a user itself.
     */
    @Before
    public void server() {
        Backend.start();
        Backend.reset();
        LocalDataStore.getInstance().clearUsers();
    }

    /**
     * Builds the screen's Intent with the activity's own createIntent, passing null as the third
     * argument. setup() runs the full lifecycle, then the method blocks until getGoods() is
     * non-null, so callers can read views that depend on the loaded goods.
     */
    static GooddescriptionActivity open(String goodsId) throws Exception {
        Intent intent = GooddescriptionActivity.createIntent(RuntimeEnvironment.getApplication(), goodsId, null);
        GooddescriptionActivity activity = Robolectric.buildActivity(GooddescriptionActivity.class, intent).setup().get();
        await(() -> activity.getGoods() != null);
        return activity;
    }

    /**
     * Prefers a start made for a result and falls back to a plain start. Each call takes that
     * entry off the shadow's record, so a second call sees the following start. It returns null
     * when nothing was started.
     */
    static Intent next(Activity activity) {
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        return forResult != null ? forResult.intent : shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void suitPackagesListTheSuitAddItToTheCartAndOpenASuitGoods() throws Exception {
        GooddescriptionActivity activity = open("60001");
        // coupon_layout becomes visible only after the suit data arrives, so waiting on it keeps
        // the price read from running too early.
        await(() -> activity.findViewById(R.id.coupon_layout).getVisibility() == View.VISIBLE);
        assertEquals("4498", text(activity, R.id.suit_price));
        activity.findViewById(R.id.coupon_tips_layout).performClick();
        Intent suits = next(activity);
        assertEquals(CouponSuitInfosActivity.class.getName(), suits.getComponent().getClassName());

        CouponSuitInfosActivity page = Robolectric.buildActivity(CouponSuitInfosActivity.class, suits).setup().get();
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.child_layout);
        // Child 1 is used, not child 0; the assertions show this row is the suit goods that opens
        // as goods 60003.
        View row = rows.getChildAt(1);
        assertEquals("岩板圆形茶几", ((TextView) row.findViewById(R.id.goods_description)).getText().toString());
        page.findViewById(R.id.add_to_cart).performClick();
        await(() -> Backend.last("/ajax_flow/") != null);
        // The cart request encodes goods as "id:count", so adding the suit sends goods 60001 with
        // count 1.
        assertEquals("60001:1", Backend.last("/ajax_flow/").param("goods"));
        row.performClick();
        Intent opened = next(page);
        assertEquals(GooddescriptionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("60003", opened.getStringExtra("goodsId"));
    }

    @Test
    public void suitPackagesShowTheirPricesUnderADecimalCommaLocale() throws Exception {
        GooddescriptionActivity activity = open("60001");
        await(() -> activity.findViewById(R.id.coupon_layout).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.coupon_tips_layout).performClick();
        Intent suits = next(activity);
        java.util.Locale locale = java.util.Locale.getDefault();
        // GERMANY uses a decimal comma. The finally block restores the previous default so later
        // tests in the same JVM are not affected.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            CouponSuitInfosActivity page = Robolectric.buildActivity(CouponSuitInfosActivity.class, suits).setup().get();
            // The amount must still read "￥4498" even though a number formatter under this locale
            // could emit a comma.
            assertEquals("￥4498", ((TextView) page.findViewById(R.id.suitamount)).getText().toString());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void similarGoodsPagerOpensTheTappedGoods() throws Exception {
        GooddescriptionActivity activity = open("60001");
        ViewPager similar = (ViewPager) activity.findViewById(R.id.sim_pager);
        // The pager fills asynchronously. Both an adapter and at least one child page must exist
        // before getChildAt(0) below.
        await(() -> similar.getAdapter() != null && similar.getChildCount() > 0);
        // The similar-goods request goes to "/app" with the current goods id.
        assertEquals("60001", Backend.last("/app").param("goods_id"));
        View card = similar.getChildAt(0).findViewById(R.id.linear_left1);
        card.performClick();
        // Runs posted main-looper work so the start caused by the click is recorded before next()
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = next(activity);
        assertEquals(GooddescriptionActivity.class.getName(), opened.getComponent().getClassName());
        // The card's tag holds the goods id that the opened screen receives as "goodsId".
        assertEquals(card.getTag(), opened.getStringExtra("goodsId"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cartBadgeShowsTheBackEndCountAndBuyNowOpensTheCart() throws Exception {
        // The login helper and the locally saved user share id 1001. The seeded cart key
        // "user:1001" ties the cart to that same user.
        GooddescriptionActivityTest.login("1001");
        com.solnerio.apis.mlllogin.bean.SecurityCodeBean user = new com.solnerio.apis.mlllogin.bean.SecurityCodeBean();
        user.user_id = "1001";
        LocalDataStore.getInstance().saveUser(user);
        Map<String, Object> cart = new java.util.LinkedHashMap<>();
        // One goods with quantity 2 is the source of the "2" the badge must show below.
        cart.put("60003", 2);
        Backend.data().table("carts").put("user:1001", cart);

        GooddescriptionActivity activity = open("60005");
        await(() -> "2".equals(text(activity, R.id.shopping_count)) && activity.findViewById(R.id.shopping_count).getVisibility() == View.VISIBLE);
        // This tap first posts goods 60005 with count 1 to the cart, then starts a screen for a
        // result with request code 9029, carrying the cart URL and the goods id.
        activity.findViewById(R.id.get_address).performClick();
        await(() -> Backend.last("/ajax_flow/") != null);
        assertEquals("60005:1", Backend.last("/ajax_flow/").param("goods"));
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult web = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9029, web.requestCode);
        assertEquals("http://m.shop.example/flow/?step=cart", web.intent.getStringExtra("urlKey"));
        assertEquals("60005", web.intent.getStringExtra("goodsId"));

        // Handing RESULT_OK back makes the screen refresh its badge, which should now read "3":
        // the 2 seeded plus the 1 just added.
        shadowOf(activity).receiveResult(web.intent, Activity.RESULT_OK, null);
        await(() -> "3".equals(text(activity, R.id.shopping_count)));
    }

    @Test
    public void commentsPreviewLeadsToTheReviewsTab() throws Exception {
        GooddescriptionActivity activity = open("60001");
        await(() -> activity.findViewById(R.id.v_comment_layout).getVisibility() == View.VISIBLE);
        assertTrue(text(activity, R.id.preview_comment).length() > 0);
        activity.findViewById(R.id.entry_comment_act_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comment entry switches container_viewpager to page index 2 once posted work has run.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.container_viewpager)).getCurrentItem());
    }

    @Test
    public void groupBuyCountsDownToTheBackEndEndTimeAndVrOpensItsPage() throws Exception {
        GooddescriptionActivity activity = open("60004");
        await(() -> activity.findViewById(R.id.tuangou_layout).getVisibility() == View.VISIBLE);
        // Whole days left until the fixed end time, using integer division by 86400000 ms per day.
        // The pattern then requires that day count followed by two-digit hours, minutes and
        // seconds.
        long days = (1893456000000L - java.time.Instant.now().toEpochMilli()) / 86400000L;
        assertTrue(text(activity, R.id.tuangou_countdown_timer).matches(days + "天\\d\\d时\\d\\d分\\d\\d秒后结束"));
        activity.findViewById(R.id.vr_imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The VR page's urlKey carries the goods id, 60004.
        assertEquals("http://m.shop.example/vr/60004.html", next(activity).getStringExtra("urlKey"));
    }
}
