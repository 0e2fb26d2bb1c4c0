/*
 * Keeps the region id, name and pinyin cookies in step across three holders: the WebView
 * CookieManager, a loopj PersistentCookieStore set on the shared HTTP client, and the OkHttp3
 * persistent store singleton. Both static writers follow one order. They capture the WebView
 * cookies for the base URL, wipe WebView cookies, and install the region cookies in the client
 * store. They then replay the captured cookies, write the region cookies last, sync, and copy the
 * region cookies into the OkHttp3 store. The instance method only checks the OkHttp3 store for a
 * session cookie before reporting success.
 */
package com.solnerio.contentprovider;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.loopj.android.http.PersistentCookieStore;
import com.solnerio.apis.ApiCallbacks;
import com.solnerio.apis.PersistentCookieStoreForOkhttp3;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.PreferenceUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.apache.http.impl.cookie.BasicClientCookie;

public class CityCookieManager {
    private static final String BASE_URL = "http://m.homestore.example/";
    private static final String COOKIE_DOMAIN = ".homestore.example";
    private static final String COOKIE_PATH = "/";
    /**
     * Attribute tail appended to every name=value pair given to CookieManager.setCookie, so
     * WebView cookies get the same domain and root path as the HTTP client cookies.
     */
    private static final String COOKIE_HEADERS = "; Domain=.homestore.example; Path=/";

    public void ensureRegionCookie(Context context, final String flag, final HttpCallBack httpCallBack) {
        String url = BASE_URL;
        // Drops the scheme prefix and every slash to leave the bare host; this only works because
        // the base URL has nothing after its trailing slash.
        url = url.replace("https://", "").replace("http://", "").replace("/", "");
        boolean isId = PersistentCookieStoreForOkhttp3.getInstance().containsCookie(url, "ECS_ID");
        // Without an ECS_ID cookie for that host, ApiCallbacks.fetch runs, and the caller's
        // callback is handed on only inside SessionCookieCallback together with the flag.
        if (!isId){
            new ApiCallbacks().fetch(context, new SessionCookieCallback(this, flag, httpCallBack));
        } else {
            // With the cookie present no request is made: onSuccess fires at once with a fresh
            // bean carrying only the flag, and the client cookie store is initialised after that
            // callback returns.
            ResponseBean data = new ResponseBean();
            data.flagId = flag;
            httpCallBack.onSuccess(data);
            CookieHttpUtils.initCookieStore(context);
        }
    }

    public static void syncRegionCookies() {
        Context context = UILApplication.getInstance().getApplicationContext();
        String regionId = PreferenceUtils2.getString2(context, "city_Id", "0");
        String regionName = PreferenceUtils2.getString2(context, "city_Name", "全国");
        String regionPinyin = PreferenceUtils2.getString2(context, "cityPinYin", "quanguo");

        // createInstance must precede the CookieSyncManager.getInstance().sync() call at the end,
        // which throws IllegalStateException otherwise.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Read before removeAllCookie, which clears cookies for every host; only this host's
        // cookies are replayed afterwards.
        String originalCookies = cookieManager.getCookie(BASE_URL);

        cookieManager.removeAllCookie();

        BasicClientCookie idCookie = new BasicClientCookie("region_id", regionId);
        idCookie.setDomain(COOKIE_DOMAIN);
        idCookie.setPath(COOKIE_PATH);

        BasicClientCookie nameCookie = new BasicClientCookie("region_name", URLEncoder.encode(regionName));
        nameCookie.setDomain(COOKIE_DOMAIN);
        nameCookie.setPath(COOKIE_PATH);

        BasicClientCookie pinyinCookie = new BasicClientCookie("region_pinyin", regionPinyin);
        pinyinCookie.setDomain(COOKIE_DOMAIN);
        pinyinCookie.setPath(COOKIE_PATH);

        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        cookieStore.addCookie(idCookie);
        cookieStore.addCookie(nameCookie);
        cookieStore.addCookie(pinyinCookie);
        CookieHttpUtils.getClient().setCookieStore(cookieStore);

        if (!TextUtils.isEmpty(originalCookies)) {
            // A header such as "a=1; b=2" splits into "a=1" and " b=2", and each is re-set with
            // the domain and path tail.
            String[] cookieParts = originalCookies.split(";");
            for (String part : cookieParts) {
                cookieManager.setCookie(BASE_URL, part + COOKIE_HEADERS);
            }
        }
        // Written after the replay so a stale region cookie with the same name, domain and path
        // among the replayed ones is overwritten.
        cookieManager.setCookie(BASE_URL, "region_id=" + regionId + COOKIE_HEADERS);
        cookieManager.setCookie(BASE_URL, "region_name=" + URLEncoder.encode(regionName) + COOKIE_HEADERS);
        cookieManager.setCookie(BASE_URL, "region_pinyin=" + regionPinyin + COOKIE_HEADERS);
        CookieSyncManager.getInstance().sync();
        persistRegionCookies(context, regionId, regionName, regionPinyin);
    }

    /**
     * Same sequence as syncRegionCookies, but the client store and OkHttp3 store take the
     * arguments, while the three WebView cookies below take the saved preference values.
     */
    public static void writeRegionCookies(Context context, String regionId, String regionName, String regionPinyin) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        String originalCookies = cookieManager.getCookie(BASE_URL);
        cookieManager.removeAllCookie();

        BasicClientCookie idCookie = new BasicClientCookie("region_id", regionId);
        idCookie.setDomain(COOKIE_DOMAIN);
        idCookie.setPath(COOKIE_PATH);

        BasicClientCookie nameCookie = new BasicClientCookie("region_name", URLEncoder.encode(regionName));
        nameCookie.setDomain(COOKIE_DOMAIN);
        nameCookie.setPath(COOKIE_PATH);

        BasicClientCookie pinyinCookie = new BasicClientCookie("region_pinyin", regionPinyin);
        pinyinCookie.setDomain(COOKIE_DOMAIN);
        pinyinCookie.setPath(COOKIE_PATH);

        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        cookieStore.addCookie(idCookie);
        cookieStore.addCookie(nameCookie);
        cookieStore.addCookie(pinyinCookie);
        CookieHttpUtils.getClient().setCookieStore(cookieStore);

        if (!TextUtils.isEmpty(originalCookies)) {
            String[] cookieParts = originalCookies.split(";");
            for (String part : cookieParts) {
                cookieManager.setCookie(BASE_URL, part + COOKIE_HEADERS);
            }
        }

        cookieManager.setCookie(BASE_URL, "region_id=" + PreferenceUtils2.getString2(context, "city_Id", null) + COOKIE_HEADERS);

        try {
            // Naming UTF-8 explicitly is what forces catching UnsupportedEncodingException; on
            // failure only the name cookie is skipped.
            cookieManager.setCookie(BASE_URL, "region_name=" + URLEncoder.encode(PreferenceUtils2.getString2(context, "city_Name", ""), "UTF-8") + COOKIE_HEADERS);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        cookieManager.setCookie(BASE_URL, "region_pinyin=" + PreferenceUtils2.getString2(context, "cityPinYin", null) + COOKIE_HEADERS);

        CookieSyncManager.getInstance().sync();
        persistRegionCookies(context, regionId, regionName, regionPinyin);
    }

    private static void persistRegionCookies(Context context, String regionId, String regionName, String regionPinyin) {
        String domain = BASE_URL.replace("https://", "").replace("http://", "").replace("/", "");

        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.host(domain).scheme("http");
        // Cookie.Builder.domain makes a domain cookie, so the parent domain given here also
        // matches the subdomain host of the URL; no expiry is set, and each cookie gets its own
        // URL builder.
        Cookie idCookie = new Cookie.Builder()
                .domain("homestore.example")
                .path(COOKIE_PATH)
                .name("region_id")
                .value(regionId)
                .build();
        PersistentCookieStoreForOkhttp3.getInstance().addCookie(urlBuilder.build(), idCookie);

        urlBuilder = new HttpUrl.Builder();
        urlBuilder.host(domain).scheme("http");
        Cookie nameCookie = new Cookie.Builder()
                .domain("homestore.example")
                .path(COOKIE_PATH)
                .name("region_name")
                .value(URLEncoder.encode(regionName))
                .build();
        PersistentCookieStoreForOkhttp3.getInstance().addCookie(urlBuilder.build(), nameCookie);

        urlBuilder = new HttpUrl.Builder();
        urlBuilder.host(domain).scheme("http");
        Cookie pinyinCookie = new Cookie.Builder()
                .domain("homestore.example")
                .path(COOKIE_PATH)
                .name("region_pinyin")
                .value(regionPinyin)
                .build();
        PersistentCookieStoreForOkhttp3.getInstance().addCookie(urlBuilder.build(), pinyinCookie);
    }
}
