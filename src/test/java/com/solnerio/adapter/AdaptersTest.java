/*
 * Tests several list and pager adapters against views of a Robolectric activity. Pager adapters
 * are attached to ViewPagers that laidOut measures and lays out at 480 by 800 pixels, so the child
 * page count shows how many pages the pager built after each data change. Other tests check city
 * filtering by v, the similar goods grid height, the pictures' total height callback and the call
 * history's click on a row.
 */
package com.solnerio.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.solnerio.adapter.mlldescription.DescriptionImagePreviewPagerAdapter;
import com.solnerio.adapter.mllusercenter.CallHistoryAdapter;
import com.solnerio.adapter.ybjroom.ModelFragmentAdapter;
import com.solnerio.contentprovider.mllusercenter.module.CallBean;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pager adapters' updates, the similar goods grid's height, the goods detail pictures' total height and the call history's dialled call, on a screen's views. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit makes a new test class instance for each test, so each test gets its own set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The pager on the screen, measured and laid out again. */
    private ViewPager laidOut(ViewPager pager) {
        // The content view is set only on the first call. Later calls just measure and lay out
        // again so the pager rebuilds its pages after an update.
        if (pager.getParent() == null) activity.setContentView(pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        return pager;
    }

    @Test
    public void aNullUpdateEmptiesTheShownPager() {
        com.solnerio.model.bean.ModelImages photo = new com.solnerio.model.bean.ModelImages();
        PhotoViewPagerAdapter photos = new PhotoViewPagerAdapter(Arrays.asList(photo, photo), null, activity);
        ViewPager photoPager = new ViewPager(activity);
        photoPager.setAdapter(photos);
        // ViewPager keeps one page beyond the current one by default, so a two-item adapter yields
        // two child views.
        assertEquals(2, laidOut(photoPager).getChildCount());
        photos.update(null);
        // After update(null) the same pager must hold no pages once laid out again.
        assertEquals(0, laidOut(photoPager).getChildCount());

        com.solnerio.apis.mllybjroom.bean.ModelImages image = new com.solnerio.apis.mllybjroom.bean.ModelImages();
        ModelFragmentAdapter images = new ModelFragmentAdapter(Arrays.asList(image, image), activity);
        ViewPager imagePager = new ViewPager(activity);
        imagePager.setAdapter(images);
        laidOut(imagePager);
        images.update(null);
        assertEquals(0, laidOut(imagePager).getChildCount());
    }

    @Test
    public void aSecondImageListReplacesThePages() {
        DescriptionImagePreviewPagerAdapter preview = new DescriptionImagePreviewPagerAdapter(activity, null);
        ViewPager pager = new ViewPager(activity);
        preview.updateDate(Arrays.asList("http://image.shop.example/a.jpg", "http://image.shop.example/b.jpg"));
        pager.setAdapter(preview);
        // Keeps the first page view shown before the update, to compare with a page built
        // afterwards.
        Object first = laidOut(pager).getChildAt(0);
        preview.updateDate(Collections.singletonList("http://image.shop.example/c.jpg"));
        laidOut(pager);
        assertEquals(1, preview.getCount());
        Object page = preview.instantiateItem(new ViewPager(activity), 0);
        // After the update there is one item, and a newly instantiated page must be a new object
        // rather than the page built before.
        assertNotSame(first, page);

        com.solnerio.adapter.mlldescription.GoodsDescriptionImagePagerAdapter goods = new com.solnerio.adapter.mlldescription.GoodsDescriptionImagePagerAdapter(activity);
        ViewPager goodsPager = new ViewPager(activity);
        goodsPager.setAdapter(goods);
        laidOut(goodsPager);
        // Updating after the pager is attached and laid out must still give two pages on the next
        // layout.
        goods.updateDate(Arrays.asList("http://image.shop.example/a.jpg", "http://image.shop.example/b.jpg"));
        assertEquals(2, laidOut(goodsPager).getChildCount());
    }

    @Test
    public void cityListDropsOnlyTheCitiesFlaggedOne() {
        com.solnerio.apis.mllhome.bean.CityBean cities = new com.solnerio.apis.mllhome.bean.CityBean();
        cities.city_list = new com.solnerio.apis.mllhome.bean.CityListBean();
        cities.city_list.B = new java.util.ArrayList<>();
        // Three B cities whose v is "", "0" and "1". Only "1" should be dropped, leaving a count
        // of 2.
        for (String[] city : new String[][] {{"北京", ""}, {"包头", "0"}, {"保定", "1"}}) {
            com.solnerio.apis.mllhome.bean.CityListBean.City item = new com.solnerio.apis.mllhome.bean.CityListBean.City();
            item.n = city[0];
            item.p = "b";
            item.v = city[1];
            cities.city_list.B.add(item);
        }
        com.solnerio.adapter.floor.CityListAdapter list = new com.solnerio.adapter.floor.CityListAdapter(activity, new String[0], cities, null);
        assertEquals(2, list.getCount());
        // Position 1 is 包头, so the kept cities stay in their input order.
        assertEquals("包头", ((com.solnerio.apis.mllhome.bean.CityListBean.City) list.getItem(1)).getN());
    }

    @Test
    public void similarGoodsGridIsHighEnoughForAnOddLastItem() {
        java.util.List<com.solnerio.apis.mllhome.bean.YouLikeBean.YouLikeItem> goods = new java.util.ArrayList<>();
        // Five items fill three rows, the last one alone, so the expected height is 3 times 160 dp
        // in pixels.
        for (int i = 0; i < 5; i++) goods.add(new com.solnerio.apis.mllhome.bean.YouLikeBean.YouLikeItem());
        com.solnerio.contentprovider.mlldescription.FragmentGoodsSimilarAdapter grid =
                new com.solnerio.contentprovider.mlldescription.FragmentGoodsSimilarAdapter(activity, goods) {
                    public void getPsion(boolean isShow) {
                    }
                };
        assertEquals(3 * com.solnerio.sdk.utils.ToolUtil.dip2px(activity, 160), grid.getItemHeight());
    }

    @Test
    public void goodsDetailPicturesReportTheirTotalHeight() throws Exception {
        // The back end serves the picture that the adapter loads from the protocol-relative src.
        backend.Backend.start();
        com.solnerio.adapter.comment.GoodsDetailAdapter pictures = new com.solnerio.adapter.comment.GoodsDetailAdapter(activity);
        java.util.Map<String, String> item = new java.util.HashMap<>();
        item.put("src", "//image.shop.example/goods/60001.jpg");
        pictures.setItems(Collections.singletonList(item));
        int[] total = new int[1];
        pictures.setTotalListener(height -> total[0] = height);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        parent.addView(pictures.getView(0, null, parent));
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 800);
        // Waits until the total listener reports a positive height, which happens only after the
        // picture has loaded.
        com.solnerio.Wait.await(() -> total[0] > 0);
    }

    @Test
    public void aDialledCallIsAddedOnceAtTheTop() {
        CallBean call = new CallBean();
        call.name = "客服热线";
        call.phon = "4000000000";
        call.date = "1700000000000";
        CallHistoryAdapter history = new CallHistoryAdapter(activity);
        history.updateCalls(Collections.singletonList(call), true);
        // Clicking the time view of row 0 dials that number. Idling the main looper for 2 s lets
        // the posted addition run.
        history.getView(0, null, new FrameLayout(activity)).findViewById(com.solnerio.R.id.call_msg_time).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, history.getCount());
        // The list grows to 2 and position 0 holds a new record, not the original call object.
        assertNotSame(call, history.getItem(0));
    }
}
