/*
 * Keeps OkHttp cookies in memory per request host and mirrors them into a SharedPreferences file
 * so they survive restarts. The file holds two kinds of entry. Each host maps to a comma-joined
 * list of cookie keys of the form name@domain, and each such key maps to its cookie, serialized
 * through SerializableOkHttpCookies and written as uppercase hex. loadCookies rebuilds memory from
 * that layout at construction. Every add or remove rewrites the host's key list together with the
 * affected cookie entry. syncCookie copies cookies to or from the HttpClient
 * PersistentCookieStore.
 */
package com.solnerio.apis;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.PersistentCookieStore;
import com.solnerio.ui.UILApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.apache.http.impl.cookie.BasicClientCookie;

public class PersistentCookieStoreForOkhttp3 {
    private final SharedPreferences prefs;
    /**
     * The outer map is keyed by the request host, not the cookie domain, and the inner maps by
     * getCookieKey, so a second cookie with the same name and domain replaces the first.
     */
    private final Map<String, ConcurrentHashMap<String, okhttp3.Cookie>> cookiesByDomain;
    private static final String LOG_TAG = "PersistentCookieStore";
    private static final String PREFS_NAME = "Cookies_Prefs";

    /**
     * Built eagerly when the class loads, so UILApplication.getInstance() must already return a
     * usable context the first time this class is touched.
     */
    private static PersistentCookieStoreForOkhttp3 INSTANCE = new PersistentCookieStoreForOkhttp3();

    public static PersistentCookieStoreForOkhttp3 getInstance() {
        return INSTANCE;
    }

    private PersistentCookieStoreForOkhttp3() {
        Context context = UILApplication.getInstance();
        prefs = context.getSharedPreferences(PREFS_NAME, 0);
        cookiesByDomain = new HashMap<String, ConcurrentHashMap<String, okhttp3.Cookie>>();

        // 加载保存的cookie
        loadCookies();

    }

    /**
     * Treats every preference value as a comma list of keys. An entry holding an encoded cookie
     * splits into a single element, which counts only if it is itself a key. Cookies that fail to
     * decode are skipped, and any non-String value makes the cast throw.
     */
    private void loadCookies() {
        Map<String, ?> prefsMap = prefs.getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            String[] cookieNames = TextUtils.split((String) entry.getValue(), ",");
            for (String name : cookieNames) {
                String encodedCookie = prefs.getString(name, null);
                if (encodedCookie != null) {
                    okhttp3.Cookie decodedCookie = decodeCookie(encodedCookie);
                    if (decodedCookie != null) {
                        if (!cookiesByDomain.containsKey(entry.getKey())) {
                            cookiesByDomain.put(entry.getKey(), new ConcurrentHashMap<String, okhttp3.Cookie>());
                        }
                        cookiesByDomain.get(entry.getKey()).put(name, decodedCookie);
                    }
                }
            }
        }
    }

    // 生成cookie在prefs中的key：name@domain
    protected String getCookieKey(okhttp3.Cookie cookie) {
        // For a cookie named sid with domain d this gives sid@d; domains are not normalized, so
        // one name under two domains makes two keys.
        return cookie.name() + "@" + cookie.domain();
    }

    /**
     * The cookie is filed under url.host() even when its own domain differs, and it is persisted
     * right away through apply(), which writes asynchronously.
     */
    public void addCookie(HttpUrl url, Cookie cookie) {
        String name = getCookieKey(cookie);

        if (!cookiesByDomain.containsKey(url.host())) {
            cookiesByDomain.put(url.host(), new ConcurrentHashMap<String, okhttp3.Cookie>());//缓存cookie
        }

        // save cookie
        cookiesByDomain.get(url.host()).put(name, cookie);

        // save cookie into persistent store
        SharedPreferences.Editor prefsWriter = prefs.edit();
        // Rewrites the host's full key list, new key included, so loadCookies can find the cookie
        // entry on the next start.
        prefsWriter.putString(url.host(), TextUtils.join(",", cookiesByDomain.get(url.host()).keySet()));
        prefsWriter.putString(name, encodeCookie(new SerializableOkHttpCookies(cookie)));
        prefsWriter.apply();
    }

    /**
     * Returns a fresh list of every cookie stored for the exact host string, with no expiry, path
     * or parent-domain matching; an unknown host gives an empty list.
     */
    public List<Cookie> getCookies(HttpUrl url) {
        //只从单域名中获取cookie
        List<Cookie> ret = new ArrayList<>();
        if (cookiesByDomain.containsKey(url.host())) {
            for (Cookie cookie : cookiesByDomain.get(url.host()).values()) {
                ret.add(cookie);
            }
        }
        return ret;
    }

    /**
     * Matches on the bare cookie name, not the name@domain key.
     */
    public boolean containsCookie(String host, String name) {
        if (cookiesByDomain.containsKey(host)) {
            for (Cookie cookie : cookiesByDomain.get(host).values()) {
                if (cookie.name().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears the whole Cookies_Prefs file as well as memory, and always returns true.
     */
    public boolean clearAll() {
        SharedPreferences.Editor prefsWriter = prefs.edit();
        prefsWriter.clear();
        prefsWriter.apply();
        cookiesByDomain.clear();
        return true;
    }


    /**
     * Writes nothing and returns false when the host or key is absent. Otherwise it drops the
     * cookie entry and rewrites the host's key list, which may end up empty.
     */
    public boolean removeCookie(HttpUrl url, Cookie cookie) {
        String name = getCookieKey(cookie);

        if (cookiesByDomain.containsKey(url.host()) && cookiesByDomain.get(url.host()).containsKey(name)) {
            cookiesByDomain.get(url.host()).remove(name);
            SharedPreferences.Editor prefsWriter = prefs.edit();
            if (prefs.contains(name)) {
                prefsWriter.remove(name);
            }
            prefsWriter.putString(url.host(), TextUtils.join(",", cookiesByDomain.get(url.host()).keySet()));
            prefsWriter.apply();

            return true;
        }

        return false;
    }

    /*
    * 根据cookie的key值来删除cookie
     */
    public boolean removeCookieByName(HttpUrl url, String key) {
        // The key is built with a fixed domain suffix, so only cookies whose domain equals that
        // suffix can be removed this way.
        String name = key+"@homestore.example";

        if (cookiesByDomain.containsKey(url.host()) && cookiesByDomain.get(url.host()).containsKey(name)) {
            cookiesByDomain.get(url.host()).remove(name);
            SharedPreferences.Editor prefsWriter = prefs.edit();
            if (prefs.contains(name)) {
                prefsWriter.remove(name);
            }
            prefsWriter.putString(url.host(), TextUtils.join(",", cookiesByDomain.get(url.host()).keySet()));
            prefsWriter.apply();

            return true;
        }

        return false;
    }

    public List<Cookie> getAllCookies() {
        List<Cookie> ret = new ArrayList<>();
        for (String key : cookiesByDomain.keySet()) {
            ret.addAll(cookiesByDomain.get(key).values());
        }

        return ret;
    }

    /**
     * Returns null for a null cookie or a serialization failure; hex lets the bytes be stored as a
     * String preference.
     */
    protected String encodeCookie(SerializableOkHttpCookies cookie) {
        if (cookie == null) {
            return null;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            Log.d(LOG_TAG, "IOException in encodeCookie", e);
            return null;
        }

        return toHex(os.toByteArray());
    }

    /**
     * Returns null when the bytes cannot be read back, and loadCookies then skips the entry.
     */
    protected okhttp3.Cookie decodeCookie(String cookieString) {
        byte[] bytes = fromHex(cookieString);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);

        okhttp3.Cookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = ((SerializableOkHttpCookies) objectInputStream.readObject()).getCookies();
        } catch (IOException e) {
            Log.d(LOG_TAG, "IOException in decodeCookie", e);
        } catch (ClassNotFoundException e) {
            Log.d(LOG_TAG, "ClassNotFoundException in decodeCookie", e);
        }

        return cookie;
    }

    /**
     * Both fields are transient, so writeObject and readObject alone define the stored format, and
     * readObject must read the values in the order they were written.
     */
    public class SerializableOkHttpCookies implements Serializable {
        private transient final okhttp3.Cookie cookies;
        private transient okhttp3.Cookie clientCookies;

        public SerializableOkHttpCookies(okhttp3.Cookie cookies) {
            this.cookies = cookies;
        }

        /**
         * Before serialization only cookies is set; after readObject, cookies is null and
         * clientCookies holds the rebuilt cookie.
         */
        public okhttp3.Cookie getCookies() {
            Cookie bestCookies = cookies;
            if (clientCookies != null) {
                bestCookies = clientCookies;
            }

            return bestCookies;
        }

        private void writeObject(ObjectOutputStream out) throws IOException {
            out.writeObject(cookies.name());
            out.writeObject(cookies.value());
            out.writeLong(cookies.expiresAt());
            out.writeObject(cookies.domain());
            out.writeObject(cookies.path());
            out.writeBoolean(cookies.secure());
            out.writeBoolean(cookies.httpOnly());
            out.writeBoolean(cookies.hostOnly());
            out.writeBoolean(cookies.persistent());
        }

        /**
         * The persistent flag is read only to keep the stream position and is not restored.
         * hostOnly chooses hostOnlyDomain or domain, so the rebuilt cookie matches the same hosts.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            String name = (String) in.readObject();
            String value = (String) in.readObject();
            long expiresAt = in.readLong();
            String domain = (String) in.readObject();
            String path = (String) in.readObject();
            boolean secure = in.readBoolean();
            boolean httpOnly = in.readBoolean();
            boolean hostOnly = in.readBoolean();
            in.readBoolean(); // persistent

            Cookie.Builder builder = new Cookie.Builder();
            builder = builder.name(name);
            builder = builder.value(value);
            builder = builder.expiresAt(expiresAt);

            if (hostOnly) {
                builder = builder.hostOnlyDomain(domain);
            } else {
                builder = builder.domain(domain);
            }

            builder = builder.path(path);
            if (secure) {
                builder = builder.secure();
            }

            if (httpOnly) {
                builder = builder.httpOnly();
            }

            clientCookies = builder.build();
        }
    }

    // 将二进制转换成16进制
    protected String toHex(byte[] bytes) {
        // Writes two digits per byte, padding with 0 below 16: byte 0x0A gives v = 10 and appends
        // 0 then a, and byte -1 gives v = 255 and appends ff, so the uppercased result is 0AFF.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            int v = element & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    // 16进制转二进制
    protected byte[] fromHex(String hex) {
        // Expects an even length, with each digit pair becoming one byte; an odd-length string
        // throws at the last charAt(i + 1).
        int len = hex.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }

    /*
    同步cookie
     */
    public boolean syncCookie(String host, String ecsidDomain) {
        // Returns true when both stores already hold a matching cookie, or after a one-sided match
        // has been copied across. It returns false when neither store matches, or when an
        // exception is caught before both flags are set.
        boolean filterOkHttp3 = false;
        boolean filterHttpClient = false;
        try {
            if (cookiesByDomain.containsKey(host)) {
                List<Cookie> cookies = new ArrayList<Cookie>();
                cookies.addAll(cookiesByDomain.get(host).values());//okhttp3 cookies 获取
                for (Cookie c : cookies) {
                    // A cookie matches only if its name equals ecsidDomain and its value is
                    // exactly 40 characters long and is not the text null.
                    if (c.name().equals(ecsidDomain) && !"null".equals(c.value()) && c.value().length() == 40) {
                        filterOkHttp3 = true;
                    }
                }
            }


            PersistentCookieStore persistentCookieStore = new PersistentCookieStore(UILApplication.getInstance().getApplicationContext());
            List<org.apache.http.cookie.Cookie> cookies2_AfterLogin = persistentCookieStore.getCookies();//httpclient cookies 获取

            for (org.apache.http.cookie.Cookie c : cookies2_AfterLogin) {
                if (c.getName().equals(ecsidDomain) && !"null".equals(c.getValue()) && c.getValue().length() == 40) {
                    filterHttpClient = true;

                }
            }
            // Copying happens only when exactly one side matches. Every cookie from that side is
            // copied, not just the matching one, and both flags are then set.
            if (filterHttpClient == false || filterOkHttp3 == false) {
                if (filterHttpClient || filterOkHttp3) {
                    if (filterHttpClient) {
                        for (org.apache.http.cookie.Cookie c : cookies2_AfterLogin) {
                            // Rebuilt with a fixed domain and path /, with an empty value replaced
                            // by 1.
                            okhttp3.Cookie cookie = new okhttp3.Cookie.Builder()
                                    .domain("homestore.example")
                                    .path("/")
                                    .name(c.getName())
                                    .value(TextUtils.isEmpty(c.getValue()) ? "1" :c.getValue())
                                    .build();
                            // Goes through addCookie, so the copy is also persisted and filed
                            // under host.
                            PersistentCookieStoreForOkhttp3.getInstance().addCookie(new HttpUrl.Builder().host(host).scheme("http").build(), cookie);
                        }
                    }
                    if (filterOkHttp3) {
                        List<Cookie> cookies2 = new ArrayList<Cookie>();
                        cookies2.addAll(cookiesByDomain.get(host).values());//okhttp3 cookies 获取

                        for (Cookie c : cookies2) {
                            // The HttpClient copies also get a fixed domain and path /, whatever
                            // the source cookie's domain was.
                            BasicClientCookie basicClientCookie = new BasicClientCookie(c.name(), c.value());
                            basicClientCookie.setDomain(".homestore.example");
                            basicClientCookie.setPath("/");
                            persistentCookieStore.addCookie(basicClientCookie);//httpclient cookies 写入
                        }
                    }
                    filterOkHttp3 = true;
                    filterHttpClient = true;
                }
            }

        } catch (Exception e) {
            // A failure is only printed; the flags as set so far decide the result.
            e.printStackTrace();
        }
        return filterOkHttp3 && filterHttpClient;
    }

}
