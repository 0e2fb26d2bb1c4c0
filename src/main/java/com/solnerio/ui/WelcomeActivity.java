/*
 * Runs the splash screen. initParams picks a splash image for the distribution channel, and
 * onCreate starts the splash timer and the region cookie request and posts the permission check;
 * on API 23 and later any missing phone, location and storage permissions are requested. Every
 * network reply comes back through onSuccess or onError, told apart by its flag id, and the city
 * list save and the auto-login follow from those replies. Navigation to MainActivity needs
 * dataReady and is then delayed to make up 2000 ms of splash time; a click on the image also opens
 * the image's link afterwards.
 */
package com.solnerio.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.CityCookieManager;
import com.solnerio.contentprovider.floor.FloorService;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.contentprovider.login.LoginBridge;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.service.MllLocationService;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.DateUtils;
import com.solnerio.utils.FileUtils;
import com.solnerio.utils.ImageUtils;
import com.solnerio.utils.PreferenceUtils2;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.AlertDialogBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class WelcomeActivity extends BaseActivity {


    /**
     * Matched in onRequestPermissionsResult; a result carrying any other code skips the permission
     * check and only reaches super.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 2;
    /**
     * Message what values for mHandler: handleMessage shows the logged-out toast for CODE_ONE and
     * starts MainActivity for any other value, CODE_ZERO included.
     */
    private static final int CODE_ONE = 1;
    private static final int CODE_ZERO = 0;
    private static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    private static final String PERMISSION_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    private static final String PERMISSION_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Request flags that come back in ResponseBean.flagId, where onSuccess and onError pick their
     * branch by them.
     */
    private static final String FLAG_CITY_LIST = "1";
    private static final String FLAG_LOGIN = "login";
    private static final String FLAG_GET_COOKIE = "getCookie";
    private static final String FLAG_GET_IMAGE = "getImage";
    private SecurityCodeBean securityCode;
    private LoginBridge loginApi;
    private ImageView welcomeImage;
    private FloorBean.FloorEntity imageBean;
    /**
     * Created in startSplashTimer with a 100 ms period; onDestroy cancels and clears it.
     */
    Timer timer;
    /**
     * Splash time so far in milliseconds; scheduleNavigation subtracts it from 2000 to get the
     * remaining delay.
     */
    int elapsedMillis = 0;
    /**
     * True once the city list is stored, fetched, failed or cannot be fetched offline;
     * scheduleNavigation sends nothing while it is false.
     */
    private boolean dataReady;
    /**
     * Set by a click on the splash image; startMainActivity then also opens imageBean.url in
     * WebActivity.
     */
    private boolean adClicked;
    /**
     * Recycled and cleared in onDestroy if it is set and not yet recycled.
     */
    private Bitmap splashBitmap;
    /**
     * Set by resolveChannel, compared with the first '|' field of the cached splash entry, and
     * used to choose the floor id.
     */
    private String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Registration lets a FINISH_WELCOME post reach finishWelcome; onDestroy unregisters it.
        RxBus.get().register(this);
        initParams();
        clearCacheOnVersionChange();
        OnlineConfigAgent.getInstance().updateOnlineConfig(mContext);
        startSplashTimer();
        // Must follow initParams, which assigns welcomeImage, the view this sets the click
        // listener on.
        initListeners();
        // Posted, so it runs once the splash is in the foreground, where its dialog can show.
        mHandler.post(this::checkPermissions);
        // Replies arrive with FLAG_GET_COOKIE; success and failure both try an auto-login when a
        // saved user exists.
        CityCookieManager cityCookieManager = new CityCookieManager();
        cityCookieManager.ensureRegionCookie(this, FLAG_GET_COOKIE, this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        welcomeImage.setOnClickListener(WelcomeActivityClickListener.create(this));
    }

    /**
     * Only records the click; the linked page opens when startMainActivity runs, after the splash
     * delay.
     */
    final void onAdClick(View v) {
        adClicked = true;
    }

    private void checkPermissions() {
        // Runtime permissions start at API 23; below it they are granted at install, so startup
        // data is fetched straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermissions();
        } else {
            fetchStartupData();
        }
    }

    /**
     * Starts location, then fetches cities only when none are stored and the device is online; if
     * the device is offline or cities are already stored, navigation is scheduled at once, so a
     * first start without a network still leaves the splash.
     */
    private void fetchStartupData() {
        startLocationService();
        if (!LocalDataStore.getInstance().hasCities()
                && NetWorkUtils.isConnected(getApplicationContext())) {
            requestCityList();
        } else {
            dataReady = true;
            scheduleNavigation();
        }
    }

    private void checkAndRequestPermissions() {
        int permission1 = ActivityCompat.checkSelfPermission(mContext,
                PERMISSION_READ_PHONE_STATE);
        int permission2 = ActivityCompat.checkSelfPermission(mContext,
                PERMISSION_COARSE_LOCATION);
        int permission3 = ActivityCompat.checkSelfPermission(mContext,
                PERMISSION_FINE_LOCATION);
        int permission4 = ActivityCompat.checkSelfPermission(mContext,
                PERMISSION_WRITE_EXTERNAL_STORAGE);
        if (permission1 == PackageManager.PERMISSION_GRANTED &&
                permission2 == PackageManager.PERMISSION_GRANTED &&
                permission3 == PackageManager.PERMISSION_GRANTED &&
                permission4 == PackageManager.PERMISSION_GRANTED
                ) {
            // Same steps as fetchStartupData, taken when all four permissions are already granted.
            startLocationService();
            if (!LocalDataStore.getInstance().hasCities()
                    && NetWorkUtils.isConnected(getApplicationContext())) {
                requestCityList();
            } else {
                dataReady = true;
                scheduleNavigation();
            }
        } else {
            // Only permissions not yet granted go into the list, in the order they were checked.
            ArrayList<String> permissions = new ArrayList<>();
            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(PERMISSION_READ_PHONE_STATE);
            }
            if (permission2 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(PERMISSION_COARSE_LOCATION);
            }
            if (permission3 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(PERMISSION_FINE_LOCATION);
            }
            if (permission4 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(PERMISSION_WRITE_EXTERNAL_STORAGE);
            }
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.build().setTitleMessageAndConfirm("权限声明",
                    "需要您授权接下来的权限，以便于APP正常运行，以下权限为该应用必要的权限，拒绝将导致程序无法运行!",
                    WelcomeListClickListener.create(this, permissions)).show();
        }
    }

    /**
     * The list is turned into an array and requested under REQUEST_CODE_PERMISSIONS, so the answer
     * arrives in onRequestPermissionsResult.
     */
    void requestPermissions(ArrayList<String> permissions, View v) {
        ActivityCompat.requestPermissions(this, permissions.toArray(new String
                [permissions.size()]), REQUEST_CODE_PERMISSIONS);
    }

    private void startSplashTimer() {
        timer = new Timer();
        ProgressTimerTask ptt = new ProgressTimerTask(this);
        // Runs first without delay, then every 100 ms on the Timer's background thread, not on the
        // main thread.
        timer.schedule(ptt, 0, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        boolean hasPermission = true;
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Each requested permission is checked again with checkSelfPermission rather than read
            // from grantResults; a single one still missing makes the result false, and an empty
            // array, as from an interrupted request, counts as granted.
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(mContext, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
            handlePermissionResult(hasPermission);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void handlePermissionResult(boolean result) {
        // On refusal no startup data is fetched and navigation is not scheduled here; only the
        // dialog remains.
        if (!result) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            // The result comes while the splash is paused: the prompt shows once it resumes.
            mHandler.post(builder.build().setTitleMessageAndConfirm("提示",
                    "由于应用必要的权限申请被拒绝，应用即将退出，请重新打开" +
                            "获取或在系统设置中设置相应权限!",
                    WelcomeSecondClickListener.create(this))::show);
        } else {
            startLocationService();
            if (!LocalDataStore.getInstance().hasCities()
                    && NetWorkUtils.isConnected(getApplicationContext())) {
                requestCityList();
            } else {
                dataReady = true;
                scheduleNavigation();
            }
        }
    }

    /**
     * Reports the process end to Umeng before finishing; System.exit(0) then ends the process at
     * once, so onDestroy may never run.
     */
    final void exitApp(View v) {
        MobclickAgent.onKillProcess(this);
        finish();
        System.exit(0);
    }

    private void resolveChannel() {
        channel = "general";
        // With buildChannel fixed to "baidu", the chain sets channel to "baidu"; "_360" would
        // become "360", "hw" "Hw", "mz" "Mz", and an unmatched value keeps "general".
        String buildChannel = "baidu";
        if ("ali".equals(buildChannel)) {
            channel = "ali";
        } else if ("tencent".equals(buildChannel)) {
            channel = "tencent";
        } else if ("baidu".equals(buildChannel)) {
            channel = "baidu";
        } else if ("_360".equals(buildChannel)) {
            channel = "360";
        } else if ("hw".equals(buildChannel)) {
            channel = "Hw";
        } else if ("mz".equals(buildChannel)) {
            channel = "Mz";
        }
    }

    private void showDefaultImage() {
        welcomeImage.setImageResource(R.drawable.mll_welcome);
    }

    /**
     * The bundled image shows at once while the floor request runs, and the reply arrives in
     * onSuccess as FLAG_GET_IMAGE. Channels other than tencent, ali and hw use floor 5, so "baidu"
     * asks for floor 5.
     */
    private void loadSplashImage() {
        showDefaultImage();
        int floorId = 5;//标准版
        String CHANNEL_ALI = "ali";
        String CHANNEL_TENCENT = "tencent";
        String CHANNEL_HW = "hw";
        if (CHANNEL_TENCENT.equals(channel)) {
            floorId = 2;//应用宝版
        } else if (CHANNEL_ALI.equals(channel)) {
            floorId = 3;//阿里版
        } else if (CHANNEL_HW.equals(channel)) {
            floorId = 4;//华为版
        }

        FloorService service = new FloorService(this);
        service.loadFloor(floorId, FLAG_GET_IMAGE, this);
    }

    /**
     * desc holds '|'-separated fields read as channel, start date and end date in yyyyMMdd, so it
     * needs at least three fields.
     */
    private void showSplashImage(FloorBean.FloorEntity bean, boolean isForbidden) throws ParseException {
        String[] splashDesc = bean.desc.split("\\|");
        String startTime = splashDesc[1];
        String endTime = splashDesc[2];
        String formatPattern = "yyyyMMdd";
        Date currentTime = DateUtils.parseCurrentTime(formatPattern);
        Date startDate = DateUtils.parseDate(startTime, formatPattern);
        Date endDate = DateUtils.parseDate(endTime, formatPattern);
        // Before the start date the bundled image stays; inside the window a non-empty src is
        // loaded from the image host, with the bundled drawable passed as the default.
        if (currentTime.before(startDate)) {
            showDefaultImage();
        } else if (currentTime.after(endDate)) {
            // After the end date, or with an empty src, isForbidden decides: true (a cached entry)
            // requests a fresh one, and false (a just-fetched entry) keeps the bundled image, so a
            // fetched entry never starts another fetch.
            if (isForbidden) {
                loadSplashImage();
            } else {
                showDefaultImage();
            }
        } else {
            if (!TextUtils.isEmpty(bean.src)) {
                String url = "http://image.shop.example/" + bean.src;
                ImageUtils.loadImage(this, url, welcomeImage, R.drawable.mll_welcome);
            } else {
                if (isForbidden) {
                    loadSplashImage();
                } else {
                    showDefaultImage();
                }
            }
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        resolveChannel();
        // The "welcome" cache holds the last fetched splash entry under image_bean, written in
        // onSuccess with 86400 as its duration.
        MLLCache sharedCache = MLLCache.get(this, "welcome");
        // Looked up before any branch below, because each branch sets an image on this view.
        welcomeImage = (ImageView) findViewById(R.id.welcome_imageView);
        imageBean = (FloorBean.FloorEntity) sharedCache.getAsObject("image_bean");
        if (imageBean == null) {
            loadSplashImage();
        } else {
            String[] welcomeDesc = imageBean.desc.split("\\|");
            String cacheChannel = welcomeDesc[0];
            // An entry cached for another channel is ignored and a fresh one is requested.
            if (!cacheChannel.equals(channel)) {
                loadSplashImage();
            } else {
                try {
                    // true: a cached entry that is expired or has no src leads to a new request.
                    showSplashImage(imageBean, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                    showDefaultImage();
                }
            }
        }
        // Built before onCreate sends the cookie request, whose reply uses it for the auto-login.
        loginApi = new LoginBridge(this);
    }

    private void startLocationService() {
        Intent intent = new Intent(this, MllLocationService.class);
        intent.setAction("com.solnerio.getlocation.immediately");
        startService(intent);
    }

    private void requestCityList() {
        HomeDataProvider homeDataProvider = new HomeDataProvider(
                getApplicationContext());
        homeDataProvider.getCityInfo(FLAG_CITY_LIST, this);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        super.onSuccess(responseBean);
        // Dispatch is on the flag string, and unknown flags are ignored; a null flagId would throw
        // NullPointerException in this switch.
        switch (responseBean.flagId) {
            case FLAG_CITY_LIST:
                handleCityList(responseBean);
                break;
            case FLAG_LOGIN:
                handleLoginResult(responseBean);
                break;
            case FLAG_GET_COOKIE:
                // A saved user triggers an auto-login with its stored token, with empty strings in
                // the other credential arguments, and the reply returns as FLAG_LOGIN; with no
                // saved user nothing follows.
                securityCode = LocalDataStore.getInstance().getSavedUser();
                if (securityCode != null) {
                    boolean isAutoLogin = true;
                    loginApi.loginWithAlias("", "", "", "",
                            isAutoLogin, securityCode.token, FLAG_LOGIN, this);
                }
                break;
            case FLAG_GET_IMAGE:
                // Only an entry with a src is cached, for 24 * 60 * 60 = 86400. It is shown with
                // isForbidden false, so an entry that has expired or has not yet started falls
                // back to the bundled image instead of being fetched again.
                FloorBean.FloorEntity bean = (FloorBean.FloorEntity) responseBean.data;
                imageBean = bean;
                if (!TextUtils.isEmpty(bean.src)) {
                    try {
                        int duration = 24 * 60 * 60;
                        MLLCache sharedCache = MLLCache.get(this, "welcome");
                        sharedCache.put("image_bean", bean, duration);
                        showSplashImage(bean, false);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        showDefaultImage();
                    }
                } else {
                    welcomeImage.setImageResource(R.drawable.mll_welcome);
                }
                break;
        }
    }

    /**
     * The reply groups cities by initial letter; collectCities flattens the groups A to Z in that
     * order, and the list is saved before navigation is allowed.
     */
    private void handleCityList(ResponseBean responseBean) {
        CityBean alist = (CityBean) responseBean.data;
        CityListBean cityListBean = alist.city_list;
        List<CityListBean.City> cities = collectCities(cityListBean);
        LocalDataStore.getInstance().saveCities(cities);
        dataReady = true;
        scheduleNavigation();
    }

    private void handleLoginResult(ResponseBean responseBean) {
        // The phone cookie reads the user back from the store, so it relies on replaceUser having
        // stored the reply.
        UILApplication.isInitialized = true;
        securityCode = (SecurityCodeBean) responseBean.data;
        LocalDataStore.getInstance().replaceUser(securityCode);
        CookieHttpUtils.setReceivePhoneCookie(this,
                LocalDataStore.getInstance().getSavedUser()
                        .mobile_phone);
    }

    @Override
    public void onError(ResponseBean responseBean) {
        super.onError(responseBean);
        // A failed cookie request still tries the auto-login. A failed image request keeps the
        // bundled image. A failed login or city list request clears the saved users, and only a
        // failed city list request goes on to navigation.
        if (TextUtils.equals(responseBean.flagId, FLAG_GET_COOKIE)) {
            securityCode = LocalDataStore.getInstance().getSavedUser();
            if (securityCode != null) {
                boolean isAutoLogin = true;
                loginApi.loginWithAlias("", "", "", "",
                        isAutoLogin, securityCode.token, FLAG_LOGIN, this);
            }
        } else if (!TextUtils.equals(responseBean.flagId, FLAG_GET_IMAGE)) {
            LocalDataStore.getInstance().clearUsers();
            if (TextUtils.equals(responseBean.flagId, FLAG_CITY_LIST)) {
                dataReady = true;
                scheduleNavigation();
            }
        }
    }

    /**
     * Any String posted on RxBus with the FINISH_WELCOME tag closes the splash.
     */
    @Subscribe(tags = {@Tag("FINISH_WELCOME")})
    public void finishWelcome(String bus) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Recycling frees the bitmap's pixel memory, and cancelling the timer stops its ticks once
        // the activity is gone.
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
            splashBitmap = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    private void addAllCities(List<CityListBean.City> allCities, List<CityListBean.City> list) {
        // A null letter group is skipped, so a letter with no cities adds nothing.
        if (list != null) {
            allCities.addAll(list);
        }
    }

    private List<CityListBean.City> collectCities(CityListBean cityListBean) {
        List<CityListBean.City> allCities = new ArrayList<>();
        addAllCities(allCities, cityListBean.A);
        addAllCities(allCities, cityListBean.B);
        addAllCities(allCities, cityListBean.C);
        addAllCities(allCities, cityListBean.D);
        addAllCities(allCities, cityListBean.E);
        addAllCities(allCities, cityListBean.F);
        addAllCities(allCities, cityListBean.G);
        addAllCities(allCities, cityListBean.H);
        addAllCities(allCities, cityListBean.I);
        addAllCities(allCities, cityListBean.J);
        addAllCities(allCities, cityListBean.K);
        addAllCities(allCities, cityListBean.L);
        addAllCities(allCities, cityListBean.M);
        addAllCities(allCities, cityListBean.N);
        addAllCities(allCities, cityListBean.O);
        addAllCities(allCities, cityListBean.P);
        addAllCities(allCities, cityListBean.Q);
        addAllCities(allCities, cityListBean.R);
        addAllCities(allCities, cityListBean.S);
        addAllCities(allCities, cityListBean.T);
        addAllCities(allCities, cityListBean.U);
        addAllCities(allCities, cityListBean.V);
        addAllCities(allCities, cityListBean.W);
        addAllCities(allCities, cityListBean.X);
        addAllCities(allCities, cityListBean.Y);
        addAllCities(allCities, cityListBean.Z);
        return allCities;
    }

    /**
     * Sends CODE_ZERO, which handleMessage turns into startMainActivity, after whatever is left of
     * 2000 ms: with elapsedMillis at 700 the delay is 1300, and at 2000 or more the message is
     * sent at once. Until dataReady is true nothing is sent.
     */
    private void scheduleNavigation() {
        if (dataReady) {
            if (elapsedMillis >= 2000) {
                mHandler.sendEmptyMessage(CODE_ZERO);
            } else {
                int length = 2000 - elapsedMillis;
                mHandler.sendEmptyMessageDelayed(CODE_ZERO, length);
            }
        }
    }


    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // A link that opened the splash is forwarded to MainActivity as the scheme extra, holding
        // the full data string.
        if (getIntent().getScheme() != null && getIntent().getDataString() != null) {
            intent.putExtra("scheme", getIntent().getDataString());
        }
        startActivity(intent);
        // The linked page opens over MainActivity only after a splash click, and only when the
        // entry has a url.
        if (adClicked && imageBean != null && !TextUtils.isEmpty(imageBean.url)) {
            Intent webIntent = new Intent(mContext, WebActivity.class);
            webIntent.putExtra("urlKey", imageBean.url);
            startActivity(webIntent);
        }
        overridePendingTransition(R.anim.anim_alph_in, R.anim.anim_alph_out);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != CODE_ONE) {
            startMainActivity();
        } else {
            ToastHelper.showShortToast(mContext, "您已掉线，请重新登录！");
        }
    }

    /**
     * A stored version below 78, including the default 0 when none is stored, deletes the cache
     * directory, and 78 is then written: stored 77 clears the cache and becomes 78, while stored
     * 78 keeps it.
     */
    public void clearCacheOnVersionChange() {
        String PREF_VERSION = "version";
        if (78 > PreferenceUtils2.getInt2(this,
                PREF_VERSION, CODE_ZERO)) {
            FileUtils.deleteFile(getCacheDir());
        } else if (PreferenceUtils2.getInt2(this, PREF_VERSION,
                CODE_ZERO) == CODE_ZERO) {
            FileUtils.deleteFile(getCacheDir());
        }
        PreferenceUtils2.putInt(PREF_VERSION, 78, this);
    }
}
