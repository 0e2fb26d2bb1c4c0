/*
 * Sets up process-wide services when the app starts: the image loader, a date-aware Gson, the
 * local database, a network-change service, the speech SDK, activity task rules, a lifecycle
 * tracker, the cookie store and push registration. Other code reaches the app through the static
 * getInstance, session fields held as statics, and the province lists and goods-detail map kept on
 * the instance. getInstance returns null until onCreate has run.
 */
package com.solnerio.ui;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.iflytek.cloud.SpeechUtility;
import com.solnerio.R;
import com.solnerio.apis.PersistentCookieStoreForOkhttp3;
import com.solnerio.apis.mlldescription.bean.GoodsProvinceBean;
import com.solnerio.cache.DBOpenHelper;
import com.solnerio.cache.MainDB;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.contentprovider.mlldescription.module.ProvinceInfoBean;
import com.solnerio.sdk.manager.ActivityTaskManager;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.utils.ActivityLifecycleTracker;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UILApplication extends Application
        implements Thread.UncaughtExceptionHandler {
    /**
     * Assigned only in onCreate, so any caller that runs earlier gets null.
     */
    private static UILApplication instance = null;
    public static MainDB databaseHelper;
    public static AMapLocation location;
    public static boolean isChatActivity;
    public Gson gson;
    public static long lastUpdateTime = 0;
    public static boolean isLoggedIn = false;
    public static String cityName;
    public static String deviceId;
    public static int retryCount;
    public static boolean isDebugMode;
    public static boolean isInitialized = false;
    public static boolean isNetworkReady = false;
    /**
     * Created eagerly, so getGoodsDetailCache never returns null and every caller shares this one
     * map.
     */
    private Map<String, GoodsDetaileInfoBean> goodsDetailCache = new HashMap<>();
    private List<GoodsProvinceBean> goodsProvinces;
    private List<ProvinceInfoBean> provinces;

    public static UILApplication getInstance() {
        return instance;
    }

    public static String accessToken;
    public static String refreshToken;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that anything started below that calls getInstance already sees this
        // application.
        instance = this;
        FrescoManager.initialize(instance);
        // Needs a Context because the date pattern is read from a string resource.
        this.gson = buildGson(getApplicationContext());

        // After this, the static databaseHelper is usable by the rest of the app.
        initDatabase();
        // 开启网络状态接收广播
        NetWorkUtils.startNetService(getApplicationContext(), "com.solnerio.sdk.service.ner.change");

        // The speech SDK is started only when the TTS_APPID meta-data exists; its value is read
        // again and passed as "appid=" followed by that value.
        if (null != ToolUtil.getMetaData(getApplicationContext(), "TTS_APPID")) {
            SpeechUtility.createUtility(this, "appid=" + ToolUtil.getMetaData(getApplicationContext(), "TTS_APPID"));
        }
        // Both activity lists are handed to ActivityTaskManager before the lifecycle tracker is
        // registered.
        setupSingleTaskActivities();
        setupTwiceTaskActivities();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        // 启动 Cookie 管理
        PersistentCookieStoreForOkhttp3.getInstance();

        // umeng pushAgent
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.register(new UmengRegisterLogCallback(this));
    }

    private static Gson buildGson(Context context) {
        // Every Gson built here serializes and parses java.util.Date fields with this one
        // resource-defined pattern.
        GsonBuilder builder = new GsonBuilder().setDateFormat(context.getString(R.string.dateformat));
        Gson gson = builder.create();
        return gson;
    }

    private void initDatabase() {
        // Opens "MLL.db" with version 3 through MainDB and stores it in the static field.
        databaseHelper = new MainDB("MLL.db", 3, getApplicationContext());
        // The DBOpenHelper is not kept; only the work done in its constructor with databaseHelper
        // matters.
        new DBOpenHelper(getApplicationContext(), null, databaseHelper);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    }

    // Activities that ActivityTaskManager keeps as a single instance
    private void setupSingleTaskActivities() {
        ArrayList<String> list = new ArrayList<>();
        list.add("com.solnerio.ui.mllmessage.ChatActivity");
        list.add("com.solnerio.ui.mllmessage.ShareMllServiceActivity");
        list.add("com.solnerio.ui.mllcategory.activity.GoodsListActivity");
        list.add("com.solnerio.ui.mllmessage.ChatUserInfoActivity");
        list.add("com.solnerio.ui.mllybjroom.ModelDetailActivity");
        // Activities are named by string, not by class reference, so the compiler won't catch a
        // rename or package move of these classes.
        ActivityTaskManager.setSingelList(list);
    }

    // Activities that ActivityTaskManager allows to be opened twice
    private void setupTwiceTaskActivities() {
        ArrayList<String> list = new ArrayList<>();
        list.add("com.solnerio.ui.mlldescription.GooddescriptionActivity");
        // Only the goods description activity is placed on this list.
        ActivityTaskManager.setTwicelList(list);
    }

    public List<GoodsProvinceBean> getGoodsProvinces() {
        return goodsProvinces;
    }

    public void setGoodsProvinces(List<GoodsProvinceBean> goodsProvinces) {
        // Keeps the caller's list reference, so later changes to that list are seen through
        // getGoodsProvinces.
        this.goodsProvinces = goodsProvinces;
    }

    public List<ProvinceInfoBean> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<ProvinceInfoBean> provinces) {
        // Keeps the caller's list itself; getProvinces returns null until this is called.
        this.provinces = provinces;
    }

    class IntentReceiver extends BroadcastReceiver {

        public IntentReceiver() {
        }

        @Override
        public IBinder peekService(Context myContext, Intent service) {
            return super.peekService(myContext, service);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

        }

    }

    /**
     * Returns the live map, not a copy, so entries added or removed by any caller are seen by all.
     */
    public Map<String, GoodsDetaileInfoBean> getGoodsDetailCache() {
        return goodsDetailCache;
    }
}
