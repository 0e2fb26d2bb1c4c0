/*
 * Builds the shop home screen: onCreateView wires the views, then initViewsData fires a batch of
 * HomeDataProvider requests, each tagged with a flag string, and every answer comes back through
 * onSuccess, which switches on resultBean.flagId to fill one section. The sections are the banner,
 * hot-word hint, floors, seckill, you-like grid, effect images, the update prompt and the
 * red-packet popup. Five loaded flags decide when finishRefreshIfReady may end a pull-to-refresh.
 * The city is resolved in handleMessage case 2 from preferences, the location fix and the city
 * list, then drives the ad request. Update downloads run on a background thread and report back
 * through mHandler messages 10 and 20.
 */
package com.solnerio.ui.mllhome.clicks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solnerio.R;
import com.solnerio.adapter.floor.FloorAdapter;
import com.solnerio.adapter.floor.SecKillPagerAdapter;
import com.solnerio.adapter.floor.YouLikeAdapter;
import com.solnerio.apis.mllhome.bean.AdPositionBean;
import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.apis.mllhome.bean.FlowBean;
import com.solnerio.apis.mllhome.bean.RedBean;
import com.solnerio.apis.mllhome.bean.RedpacketBean;
import com.solnerio.apis.mllhome.bean.SecKillGoodBean;
import com.solnerio.apis.mllhome.bean.UpdataApkVersionInfo;
import com.solnerio.apis.mllhome.bean.XGTBean;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.constants.AppConstants;
import com.solnerio.contentprovider.CityCookieManager;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.mllcategory.SearchActivity;
import com.solnerio.ui.mllhome.ChooseCityActivity;
import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.ui.mllybjroom.ModelDetailActivity;
import com.solnerio.utils.AnimationHelper;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.ImageUtils;
import com.solnerio.utils.Logger2;
import com.solnerio.utils.PreferenceUtils2;
import com.solnerio.utils.SoftUpdateCounter;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.UrlRouter;
import com.solnerio.utils.ViewUtils;
import com.solnerio.views.CustomDialog;
import com.solnerio.views.DialogHelper;
import com.solnerio.views.FloorOneCountDownTimer;
import com.solnerio.utils.MyGridView;
import com.solnerio.views.MyListViewForFloor;
import com.solnerio.views.MyScrollView;
import com.solnerio.views.zxing.scan.CaptureHelper;
import com.solnerio.views.zxing.scan.ScanResult;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing MyScrollView.ScrollListener lets onScrollChanged show or hide the back-to-top
 * button as the page scrolls; clicks from views registered with setOnClickListener(this) arrive in
 * widgetClick.
 */
public class FirstPageFragment extends BaseFragment implements MyScrollView.ScrollListener {
    private Banner banner;
    private SimpleDraweeView toTopView;
    private SimpleDraweeView redPacketView;


    private MyGridView youLikeGrid;
    private YouLikeAdapter youLikeAdapter;
    private LinearLayout youLikeLayout;

    /**
     * When true, the next loadYouLike clears the accumulated items and restarts from page 1, then
     * resets this flag.
     */
    boolean needReload;
    /**
     * While true, finishRefreshIfReady ends a load-more instead of a refresh and clears the flag,
     * and the you-like branch of onSuccess uses it to detect paging past the last page.
     */
    boolean loadingMore;

    private LinearLayout scanLayout;
    private View searchLayout;
    private TextView searchEdit;
    private LinearLayout locationLayout;
    private TextView locationText;
    /**
     * cityName and cityId are shared by the location events, handleMessage case 2, the city-picker
     * result and loadAdvertising, which sends cityId with the ad request.
     */
    String cityName;
    String cityId;
    private String pendingField;

    private MyScrollView scrollView;
    PullableLayout pullLayout;
    private MyListViewForFloor floorList;
    private MyGridView zrkGrid;

    private TextView activityName;
    private FloorOneCountDownTimer countDownTimer;
    private ViewPager seckillPager;
    LinearLayout pageIndicator;
    private LinearLayout seckillLayout;
    /**
     * Screen width in pixels, cached in initViewsData and used by bindSeckill to size the seckill
     * pager.
     */
    private int displayWidth;
    private LinearLayout activityMoreLayout;
    private SoftUpdateCounter updateCounter;
    UpdataApkVersionInfo updateInfo;
    private ProgressBar progressBar;
    private TextView percentText;
    private Dialog progressDialog;
    /**
     * Message codes posted by the download thread; they must stay distinct from 2 (city
     * resolution) and 3 (banner binding), which share the same handleMessage switch.
     */
    private static final int MSG_PROGRESS_UPDATE = 10;
    private static final int MSG_INSTALL_APK = 20;
    /**
     * downloadDir and apkFileName are written by the download threads and read by installApk, so
     * both must be set before MSG_INSTALL_APK or the completion broadcast arrives.
     */
    private String downloadDir;
    private String apkFileName;
    /**
     * Percentage from 0 to 100, written by ApkDownloadThread and shown by handleMessage on
     * MSG_PROGRESS_UPDATE.
     */
    private int downloadProgress;
    /**
     * Server-side time in milliseconds taken from the version response, used as "today" when the
     * update window is checked.
     */
    long currentDate;
    CustomDialog dialog;
    /**
     * Kept so the "getted" branch and onRedPacketGet can dismiss the red-packet popup that
     * showRedDialog opened.
     */
    CustomDialog redDialog;
    /**
     * Last "pop" response; its tk_url, ad code and type value feed the later "getted" and "get"
     * requests and dialogs.
     */
    RedpacketBean.ResultBean redPacketBean;
    private FlowBean.ResultBean flowBean;
    private TextView decorationTitle;
    private LinearLayout decorationMoreLayout;
    private SimpleDraweeView decorationImage;
    private SimpleDraweeView xgtImageOne;
    private TextView xgtTextOne;
    private SimpleDraweeView xgtImageTwo;
    private TextView xgtTextTwo;
    private SimpleDraweeView xgtImageThree;
    private TextView xgtTextThree;
    private ImageView newImage;
    private LinearLayout effectLayout;

    /**
     * Each flag is set by its own branch in onSuccess; finishRefreshIfReady ends a refresh only
     * when all five are true.
     */
    boolean adLoaded;
    boolean hotWordLoaded;
    boolean floorLoaded;
    boolean secKillLoaded;
    boolean youLikeLoaded;

    private final int TYPE_ONE = 1;
    private final int TYPE_TWO = 2;
    private final int TYPE_THREE = 3;
    private final int TYPE_FOUR = 2;
    private final int TYPE_FIVE = 3;
    private final String updateShowInfoKey = "Update_ShowUpdateInfo";
    /**
     * Used as the flag id of the getBannerList request, so the version-check answer is told apart
     * from the other responses in onSuccess.
     */
    private final String apkVersionKey = "updata_apk_version";
    /**
     * These values are sent as request flags and compared against resultBean.flagId in onSuccess:
     * "0" for ads, "4" for you-like, "5" for the hot word.
     */
    private final String flagAd = "0";
    private final String flagYouLike = "4";
    private final String flagHotWord = "5";
    private AdPositionBean adPosition;
    /**
     * Items currently bound to the banner; its size decides autoplay, which only runs with more
     * than one ad.
     */
    List<AdPositionBean.Ipadhomepagead> adList = new ArrayList<>();
    /**
     * Last you-like page requested; loadYouLike increments it before each request, so a fresh list
     * asks for page 1, and onSuccess keeps only a response whose current_page equals it.
     */
    private int pageNumber = 0;
    /**
     * Accumulates every accepted you-like page; the same list is handed to YouLikeAdapter and
     * replaced into it after each page.
     */
    private List<YouLikeBean.YouLikeItem> youLikeItems = new ArrayList<>();
    private final List<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Filled by the "cityIds" response; until it arrives cityIdByName finds nothing and returns
     * "0".
     */
    private CityListBean cityList;
    /**
     * Set in onCreate and cleared after the first banner bind, so the page jumps to the top only
     * once.
     */
    private boolean firstLoad;
    HomeDataProvider dataRequester;
    /**
     * Checked after each chunk written by ApkDownloadThread; once true, the copy loop stops.
     */
    private boolean cancelDownload = false;
    private String pendingText = null;

    /**
     * Static handle used by getInstance; cleared in onDestroyView so a later call builds a new
     * fragment instead of reusing a destroyed one.
     */
    @SuppressLint("StaticFieldLeak")
    public static FirstPageFragment instance;

    /**
     * Lazily creates the single shared fragment and returns the same object until onDestroyView
     * clears it.
     */
    public static Fragment getInstance() {
        if (instance == null) {
            instance = new FirstPageFragment();
        }
        return instance;
    }

    @Override
    public void onDestroyView() {
        instance = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the @Subscribe handlers stop receiving location
        // and login events.
        RxBus.get().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the ad data stored in onSaveInstanceState; adList itself is only refilled by
        // the next ad response.
        if (savedInstanceState != null) {
            adPosition = (AdPositionBean) savedInstanceState.get("adPosition");
        }

        firstLoad = true;
        // Registration lets RxBus deliver the ONLOCATION, ONLOCATION1 and login tags to the
        // annotated methods below.
        RxBus.get().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FirstFragment");
        // With zero or one ad the banner must not cycle, so autoplay is stopped.
        if (adList != null && adList.size() > 1) {
            banner.start();
        } else {
            banner.stopAutoPlay();
        }

        // A one-shot global flag: it is cleared before the request, so the popup data is fetched
        // once per time the flag is raised.
        if (UILApplication.isNetworkReady) {
            UILApplication.isNetworkReady = false;
            dataRequester.getNewArrivals("pop", this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 3 is the scan started in widgetClick, 1 is the city picker opened there
            // or by handleMessage case 2, and 2 is another picker caller.
            switch (requestCode) {
                case 3:
                    ScanResult scanResult = CaptureHelper.parseResult(requestCode, resultCode, data);

                    // Whatever text the scan returns is passed to UrlRouter to decide where to go.
                    new UrlRouter(getActivity()).route(scanResult.getText());
                    break;
                case 1:
                    // Stores the picked city in both preference stores and the region cookies,
                    // then requests ads for the new city id.
                    CityListBean.City cityBean = (CityListBean.City) data.getSerializableExtra("city");
                    if (cityBean != null) {
                        cityName = cityBean.getN();
                        cityId = cityBean.getI();
                        String cityPinYin = cityBean.getP();
                        PreferenceUtils.saveData(mContext, "cityName", null, cityName);
                        PreferenceUtils.saveData(mContext, "cityId", null, cityId);
                        PreferenceUtils2.putString("city_Name", cityName, mContext);
                        PreferenceUtils2.putString("cityPinYin", cityPinYin, mContext);
                        PreferenceUtils2.putString("city_Id", cityId, mContext);
                        if (cityName != null) {
                            locationText.setText(cityName);
                        }
                        loadAdvertising();
                        CityCookieManager.writeRegionCookies(mContext, cityId, cityName, cityPinYin);
                    }
                    break;
                case 2:
                    // Same as case 1 but stores the pinyin only in PreferenceUtils and writes no
                    // region cookies.
                    CityListBean.City cityBean2 = (CityListBean.City) data.getSerializableExtra("city");
                    if (cityBean2 != null) {
                        cityName = cityBean2.getN();
                        cityId = cityBean2.getI();
                        String cityPinYin = cityBean2.getP();
                        PreferenceUtils.saveData(mContext, "cityName", null, cityName);
                        PreferenceUtils.saveData(mContext, "cityId", null, cityId);
                        PreferenceUtils.saveData(mContext, "cityPinYin", null, cityPinYin);
                        if (cityName != null) {
                            locationText.setText(cityName);
                        }
                        loadAdvertising();
                    }
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("FirstFragment");
        // Autoplay is stopped while paused; onResume restarts it when there is more than one ad.
        if (adList != null && adList.size() > 0) {
            banner.stopAutoPlay();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (adList != null && adList.size() > 1) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }

            // Assumes the host activity is MainActivity; any other host would throw
            // ClassCastException here.
            MainActivity mainActivity = (MainActivity) mContext;

            // stateFlag is consumed once: it is reset before the popup and you-like data are
            // requested again.
            if (mainActivity.stateFlag) {
                mainActivity.stateFlag = false;
                dataRequester.getNewArrivals("pop", this);

                for (int i = 0; i < pageNumber; i++) {
                    youLikeItems.clear();
                    loadYouLike();
                }
            }
        } else {
            if (adList != null && adList.size() > 0) {
                banner.stopAutoPlay();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run first because initViewsData, initSearchHint and bindListeners all
        // touch the views it looks up.
        View rootView = inflater.inflate(R.layout.fragment_first, container, false);
        initViews(rootView);
        initViewsData();
        initSearchHint();
        bindListeners();
        return rootView;
    }

    private void initViews(View rootView) {
        banner = (Banner) rootView.findViewById(R.id.frist_banner);
        banner.setImageLoader(new BannerImageLoader());
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        // Keeps the banner at a 720:285 ratio of screen width; a 1080-pixel screen gives 1080 *
        // 285 / 720 = 427 pixels.
        banner.getLayoutParams().height = ToolUtil.getDisplayWidth(getActivity()) * 285 / 720;
        banner.setIndicatorGravity(6);

        scrollView = (MyScrollView) rootView.findViewById(R.id.sv_group);
        pullLayout = (PullableLayout) rootView.findViewById(R.id.first_fragment_sv_group);
        toTopView = (SimpleDraweeView) rootView.findViewById(R.id.home_civ_to_top);
        redPacketView = (SimpleDraweeView) rootView.findViewById(R.id.get);
        youLikeGrid = (MyGridView) rootView.findViewById(R.id.gv_guest_you_like);
        // The adapter is given youLikeItems, the same list later filled by onSuccess.
        youLikeAdapter = new YouLikeAdapter(mContext, youLikeItems);
        youLikeGrid.setAdapter(youLikeAdapter);
        youLikeLayout = (LinearLayout) rootView.findViewById(R.id.guess_youlike_layout);
        zrkGrid = (MyGridView) rootView.findViewById(R.id.f_zrk_gridview);
        toTopView.setHierarchy(FrescoManager.getGenericDraweeHierarchy(mContext, R.drawable.home_bg_jump_top));
        redPacketView.setHierarchy(FrescoManager.getGenericDraweeHierarchy(mContext, R.drawable.home_bg_jump_top));
        // Loads a GIF into the red-packet entry; a click goes through BannerTkClickListener.
        Glide.with(this).load(R.drawable.android).asGif().into(redPacketView);
        redPacketView.setOnClickListener(new BannerTkClickListener(this));
        newImage = ((ImageView) rootView.findViewById(R.id.new_image));
        scanLayout = (LinearLayout) rootView.findViewById(R.id.ll_erweima);
        searchLayout = rootView.findViewById(R.id.ll_search);
        searchEdit = (TextView) rootView.findViewById(R.id.search_edit);
        locationLayout = (LinearLayout) rootView.findViewById(R.id.rl_home_title_right_location);
        locationText = (TextView) rootView.findViewById(R.id.tv_title_main_title_location);
        activityName = (TextView) rootView.findViewById(R.id.f_one_activity_name);
        countDownTimer = (FloorOneCountDownTimer) rootView.findViewById(R.id.f_one_acitvity_count_down_time);
        seckillPager = (ViewPager) rootView.findViewById(R.id.f_one_viewpager);
        pageIndicator = (LinearLayout) rootView.findViewById(R.id.f_one_ll_index);
        seckillLayout = (LinearLayout) rootView.findViewById(R.id.f_first_layout);
        activityMoreLayout = (LinearLayout) rootView.findViewById(R.id.f_one_activity_linear_more);
        floorList = (MyListViewForFloor) rootView.findViewById(R.id.listview_floor);
        decorationTitle = (TextView) rootView.findViewById(R.id.f_decoration_activity_name);
        decorationMoreLayout = (LinearLayout) rootView.findViewById(R.id.f_decoration_activity_linear_more);
        decorationImage = (SimpleDraweeView) rootView.findViewById(R.id.f_decoration_activity_img_title);
        xgtImageOne = (SimpleDraweeView) rootView.findViewById(R.id.f_xgt_img_one);
        xgtTextOne = (TextView) rootView.findViewById(R.id.f_xgt_tv_one);
        xgtImageTwo = (SimpleDraweeView) rootView.findViewById(R.id.f_xgt_img_two);
        xgtTextTwo = (TextView) rootView.findViewById(R.id.f_xgt_tv_two);
        xgtImageThree = (SimpleDraweeView) rootView.findViewById(R.id.f_xgt_img_three);
        xgtTextThree = (TextView) rootView.findViewById(R.id.f_xgt_tv_three);
        effectLayout = (LinearLayout) rootView.findViewById(R.id.f_effect_layout);
    }

    private void initViewsData() {
        // The width is read once here, so bindSeckill sizes the pager with the width at view
        // creation.
        displayWidth = ToolUtil.getDisplayWidth((Activity) mContext);
        // The provider must exist before the requests below and before onResume or onHiddenChanged
        // call it.
        dataRequester = new HomeDataProvider(mContext);
        // Each request carries a flag string; the answers come back in onSuccess in any order, so
        // each branch there must stand on its own.
        loadHotWord();
        dataRequester.getCityInfo("cityIds", this);
        dataRequester.getTopics("floorData", this);
        dataRequester.getHomeTabs("getShareFilter", this);
        dataRequester.getSecKillGoods("secKillFloorData", this);
        // The version check is fetched under apkVersionKey and handled by the update branch of
        // onSuccess.
        dataRequester.getBannerList(apkVersionKey, this);//检测版本号

        // Requests the first you-like page; the list is empty, so loadYouLike resets pageNumber to
        // 1.
        loadYouLike();
        loadPopData();
        banner.setOnBannerListener(new BannerPageListener(this));

    }

    public void loadPopData() {
        dataRequester.getNewArrivals("pop", this);
    }


    private void bindListeners() {
        toTopView.setOnClickListener(this);
        scrollView.setListener(this);
        youLikeGrid.setOnItemClickListener(this::onYouLikeItemClick);
        scanLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        // PullRefreshListener receives this fragment so it can trigger the reloads.
        pullLayout.setOnRefreshListener(new PullRefreshListener(this));
    }

    final void onYouLikeItemClick(AdapterView<?> adapterView, final View view, int position, long id) {
        MobclickAgent.onEvent(mContext, "like");
        MobclickAgent.onEvent(mContext, "entry_goodsdescription");
        // The item is read from the adapter at the clicked position, and only its goods_id is
        // passed to the detail screen.
        final YouLikeBean.YouLikeItem item = (YouLikeBean.YouLikeItem) youLikeAdapter.getItem(position);

        ActivityNavigator.startGoodsDetailActivity(getActivity(), item.goods_id);
    }


    private void initSearchHint() {
        searchLayout.setOnClickListener(this::onSearchClick);
        searchEdit.setHint("搜索商品");
        searchEdit.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        // City resolution runs through handleMessage case 2 about 100 ms later instead of inside
        // onCreateView.
        mHandler.sendEmptyMessageDelayed(2, 100);
    }

    void onSearchClick(View view) {
        MobclickAgent.onEvent(mContext, "search");
        Intent goToSearch = new Intent(getActivity(), SearchActivity.class);
        // The current hint, possibly a random hot word set by onSuccess, is passed on as the
        // search keyword.
        goToSearch.putExtra("hotWord", searchEdit.getHint().toString());
        UILApplication.isDebugMode = true;
        startActivity(goToSearch);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl_home_title_right_location:
                Intent intent = new Intent(mContext, ChooseCityActivity.class);
                intent.putExtra("fromActivity", "FirstFragment");
                intent.putExtra("currentCity", cityName);
                // Started on the activity with request code 1, the same code onActivityResult uses
                // for a picked city.
                getActivity().startActivityForResult(intent, 1);
                break;
            case R.id.ll_erweima:
                MobclickAgent.onEvent(getActivity(), "firsts");
                CaptureHelper helper = new CaptureHelper((Activity) mContext);
                // Request code 3 matches the scan branch of onActivityResult.
                helper.startScan(3);
                break;
            case R.id.home_civ_to_top:
                // Hides the button first, then scrolls smoothly back to the top of the page.
                AnimationHelper.hide(toTopView);
                scrollView.smoothScrollTo(0, 0);
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // The location fix is used only when name or id is still missing and a fix exists;
                // a stored city name other than the quoted entry takes precedence over the
                // location.
                if ((TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityId)) && UILApplication.location != null) {
                    String city2 = PreferenceUtils2.getString2(getActivity(), "city_Name", "");
                    if (TextUtils.isEmpty(city2) || city2.equals("全国")) {
                        // If UILApplication.cityName matches a known city, the location's city is
                        // replaced with it before the name and code are read back.
                        if (UILApplication.cityName != null) {// 如果周边城市里识别出城市name
                            cityId = cityIdByName(UILApplication.cityName);
                            if (!"0".equals(cityId)) {// 有这个城市
                                UILApplication.location.setCity(UILApplication.cityName);
                            }
                        }
                        cityName = UILApplication.location.getCity();
                        cityId = UILApplication.location.getCityCode();

                    } else {
                        cityName = city2;
                        cityId = cityIdByName(city2);
                    }
                }
                // With an id, the city is shown and saved; without one, the saved preference is
                // tried and, if that is empty too, the picker opens with request code 1.
                if (!TextUtils.isEmpty(cityId)) {
                    if (cityName != null) {
                        locationText.setText(cityName);
                    }
                    PreferenceUtils.saveData(mContext, "cityName", null, cityName);
                    PreferenceUtils.saveData(mContext, "cityId", null, cityId);

                } else {
                    cityName = PreferenceUtils.getStringData(mContext, "cityName", "");
                    cityId = PreferenceUtils.getStringData(mContext, "cityId", "");
                    if (!TextUtils.isEmpty(cityName)) {
                        if (cityName != null) {
                            locationText.setText(cityName);
                        }
                    } else {
                        Intent intent = new Intent(mContext, ChooseCityActivity.class);
                        intent.putExtra("fromActivity", "FirstFragment");
                        MainActivity mainActivity = (MainActivity) mContext;
                        mainActivity.startActivityForResult(intent, 1);
                    }
                }
                Logger2.logVerbose("handleMessage", "第一次高德地图定位的cityId=" + cityId);
                // The id is always recomputed from the name via the city list; before that list
                // arrives this yields "0", and the "cityIds" branch of onSuccess posts message 2
                // again for that case.
                cityId = cityIdByName(cityName);
                Logger2.logVerbose("handleMessage", "遍历全国城市名后取得cityId=" + cityId);
                loadAdvertising();
                break;
            case 3:
                // Binds adList to the banner: a single ad stays still, and every ad src is
                // prefixed with the image host before the images are set.
                if (adList.size() == 1) {
                    banner.stopAutoPlay();
                } else {
                    banner.startAutoPlay();
                }

                List<String> images = new ArrayList<>();
                for (AdPositionBean.Ipadhomepagead ad : adList) {
                    images.add("http://image.homeshop.example/" + ad.getSrc());
                }
                banner.setImages(images);
                banner.start();
                // Only the first bind scrolls to the top, so later ad refreshes keep the user's
                // position.
                if (firstLoad) {
                    firstLoad = false;
                    scrollView.scrollTo(0, 0);
                }
                break;


            case MSG_PROGRESS_UPDATE:
                // Posted by the download thread and applied here on the handler's thread.
                progressBar.setProgress(downloadProgress);
                percentText.setText(downloadProgress + "%");
                break;
            case MSG_INSTALL_APK:
                installApk();
                break;
        }

    }

    /**
     * Opens a page in WebActivity; empty URLs are ignored, and any URL without "http" is treated
     * as a path on the mobile site.
     */
    private void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("http")) {
                url = "http://m.homeshop.example/" + url;
            }
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("urlKey", url);
            startActivity(intent);
        }
    }


    final void loadAdvertising() {
        Logger2.logVerbose("getAdvertising", "cityid=" + cityId);

        // A saved phone is put into the SMS cookie before the ad request so that request carries
        // it.
        String phone = PreferenceUtils2.getString2(getActivity(), "cookiephone", "");
        if (!TextUtils.isEmpty(phone)) {
            CookieHttpUtils.setSmsPhoneCookie(getActivity(), phone);
        }

        // Ads are requested for the current cityId under flag "0", which may still be "0" if the
        // city has not been resolved.
        dataRequester.getAdPositions(cityId, flagAd, this);
    }

    final void loadHotWord() {
        dataRequester.getFloorList(flagHotWord, this);
    }

    @Override
    public void onSuccess(final ResponseBean resultBean) {
        // Dispatches on resultBean.flagId; each branch owns one section, and null responses are
        // ignored.
        if (resultBean != null) {
            //广告与品类以及说明
            if (TextUtils.equals(resultBean.flagId, flagHotWord)) {
                // The flag is set before the data is checked, so an empty hot-word answer still
                // counts toward finishing the refresh.
                hotWordLoaded = true;
                finishRefreshIfReady();

                List<List<FloorBean.FloorEntity>> list = (List<List<FloorBean.FloorEntity>>) resultBean.data;
                if (list != null && list.size() > 0) {
                    List<FloorBean.FloorEntity> floorEntities = list.get(0);
                    if (floorEntities == null || floorEntities.size() == 0) {
                        return;
                    }
                    // Picks one entry of the first group at random; with 4 entries, index is 0 to
                    // 3, and its desc becomes the hint.
                    int index = (int) (Math.random() * floorEntities.size());
                    if (floorEntities.get(index) != null) {
                        String desc = floorEntities.get(index).desc;
                        if (desc != null) {
                            searchEdit.setHint(desc);
                            // The chosen word is also saved under "hotWord".
                            PreferenceUtils2.putString("hotWord", desc, getActivity());
                        }
                    }
                }

            } else if (TextUtils.equals(resultBean.flagId, flagAd)) {//加载广告
                adLoaded = true;
                finishRefreshIfReady();

                // Only a non-empty ad list replaces adList and rebinds the banner; an empty answer
                // keeps the old ads.
                adPosition = (AdPositionBean) resultBean.data;
                if (adPosition != null && adPosition.getIpadhomepagead() != null && adPosition.getIpadhomepagead().size() > 0) {
                    adList.clear();
                    adList.addAll(adPosition.getIpadhomepagead());
                    mHandler.sendEmptyMessage(3);
                } else {
                    Logger2.logVerbose("ADVERTISING_FLAG_CITYID", "通过城市ID获取广告为空");
                }
            } else if (TextUtils.equals(resultBean.flagId, flagYouLike)) {//你们可能喜欢的
                youLikeLoaded = true;
                YouLikeBean likeBean = (YouLikeBean) resultBean.data;
                // Paging past the end, for example current_page 5 against totalpage 4 while
                // loading more, closes the load-more with status 6 and adds nothing.
                if (likeBean != null && likeBean.page_info != null
                        && Integer.parseInt(likeBean.page_info.current_page) > Integer.parseInt(likeBean.page_info.totalpage)
                        && loadingMore) {
                    loadingMore = false;
                    pullLayout.loadmoreFinish(6);
                } else {

                    finishRefreshIfReady();

                    if (likeBean != null
                            && likeBean.page_info != null
                            && likeBean.page_info.current_page != null
                            && TextUtils.equals("" + pageNumber, likeBean.page_info.current_page)) {
                        // An odd row count drops the last row to keep the total even; 7 rows add
                        // rows 0 to 5.
                        if (likeBean.rows.size() % 2 != 0) {
                            youLikeItems.addAll(likeBean.rows.subList(0, likeBean.rows.size() - 1));
                        } else {
                            youLikeItems.addAll(likeBean.rows);
                        }
                    }
                    if (youLikeItems.isEmpty()) {
                        youLikeLayout.setVisibility(View.GONE);
                    } else {
                        youLikeLayout.setVisibility(View.VISIBLE);
                    }

                    youLikeAdapter.replaceItems(youLikeItems);
                    // Message 3 rebinds the banner half a second after each you-like page.
                    mHandler.sendEmptyMessageDelayed(3, 500);
                }
            } else if (TextUtils.equals(resultBean.flagId, "cityIds")) {
                //全国的Cityid
                CityBean cityBean = (CityBean) resultBean.data;
                // Once the city list arrives, an unresolved id of "0" triggers city resolution
                // again through message 2.
                cityList = cityBean.getCity_list();
                if ("0".equals(cityId)) {
                    mHandler.sendEmptyMessage(2);
                }
            } else if (TextUtils.equals(resultBean.flagId, "getShareFilter")) {
                // The share filter list is kept in the "home" cache for other screens to read.
                MLLCache.get(mContext, "home").put("shareFilter", (ArrayList) resultBean.data);

            } else if (TextUtils.equals(resultBean.flagId, "floorData")) {
                floorLoaded = true;
                finishRefreshIfReady();

                List<List<FloorBean.FloorEntity>> homeFloorsBean = (List<List<FloorBean.FloorEntity>>) resultBean.data;

                // The middle groups go to the floor list: the first and last are dropped, so 5
                // groups yield indices 1 to 3, and fewer than 3 groups yield none.
                List<List<FloorBean.FloorEntity>> list = new ArrayList<>();
                // 去掉第一组和最后一组
                if (homeFloorsBean != null) {
                    int nSize = homeFloorsBean.size() - 1;
                    if (nSize > 1) {
                        for (int i = 1; i < nSize; i++) {
                            list.add(homeFloorsBean.get(i));
                        }
                    }
                }

                FloorAdapter adapter = new FloorAdapter(mContext, list);
                floorList.setAdapter(adapter);


                // The first group feeds the zrk grid, which is hidden when that group is missing
                // or empty.
                if (homeFloorsBean != null && homeFloorsBean.get(0) != null && homeFloorsBean.get(0).size() > 0) {
                    zrkGrid.setVisibility(View.VISIBLE);
                    zrkGrid.setAdapter(new CityPickAdapter(this, homeFloorsBean.get(0), mContext));
                } else {
                    zrkGrid.setVisibility(View.GONE);
                }


                // The last group drives the effect section and is shown only when it has entries.
                if (homeFloorsBean != null && homeFloorsBean.size() > 0) {
                    List<FloorBean.FloorEntity> floorEntity = homeFloorsBean.get(homeFloorsBean.size() - 1);
                    if (floorEntity != null && floorEntity.size() > 0) {
                        effectLayout.setVisibility(View.VISIBLE);
                        bindFloorEntities(floorEntity);
                    } else {
                        effectLayout.setVisibility(View.GONE);
                    }
                }

            } else if (TextUtils.equals(resultBean.flagId, "secKillFloorData")) {
                secKillLoaded = true;
                finishRefreshIfReady();

                // Assumes data is non-null; a null bean would fail on sec_info.
                SecKillGoodBean bean = (SecKillGoodBean) resultBean.data;
                List<SecKillGoodBean.SecInfoEntity> list = bean.sec_info;
                if (list != null && list.size() > 0) {
                    seckillLayout.setVisibility(View.VISIBLE);
                    bindSeckill(list);
                } else {
                    seckillLayout.setVisibility(View.GONE);
                }

                // Three items fit on one pager page, so the dots appear only when there are more
                // than 3 items.
                if (list != null && list.size() > 3) {
                    pageIndicator.setVisibility(View.VISIBLE);
                } else {
                    pageIndicator.setVisibility(View.GONE);
                }

                String title = bean.title;
                String endTime = bean.end_time;
                String titleUrl = bean.title_url;
                // A relative title URL gets the www prefix; the more link is shown only when a URL
                // exists.
                if (titleUrl != null && !"".equals(titleUrl)) {
                    if (!titleUrl.contains("http")) {
                        titleUrl = "http://www.homeshop.example/" + titleUrl;
                    }
                    activityMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    activityMoreLayout.setVisibility(View.GONE);
                }
                // A final copy is needed for the click lambdas.
                final String linkUrl = titleUrl;
                if ((title != null) && !"".equals(title)) {
                    activityName.setText(title);
                    if ((titleUrl != null) && !"".equals(titleUrl)) {
                        activityName.setOnClickListener(view -> onAdClick(linkUrl, view));
                    }
                }
                if (endTime != null && !"".equals(endTime)) {
                    startCountDown(endTime, countDownTimer);
                }
                // Set even when the more link is hidden; openUrl ignores an empty URL.
                activityMoreLayout.setOnClickListener(view -> onSeckillMoreClick(linkUrl, view));


            } else if (TextUtils.equals(resultBean.flagId, "one")) {
                // Responses to the getFloorGoods calls made by bindFloorEntities; "one", "two" and
                // "three" fill the matching effect image.
                final XGTBean bean = (XGTBean) resultBean.data;
                if (bean != null) {
                    // Whether normal_img_url lacks "http" decides whether both image URLs get the
                    // image-host prefix.
                    if (bean.normal_img_url != null && !bean.normal_img_url.contains("http")) {
                        FrescoManager.setImageUri(xgtImageOne, "http://image.homeshop.example/" + bean.big_img_url, "http://image.homeshop.example/" + bean.normal_img_url, AppConstants.tallImageSize);
                    } else {
                        FrescoManager.setImageUri(xgtImageOne, bean.big_img_url, bean.normal_img_url, AppConstants.tallImageSize);
                    }
                    xgtImageOne.setOnClickListener(view -> onEffectOneClick(bean, view));
                }

            } else if (TextUtils.equals(resultBean.flagId, "two")) {
                final XGTBean bean = (XGTBean) resultBean.data;
                if (bean != null) {
                    if (bean.normal_img_url != null && !bean.normal_img_url.contains("http")) {
                        FrescoManager.setImageUri(xgtImageTwo, "http://image.homeshop.example/" + bean.big_img_url, "http://image.homeshop.example/" + bean.normal_img_url, AppConstants.landscapeImageSize);
                    } else {
                        FrescoManager.setImageUri(xgtImageTwo, bean.big_img_url, bean.normal_img_url, AppConstants.landscapeImageSize);
                    }
                    xgtImageTwo.setOnClickListener(view -> onEffectTwoClick(bean, view));
                }

            } else if (TextUtils.equals(resultBean.flagId, "three")) {
                final XGTBean bean = (XGTBean) resultBean.data;
                if (bean != null) {
                    if (bean.normal_img_url != null && !bean.normal_img_url.contains("http")) {
                        FrescoManager.setImageUri(xgtImageThree, "http://image.homeshop.example/" + bean.big_img_url, "http://image.homeshop.example/" + bean.normal_img_url, AppConstants.landscapeImageSize);
                    } else {
                        FrescoManager.setImageUri(xgtImageThree, bean.big_img_url, bean.normal_img_url, AppConstants.landscapeImageSize);
                    }
                    xgtImageThree.setOnClickListener(view -> onEffectThreeClick(bean, view));
                }

            } else if (TextUtils.equals(resultBean.flagId, apkVersionKey)) {
                //更新提示
                updateInfo = (UpdataApkVersionInfo) resultBean.data;
                // The server time is stored and passed on, so the update window does not depend on
                // the device clock.
                currentDate = resultBean.currentDate;
                // Any failure while parsing the version description only logs, so a malformed
                // description never crashes the home page.
                try {
                    updateApkVersion(resultBean.currentDate);
                } catch (Exception e) {
                    Log.e("updateApk", "error");
                }

            } else if (TextUtils.equals(resultBean.flagId, "pop")) {
                // A type value of "0" hides the entry; otherwise a logged-out user sees the popup
                // at once if tk_url is set and the fragment is visible, and a logged-in user is
                // first checked through the "getted" request.
                RedpacketBean.ResultBean redPacketBean = (RedpacketBean.ResultBean) resultBean.data;
                this.redPacketBean = redPacketBean;
                if (redPacketBean.getType_value().equals("0")) {
                    redPacketView.setVisibility(View.GONE);

                } else {
                    SecurityCodeBean savedUser = LocalDataStore.getInstance().getSavedUser();
                    if (savedUser == null) {
                        //未登陆
                        if (!TextUtils.isEmpty(redPacketBean.getTk_url()) && !isHidden()) {
                            showRedDialog(redPacketBean.getTk_url());
                        }
                        redPacketView.setVisibility(View.VISIBLE);

                    } else {
                        //已登录
                        if (!TextUtils.isEmpty(redPacketBean.getTk_url())) {
                            dataRequester.getCategoryItems("getted", this, this.redPacketBean.getAd_code());

                        }
                    }

                }

            } else if (TextUtils.equals(resultBean.flagId, "getted")) {
                // Error 0 means not claimed yet, so the popup and the entry are shown; error 1
                // means already claimed, so both are hidden.
                RedBean redBean = (RedBean) resultBean.data;

                if (redBean.getError() == 0 && !isHidden()) {
                    //未领取
                    showRedDialog(redPacketBean.getTk_url());
                    redPacketView.setVisibility(View.VISIBLE);
                } else if (redBean.getError() == 1) {
                    //领取过
                    if (redDialog != null && redDialog.isShowing()) {
                        redDialog.dismiss();

                    }
                    redPacketView.setVisibility(View.GONE);
                }

            } else if (TextUtils.equals(resultBean.flagId, "get")) {
                // Answer to the claim made in onRedPacketGet: the loading dialog always closes,
                // success shows the result image and hides the entry, and error 1 shows the server
                // message.
                RedBean redBean = (RedBean) resultBean.data;

                DialogHelper.dismissLoading();
                if (redBean.getError() == 0) {
                    //领取成功
                    MobclickAgent.onEvent(mContext, "bouds_success");
                    showRedSuccessDialog(redPacketBean.getTk_success_res());
                    redPacketView.setVisibility(View.GONE);


                } else if (redBean.getError() == 1) {
                    //领取过
                    showDupDialog(redBean.getMessage());

                }
            }
        }
    }

    void onAdClick(String url, View view) {
        openUrl(url);
    }

    /**
     * Records an analytics event before opening the seckill link.
     */
    void onSeckillMoreClick(String url, View view) {
        Map<String, String> map = new HashMap<>();
        map.put("click_active", "秒杀更多");
        MobclickAgent.onEvent(mContext, "floor_active", map);
        openUrl(url);
    }


    void onEffectOneClick(XGTBean bean, View view) {
        Map<String, String> map = new HashMap<>();
        map.put("xgt", "装修效果图图1");
        MobclickAgent.onEvent(mContext, "floor_xgt", map);
        // Navigation happens only when ybj_suit_id is set; otherwise the click just records the
        // event.
        if (bean.ybj_suit_id != null) {// 套Id不为空就跳转至模型详情
            Intent intent = new Intent(mContext, ModelDetailActivity.class);
            intent.putExtra("from", "xgt");
            intent.putExtra("suit_id", bean.ybj_suit_id);
            intent.putExtra("bean", bean);
            mContext.startActivity(intent);
        }
    }

    void onEffectTwoClick(XGTBean bean, View view) {
        Map<String, String> map = new HashMap<>();
        map.put("xgt", "装修效果图图2");
        MobclickAgent.onEvent(mContext, "floor_xgt", map);
        if (bean.ybj_suit_id != null) {// 套Id不为空就跳转至模型详情
            Intent intent = new Intent(mContext, ModelDetailActivity.class);
            intent.putExtra("from", "xgt");
            intent.putExtra("suit_id", bean.ybj_suit_id);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }

    }

    void onEffectThreeClick(XGTBean bean, View view) {
        Map<String, String> map = new HashMap<>();
        map.put("xgt", "装修效果图图3");
        MobclickAgent.onEvent(mContext, "floor_xgt", map);
        if (bean.ybj_suit_id != null) {// 套Id不为空就跳转至模型详情
            Intent intent = new Intent(mContext, ModelDetailActivity.class);
            intent.putExtra("from", "xgt");
            intent.putExtra("suit_id", bean.ybj_suit_id);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }

    /**
     * The version description is split on "|": field 0 is the start day and field 1 the end day as
     * yyyyMMdd, field 2 the minimum gap in days between prompts, field 3 the maximum prompt count,
     * and field 4 the download URL read by the download threads.
     */
    private void updateApkVersion(long currentDate) {
        String[] split = updateInfo.getDesc().split("\\|");
        String starttime = split[0];
        String endtime = split[1];
        Date date = new Date(currentDate);
        Date endDate = null, startDate = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            endDate = dateFormat.parse(endtime);
            startDate = dateFormat.parse(starttime);
            // Formatting and parsing again drops the time of day, so comparisons with the start
            // and end days are by whole days.
            date = dateFormat.parse(dateFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        updateCounter = new SoftUpdateCounter(mContext);
        int count = updateCounter.getCount();
        final int maxCount = Integer.valueOf(split[3]);
        // When getUrl is "2", the whole window check is skipped and no dialog is shown from here.
        if (!"2".equals(updateInfo.getUrl())) {//不强制更新

            // Leaving the window clears the matching "already tipped" markers, so the next window
            // prompts again.
            if (date.compareTo(endDate) > 0) {
                PreferenceUtils2.remove(mContext, "hasEndDayTips");
            }
            if (date.compareTo(startDate) < 0) {
                PreferenceUtils2.remove(mContext, "hasTipsUpdata");
            }

            if (date.compareTo(endDate) > 0 || date.compareTo(startDate) < 0) {

                return;
            }

            // With getUrl "3", every launch inside the window prompts until the counter reaches
            // maxCount.
            if ("3".equals(updateInfo.getUrl()) && count < maxCount) { //每次启动弹框！
                showUpdateDialog();
                return;
            }
            //截至当天

            if (date.compareTo(endDate) == 0) {
                boolean hasTipsUpdataEnd = PreferenceUtils2.getBoolean2(mContext, "hasEndDayTips", false);
                if (hasTipsUpdataEnd) {

                } else {
                    PreferenceUtils2.putBoolean("hasEndDayTips", true, mContext);
                    if (count < maxCount) {
                        showUpdateDialog();
                    }

                }
            }


            // 首先判断一个存储更新是否第一次提示过
            boolean hasTipsUpdata = PreferenceUtils2.getBoolean2(mContext, "hasTipsUpdata", false);
            if (hasTipsUpdata) {
                // 如果提示过，就判断从提示开始到当前的天数是否是间隔中的一个
                String LastTipsTime = PreferenceUtils2.getString2(mContext, "LastTipsTime", "");
                // LastTipsTime holds milliseconds as a string; an empty value would fail here and
                // end in the caller's catch.
                Date date2 = new Date(Long.valueOf(LastTipsTime));
                try {
                    date2 = dateFormat.parse(dateFormat.format(date2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Whole days since the last prompt; with a gap of 3 in field 2, a prompt 2 days
                // ago returns without showing.
                long dateDiff = (date.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000);

                //如果提示过，不在间隔时间则返回
                if (dateDiff < Long.valueOf(split[2])) {
                    return;
                }
            }
            if (count < maxCount) {
                showUpdateDialog();
            }
        }


    }

    @Override
    public void onError(ResponseBean resultBean) {
        // Any failed request closes both the refresh and the load-more with status 1 and the
        // loading dialog.
        super.onError(resultBean);
        DialogHelper.dismissLoading();
        pullLayout.refreshFinish(1);
        pullLayout.loadmoreFinish(1);
    }

    /**
     * The desc of the second entry is read only when the group has exactly 2 entries; it holds up
     * to 3 comma-separated items of the form "x|label".
     */
    private void bindFloorEntities(List<FloorBean.FloorEntity> floorEntity) {
        bindFloorBanner(floorEntity);
        String desc = null;
        String[] split = null;
        if (floorEntity.size() == 2) {
            desc = floorEntity.get(1).desc;
        }
        if (desc != null) {
            split = desc.split(",");
        }
        if (split != null && split.length == 1) {
            // Each item must split into exactly two parts: the label goes to the text and the
            // first part is requested under "one", "two" or "three", answered in onSuccess.
            String[] split1 = split[0].split("\\|");
            if (split1.length == 2) {
                xgtTextOne.setText(split1[1]);
                dataRequester.getFloorGoods(split1[0], "one", this);
            }
        } else if (split != null && split.length == 2) {
            String[] split1 = split[0].split("\\|");
            String[] split2 = split[1].split("\\|");
            if (split1.length == 2) {
                xgtTextOne.setText(split1[1]);
                dataRequester.getFloorGoods(split1[0], "one", this);
            }
            if (split2.length == 2) {
                xgtTextTwo.setText(split2[1]);
                dataRequester.getFloorGoods(split2[0], "two", this);
            }
        } else if (split != null && split.length == 3) {
            String[] split1 = split[0].split("\\|");
            String[] split2 = split[1].split("\\|");
            String[] split3 = split[2].split("\\|");
            if (split1.length == 2) {
                xgtTextOne.setText(split1[1]);
                dataRequester.getFloorGoods(split1[0], "one", this);
            }
            if (split2.length == 2) {
                xgtTextTwo.setText(split2[1]);
                dataRequester.getFloorGoods(split2[0], "two", this);
            }
            if (split3.length == 2) {
                xgtTextThree.setText(split3[1]);
                dataRequester.getFloorGoods(split3[0], "three", this);
            }
        }
    }

    /**
     * The first entry supplies the section title, link and header image; the image aspect ratios
     * and placeholders are set before any URL is bound.
     */
    private void bindFloorBanner(List<FloorBean.FloorEntity> floorList) {
        String title = floorList.get(0).desc;
        String titleUrl = floorList.get(0).url;
        String titlePic = floorList.get(0).src;

        xgtImageOne.setAspectRatio(336.0f / 395.0f);
        xgtImageTwo.setAspectRatio(332.0f / 186.0f);
        xgtImageThree.setAspectRatio(332.0f / 186.0f);
        decorationImage.setAspectRatio(4.83871f);
        xgtImageOne.setHierarchy(FrescoManager.getGenericDraweeHierarchy(mContext, R.drawable.preset_home_ad336_395, ScalingUtils.ScaleType.CENTER_CROP));
        xgtImageTwo.setHierarchy(FrescoManager.getGenericDraweeHierarchy(mContext, R.drawable.preset_home_ad332_186, ScalingUtils.ScaleType.CENTER_CROP));
        xgtImageThree.setHierarchy(FrescoManager.getGenericDraweeHierarchy(mContext, R.drawable.preset_home_ad332_186, ScalingUtils.ScaleType.CENTER_CROP));

        if (title != null && !"".equals(title)) {
            decorationTitle.setText(title);

        }
        if (titlePic != null && !"".equals(titlePic)) {
            if (!titlePic.contains("http")) {
                FrescoManager.setImageUri(decorationImage, "http://image.homeshop.example/" + titlePic);
            } else {
                FrescoManager.setImageUri(decorationImage, titlePic);
            }
        }
        if (titleUrl != null && !"".equals(titleUrl)) {
            decorationMoreLayout.setVisibility(View.VISIBLE);
        } else {
            decorationMoreLayout.setVisibility(View.GONE);
        }
        // The click is set whether or not a URL exists; onEffectMoreClick does nothing for an
        // empty one.
        decorationMoreLayout.setOnClickListener(view -> onEffectMoreClick(titleUrl, view));

    }

    void onEffectMoreClick(String url, View view) {
        Map<String, String> map = new HashMap<>();
        map.put("xgt", "装修效果图更多");
        MobclickAgent.onEvent(mContext, "floor_xgt", map);
        // An http link opens in WebActivity; the value "showRoom" sends a broadcast instead, and
        // anything else is ignored.
        if (url != null && url.contains("http")) {
            openUrl(url);
            return;
        }

        if ("showRoom".equals(url)) {
            //样板间tab
            Intent intent = new Intent(
                    "com.mllshowRoom");
            mContext.sendBroadcast(intent);
        }
    }

    private void bindSeckill(List<SecKillGoodBean.SecInfoEntity> secInfoEntityList) {
        // Height for three cards per page: a 1080-pixel width gives (1078 * 238 / 250) / 3 = 1026
        // / 3 = 342 pixels.
        seckillPager.getLayoutParams().height = ((this.displayWidth - 2) * 238 / 250) / 3;
        seckillPager.setAdapter(new SecKillPagerAdapter(mContext, secInfoEntityList));
        // Dots are built before they are added; HomePageChangeListener gets this fragment to move
        // the highlight on page change.
        fillIndicators(secInfoEntityList, seckillPager);
        addIndicatorViews(pageIndicator);
        seckillPager.addOnPageChangeListener(new HomePageChangeListener(this));

    }


    private void fillIndicators(List<SecKillGoodBean.SecInfoEntity> secKillGoodBean, ViewPager viewPager) {
        indicatorViews.clear();
        int size;
        // The dot count rounds up to whole pages of 3: 7 items give 3 dots and 6 items give 2.
        if (secKillGoodBean.size() % 3 != 0) {
            size = secKillGoodBean.size() / 3 + 1;
        } else {
            size = secKillGoodBean.size() / 3;
        }
        for (int index = 0; index < size; index++) {
            ImageView imageView = ViewUtils.createImageView(mContext, ToolUtil.dip2px(mContext, 8.0f), ToolUtil.dip2px(mContext, 8.0f), R.drawable.home_banner_unselect_gray);
            // The dot for the pager's current page starts out highlighted.
            if (viewPager.getCurrentItem() == index) {
                imageView.setImageResource(R.drawable.home_banner_select);
            }
            indicatorViews.add(imageView);
        }
    }

    private void addIndicatorViews(LinearLayout indicatorLayout) {
        // An empty indicator list leaves the existing dots in place.
        if (indicatorViews.size() > 0) {
            indicatorLayout.removeAllViews();
            for (ImageView iv : indicatorViews) {
                indicatorLayout.addView(iv);
            }
        }
    }

    /**
     * Repaints every child so only the dot at selectIndex is highlighted.
     */
    void selectIndicator(LinearLayout indicatorLayout, int selectIndex) {
        for (int index = 0; index < indicatorLayout.getChildCount(); index++) {
            ImageView imageView = (ImageView) indicatorLayout.getChildAt(index);
            if (selectIndex == index) {
                imageView.setImageResource(R.drawable.home_banner_select);
            } else {
                imageView.setImageResource(R.drawable.home_banner_unselect_gray);
            }
        }
    }

    private void startCountDown(String endTime, FloorOneCountDownTimer countDownTimer) {
        try {
            // Remaining time is the parsed end time minus now; a past end sets a non-positive time
            // without starting the timer, and an unparsable string hides the timer.
            long timeMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime).getTime() - System.currentTimeMillis();
            countDownTimer.setTime(timeMillis);
            if (timeMillis > 0) {
                countDownTimer.start3();
            }
        } catch (Exception e) {
            e.printStackTrace();
            countDownTimer.setVisibility(View.GONE);
        }
    }

    final void loadYouLike() {
        // Starts over when a reload is requested or nothing is loaded yet, then asks for
        // pageNumber + 1; a logged-out user is sent with an empty user id.
        if (needReload || (youLikeItems != null && youLikeItems.size() == 0)) {
            youLikeItems.clear();
            pageNumber = 0;
            needReload = false;
        }
        pageNumber++;
        SecurityCodeBean user = LocalDataStore.getInstance().getSavedUser();
        if (user != null) {
            dataRequester.getHomeFloors(flagYouLike, user.user_id, pageNumber + "", this);
        } else {
            dataRequester.getHomeFloors(flagYouLike, "", pageNumber + "", this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore adPosition after recreation.
        outState.putSerializable("adPosition", adPosition);
    }

    @Override
    public void onScrollChanged(int scolly) {
        // The back-to-top button hides at 100 pixels or less and appears beyond that; the
        // visibility checks avoid replaying the animation.
        if (scolly <= 100) {
            if (toTopView.getVisibility() == View.VISIBLE) {
                AnimationHelper.hide(toTopView);
            }
        } else {
            if (toTopView.getVisibility() == View.GONE) {
                AnimationHelper.show(toTopView);
            }
        }
    }

    /*遍历全国城市名对应城市id*/
    final String cityIdByName(String cityName) {
        List<Object> list = new ArrayList<Object>();
        if (cityList != null) {
            list.add(cityList.getA());
            list.add(cityList.getB());
            list.add(cityList.getC());
            list.add(cityList.getD());
            list.add(cityList.getE());
            list.add(cityList.getF());
            list.add(cityList.getG());
            list.add(cityList.getH());
            list.add(cityList.getI());
            list.add(cityList.getJ());
            list.add(cityList.getK());
            list.add(cityList.getL());
            list.add(cityList.getM());
            list.add(cityList.getN());
            list.add(cityList.getO());
            list.add(cityList.getP());
            list.add(cityList.getQ());
            list.add(cityList.getR());
            list.add(cityList.getS());
            list.add(cityList.getT());
            list.add(cityList.getU());
            list.add(cityList.getV());
            list.add(cityList.getW());
            list.add(cityList.getX());
            list.add(cityList.getY());
            list.add(cityList.getZ());
        }
        List<CityListBean.City> lists = new ArrayList<>();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                List<CityListBean.City> city = (List<CityListBean.City>) list.get(i);
                if (city == null || city.size() <= 0) {
                    continue;
                }
                for (CityListBean.City item : city) {
                    lists.add(item);
                }
            }
        }
        String cityIds = null;
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getN().equals(cityName)) {
                cityIds = lists.get(i).getI();
                PreferenceUtils2.putString("cityPinYin", lists.get(i).getP(), mContext);
                PreferenceUtils2.putString("city_Name", lists.get(i).getN(), mContext);
                PreferenceUtils2.putString("city_Id", lists.get(i).getI(), mContext);
                CityCookieManager.writeRegionCookies(mContext, lists.get(i).getI(), lists.get(i).getN(), lists.get(i).getP());
                break;
            }
        }
        if (cityIds == null) {
            cityIds = "0";
        }
        return cityIds;
    }

    /**
     * Load-more takes priority: it closes immediately with status 0, and a full refresh closes
     * only after all five sections have answered.
     */
    private void finishRefreshIfReady() {
        if (loadingMore) {
            loadingMore = false;
            pullLayout.loadmoreFinish(0);
        } else if (adLoaded && hotWordLoaded && floorLoaded && secKillLoaded && youLikeLoaded) {
            pullLayout.refreshFinish(0);
        }
    }

    @Subscribe(tags = {@Tag("ONLOCATION")})
    public void onlocation(AMapLocation aMapLocation) {
        // Stores the fix globally, but a saved city name, with the suffix removed, overrides the
        // fix's city for display and lookup.
        UILApplication.location = aMapLocation;
        cityName = PreferenceUtils2.getString2(getActivity(), "city_Name", "");

        if (!TextUtils.isEmpty(cityName)) {
            cityName = cityName.replaceAll("市", "");
            cityId = cityIdByName(cityName);
            UILApplication.location.setCity(cityName);
            locationText.setText(cityName);
        }
    }

    @Subscribe(tags = {@Tag("ONLOCATION1")})
    public void onlocation(String string) {
        // Same as the location handler but only re-reads the saved city, without touching the
        // stored fix.
        cityName = PreferenceUtils2.getString2(getActivity(), "city_Name", "");

        if (!TextUtils.isEmpty(cityName)) {
            cityName = cityName.replaceAll("市", "");
            cityId = cityIdByName(cityName);
            locationText.setText(cityName);
        }
    }

    @Subscribe(tags = {@Tag("autologin_success")})
    public void onLogin(String string) {
        // After login, the popup data is fetched again so the red-packet state reflects the user.
        dataRequester.getNewArrivals("pop", this);
    }

    @Subscribe(tags = {@Tag("login_success")})
    public void onLoginSuccess(String string) {
        dataRequester.getNewArrivals("pop", this);
    }


    /**
     * The dialog itself is built by UpdateDialogImageListener once the background image has
     * loaded.
     */
    private void showUpdateDialog() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.fragment_first_updata_apk_dialog, null);
        ImageView updataBck = (ImageView) dialogView.findViewById(R.id.updata_bck);
        updataBck.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.loadImage(this, "http://image.homeshop.example/" + updateInfo.src, updataBck, new UpdateDialogImageListener(this, dialogView));

    }

    /**
     * Runs off the main thread and reports through mHandler; it only downloads when external
     * storage is mounted, and the loop ends when a read returns 0 or less, which posts
     * MSG_INSTALL_APK, or when cancelDownload is set.
     */
    private class ApkDownloadThread extends Thread {
        @Override
        public void run() {
            try {
                int numread;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String savePath = Environment.getExternalStorageDirectory() + "/";

                    downloadDir = savePath + "download";

                    // Field 4 of the description is the download URL.
                    String url = updateInfo.getDesc().split("\\|")[4];

                    URL urlObj = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestMethod("GET");
                    conn.setUseCaches(false);
                    conn.setDoOutput(false);
                    conn.setDoInput(true); // 允许从服务端获取数据

                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(30 * 1000);

                    conn.connect();
                    int fileSize = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    // Reassigned to the app's external downloads directory, which is where the
                    // file is written and where installApk looks.
                    downloadDir=mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                    File file = new File(downloadDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // A timestamped name makes each download a new file; installApk reads this
                    // same field.
                    apkFileName = "homeshop" + System.currentTimeMillis() + ".apk";
                    File ApkFile = new File(downloadDir, apkFileName);
                    FileOutputStream fos = new FileOutputStream(ApkFile);

                    int count = 0;
                    byte[] buf = new byte[1024];
                    do {
                        numread = is.read(buf);
                        count += numread;
                        // Percent of the reported length, for example 512000 of 1024000 bytes
                        // gives 50.
                        downloadProgress = (int) (((float) count / fileSize) * 100);

                        mHandler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
                        if (numread <= 0) {
                            mHandler.sendEmptyMessage(MSG_INSTALL_APK);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!cancelDownload);

                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            progressDialog.dismiss();
        }
    }

    /**
     * Alternative download through the system DownloadManager into the app's downloads directory;
     * completion is picked up by DownloadCompleteReceiver.
     */
    class DownloadManagerThread extends Thread {

        @Override
        public void run() {
            try {
                String url = updateInfo.getDesc().split("\\|")[4];
                DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // 是否显示下载界面
                request.setVisibleInDownloadsUi(false);
                apkFileName = "homeshop" + System.currentTimeMillis() + ".apk";
                request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, apkFileName);

                File externalFilesDir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                downloadDir = externalFilesDir.getPath();

                long downloadId = dm.enqueue(request);

                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                // The receiver is registered on the context and unregisters itself when the
                // matching download finishes.
                BroadcastReceiver receiver = new DownloadCompleteReceiver(DownloadManagerThread.this, downloadId);
                mContext.registerReceiver(receiver, filter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * DownloadManager 下载完成的广播：是本次下载时注销自己并安装 apk
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        final DownloadManagerThread thread;
        final long downloadId;

        DownloadCompleteReceiver(DownloadManagerThread thread, long downloadId) {
            this.thread = thread;
            this.downloadId = downloadId;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast fires for every finished download, so only the id from this enqueue
            // triggers install.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                context.unregisterReceiver(this);
                installApk();
            }
        }
    }

    /**
     * The dialog cannot be cancelled; progressBar and percentText are assigned here before the
     * thread starts because message 10 writes to them.
     */
    final void showDownloadDialog() {
        AlertDialog.Builder Builder = new AlertDialog.Builder(getActivity());
        Builder.setTitle("软件更新");
        final LayoutInflater inflater = LayoutInflater
                .from(getActivity());
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        percentText = (TextView) v.findViewById(R.id.percentage);
        Builder.setView(v);
        progressDialog = Builder.create();
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        startDownload();

    }

    private void startDownload() {
        new ApkDownloadThread().start();
    }

    /**
     * Does nothing when the file is missing; otherwise opens the APK by file URI in a new task.
     */
    final void installApk() {
        File apkfile = new File(downloadDir, apkFileName);
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        getActivity().startActivity(intent);
    }

    /**
     * Records the popup event, loads the tk image and shows a 281 by 295 dp dialog; confirm goes
     * to GetBoundsClickListener and cancel to closeRedDialog.
     */
    public void showRedDialog(String tkUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("pop_show", "红包弹框弹出");
        MobclickAgent.onEvent(mContext, "bounds_pop", map);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.fragment_first_show_red_dialog, null);
        ImageView updataBck = (ImageView) dialogView.findViewById(R.id.updata_bck);
        updataBck.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(this).load(Uri.parse("http://image.homeshop.example/" + tkUrl)).into(updataBck);
        redDialog = new CustomDialog(mContext, dialogView, ToolUtil.dip2px(mContext, 281.0f), ToolUtil.dip2px(mContext, 295.0f), R.style.dialog);
        redDialog.show();
        redDialog.setCanceledOnTouchOutside(false);
        dialogView.findViewById(R.id.tv_sure).setOnClickListener(new GetBoundsClickListener(this));
        dialogView.findViewById(R.id.cancle).setOnClickListener(this::closeRedDialog);
    }

    void closeRedDialog(View view) {
        redDialog.dismiss();
        Map<String, String> map = new HashMap<>();
        map.put("pop_close", "关闭弹窗");
        MobclickAgent.onEvent(mContext, "bounds_pop", map);
    }

    /**
     * Shows the claim-success image in a 281 by 350 dp dialog closed by its cancel view.
     */
    public void showRedSuccessDialog(String tkSuccessRes) {
        Map<String, String> map = new HashMap<>();
        map.put("get_fsuccess", "领取成功");
        MobclickAgent.onEvent(mContext, "get_fsuccess", map);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.fragment_first_show_tran_dialog, null);
        ImageView updataBck = (ImageView) dialogView.findViewById(R.id.updata_bck);
        updataBck.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this).load(Uri.parse("http://image.homeshop.example/" + tkSuccessRes)).into(updataBck);
        final CustomDialog dialog = new CustomDialog(mContext, dialogView, ToolUtil.dip2px(mContext, 281.0f), ToolUtil.dip2px(mContext, 350.0f), R.style.dialog);
        dialog.show();

        dialog.setCanceledOnTouchOutside(false);

        dialogView.findViewById(R.id.cancle).setOnClickListener(v -> dismissDialog(dialog, v));

    }

    static void dismissDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Shows the server message in a small dialog closed by its cancel view.
     */
    public void showDupDialog(String msg) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.fragment_first_show_dup_dialog, null);
        final CustomDialog dialog = new CustomDialog(mContext, dialogView, ToolUtil.dip2px(mContext, 281.0f), ToolUtil.dip2px(mContext, 96.0f), R.style.dialog);
        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        dialogView.findViewById(R.id.cancle).setOnClickListener(v -> dismissDialogOnClick(dialog, v));
        TextView msgTv = (TextView) dialogView.findViewById(R.id.msg);
        msgTv.setText(msg);
    }

    static void dismissDialogOnClick(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * A logged-out user is sent to login with request code 200; otherwise the popup closes,
     * connectivity is checked, and a "get" claim is sent with the type value, user id and ad code,
     * answered in onSuccess or onError.
     */
    public void onRedPacketGet() {
        SecurityCodeBean savedUser = LocalDataStore.getInstance().getSavedUser();
        if (savedUser == null) {

            Intent intent = new Intent(getActivity(), LoginActivity.class);

            getActivity().startActivityForResult(intent, 200);
        } else {
            if (redDialog != null && redDialog.isShowing()) {
                redDialog.dismiss();
            }
            boolean connected = NetWorkUtils.isConnected(getActivity());
            if (!connected) {
                ToastHelper.showLongToast(getActivity(), "网络错误，请检查网络");
            } else {

                DialogHelper.showLoading(getActivity(), "领取中", false);
                dataRequester.getFilteredItems("get", this, redPacketBean.getType_value(), LocalDataStore.getInstance().getSavedUser().user_id, redPacketBean.getAd_code());
            }
        }
    }


    /**
     * Banner images are loaded with Glide; load exceptions are printed and the slide stays empty.
     */
    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, View imageView) {
            loadImage(context, path, (ImageView) imageView);
        }

        public void loadImage(final Context context, Object path, ImageView imageView) {
            try {
                Glide.with(context).load(path).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
