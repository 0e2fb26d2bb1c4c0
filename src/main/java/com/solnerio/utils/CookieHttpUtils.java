/*
 * Holds one shared asynchronous HTTP client with a 30-second timeout and keeps the site's cookies
 * in step across three places: that client's persistent cookie store, the WebView CookieManager,
 * and the OkHttp cookie store singleton. Request helpers pass URLs and handlers straight to the
 * shared client, but post and getAllowingRedirects first report a failure without sending anything
 * when the device is offline. Every cookie setter uses the shop domain with path /. The session,
 * login and header-driven setters wipe all WebView cookies before writing their own, so the last
 * of these calls decides what WebView pages send. setLoginCookies is the only step that marks
 * cookies ready and records the session id that setCookiesFromHeaders later reuses.
 */
package com.solnerio.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.PersistentCookieStoreForOkhttp3;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.UILApplication;
import com.tencent.open.utils.HttpUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.apache.http.HeaderElement;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BufferedHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.DefaultedHttpContext;
import org.apache.http.protocol.HttpContext;

public class CookieHttpUtils {
	/**
	 * Starts false and turns true only inside setLoginCookies, once the Apache store is attached;
	 * nothing here resets it.
	 */
	private static boolean cookieReady = false;
	/**
	 * Every helper and every getClient caller share this one client, so settings changed on it,
	 * such as the cookie store or the redirect parameter, apply to all later requests.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient() {
		// Each request gets its own context over the shared one (which keeps the cookie store): requests
		// running at once to different hosts would otherwise overwrite each other's target host there.
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.newAsyncHttpRequest(httpClient, new DefaultedHttpContext(new BasicHttpContext(), httpContext),
					uriRequest, contentType, responseHandler, context);
		}
	};
	
	public static boolean isCookieReady() {
		return cookieReady;
	}
	
	/**
	 * Session id from the last setLoginCookies call; it stays null until that call, and
	 * setCookiesFromHeaders writes it into WebView as ECS_ID.
	 */
	private static String ecsId = null;

	static {
		// Sets the connect and response timeouts to 30000 ms for every request made through the
		// shared client.
		client.setTimeout(30000);
	}

	/**
	 * Sends straight away with no connectivity check, unlike post.
	 */
	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		client.get(url, responseHandler);
	}

	public static void post(String url, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		// When offline, the handler's onFailure runs at once on the caller's thread with status
		// 404, the message bytes and a NetworkUnavailableException, and no request is queued.
		if (!NetWorkUtils.isConnected(UILApplication.getInstance())) {
			responseHandler.onFailure(404, null, "网络开小差啦~请重试".getBytes(), new HttpUtils.NetworkUnavailableException("网络开小差啦~请重试"));
		} else {
			client.post(url, params, responseHandler);
		}
	}

	public static void getAllowingRedirects(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		if (!NetWorkUtils.isConnected(UILApplication.getInstance())) {
			responseHandler.onFailure(404, null, "网络开小差啦~请重试".getBytes(), new HttpUtils.NetworkUnavailableException("网络开小差啦~请重试"));
		} else {
			// This parameter is written on the shared client's params, so it stays set for every
			// later request through the client, not only this one.
			client.getHttpClient().getParams()
			.setParameter("http.protocol.allow-circular-redirects", true);
			client.get(url, params, responseHandler);
		}
	}

	public static void getJson(String url, JsonHttpResponseHandler responseHandler) {
		client.get(url, responseHandler);
	}

	/**
	 * Query parameters are appended to the URL by the client; there is no connectivity check here
	 * either.
	 */
	public static void getJsonWithParams(String url, RequestParams params,
			JsonHttpResponseHandler responseHandler) {
		client.get(url, params, responseHandler);
	}

	public static void getBinary(String url,
			BinaryHttpResponseHandler responseHandler) {
		client.get(url, responseHandler);
	}

	/**
	 * The cookie setters below reach the shared client through this accessor when they replace its
	 * store.
	 */
	public static AsyncHttpClient getClient() {
		return client;
	}

	public static String getEcsId() {
		return ecsId;
	}

	/**
	 * Attaching a PersistentCookieStore lets cookies the client receives survive restarts, so this
	 * should run before requests that need stored cookies.
	 */
	public static void initCookieStore(Context context) {
		PersistentCookieStore _myCookieStore = new PersistentCookieStore(context);
		CookieHttpUtils.getClient().setCookieStore(_myCookieStore);
	}

	/**
	 * Writes one name/value pair to the Apache store and to WebView, and to the OkHttp store only
	 * when the value is non-empty.
	 */
	public static void setSessionCookie(Context context, String name,
			String value) {
		BasicClientCookie _basicClientCookie = new BasicClientCookie(name, value);
		_basicClientCookie.setDomain(".shop.example");
		_basicClientCookie.setPath("/");
		// A new PersistentCookieStore on the same context loads what earlier instances saved, so
		// earlier cookies are kept; the new instance then replaces the client's store.
		PersistentCookieStore _myCookieStore = new PersistentCookieStore(context);
		_myCookieStore.addCookie(_basicClientCookie);
		CookieHttpUtils.getClient().setCookieStore(_myCookieStore);
		CookieSyncManager.createInstance(context);
		CookieManager _CookieManager = CookieManager.getInstance();
		_CookieManager.setAcceptCookie(true);
		// Clears every WebView cookie, so after this call WebView holds only the cookie set on the
		// next line.
		_CookieManager.removeAllCookie();
		_CookieManager.setCookie("http://m.shop.example/", name + "=" + value + "; Domain=.shop.example; Path=/");

		// Pushes the in-memory WebView cookies to persistent storage.
		CookieSyncManager.getInstance().sync();

		// An empty value stops here: it reaches the Apache store and WebView but never the OkHttp
		// store.
		if (TextUtils.isEmpty(value)) return;

		// Stripping the scheme and every slash leaves only the host name, which is what
		// HttpUrl.Builder.host expects.
		String url = "http://m.shop.example/";
		url = url.replace("https://", "");
		url = url.replace("http://", "");
		url = url.replace("/", "");

		HttpUrl.Builder _urlAuthorization = new HttpUrl.Builder().host(url).scheme("http");
		HttpUrl _authorizationUrl = _urlAuthorization.build();

		Cookie.Builder _authorization = new Cookie.Builder().domain("shop.example").path("/").name(name).value( value);
		Cookie _authorizationCookie = _authorization.build();

		// The OkHttp store files the cookie under this URL, so OkHttp requests to the site carry
		// it.
		PersistentCookieStoreForOkhttp3.getInstance().addCookie(_authorizationUrl, _authorizationCookie);
	}

	/**
	 * Builds the full login cookie set (ids, region, platform, device key and a random MA_si tag)
	 * and writes it to all three stores, after saving ecs_id for later use.
	 */
	public static void setLoginCookies(Context context, String customer_id,
			String ecs_id) {
		ecsId = ecs_id;
		BasicClientCookie _basicClientMllCidCookie = new BasicClientCookie("MLL_CID", customer_id);
		_basicClientMllCidCookie.setDomain(".shop.example");
		_basicClientMllCidCookie.setPath("/");
		BasicClientCookie _basicClientEcsIdCookie = new BasicClientCookie("ECS_ID", ecs_id);
		_basicClientEcsIdCookie.setDomain(".shop.example");
		_basicClientEcsIdCookie.setPath("/");
		// MA_si：8个随机字母加上秒级时间戳的后几位
		String[] arr = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k",
				"l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x",
				"y", "z" };
		StringBuffer string = new StringBuffer(); 
		Random r = new Random();
		for(int i=0;i<8;i++){
			String c = arr[r.nextInt(arr.length)];
			string.append(c);
		}
		// The value is and, then the 8 letters, then _, then the epoch seconds without their first
		// 3 digits; a 10-digit seconds value keeps its last 7 digits, e.g. andqwertyui_1234567.
		String cs = "and" + string.toString() + "_" + String.valueOf(System.currentTimeMillis()/1000).substring(3, String.valueOf(System.currentTimeMillis()/1000).length());
		BasicClientCookie _maSiCookie = new BasicClientCookie("MA_si", cs);
		_maSiCookie.setDomain(".shop.example");
		_maSiCookie.setPath("/");
		BasicClientCookie _platformCookie = new BasicClientCookie("platform", "Android");
		_platformCookie.setDomain(".shop.example");
		_platformCookie.setPath("/");
		// The value is the device SDK level joined to a fixed suffix.
		BasicClientCookie _platformVersionCookie = new BasicClientCookie("platform_version", Build.VERSION.SDK_INT + "_5.7.8");
		_platformVersionCookie.setDomain(".shop.example");
		_platformVersionCookie.setPath("/");
		BasicClientCookie _uuidCookie = new BasicClientCookie("uuid", DeviceUtils.getDeviceKey(context));
		_uuidCookie.setDomain(".shop.example");
		_uuidCookie.setPath("/");

		PersistentCookieStore _myCookieStore = new PersistentCookieStore(context);

		BasicClientCookie _basicClientCityIdCookie = new BasicClientCookie("region_id", PreferenceUtils2
				.getString2(context, "city_Id", ""));
		_basicClientCityIdCookie.setDomain(".shop.example");
		_basicClientCityIdCookie.setPath("/");
		// The city name is URL-encoded before it goes into a cookie value, while the id and pinyin
		// go in raw.
		BasicClientCookie _basicClientCityNameCookie = new BasicClientCookie("region_name", URLEncoder.encode(PreferenceUtils2
				.getString2(context, "city_Name", "")));
		_basicClientCityNameCookie.setDomain(".shop.example");
		_basicClientCityNameCookie.setPath("/");
		BasicClientCookie _basicClientCityPinYinCookie = new BasicClientCookie("region_pinyin", PreferenceUtils2
				.getString2(context, "cityPinYin", ""));
		_basicClientCityPinYinCookie.setDomain(".shop.example");
		_basicClientCityPinYinCookie.setPath("/");

		_myCookieStore.addCookie(_basicClientCityIdCookie);
		_myCookieStore.addCookie(_basicClientCityNameCookie);	
		_myCookieStore.addCookie(_basicClientCityPinYinCookie);	

		_myCookieStore.addCookie(_basicClientMllCidCookie);
		_myCookieStore.addCookie(_basicClientEcsIdCookie);
		_myCookieStore.addCookie(_maSiCookie);
		_myCookieStore.addCookie(_platformCookie);
		_myCookieStore.addCookie(_platformVersionCookie);
		_myCookieStore.addCookie(_uuidCookie);
		CookieHttpUtils.getClient().setCookieStore(_myCookieStore);		
		// Set once the Apache store is attached, before the WebView and OkHttp copies are written.
		cookieReady = true;
		CookieSyncManager.createInstance(context);
		CookieManager _CookieManager = CookieManager.getInstance();
		_CookieManager.setAcceptCookie(true);
		// Wipes all WebView cookies, including one left by setSessionCookie, before the login set
		// is written again.
		_CookieManager.removeAllCookie();																	

		_CookieManager.setCookie("http://m.shop.example/", "ECS_ID=" + ecs_id + "; Domain=.shop.example; Path=/");

		_CookieManager.setCookie("http://m.shop.example/", "MLL_CID=" + customer_id + "; Domain=.shop.example; Path=/");																
		_CookieManager.setCookie("http://m.shop.example/", "region_id=" + PreferenceUtils2.getString2(context, "city_Id", "") + "; Domain=.shop.example; Path=/");
		_CookieManager.setCookie("http://m.shop.example/", "region_name=" + URLEncoder.encode(PreferenceUtils2.getString2(context, "city_Name", "")) + "; Domain=.shop.example; Path=/");
		_CookieManager.setCookie("http://m.shop.example/", "region_pinyin=" + PreferenceUtils2.getString2(context, "cityPinYin", "") + "; Domain=.shop.example; Path=/");
		_CookieManager.setCookie("http://m.shop.example/", "platform=Android; Domain=.shop.example; Path=/");
		_CookieManager.setCookie("http://m.shop.example/", "platform_version=" + Build.VERSION.SDK_INT + "_5.7.8; Domain=.shop.example; Path=/");
		_CookieManager.setCookie("http://m.shop.example/", "uuid=" + DeviceUtils.getDeviceKey(context) + "; Domain=.shop.example; Path=/");
		_CookieManager.setCookie("http://m.shop.example/", "MA_si=" + cs + "; Domain=.shop.example; Path=/");																																																										

		CookieSyncManager.getInstance().sync();

		String url = "http://m.shop.example/";
		url = url.replace("https://", "");
		url = url.replace("http://", "");
		url = url.replace("/", "");

		HttpUrl.Builder _urlAuthorization = new HttpUrl.Builder().host(url).scheme("http");
		HttpUrl _authorizationUrl = _urlAuthorization.build();

		// OkHttp gets 1 in place of an empty customer or session id, while the Apache and WebView
		// copies get the raw value.
		Cookie.Builder _authorizationMllCid = new Cookie.Builder().domain("shop.example").path("/").name("MLL_CID").value(TextUtils.isEmpty(customer_id) ? "1" : customer_id);
		Cookie _authorizationMllCidCookie = _authorizationMllCid.build();
		PersistentCookieStoreForOkhttp3.getInstance().addCookie(_authorizationUrl, _authorizationMllCidCookie);

		Cookie.Builder _authorizationEcs = new Cookie.Builder().domain("shop.example").path("/").name("ECS_ID").value(TextUtils.isEmpty(ecs_id) ? "1" : ecs_id);
		Cookie _authorizationEscCookie = _authorizationEcs.build();
		PersistentCookieStoreForOkhttp3.getInstance().addCookie(_authorizationUrl, _authorizationEscCookie);

		Cookie.Builder _authorizationma = new Cookie.Builder().domain("shop.example").path("/").name("MA_si").value(cs);
		Cookie _authorizationMaCookie = _authorizationma.build();
		PersistentCookieStoreForOkhttp3.getInstance().addCookie(_authorizationUrl, _authorizationMaCookie);

		// Region defaults differ by store: here they are 0, 全国 and quanguo when nothing is saved,
		// while the Apache and WebView copies default to empty strings.
		Cookie.Builder _authorizationCity = new Cookie.Builder().domain("shop.example").path("/").name("region_id").value(PreferenceUtils2.getString2(context, "city_Id", "0"));
		Cookie _authorizationCityCookie = _authorizationCity.build();
		PersistentCookieStoreForOkhttp3.getInstance().addCookie(_authorizationUrl, _authorizationCityCookie);

		Cookie.Builder _authorizationCityName = new Cookie.Builder().domain("shop.example").path("/").name("region_name").value(URLEncoder.encode(PreferenceUtils2.getString2(context, "city_Name", "全国")));
		Cookie _authorizationCityNameCookie = _authorizationCityName.build();
		PersistentCookieStoreForOkhttp3.getInstance().addCookie(_authorizationUrl, _authorizationCityNameCookie);

		Cookie.Builder _authorizationCityPinYinName = new Cookie.Builder().domain("shop.example").path("/").name("region_pinyin").value(PreferenceUtils2.getString2(context, "cityPinYin", "quanguo"));
		Cookie _authorizationCityPinYinNameCookie = _authorizationCityPinYinName.build();
		PersistentCookieStoreForOkhttp3.getInstance().addCookie(_authorizationUrl, _authorizationCityPinYinNameCookie);

		Cookie.Builder _authorizationPlatForm = new Cookie.Builder().domain("shop.example").path("/").name("platform").value( "Android");
		Cookie _authorizationPlatFormCookie = _authorizationPlatForm.build();
		PersistentCookieStoreForOkhttp3.getInstance().addCookie(_authorizationUrl, _authorizationPlatFormCookie);

		Cookie.Builder _authorizationPlatForm2 = new Cookie.Builder().domain("shop.example").path("/").name("platform").value( "Android");
		Cookie _authorizationPlatFormCookie2 = _authorizationPlatForm2.build();
		PersistentCookieStoreForOkhttp3.getInstance().addCookie(_authorizationUrl, _authorizationPlatFormCookie2);

		Cookie.Builder _authorizationPlatFormVersion = new Cookie.Builder().domain("shop.example").path("/").name("platform_version").value( Build.VERSION.SDK_INT + "_5.7.8");
		Cookie _authorizationPlatFormVersionCookie = _authorizationPlatFormVersion.build();
		PersistentCookieStoreForOkhttp3.getInstance().addCookie(_authorizationUrl, _authorizationPlatFormVersionCookie);

		Cookie.Builder _authorizationUuid = new Cookie.Builder().domain("shop.example").path("/").name("uuid").value( DeviceUtils.getDeviceKey(context));
		Cookie _authorizationUuidCookie = _authorizationUuid.build();
		PersistentCookieStoreForOkhttp3.getInstance().addCookie(_authorizationUrl, _authorizationUuidCookie);		

	}

	/**
	 * Rebuilds the WebView cookies from stored values plus the first element of each given header,
	 * and copies each header cookie into the Apache store and, when its value is non-empty, into
	 * OkHttp.
	 */
	public static void setCookiesFromHeaders(Context context, ArrayList<BufferedHeader> arrBufferedHeaders, String domain) {
		CookieSyncManager.createInstance(context);
		CookieManager _CookieManager = CookieManager.getInstance();
		_CookieManager.setAcceptCookie(true);
		_CookieManager.removeAllCookie();
		// ECS_ID comes from the value kept by the last setLoginCookies call, and MLL_CID comes
		// from the cached device id.
		_CookieManager.setCookie("http://m.shop.example/", "ECS_ID=" + ecsId + "; Domain=.shop.example; Path=/");

		String cid = DeviceUtils.getCachedDeviceId(context);
		_CookieManager.setCookie("http://m.shop.example/", "MLL_CID=" + cid + "; Domain=.shop.example; Path=/");

		SecurityCodeBean scb = LocalDataStore.getInstance().getSavedUser();
		// receivePhone is written only when a saved user with a non-empty phone number exists.
		if (null != scb && !TextUtils.isEmpty(scb.mobile_phone)) _CookieManager.setCookie("http://m.shop.example/", "receivePhone=" + scb.mobile_phone + "; Domain=.shop.example; Path=/");
		for (BufferedHeader _bufferedHeader : arrBufferedHeaders) {
			// Only the first element of each header is used, and a header whose elements are null
			// or empty is skipped entirely.
			HeaderElement _HeaderElement[] = _bufferedHeader.getElements();

			if (_HeaderElement != null && _HeaderElement.length > 0) {
				String _cookieName = _HeaderElement[0].getName();
				String _cookieValue = _HeaderElement[0].getValue();
				_CookieManager.setCookie("http://m.shop.example/", _cookieName + "=" + _cookieValue + "; Domain=.shop.example; Path=/");		
				BasicClientCookie _basicClientCookie = new BasicClientCookie(_cookieName, _cookieValue);
				_basicClientCookie.setDomain(".shop.example");
				_basicClientCookie.setPath("/");

				PersistentCookieStore _myCookieStore = new PersistentCookieStore(context);
				_myCookieStore.addCookie(_basicClientCookie);
				CookieHttpUtils.getClient().setCookieStore(_myCookieStore);	

				// An empty header value stops after WebView and the Apache store.
				if (TextUtils.isEmpty(_cookieValue)) continue;

				String url = "http://m.shop.example/";
				url = url.replace("https://", "");
				url = url.replace("http://", "");
				url = url.replace("/", "");

				HttpUrl.Builder _urlAuthorization = new HttpUrl.Builder().host(url).scheme("http");
				HttpUrl _authorizationUrl = _urlAuthorization.build();

				Cookie.Builder _authorization = new Cookie.Builder().domain("shop.example").path("/").name(_cookieName).value(_cookieValue);
				Cookie _authorizationCookie = _authorization.build();

				PersistentCookieStoreForOkhttp3.getInstance().addCookie(_authorizationUrl, _authorizationCookie);
			}
		}

		// The region cookies are written after the loop, so they replace any same-named cookie
		// that a header set in WebView.
		_CookieManager.setCookie("http://m.shop.example/", "region_id=" + PreferenceUtils2.getString2(context, "city_Id", null) + "; Domain=.shop.example; Path=/");						
		_CookieManager.setCookie("http://m.shop.example/", "region_name=" + URLEncoder.encode(PreferenceUtils2.getString2(context, "city_Name", "")) + "; Domain=.shop.example; Path=/");
		_CookieManager.setCookie("http://m.shop.example/", "region_pinyin=" + PreferenceUtils2.getString2(context, "cityPinYin", null) + "; Domain=.shop.example; Path=/");
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Writes only to the Apache store; WebView and OkHttp never receive sms_phone.
	 */
	public static void setSmsPhoneCookie(Context context, String phoneNumber) {
		PersistentCookieStore _myCookieStore = new PersistentCookieStore(context);
		BasicClientCookie _basicClientCityIdCookie = new BasicClientCookie("sms_phone", phoneNumber);
		_basicClientCityIdCookie.setDomain(".shop.example");
		_basicClientCityIdCookie.setPath("/");
		_myCookieStore.addCookie(_basicClientCityIdCookie);
		CookieHttpUtils.getClient().setCookieStore(_myCookieStore);
	}

	/**
	 * Writes only to the Apache store, unlike the receivePhone cookie that setCookiesFromHeaders
	 * writes to WebView.
	 */
	public static void setReceivePhoneCookie(Context context, String phoneNumber) {
		PersistentCookieStore _myCookieStore = new PersistentCookieStore(context);
		BasicClientCookie _basicClientCityIdCookie = new BasicClientCookie("receivePhone", phoneNumber);
		_basicClientCityIdCookie.setDomain(".shop.example");
		_basicClientCityIdCookie.setPath("/");
		_myCookieStore.addCookie(_basicClientCityIdCookie);
		CookieHttpUtils.getClient().setCookieStore(_myCookieStore);
	}

	/**
	 * Writes only to the Apache store; WebView and OkHttp never receive MLL_activityType.
	 */
	public static void setActivityTypeCookie(Context context, String activityType) {
		PersistentCookieStore _myCookieStore = new PersistentCookieStore(context);
		BasicClientCookie _basicClientCityIdCookie = new BasicClientCookie("MLL_activityType", activityType);
		_basicClientCityIdCookie.setDomain(".shop.example");
		_basicClientCityIdCookie.setPath("/");
		_myCookieStore.addCookie(_basicClientCityIdCookie);
		CookieHttpUtils.getClient().setCookieStore(_myCookieStore);
	}

}
