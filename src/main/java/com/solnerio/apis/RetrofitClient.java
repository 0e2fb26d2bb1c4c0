package com.solnerio.apis;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.solnerio.ui.UILApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.am;
import okhttp3.u_2;

import retrofit2.v;

public class RetrofitClient {
    private static final long WRITE_TIMEOUT_MS = 10 * 1000;
    private static final long READ_TIMEOUT_MS = 10 * 1000;
    private static final long CONNECT_TIMEOUT_MS = 10 * 1000;
    private v retrofit;

    private RetrofitClient() {
        retrofit = new v.a_2()
                .a("http://m.homestore.example/")
                .a(createHttpClient())
                .a(retrofit2.a.a.a_2.a())
                .a(retrofit2.adapter.rxjava.f.a())
                .a();
    }

    private static RetrofitClient instance;

    private static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }

        return instance;
    }

    private v getRetrofit() {
        return retrofit;
    }

    private am createHttpClient() {
        return new am.a_2()
                .a(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .b(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .c(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .a(new RetrofitCookieJar(this))
                .c();
    }

    public void syncCookies(String url) {
        List<u_2> cookies = PersistentCookieStoreForOkhttp3.a().c();

        CookieSyncManager.createInstance(UILApplication.getInstance().getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        for (u_2 c : cookies) {
            cookieManager.setCookie(url, c.toString());
        }

        CookieSyncManager.getInstance().sync();
    }

    public static <T> T createService(Class<T> clz) {
        return getInstance().getRetrofit().a(clz);
    }
}
