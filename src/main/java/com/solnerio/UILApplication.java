package com.solnerio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.iflytek.cloud.SpeechUtility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.rallelin.core.vo.MllChatService;
import com.solnerio.db.MllCityDB;
import com.solnerio.db.MllDBHelper;
import com.solnerio.db.MllMsgDB;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.thread.CatchRuntimeCrash;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.utils.AbAppUtil;
import com.solnerio.utils.HttpUtil;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Global configuration and functions
 */

public class UILApplication extends Application implements AMapLocationListener {
    public static final boolean isDebug = false;

    private static UILApplication mInstance = null;

    public static UILApplication getInstance() {
        return mInstance;
    }

    public Gson gson;

    public static AMapLocation aMapLocation;
    public static String locateCityName;
    private Cookie cookie;
    public static long publicMillisUntilFinished = 0;
    public static BasicClientCookie basicClientCookie;
    public static int unreadMessagecount = 0;
    public static boolean isChatActivity = false;
    public static String andoridID;
    public static MllChatService chatService;
    public static MllCityDB mllCityDB;
    public static MllMsgDB mllMsgDB;
    private boolean isNewestVersion = true;

    @Override
    public void onCreate() {
        super.onCreate();
        isNewestVersion = true;
        mInstance = this;
        ImageManager.initImageLoader(getApplicationContext());
        gson = getGson(getApplicationContext());
        initMLLDB();
        NetWorkUtils.startNetService(getApplicationContext(),
                "com.solnerio.sdk.service.ner.change");
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
    }

    public static Gson getGson(Context ctx) {
        return new GsonBuilder().setDateFormat(ctx.getString(R.string.dateformat)).create();
    }

    @SuppressWarnings("unused")
    private void registCrashHandler() {
        CatchRuntimeCrash crashHandler = CatchRuntimeCrash.getInstance(this.getApplicationContext());
        crashHandler.init(this.getApplicationContext());
    }

    private void initMLLDB() {
        mllMsgDB = new MllMsgDB(
                "MLL.db", 1,
                getApplicationContext());
        mllCityDB = new MllCityDB(
                "MLL.db", 1,
                getApplicationContext());
        new MllDBHelper(UILApplication.this.getApplicationContext(), null, mllCityDB);
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            aMapLocation = location;
        }
        if (location != null) {
            if (location.getAMapException().getErrorCode() == 0) {
                location.getLatitude();

                stopLocation();
            } else {
                Log.e("AmapErr",
                        "Location ERR:"
                                + location.getAMapException().getErrorCode());
            }
        }
    }

    /**
     * 检查网络是否可用 true为网络可用
     */
    public static boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean checkRecordAudio() {
        String packname = getPackageName();
        PackageManager pm = getPackageManager();
        return PackageManager.PERMISSION_GRANTED == pm.checkPermission(Manifest.permission.RECORD_AUDIO, packname);
    }

    public boolean checkCamera() {
        String packname = getPackageName();
        PackageManager pm = getPackageManager();
        return PackageManager.PERMISSION_GRANTED == pm.checkPermission(Manifest.permission.CAMERA, packname);
    }

    private LocationManagerProxy mLocationManagerProxy;

    // 停止定位.
    private void stopLocation() {
        // 移除定位请求
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(this);
            mLocationManagerProxy.destroy();
        }
        mLocationManagerProxy = null;
    }

    public void setCookie(Cookie cookie) {
        this.cookie = cookie;
        Cookie cid = new BasicClientCookie("MLL_CID",
                AbAppUtil.getDeviceId(this));
        ((BasicClientCookie) cid).setDomain(".shop.example");
        ((BasicClientCookie) cid).setPath("/");
        System.out.println("key:" + cid.getName());
        System.out.println("value:" + cid.getValue());
        AsyncHttpClient client = HttpUtil.getClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
        if (cookie != null) {
            myCookieStore.addCookie(cookie);
            System.out.println("key:" + cookie.getName());
        }
        myCookieStore.addCookie(cid);
        client.setCookieStore(myCookieStore);
    }

    public boolean isECSCookieValuable() {
        return cookie != null;
    }

    /**
     * 友盟检测更新
     */
    public void checkVersionByUmeng() {
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UpdateConfig.setDebug(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus,
                                         UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        isNewestVersion = false;
                        UmengUpdateAgent.showUpdateDialog(getApplicationContext(),
                                updateInfo);
                        break;
                    case 1: // has no update
                        isNewestVersion = true;
                        break;
                    case 2: // none wifi
                        Toast.makeText(getApplicationContext(), "没有wifi连接， 只在wifi下更新",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 3: // time out
                        Toast.makeText(getApplicationContext(), R.string.no_net,
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

            @Override
            public void onClick(int status) {
                switch (status) {
                    default:

                        break;
                }
            }
        });
        UmengUpdateAgent.setRichNotification(true);
        UmengUpdateAgent.forceUpdate(getApplicationContext());
    }

    public boolean isNewestVersion() {
        return isNewestVersion;
    }
}
