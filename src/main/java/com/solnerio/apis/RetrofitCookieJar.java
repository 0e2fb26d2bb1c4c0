/*
 * Bridges OkHttp cookie handling to the app's other cookie stores. Each received cookie is kept in
 * PersistentCookieStoreForOkhttp3 for later OkHttp requests and mirrored into a loopj
 * PersistentCookieStore installed on CookieHttpUtils' client. The batch is then pushed to the
 * WebView through RetrofitClient.syncCookies.
 */
package com.solnerio.apis;

import com.google.common.collect.Lists;
import com.loopj.android.http.PersistentCookieStore;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CookieHttpUtils;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.apache.http.impl.cookie.BasicClientCookie;

class RetrofitCookieJar implements CookieJar {

    final RetrofitClient owner;

    RetrofitCookieJar(RetrofitClient owner) {
        this.owner = owner;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies != null && cookies.size() > 0) {
            for (Cookie c : cookies) {
                PersistentCookieStoreForOkhttp3.getInstance().addCookie(url, c);
                // The loopj copy carries only name, value, domain and path from the OkHttp cookie.
                BasicClientCookie cookie = new BasicClientCookie(c.name(),
                        c.value());
                cookie.setDomain(c.domain());
                cookie.setPath(c.path());
                PersistentCookieStore pc = new PersistentCookieStore(UILApplication.getInstance().getApplicationContext());
                pc.addCookie(cookie);
                CookieHttpUtils.getClient().setCookieStore(pc);
            }

            // Runs once per response, after the whole batch has been stored, and passes only the
            // host.
            owner.syncCookies(url.host());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = PersistentCookieStoreForOkhttp3.getInstance().getCookies(url);

        // OkHttp uses the returned list directly, so a null from the store is turned into an empty
        // list.
        if (cookies == null) {
            return Lists.newArrayList();
        } else {
            return cookies;
        }
    }
}
