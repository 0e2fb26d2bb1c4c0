package com.solnerio.apis;

import com.google.common.collect.gy;
import com.loopj.android.http.PersistentCookieStore;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CookieHttpUtils;

import java.util.List;

import okhttp3.ah;
import okhttp3.u_2;
import okhttp3.w;

import org.apache.http.impl.cookie.BasicClientCookie;

class RetrofitCookieJar implements w {

    final RetrofitClient owner;

    RetrofitCookieJar(RetrofitClient owner) {
        this.owner = owner;
    }

    @Override
    public void a(ah url, List<u_2> cookies) {
        if (cookies != null && cookies.size() > 0) {
            for (u_2 c : cookies) {
                PersistentCookieStoreForOkhttp3.a().a(url, c);
                BasicClientCookie cookie = new BasicClientCookie(c.a(),
                        c.b());
                cookie.setDomain(c.f());
                cookie.setPath(c.g());
                PersistentCookieStore pc = new PersistentCookieStore(UILApplication.getInstance().getApplicationContext());
                pc.addCookie(cookie);
                CookieHttpUtils.getClient().setCookieStore(pc);
            }

            owner.syncCookies(url.i());
        }
    }

    @Override
    public List<u_2> a(ah url) {
        List<u_2> cookies = PersistentCookieStoreForOkhttp3.a().a(url);

        if (cookies == null) {
            return gy.a();
        } else {
            return cookies;
        }
    }
}
