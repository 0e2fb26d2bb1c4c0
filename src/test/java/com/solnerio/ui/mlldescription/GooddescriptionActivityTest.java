/*
 * Opens GooddescriptionActivity through createIntent with a goods id and a needCollect flag,
 * against Backend, which is restarted and reset before each test. Network answers arrive off the
 * main thread, so almost every step polls with await or awaitRested until a view, or Backend's
 * request log, shows the result. Backend.last(path) gives the newest request to a path and its
 * parameters. Screens started for a result are built by hand from the recorded intent, and their
 * result is fed back through receiveResult. The helpers text, texts, pick and tag read and click
 * views by their visible text.
 */
package com.solnerio.ui.mlldescription;

import static com.solnerio.Wait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.Backend;
import backend.Request;

import com.solnerio.R;
import com.solnerio.utils.CookieHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The goods page as the app opens it (goodsId, needCollect), against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GooddescriptionActivityTest {

    @Before
    public void server() {
        Backend.start();
        // reset clears the request log, so Backend.last only sees requests from this test. The
        // area test calls it again between its two goods pages for the same reason.
        Backend.reset();
    }

    private GooddescriptionActivity open(String goodsId, String needCollect) {
        // A null needCollect opens a plain goods page. collectOnOpenThenUncollect passes "1", and
        // the page then collects the goods as soon as it opens.
        Intent intent = GooddescriptionActivity.createIntent(RuntimeEnvironment.getApplication(), goodsId, needCollect);
        ActivityController<GooddescriptionActivity> controller = Robolectric.buildActivity(GooddescriptionActivity.class, intent);
        return controller.setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A logged-in session on the stand-in, carried by the app's cookie store. */
    static void login(String userId) {
        String session = Backend.data().newSession();
        Backend.data().login(session, userId);
        // The app's cookie store sends this session as ECS_ID with every request, and Backend maps
        // that session to the user id.
        CookieHttpUtils.setSessionCookie(RuntimeEnvironment.getApplication(), "ECS_ID", session);
    }

    @Test
    public void goodsPageShowsTheGoodsAndAddsItToTheCart() throws Exception {
        GooddescriptionActivity activity = open("60001", null);
        // The name view is checked for null first because the condition can run before the page's
        // layout holds it.
        await(() -> activity.findViewById(R.id.goods_name) != null && text(activity, R.id.goods_name).contains("北欧布艺三人沙发"));
        await(() -> "2999".equals(text(activity, R.id.goods_price_big)));
        // The subtitle comes with the tariff, which is asked for once the detail is in.
        await(() -> text(activity, R.id.goods_info2).contains("满3000减200"));

        activity.findViewById(R.id.add_to_shop_cart).performClick();
        await(() -> Backend.last("/ajax_flow/") != null);
        // The cart request's goods parameter is goods id and count joined by a colon, here one
        // unit of 60001.
        assertEquals("60001:1", Backend.last("/ajax_flow/").param("goods"));
        await(() -> activity.findViewById(R.id.shopping_count).getVisibility() == View.VISIBLE);
        assertEquals("1", text(activity, R.id.shopping_count));
    }

    @Test
    public void reviewsTabFiltersByLevelAndLikesAComment() throws Exception {
        GooddescriptionActivity activity = open("60001", null);
        await(() -> activity.getGoods() != null);
        // Page 2 is the reviews tab. Its level counters show one middle and one satisfied review
        // among the seeded comments.
        activity.scrollToPage(2);
        await(() -> "1".equals(text(activity, R.id.ordinary_mnumber)) && "1".equals(text(activity, R.id.satisfactiony_mnumber)));

        activity.findViewById(R.id.ordinary_linear).performClick();
        // Picking the middle level sends slash=middle. The All tab sends no slash parameter, which
        // the wait further down relies on.
        await(() -> "middle".equals(Backend.last("/goods_comment").param("slash")));
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.list_comment);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // findViewById on the list returns the first matching view, which is the like button of
        // its only row.
        list.findViewById(R.id.iv_comment_item_iflike).performClick();
        await(() -> Backend.last("/ajax_ajax/") != null);
        assertEquals("2", Backend.last("/ajax_ajax/").param("comment_id"));
        // Liking comment 2 raises that row's like count from nothing to 1 without reloading the
        // list.
        await(() -> "1".equals(((TextView) list.findViewById(R.id.tv_comment_item_like_num)).getText().toString()));
    }

    @Test
    public void middleReviewsLoadMoreStopsAfterTheLastPage() throws Exception {
        // The 25 rank-3 comments join the one seeded middle comment, making 26. Pages hold 20
        // rows, so the first load shows 20 and one more page adds 6.
        org.json.JSONArray comments = Backend.data().first("goods", "goods_id", "60001").getJSONArray("comments");
        for (int i = 0; i < 25; i++) {
            comments.put(new org.json.JSONObject().put("comment_id", String.valueOf(100 + i)).put("user_name", "顾客" + i)
                    .put("content", "还可以").put("add_time", "2026-10-06").put("comment_rank", 3));
        }
        GooddescriptionActivity activity = open("60001", null);
        await(() -> activity.getGoods() != null);
        activity.scrollToPage(2);
        await(() -> "26".equals(text(activity, R.id.ordinary_mnumber)));
        activity.findViewById(R.id.ordinary_linear).performClick();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.list_comment);
        await(() -> list.getAdapter().getItemCount() == 20);
        // Load-more is asked through RxBus with the PINGJIA_LOAD_MORE tag. The second page is
        // requested at limit_start 20, the offset after the first 20 rows.
        com.hwangjr.rxbus.RxBus.get().post("PINGJIA_LOAD_MORE", "PINGJIA_LOAD_MORE");
        await(() -> list.getAdapter().getItemCount() == 26);
        assertEquals("20", Backend.last("/goods_comment").param("limit_start"));
        // The last page is in: a further pull asks for nothing and adds nothing.
        int asked = Backend.requests().size();
        com.hwangjr.rxbus.RxBus.get().post("PINGJIA_LOAD_MORE", "PINGJIA_LOAD_MORE");
        // With no request to wait for, 30 rounds of 50 ms looper time plus 20 ms real sleep give a
        // stray request about 1.5 s of looper time to appear in the log.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(asked, Backend.requests().size());
        assertEquals(26, list.getAdapter().getItemCount());

        // Away to All and back: the middle tab pages from its start again.
        activity.findViewById(R.id.all_commment_linear).performClick();
        await(() -> Backend.last("/goods_comment").param("slash") == null);
        activity.findViewById(R.id.ordinary_linear).performClick();
        await(() -> "middle".equals(Backend.last("/goods_comment").param("slash")) && list.getAdapter().getItemCount() == 20);
        com.hwangjr.rxbus.RxBus.get().post("PINGJIA_LOAD_MORE", "PINGJIA_LOAD_MORE");
        await(() -> list.getAdapter().getItemCount() == 26);
    }

    @Test
    public void deliveryAreaChooserSettlesAndReturnsTheAreaForTwoGoods() throws Exception {
        GooddescriptionActivity first = open("60001", null);
        await(() -> first.getGoods() != null);
        chooseArea(first, "四川", "成都", "高新区");
        await(() -> Backend.last("/goods_stock") != null);
        // The fee request carries the chosen district's id and the stock request the province's
        // id, both taken from the area tree.
        assertEquals("32201", Backend.last("/goods_transfee").param("district_id"));
        assertEquals("32", Backend.last("/goods_stock").param("province_id"));
        assertEquals("四川成都高新区", text(first, R.id.peisong_description));

        Backend.reset();
        GooddescriptionActivity second = open("60003", null);
        await(() -> second.getGoods() != null);
        // Only the district is picked this time, yet the fee request carries the same district id,
        // so the area chosen on the first page is carried over to the second.
        chooseArea(second, "高新区");
        await(() -> Backend.last("/goods_stock") != null);
        assertEquals("60003", Backend.last("/goods_stock").param("goods_id"));
        assertEquals("32201", Backend.last("/goods_transfee").param("district_id"));
    }

    /** Opens the goods page's area chooser, lets it settle (its indicator stops), picks the names. */
    static void chooseArea(GooddescriptionActivity activity, String... names) {
        activity.findViewById(R.id.peisong_description).performClick();
        // The page starts ChoiceAreaActivity for a result; the test builds it from that recorded
        // intent.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        ChoiceAreaActivity chooser = Robolectric.buildActivity(ChoiceAreaActivity.class, started).setup().get();
        // Two seconds of looper time let the area tree load and the pro_line loading animation
        // finish before any row is picked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        android.view.animation.Animation indicator = chooser.findViewById(R.id.pro_line).getAnimation();
        assertTrue(indicator == null || indicator.hasEnded());
        // The names are picked in order, one per level, and each pick replaces the list with the
        // next level's rows.
        for (String name : names) pick((android.widget.ListView) chooser.findViewById(R.id.ex_list), name);
        assertTrue(chooser.titleView.isShown() && texts(chooser.titleView).contains(names[names.length - 1])); // the tabs, shown after a pick
        assertTrue(chooser.isFinishing());
        // The chooser finishes itself with a result code and intent, which are passed back as the
        // page's activity result.
        shadowOf(activity).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void areaChooserListsTheProvincesForASavedAddressNotInTheTree() throws Exception {
        // The address extra is province, city and district joined by plus signs. This one is not
        // in the tree, so the chooser falls back to the province list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceAreaActivity.class).putExtra("address", "广东+广州+天河区");
        ChoiceAreaActivity chooser = Robolectric.buildActivity(ChoiceAreaActivity.class, intent).setup().get();
        android.widget.ListView list = (android.widget.ListView) chooser.findViewById(R.id.ex_list);
        // The looper is idled inside the condition on every poll, because the tree load posts its
        // adapter update to the main thread.
        await(() -> { shadowOf(Looper.getMainLooper()).idle(); return list.getAdapter() != null && list.getAdapter().getCount() == 3; });
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("北京"));
    }

    @Test
    public void goodsTabImageTextButtonShowsThePictures() throws Exception {
        GooddescriptionActivity activity = open("60003", null);
        await(() -> activity.getGoods() != null);
        View goodsTab = null;
        // Finds the GoodsFragment among the attached fragments. If none is attached, goodsTab
        // stays null and the next line throws.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.solnerio.ui.mlldescription.fragment.GoodsFragment) goodsTab = f.getView();
        }
        View content = goodsTab.findViewById(R.id.goods_detail_content);
        // Clicking fragment_tuwen_1 fills pic_list inside goods_detail_content once the looper
        // runs the posted work.
        goodsTab.findViewById(R.id.fragment_tuwen_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.view.ViewGroup) content.findViewById(R.id.pic_list)).getChildCount() > 0);
    }

    @Test
    public void goodsTabSidebarOpensOverTheContent() throws Exception {
        GooddescriptionActivity activity = open("60003", null);
        await(() -> activity.getGoods() != null);
        SlidingLayout sliding = (SlidingLayout) activity.findViewById(R.id.detail_slidinglayout);
        sliding.openSidebar();
        // openSidebar animates. One second of looper time lets it end open, with the sidebar
        // visible and its left edge on the layout's left edge.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View sidebar = sliding.findViewById(R.id.sidebar);
        assertTrue(sliding.isOpen());
        assertEquals(View.VISIBLE, sidebar.getVisibility());
        assertEquals(sliding.getLeft(), sidebar.getLeft());
    }

    @Test
    public void styleChooserSwitchesToTheChosenVariantAndAddsItsCountToTheCart() throws Exception {
        GooddescriptionActivity activity = open("60001", null);
        await(() -> activity.getGoods() != null);
        activity.findViewById(R.id.goods_type_color).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        ChoiceStyleActivity style = Robolectric.buildActivity(ChoiceStyleActivity.class, started).setup().get();
        // tag clicks every option with that text in the grid, then idles the looper. Grey,
        // leather, then brown settles on variant 60002, which style.goodsId shows.
        tag(style, R.id.grid_color_type, "灰色");
        tag(style, R.id.grid_materials, "真皮");
        tag(style, R.id.grid_color_type, "棕色");
        await(() -> "60002".equals(style.goodsId));
        // ll_add raises the count from 1 to 2. add_car then finishes the chooser, and the page
        // adds 60002:2 to the cart and shows that variant's name.
        style.findViewById(R.id.ll_add).performClick();
        style.findViewById(R.id.add_car).performClick();
        shadowOf(activity).receiveResult(started, shadowOf(style).getResultCode(), shadowOf(style).getResultIntent());
        await(() -> Backend.last("/ajax_flow/") != null);
        assertEquals("60002:2", Backend.last("/ajax_flow/").param("goods"));
        assertTrue(text(activity, R.id.goods_name).contains("真皮功能沙发"));
    }

    static void tag(Activity activity, int grid, String option) {
        android.view.ViewGroup tags = (android.view.ViewGroup) activity.findViewById(grid);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (option.equals(((TextView) tags.getChildAt(i)).getText().toString())) tags.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smallPullUpThatSpringsBackStopsItsTicks() throws Exception {
        GooddescriptionActivity activity = open("60001", null);
        await(() -> activity.getGoods() != null);
        // One second of looper time lets layout settle, so the container and the upper scroll view
        // have the same width.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View container = activity.findViewById(R.id.scrollview_container);
        android.widget.ScrollView top = (android.widget.ScrollView) activity.findViewById(R.id.goods_scroll);
        assertEquals(container.getWidth(), top.getWidth());
        // The upper scroll view is scrolled to its bottom, so a pull-up drags the whole view
        // instead of scrolling its content.
        top.scrollTo(0, top.getChildAt(0).getHeight() - top.getHeight());
        long t = android.os.SystemClock.uptimeMillis();
        container.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 60, 0));
        // The finger moves from y 60 to y 30, so the upper view is pulled up by 30 px and its top
        // becomes -30.
        container.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_MOVE, 100, 30, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(-30, top.getTop());

        // Releasing after a small pull springs the view back to 0, not on to the lower page.
        container.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 100, 30, 0));
        await(() -> top.getTop() == 0);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
        // Two rounds of sleeping and idling leave time for any further settle tick to be posted;
        // an idle looper afterwards shows none was.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle()); // no settle tick is posted any more
    }

    @Test
    public void goodsImageOpensThePhotoViewer() throws Exception {
        GooddescriptionActivity activity = open("60001", null);
        await(() -> activity.getGoods() != null);
        android.support.v4.view.ViewPager pictures = (android.support.v4.view.ViewPager) activity.findViewById(R.id.goods_img_viewpager);
        await(() -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Both goods images are passed in TAG_IMGS, so the viewer's guide reads 1/2 on the first
        // image.
        assertEquals(2, viewer.getStringArrayListExtra("TAG_IMGS").size());
        GoodsDescriptionImageActivity photos = Robolectric.buildActivity(GoodsDescriptionImageActivity.class, viewer).setup().get();
        assertEquals("1/2", text(photos, R.id.goods_viewpager_guide));

        String url = viewer.getStringArrayListExtra("TAG_IMGS").get(0);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) photos.findViewById(R.id.goods_img_viewpager);
        // Action 0 is ACTION_DOWN at (5, 5) on the image view tagged with its URL. Held for one
        // second of looper time with no ACTION_UP, it acts as a long press that opens the save
        // dialog.
        pager.findViewWithTag(url).dispatchTouchEvent(android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), 0, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Item 2 lies past the last of the two images. Paging there finishes the viewer and moves
        // the goods page's container pager to item 1.
        pager.setCurrentItem(2);
        await(() -> photos.isFinishing() && ((android.support.v4.view.ViewPager) activity.findViewById(R.id.container_viewpager)).getCurrentItem() == 1);
    }

    @Test
    public void descriptionTabOpensTheImageTextLinkAndShowsTheSpecTable() throws Exception {
        GooddescriptionActivity activity = open("60003", null);
        // goodsParams is awaited as well as the goods, because the description tab's spec table is
        // built from it.
        await(() -> activity.getGoods() != null && activity.goodsParams != null);
        activity.scrollToPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.solnerio.ui.mlldescription.fragment.DescriptionTabsFragment) tab = f.getView();
        }
        View description = tab;
        android.view.ViewGroup images = (android.view.ViewGroup) description.findViewById(R.id.pic_list);
        await(() -> images.getChildCount() > 0);
        // The first description image links to a brand page, opened in WebActivity with the link
        // as urlKey.
        images.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.solnerio.ui.WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.shop.example/brand/stone.html", web.getStringExtra("urlKey"));
        // fragment_type_2 requests goods_spec for this goods and fills goods_fragment_container
        // with a table holding the material text.
        description.findViewById(R.id.fragment_type_2).performClick();
        await(() -> description.findViewById(R.id.goods_fragment_container) != null
                && ((android.view.ViewGroup) description.findViewById(R.id.goods_fragment_container)).getChildCount() > 0);
        assertEquals("60003", Backend.last("/goods_spec").param("goods_id"));
        assertTrue(texts(description.findViewById(R.id.goods_fragment_container)).contains("岩板"));
    }

    static String texts(View view) {
        // Walks the view tree depth first, joining each TextView's text followed by one space. A
        // view that is neither a TextView nor a ViewGroup adds nothing. The trailing space is why
        // the coupon popup's text is matched with a space after its title.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void collectOnOpenThenUncollect() throws Exception {
        login("1001");
        GooddescriptionActivity activity = open("60002", "1");
        await(() -> Backend.last("/mll_api/api/app_igcollect") != null && "已收藏".equals(text(activity, R.id.description_bottom_collect_text)));
        // Opening with needCollect "1" sends the collect request to add_cart with goodsId 60002,
        // and the bottom text turns to the collected label.
        assertEquals("60002", Backend.last("/add_cart/").param("goodsId"));

        activity.findViewById(R.id.collect_good).performClick();
        await(() -> Backend.last("/user/") != null);
        Request removed = Backend.last("/user/");
        // Uncollecting sends act=delete_collection to the user endpoint with a collection id, and
        // the bottom text returns to the plain label.
        assertEquals("delete_collection", removed.param("act"));
        assertNotNull(removed.param("collection_id"));
        assertEquals("收藏", text(activity, R.id.description_bottom_collect_text));
    }

    @Test
    public void experienceStoreAddressInShanghaiIsSentBySms() throws Exception {
        GooddescriptionActivity activity = open("60001", null);
        await(() -> activity.getGoods() != null);
        activity.findViewById(R.id.get_address).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The click is repeated inside the wait until a started intent is recorded, because the
        // dialog's click may act only once its data has loaded.
        await(() -> dialog.findViewById(R.id.expr_name).performClick() && shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        ChoiceExprActivity stores = Robolectric.buildActivity(ChoiceExprActivity.class, chooser).setup().get();
        // Province, city and store are picked in that order, each pick loading the next level.
        for (String name : new String[] {"上海", "上海市", "上海闵行体验馆"}) pick((android.widget.ListView) stores.findViewById(R.id.ex_list), name);
        shadowOf(activity).receiveResult(chooser, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        ((TextView) dialog.findViewById(R.id.expr_phone)).setText("13800000000");
        dialog.findViewById(R.id.expr_send).performClick();
        await(() -> Backend.last("/appExprAddr") != null);
        assertEquals("13", Backend.last("/getExprAddr.do").param("expr_id"));
        // The store picked has id 13 in the address request. Backend's sms table, keyed by phone
        // number, holds the store name and address joined by a space.
        assertEquals("上海闵行体验馆 上海市闵行区沪闵路7800号", Backend.data().table("sms").get("13800000000"));
    }

    @Test
    public void storeChooserWithoutTheProvinceTreeLoadsIt() throws Exception {
        // Started with no extras, the chooser has no province tree handed to it and fetches one
        // itself before listing rows.
        ChoiceExprActivity stores = Robolectric.buildActivity(ChoiceExprActivity.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) stores.findViewById(R.id.ex_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        pick(list, "上海");
        pick(list, "上海市");
        pick(list, "上海闵行体验馆");
        assertEquals("上海闵行体验馆", shadowOf(stores).getResultIntent().getStringExtra("exprName"));
    }

    static void pick(android.widget.ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh row view for each position through getView, because rows not laid out
            // have no child views. Every row whose text contains name is clicked, so a name that
            // is part of another row's text clicks both.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(name)) list.performItemClick(row, i, i);
        }
    }

    @Test
    public void loggedInUserClaimsACoupon() throws Exception {
        login("1001");
        GooddescriptionActivity activity = open("60001", null);
        await(() -> activity.findViewById(R.id.couponInfo_layout).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.couponInfo_layout).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(popup).startsWith("领取优惠券 "));
        android.widget.ListView coupons = (android.widget.ListView) popup.findViewById(R.id.pop_list);
        // Three coupons, 503 claimed, the popup comes to rest; 502's shop (北欧 家居) goes into the app's unquoted pack with its space.
        coupons.getAdapter().getView(1, null, coupons).findViewById(R.id.item_bg).performClick();
        // Claiming coupon 502 stores user:1001:502 in Backend's bonus table. The popup row then
        // shows its claimed state without being reopened.
        awaitRested(() -> Backend.data().table("bonus").containsKey("user:1001:502"));
        awaitRested(() -> coupons.getAdapter().getView(1, null, coupons).findViewById(R.id.youhui_state).getVisibility() == View.VISIBLE);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        activity.findViewById(R.id.couponInfo_layout).performClick();
        android.widget.ListView again = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list);
        // The reopened popup is a new list. Coupon 502 must still show as claimed, which comes
        // from the server's answer, not from the old popup's state.
        awaitRested(() -> again != coupons && again.getAdapter().getView(1, null, again).findViewById(R.id.youhui_state).getVisibility() == View.VISIBLE);
    }

    /** Like await, but the main looper runs at most 1,000 due tasks per 50 ms step: a layout that never comes to rest fails here instead of hanging. */
    static void awaitRested(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Polls for up to 15 s of wall time. Each round advances the clock 50 ms, runs at most
        // 1,000 due tasks, fails if tasks are still queued, then sleeps 20 ms before checking the
        // condition again.
        for (long end = System.currentTimeMillis() + 15000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out; the server got " + Backend.requests(), System.currentTimeMillis() < end);
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(50));
            for (int i = 0; i < 1000 && !looper.isIdle(); i++) looper.runOneTask();
            assertTrue("the main looper never rests", looper.isIdle());
        }
    }

    @Test
    public void visitorClaimsACouponWithPhoneAndSmsCode() throws Exception {
        // With no saved user and a session that is not logged in, claiming a coupon opens the
        // phone and code dialog instead of claiming at once.
        com.solnerio.cache.LocalDataStore.getInstance().clearUsers();
        String session = Backend.data().newSession();
        CookieHttpUtils.setSessionCookie(RuntimeEnvironment.getApplication(), "ECS_ID", session);
        GooddescriptionActivity activity = open("60001", null);
        await(() -> activity.findViewById(R.id.couponInfo_layout).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.couponInfo_layout).performClick();
        android.widget.ListView coupons = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list);
        coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.item_bg).performClick();
        // The image captcha is stored under image: plus the session, so it exists once the dialog
        // has asked for it. The test copies it into the dialog as a user would type it.
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.phone_num) != null && Backend.data().captcha("image:" + session) != null);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.phone_num)).setText("13800000009");
        ((TextView) dialog.findViewById(R.id.captcha_id)).setText(Backend.data().captcha("image:" + session));
        dialog.findViewById(R.id.get_code).performClick();
        await(() -> Backend.data().captcha("sms:13800000009") != null);
        ((TextView) dialog.findViewById(R.id.v_num)).setText(Backend.data().captcha("sms:13800000009"));
        dialog.findViewById(R.id.confirm).performClick();
        // A visitor's claim is keyed by phone number and coupon id, here coupon 501.
        await(() -> Backend.data().table("bonus").containsKey("13800000009:501"));
        await(() -> coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.youhui_state).getVisibility() == View.VISIBLE);
        // The phone is saved under getThirdBonusPhone, and the next dialog shows it as the account
        // number.
        assertEquals("13800000009", com.solnerio.utils.PreferenceUtils2.getGoodsString(activity, "getThirdBonusPhone", ""));
        assertEquals("13800000009", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.account_num)).getText().toString());
    }

    @Test
    public void reviewPhotoOpensThePagerAndLikesTheComment() throws Exception {
        GooddescriptionActivity activity = open("60001", null);
        await(() -> activity.getGoods() != null);
        activity.scrollToPage(2);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.list_comment);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.ll_comment_item_pic)).getChildAt(0).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        EvaluateImageActivity photos = Robolectric.buildActivity(EvaluateImageActivity.class, viewer).setup().get();
        assertEquals("1/1", text(photos, R.id.goods_viewpager_guide));
        photos.findViewById(R.id.great_layout).performClick();
        await(() -> "1".equals(text(photos, R.id.evaluate_image_great_num)));
        // Liking from the photo viewer sends comment 1 to the like endpoint and shows a count of 1
        // on the viewer.
        assertEquals("1", Backend.last("/ajax_ajax/").param("comment_id"));
    }
}
