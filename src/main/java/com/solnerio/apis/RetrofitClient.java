/*
 * Owns one lazily built Retrofit instance for the mobile site base URL, with Gson conversion,
 * RxJava call adapters and an OkHttp client configured here. createService is the only public way
 * in. The client's cookie jar calls back into syncCookies, so cookies received by OkHttp are also
 * copied into the WebView cookie manager.
 */
package com.solnerio.apis;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.solnerio.ui.UILApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitClient {
    private static final long WRITE_TIMEOUT_MS = 10 * 1000;
    private static final long READ_TIMEOUT_MS = 10 * 1000;
    private static final long CONNECT_TIMEOUT_MS = 10 * 1000;
    private Retrofit retrofit;

    private RetrofitClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl("http://m.homestore.example/")
                .client(createHttpClient())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .build();
    }

    private static RetrofitClient instance;

    /**
     * Double-checked locking: the class lock is taken only while no instance exists, and the
     * second null check keeps two racing threads from both building a client.
     */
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

    private Retrofit getRetrofit() {
        return retrofit;
    }

    private OkHttpClient createHttpClient() {
        // Each of the three timeouts is 10 * 1000 = 10000 ms. The cookie jar is handed this client
        // so that saving cookies can trigger syncCookies.
        return new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .cookieJar(new RetrofitCookieJar(this))
                .build();
    }

    public void syncCookies(String url) {
        List<Cookie> cookies = PersistentCookieStoreForOkhttp3.getInstance().getAllCookies();

        // CookieSyncManager.getInstance throws unless createInstance has run first, so this call
        // must come before the sync below.
        CookieSyncManager.createInstance(UILApplication.getInstance().getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        for (Cookie c : cookies) {
            cookieManager.setCookie(url, c.toString());
        }

        CookieSyncManager.getInstance().sync();
    }

    public static <T> T createService(Class<T> clz) {
        return getInstance().getRetrofit().create(clz);
    }
}
