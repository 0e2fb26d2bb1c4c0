/*
 * Starts WebActivity and AuthWebActivity under Robolectric and drives their WebViews through
 * ShadowWebView. The WebViewClient decides which links open app screens. The JavaScript interface
 * registered as Js_app_interact_obj is called reflectively, as page script would call it, to raise
 * the share sheet or set the title. Bridge calls post their work to the main looper, so tests idle
 * that looper before reading views or the application's latest popup window. Toast counts and the
 * clipboard show where a share ended.
 */
package com.solnerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The web page: it loads urlKey, routes the page's links to the app's screens, and shares what the page asks for. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void pageLoadsAndItsLinksOpenTheAppScreens() {
        WebActivity activity = start("http://m.shop.example/special/m_downloadmz.html");
        WebView webView = activity.findViewById(R.id.wb_view);
        ShadowWebView page = shadowOf(webView);
        assertEquals("http://m.shop.example/special/m_downloadmz.html", page.getLastLoadedUrl());
        WebViewClient client = page.getWebViewClient();

        // A cart link is not loaded here; it starts a new WebActivity whose urlKey extra carries
        // the link with its host changed, as the assertion shows.
        client.shouldOverrideUrlLoading(webView, "http://m.shopsite.example/flow/?step=cart");
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("http://m.shop.example/flow/?step=cart", cart.getStringExtra("urlKey"));

        // A goods link is routed to GooddescriptionActivity, with the number from goods-60001.html
        // passed as the goodsId extra.
        client.shouldOverrideUrlLoading(webView, "http://m.shopsite.example/category-shafa/goods-60001.html");
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GooddescriptionActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("60001", goods.getStringExtra("goodsId"));

        // A link that matches neither pattern starts no screen; the assertion shows it ends up as
        // the last URL loaded in this same WebView.
        client.shouldOverrideUrlLoading(webView, "http://m.shop.example/article/2.html");
        assertEquals("http://m.shop.example/article/2.html", page.getLastLoadedUrl());
    }

    @Test
    public void pageAsksToShareThenWeChatIsCheckedAndTheLinkCopied() throws Exception {
        WebActivity activity = start("http://mzx.shopsite.example/article/7.html");
        WebView webView = activity.findViewById(R.id.wb_view);
        // ShadowWebView does not call the client when a URL is loaded, so onPageStarted is invoked
        // by hand to tell the activity which page is showing before a share is asked for.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://mzx.shopsite.example/article/7.html", null);

        askToShare(webView).getContentView().findViewById(R.id.share_wx).performClick();
        assertEquals(1, ShadowToast.shownToastCount()); // no WeChat client here: the share stops at the platform check

        askToShare(webView).getContentView().findViewById(R.id.share_past).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the link from the bridge JSON, not the page URL, with the
        // from=Androidappshare query appended.
        assertEquals("http://mzx.shopsite.example/article/7.html?from=Androidappshare", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void activityPageWhoseShareTextEndsAtItsPipeIsShared() throws Exception {
        // The floor list cached under shareFilter in the home cache is what this page is matched
        // against. The floor's url lacks the scheme and .html suffix of the URL started below, and
        // its desc has nothing after the pipe.
        FloorBean.FloorEntity floor = new FloorBean.FloorEntity();
        floor.url = "m.shop.example/special/spring";
        floor.desc = "春季焕新|";
        ArrayList<FloorBean.FloorEntity> floors = new ArrayList<>();
        floors.add(floor);
        MLLCache.get(RuntimeEnvironment.getApplication(), "home").put("shareFilter", floors);
        WebActivity activity = start("http://m.shop.example/special/spring.html");
        WebView webView = activity.findViewById(R.id.wb_view);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://m.shop.example/special/spring.html", null);

        // This share sheet is raised by the title bar's right area rather than by the bridge, so
        // no bridge JSON supplies the share data.
        activity.title.getRightArea().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wx).performClick();
        assertEquals(1, ShadowToast.shownToastCount()); // the share data was built: the share stops at the platform check
    }

    @Test
    public void reviewPhotosPageClicksItsFilterASecondAfterLoading() {
        String url = "http://m.shop.example/goods/comment-60001.html";
        // With the pingjiasaitu extra set to "1", a finished review page schedules a later load.
        // The wall-clock check below shows the load is posted to the looper, not slept on the main
        // thread.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra(WebActivity.KEY_URL, url).putExtra("pingjiasaitu", "1")).setup().get();
        WebView webView = activity.findViewById(R.id.wb_view);
        ShadowWebView page = shadowOf(webView);
        long start = System.currentTimeMillis();
        page.getWebViewClient().onPageFinished(webView, url);
        assertTrue(System.currentTimeMillis() - start < 1000); // the main thread goes on meanwhile
        // One second of main-looper time runs the delayed task, whose loaded URL then contains
        // cm_fliter.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(page.getLastLoadedUrl().contains("cm_fliter"));
    }

    @Test
    public void pageTitleFromTheBridgeIsShownOnTheMainThread() throws Exception {
        AuthWebActivity activity = Robolectric.buildActivity(AuthWebActivity.class,
                new Intent().putExtra(AuthWebActivity.URL_KEY, "http://m.shop.example/user/?act=wallet")).setup().get();
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.wb_view)).getJavascriptInterface("Js_app_interact_obj");
        Throwable[] thrown = new Throwable[1];
        // The bridge is called from its own thread, as a WebView calls JavaScript interfaces off
        // the main thread. thrown keeps the cause of any InvocationTargetException, so the null
        // check shows the bridge method itself did not throw.
        Thread javaBridge = new Thread(() -> {
            try {
                bridge.getClass().getMethod("setImageTitleToAPP", String.class).invoke(bridge, "我的钱包");
            } catch (Exception e) {
                thrown[0] = e.getCause();
            }
        });
        javaBridge.start();
        javaBridge.join();
        assertNull(thrown[0]);
        TextView title = activity.findViewById(R.id.tv_title);
        // Before the looper runs, the title is still unchanged: the bridge only posts the update,
        // and idling applies it.
        assertFalse("我的钱包".equals(title.getText().toString()));
        ShadowLooper.idleMainLooper();
        assertEquals("我的钱包", title.getText().toString());
    }

    @Test
    public void signedInPageAsksToShareAndItsLinkIsCopied() throws Exception {
        AuthWebActivity activity = Robolectric.buildActivity(AuthWebActivity.class,
                new Intent().putExtra(AuthWebActivity.URL_KEY, "http://m.shop.example/user/?act=wallet")).setup().get();
        WebView webView = activity.findViewById(R.id.wb_view);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://m.shop.example/user/?act=wallet", null);
        askToShare(webView).getContentView().findViewById(R.id.share_past).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://mzx.shopsite.example/article/7.html?from=Androidappshare", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The page calls the JS bridge as a share button would; the share sheet comes up. */
    private PopupWindow askToShare(WebView webView) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("Js_app_interact_obj");
        // shareToNative takes one JSON string with title, link and imgUrl. The sheet exists only
        // after the main looper runs the posted work, and the application's newest popup window is
        // taken as that sheet.
        bridge.getClass().getMethod("shareToNative", String.class).invoke(bridge,
                "{\"title\":\"客厅改造\",\"link\":\"http://mzx.shopsite.example/article/7.html\",\"imgUrl\":\"http://image.shop.example/zx/7.jpg\"}");
        ShadowLooper.idleMainLooper();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(sheet);
        return sheet;
    }

    private WebActivity start(String url) {
        // setup() drives the activity to resumed, so the WebView has already been given the URL
        // when this returns.
        return Robolectric.buildActivity(WebActivity.class, new Intent().putExtra(WebActivity.KEY_URL, url)).setup().get();
    }
}
