/*
 * Drives the category tab, search, the goods list and the filter screen under Robolectric against
 * Backend, whose recorded requests the tests read by path. Answers arrive on other threads, so
 * each step waits with await, which idles the main looper until a condition holds. layout gives
 * lists a fixed 1080 by 1920 size so their child views exist before they are read or clicked.
 * setUp resets Backend and clears the cookie store so each test starts as a fresh guest.
 */
package com.solnerio.ui.mllcategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.ui.mllcategory.activity.FilterActivity;
import com.solnerio.ui.mllcategory.activity.GoodsListActivity;
import com.solnerio.ui.mllcategory.fragment.CategoryFragment;

import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The category tab, search, the goods list with its sorting and pages, and the filter, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {

    @Before
    public void server() {
        Backend.start();
        Backend.reset();
        // A fresh install: no session cookie left by an earlier test in this JVM (the store is a static singleton).
        com.solnerio.apis.PersistentCookieStoreForOkhttp3.getInstance().clearAll();
    }

    @Test
    public void categoryTreeShowsParentsAndSubcategoriesAndOpensTheList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be looked up on the next
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CategoryFragment.newInstance()).commitNow();
        RecyclerView parents = host.findViewById(R.id.categrory_one);
        RecyclerView subs = host.findViewById(R.id.id_lv_main);
        // The tree has loaded once four parents are listed; the first parent's subcategories are
        // shown without a click.
        await(() -> parents.getAdapter().getItemCount() == 4);
        assertNotNull(Backend.last("/solr_api/solr-manage/catalog/"));
        assertEquals(3, subs.getAdapter().getItemCount()); // 客厅家具: 沙发, 茶几, 电视柜

        // RecyclerView children exist only after layout, so each list is laid out before
        // getChildAt.
        layout(parents);
        parents.getChildAt(1).performClick(); // 卧室家具
        layout(subs);
        assertEquals("床垫", ((TextView) subs.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // The click goes to the item's image view, which opens the goods list for that
        // subcategory.
        subs.getChildAt(1).findViewById(R.id.category_img).performClick();

        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        // The picked subcategory's URL path is passed under EXTRA_CATEGORY_URL.
        assertEquals("/category-chuangdian/", list.getStringExtra(GoodsListActivity.EXTRA_CATEGORY_URL));
    }

    @Test
    public void searchSuggestsWhileTypingAndOpensThePickedCategory() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("hotWord", "")).setup().get();
        // Typing begins only once the catalog has been fetched and subCategories is filled.
        await(() -> Backend.last("/solr_api/solr-manage/catalog/") != null && !search.subCategories.isEmpty());
        ((EditText) search.findViewById(R.id.input_edit)).setText("沙");
        ListView suggestions = search.findViewById(R.id.auto_list);
        await(() -> suggestions.getVisibility() == View.VISIBLE);
        Request asked = Backend.last("/suggestion/");
        // The typed text is sent in the form field with an empty name, with from set to app.
        assertEquals("沙", asked.form.get(""));
        assertEquals("app", asked.form.get("from"));

        layout(suggestions);
        assertEquals("沙发", ((TextView) suggestions.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        // Clicking the first suggestion must open the goods list with its category URL and
        // keyword, and save the keyword as the newest search key.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);

        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals("/category-shafa/", list.getStringExtra(GoodsListActivity.EXTRA_CATEGORY_URL));
        assertEquals("沙发", list.getStringExtra(GoodsListActivity.EXTRA_KEYWORD));
        assertEquals("沙发", com.solnerio.cache.LocalDataStore.getInstance().getSearchKeys().get(0).key);
    }

    @Test
    public void searchActionOnAWebSuggestionOpensOnlyThePage() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("hotWord", "")).setup().get();
        await(() -> !search.subCategories.isEmpty());
        // keywordResult is set directly with a single entry that has type 2 and a url, so no
        // suggestion request is involved.
        search.keywordResult = new com.google.gson.Gson().fromJson(
                "{\"keywordList\":[{\"name\":\"促销\",\"type\":\"2\",\"url\":\"http://m.homestore.example/promo/\"}]}",
                com.solnerio.apis.mllhome.bean.CatogyLisyByKeywordsBean.class);
        search.searchInput.setText("促销");
        // The search action must start WebActivity with the entry's url and nothing else; the null
        // from the second getNextStartedActivity shows no goods list opened as well.
        search.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(com.solnerio.ui.WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.homestore.example/promo/", page.getStringExtra("urlKey"));
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void goodsListSortsBySalesAndLoadsTheNextPage() {
        // The guest cart holds 2 of one good and 1 of another, so the badge is expected to read 3.
        java.util.Map<String, Integer> cart = new java.util.HashMap<>();
        cart.put("60003", 2);
        cart.put("60005", 1);
        Backend.data().table("carts").put("guest", cart);
        // newIntent takes the category URL and two more strings; setup takes the screen to
        // resumed, which starts the first load.
        org.robolectric.android.controller.ActivityController<GoodsListActivity> screen = Robolectric.buildActivity(GoodsListActivity.class,
                GoodsListActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "/category-keting/", "通过Tab导航进入", "")).setup();
        GoodsListActivity activity = screen.get();
        RecyclerView grid = activity.findViewById(R.id.pull_refresh_grid);
        TextView cartCount = activity.findViewById(R.id.shopping_cart_num);
        await(() -> {
            layout(grid);
            return grid.getAdapter().getItemCount() == 3; // the first order's next page is in before the sort
        });
        // The earliest member-data request carries the goods ids joined with an underscore.
        assertEquals("60001_60002", first("/mem_ajax/").query.get("id"));
        // Laying out the grid's parent places the grid, so its top shows whether the refresh
        // header is still open.
        layout((View) grid.getParent());
        assertEquals(0, grid.getTop()); // the first load's refresh header is closed
        // Loading the next page cancels every pending request, a cart answer still on its way too:
        // back on the list, the badge asks again.
        screen.pause().resume();
        await(() -> "3".equals(cartCount.getText().toString())); // the guest's cart badge

        // The sales sort asks for list-o4; the wait holds until page 2 of that order has been
        // requested and the grid again has 3 items, so the sort also loads its next page.
        activity.findViewById(R.id.sales_volume_table_id).performClick();
        await(() -> {
            layout(grid);
            Request page = Backend.last("/app_json/category-keting/list-o4/");
            return page != null && "2".equals(page.query.get("page")) && grid.getAdapter().getItemCount() == 3;
        });
        assertEquals("[石语] 现代 岩板圆形茶几", title(grid, 0));
        assertEquals("[栖木] 现代 真皮功能沙发", title(grid, 2));
    }

    @Test
    public void filterChoiceNarrowsTheList() {
        GoodsListActivity list = startList("/category-keting/");
        RecyclerView grid = list.findViewById(R.id.pull_refresh_grid);
        await(() -> {
            layout(grid);
            return grid.getAdapter().getItemCount() == 3; // the next page is in: loading it cancels pending requests
        });
        list.findViewById(R.id.filtrate_table_id).performClick();
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity below.
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Request properties = Backend.last("/category-keting/");
        // The properties request goes to the category path with propertyList 1, and its host is
        // checked as well.
        assertEquals("m.homestore.example", properties.host);
        assertEquals("1", properties.query.get("propertyList"));

        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), intent.getComponent().getClassName());
        // The FilterActivity is built from the captured intent, so it gets the same extras the
        // list sent.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        ListView groups = filter.findViewById(R.id.filtrate_list_id);
        layout(groups);
        android.widget.GridView brands = groups.getChildAt(0).findViewById(R.id.gv);
        layout(brands);
        // Item 1 in the first group's grid is picked, and the confirm button then hands the choice
        // back to the list.
        brands.getChildAt(1).performClick(); // 石语
        filter.findViewById(R.id.certain_layout).performClick();

        // The narrowed list is requested under its own path and leaves a single item.
        await(() -> Backend.last("/app_json/category-keting/list-b2/") != null && grid.getAdapter().getItemCount() == 1);
        assertTrue(title(grid, 0).contains("岩板圆形茶几"));
    }

    @Test
    public void goodsListKeepsItsSortAndOneListWhenRecreated() {
        org.robolectric.android.controller.ActivityController<GoodsListActivity> screen = Robolectric.buildActivity(GoodsListActivity.class,
                GoodsListActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "/category-keting/", "通过Tab导航进入", "")).setup();
        RecyclerView grid = screen.get().findViewById(R.id.pull_refresh_grid);
        await(() -> {
            layout(grid);
            return grid.getAdapter().getItemCount() == 3;
        });
        screen.get().findViewById(R.id.sales_volume_table_id).performClick();
        await(() -> Backend.last("/app_json/category-keting/list-o4/") != null);

        // Backend is reset before recreate, so a list-o4 request seen afterwards must come from
        // the recreated screen keeping the sales sort.
        Backend.reset();
        screen.recreate();
        GoodsListActivity again = screen.get();
        // Recreation must leave one GoodsListFragment, not a restored one plus a newly added one.
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.solnerio.ui.mllcategory.fragment.GoodsListFragment).count());
        RecyclerView regrid = again.findViewById(R.id.pull_refresh_grid);
        await(() -> {
            layout(regrid);
            return regrid.getAdapter().getItemCount() > 0;
        });
        assertNotNull(Backend.last("/app_json/category-keting/list-o4/"));
        assertEquals("[石语] 现代 岩板圆形茶几", title(regrid, 0));
    }

    /**
     * Returns the earliest recorded request whose path ends with pathEnd, or whose path plus a
     * slash does, or null when none matches.
     */
    private static Request first(String pathEnd) {
        for (Request request : Backend.requests()) if (request.path.endsWith(pathEnd) || (request.path + "/").endsWith(pathEnd)) return request;
        return null;
    }

    private GoodsListActivity startList(String categoryUrl) {
        return Robolectric.buildActivity(GoodsListActivity.class,
                GoodsListActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), categoryUrl, "通过Tab导航进入", "")).setup().get();
    }

    /**
     * Lays out before looking up the holder, and returns an empty string when the position has no
     * bound view, so a title assert fails instead of throwing.
     */
    private static String title(RecyclerView grid, int position) {
        layout(grid);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.minute_id)).getText().toString();
    }

    /**
     * Measures exactly 1080 by 1920 and lays out at the origin, whatever size the view asks for.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Runs the main looper until done holds (answers come on other threads), at most 10 seconds. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // The timeout message lists every request the server saw, which shows which call never
            // came.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; server saw " + Backend.requests());
            ShadowLooper.idleMainLooper();
            try {
                // The sleep gives the threads carrying answers time to post to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
