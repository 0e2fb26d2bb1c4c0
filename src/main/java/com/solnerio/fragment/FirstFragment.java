/*
 * Builds and drives the app's home screen: a looping advertising banner with dot indicators, a
 * title bar with search, scan and city picker, a panel for the nearest or chosen experience hall
 * with map and navigation links, a horizontal design list and a paged "you like" grid, all inside
 * a pull-to-refresh scroll view. Data arrives through HttpCallBack: onSuccess and onError dispatch
 * on the request's flagId string ("1" to "5") and redraw the matching section. One Handler,
 * mHandler, carries city resolution (message 2), the end of a refresh (message 3) and the banner
 * auto-advance (message 6), which reposts itself every 3000 ms. City, hall and location state is
 * shared through fields, PreferenceUtils keys "cityName" and "cityId", and the static
 * UILApplication.aMapLocation.
 */
package com.solnerio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solnerio.R;
import com.solnerio.UILApplication;
import com.solnerio.activity.ChooseCityActivity;
import com.solnerio.activity.ChooseExpriActivity;
import com.solnerio.activity.GooddescriptionActivity;
import com.solnerio.activity.MarkerActivity;
import com.solnerio.activity.ModelDetailActivity;
import com.solnerio.activity.SearchActivity;
import com.solnerio.activity.WebActivity;
import com.solnerio.adapter.AdvertisingPagerAdapter;
import com.solnerio.adapter.HoribleListViewAdapter;
import com.solnerio.adapter.YouLikeAdapter;
import com.solnerio.apis.mllhome.bean.AdPositionBean;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.apis.mllhome.bean.HotResponseBean;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.contentprovider.mllhome.HomeContentprovider;
import com.solnerio.contentprovider.moudle.ModelProvider;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.model.bean.ModelListsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.thread.AdviceThread;
import com.solnerio.utils.FixedSpeedScroller;
import com.solnerio.utils.LocationUtil;
import com.solnerio.utils.MllNavMapProvider;
import com.solnerio.utils.NavLocationObj;
import com.solnerio.utils.RwoDimensionalCodeResponse;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.utils.ViewUtil;
import com.solnerio.views.ActionSheet;
import com.solnerio.views.CircleImageView;
import com.solnerio.views.GoodDesignHorizontalListView;
import com.solnerio.views.MyGridView;
import com.solnerio.views.MyScrollView;
import com.solnerio.views.MyViewPager;
import com.solnerio.views.zxing.activity.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * One object receives pager, touch, scroll, click, HTTP, pull-to-refresh, horizontal-list and
 * action-sheet callbacks, so most handlers first tell apart which view or request fired them.
 */
public class FirstFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnTouchListener, PullToRefreshScrollView.ScrollListener, View.OnClickListener, HttpCallBack, PullToRefreshBase.OnRefreshListener2<ScrollView>, HoribleListViewAdapter.OnHoribleItemClick, ActionSheet.MenuItemClickListener {

    /**
     * Cached fragment handed out by getInstance; onDestroyView clears it, so the next getInstance
     * call creates a new fragment.
     */
    private static FirstFragment instance;

    private Context mContext;

    private View rootView;

    /**
     * Returns the cached fragment, creating one the first time or after onDestroyView has reset
     * the cache.
     */
    public static Fragment getInstance() {
        if (instance == null) {
            instance = new FirstFragment();
        }
        return instance;
    }

    @Override
    public void onDestroyView() {
        // Clearing the pending auto-scroll messages stops the self-reposting message 6 loop from
        // touching views that are being torn down.
        instance = null;
        mHandler.removeMessages(VIEWPAGER_AUTO_SCROLL);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        // mContext is set here, before onCreate, and initParams, navMapProvider and every request
        // use it.
        super.onAttach(activity);
        mContext = activity;
        navMapProvider = new MllNavMapProvider(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A saved AdPositionBean is restored here; onSaveInstanceState stores it under the same
        // "adPosition" key.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            adPositionBean = (AdPositionBean) savedInstanceState.get("adPosition");
        }
        initParams();
        // The flag makes the first refresh-complete message (3) scroll the page back to the top
        // once.
        isFristCteated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // startThread stops any running AdviceThread first, so repeated resumes leave at most one
        // thread referenced by this fragment.
        startThread();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match those passed to getActivity().startActivityForResult in onClick and
        // in handler message 2; cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                /****************切换城市，更新UI*******************/
                case FIRST_FRAGMENT_CITY_REQUEST:
                    // A new city drops any chosen hall, so paintExprView falls back to the nearest
                    // hall for the new city.
                    choseExpr = "";
                    city = (CityListBean.City) data.getSerializableExtra("city");
                    if (city != null) {
                        cityName = city.getN();
                        cityid = city.getI();
                        PreferenceUtils.saveData(mContext, "cityName", null, cityName);
                        PreferenceUtils.saveData(mContext, "cityId", null, cityid);
                        titleBuilder.builderHomeRightInfo(null, cityName, null);
                        // The hall list is fetched by the city code that MLLCityDBDAO returns for
                        // the name with "市" removed; the reply reaches onSuccess as flag "2" and
                        // calls paintExprView again.
                        getExprByCityId(mllCityDBDAO.getCityCodeString(cityName.replace("市", "")));
                    }
                    // This runs straight away with whatever exprBeans currently holds, before the
                    // new city's halls have arrived.
                    paintExprView(choseExpr);
                    break;
                /*****************切换体验馆,更新UI*************************/
                case FIRST_FRAGMENT_EXPR_REQUEST:
                    // The chosen hall name comes back with the city; it stays in choseExpr and
                    // steers the display branches of paintExprView.
                    choseExpr = data.getStringExtra("choseExpr");
                    city = (CityListBean.City) data.getSerializableExtra("city");
                    if (city != null) {
                        cityName = city.getN();
                        cityid = city.getI();
                        PreferenceUtils.saveData(mContext, "cityName", null, cityName);
                        PreferenceUtils.saveData(mContext, "cityId", null, cityid);
                        titleBuilder.builderHomeRightInfo(null, cityName, null);
                        getExprByCityId(mllCityDBDAO.getCityCodeString(cityName.replace("市", "")));
                    }
                    paintExprView(choseExpr);
                    break;
                case RWO_DIMENSIONAL_CODE_RESPONSE:
                    // The scan result string is handed to RwoDimensionalCodeResponse, which acts
                    // on it using the host activity.
                    String res = data.getStringExtra("result");
                    RwoDimensionalCodeResponse rowCodeResponse = new RwoDimensionalCodeResponse((Activity) mContext);
                    rowCodeResponse.CodeResponse(res);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // Stopping the thread also sets shouldStopAnim, so the banner does not auto-advance while
        // paused.
        stopThread();
        super.onPause();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so data requests are only issued the
        // first time; later calls reuse the loaded content.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_first, container, false);
            initView(rootView);
            builderTitle();
            initListener();
            getAdvertising();
            getHotwords();
            getGoodDesing();
        } else {
            // A reused root view may still be attached to its old parent, and adding it to a new
            // container would fail while it has one, so that parent is emptied first.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeAllViews();
            }
            getDotView();
            addDot2View();
            // Restarts the auto-scroll loop that onDestroyView stopped by removing message 6.
            mHandler.sendEmptyMessageDelayed(VIEWPAGER_AUTO_SCROLL, 3000);
            // Page 1 is the first real page of the looping pager when there are several ads; a
            // single ad is shown on page 0 with no looping.
            if (datas_adviceIpadhomepageads != null && datas_adviceIpadhomepageads.size() == 1) {
                currentPagerItem = 0;
            } else {
                currentPagerItem = 1;
            }
            setFrontDot(currentPagerItem);
        }
        return rootView;
    }

    /**
     * initView(初始化各种UI)
     */
    private void initView(View vg) {
        title_view = vg.findViewById(R.id.title_view);
        View bannnerView = vg.findViewById(R.id.frist_banner);
        viewPager = (MyViewPager) vg.findViewById(R.id.my_viewpager);
        ll_dot_group = (LinearLayout) vg.findViewById(R.id.ll_dot_group);
        sv_group = (MyScrollView) vg.findViewById(R.id.sv_group);
        civ_to_top = (CircleImageView) vg.findViewById(R.id.home_civ_to_top);
        rl_model = (RelativeLayout) vg.findViewById(R.id.rl_model);
        tv_model_count = (TextView) vg.findViewById(R.id.tv_model_count);
        //定位图标
        tv_model_location = (TextView) vg.findViewById(R.id.tv_model_location);
        iv_location = (ImageView) vg.findViewById(R.id.iv_location);

        tv_model_distance = (TextView) vg.findViewById(R.id.tv_model_distance);
        ll_gps = (LinearLayout) vg.findViewById(R.id.ll_gps);
        ll_see_map = (LinearLayout) vg.findViewById(R.id.ll_see_map);
        good_design = (GoodDesignHorizontalListView) vg.findViewById(R.id.good_design);
        good_design_horizontal = (HorizontalScrollView) vg.findViewById(R.id.good_design_horizontal);
        gv_guest_you_like = (MyGridView) vg.findViewById(R.id.gv_guest_you_like);
        // With a screen 1080 px wide, the banner height set next becomes 1080 * 285 / 720 = 427
        // px, integer division dropping the .5.
        titleBuilder = new TitleBuilder(getActivity(), title_view);

        //广告栏高度按屏幕宽度 285:720 的比例设置
        bannnerView.getLayoutParams().height = (ToolUtil.getDisplayWidth(getActivity()) * 285) / 720;

    }

    /**
     * initParams(初始化各种参数)
     */
    private void initParams() {
        // Runs in onCreate, before any view exists, so adapters and lists are ready when
        // onCreateView wires them to views.
        modelProvider = new ModelProvider(mContext);
        homeContentprovider = new HomeContentprovider(mContext);
        mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
        pagerAdapter = new AdvertisingPagerAdapter(mContext);
        goodsDesings = new ArrayList<ModelListsBean>();
        dotImages = new ArrayList<CircleImageView>();
        youLikeItems = new ArrayList<YouLikeBean.YouLikeItem>();

        // The horizontal design list adapter reports item taps back to onHoribleItemclick.
        horibleNewViewAdapter = new HoribleListViewAdapter(mContext, this);
    }

    /**
     * initListener(初始化各种监听器)
     */
    private void initListener() {
        ll_gps.setOnClickListener(this);
        civ_to_top.setOnClickListener(this);
        // The banner adapter is attached while still empty; onSuccess fills it when the
        // advertising reply arrives.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setOnClickListener(this);
        viewPager.setOnTouchListener(this);
        // Starts the auto-advance loop; each message 6 handled posts the next one 3000 ms later.
        mHandler.sendEmptyMessageDelayed(VIEWPAGER_AUTO_SCROLL, 3000);
        //scrollview scrollerlistener
        sv_group.setListener(this);
        //mygridview setonItemClickListener
        gv_guest_you_like.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(mContext, "like");
                // Items come from youLikeAdapter, which is created further down in this method but
                // before any tap can happen.
                YouLikeBean.YouLikeItem youLikeItem = (YouLikeBean.YouLikeItem) youLikeAdapter.getItem(position);
                Intent intent = new Intent(mContext, GooddescriptionActivity.class);
                intent.putExtra("goodsId", youLikeItem.goods_id);
                startActivity(intent);
            }
        });


        // The grid starts empty and is filled by youLikeAdapter.update in onSuccess for flag "4";
        // the getPsion override does nothing.
        youLikeAdapter = new YouLikeAdapter(mContext, new ArrayList<YouLikeBean.YouLikeItem>()) {
            @Override
            public void getPsion(boolean position) {
            }
        };
        gv_guest_you_like.setAdapter(youLikeAdapter);
        // BOTH enables pull-down (onPullDownToRefresh reloads everything) and pull-up
        // (onPullUpToRefresh loads the next "you like" page).
        sv_group.setMode(PullToRefreshBase.Mode.BOTH);
        sv_group.setOnTouchListener(this);
        sv_group.setOnRefreshListener(this);
        initPullToRefreshListView();
        // Touches on the grid reach onTouch, but it only handles the pager and the scroll view
        // ids, so grid touches pass through unchanged.
        gv_guest_you_like.setOnTouchListener(this);
        civ_to_top.setOnClickListener(this);
        rl_model.setOnClickListener(this);
        ll_see_map.setOnClickListener(this);

        //控制viewpager的速度
        controlViewPagerSpeed();
    }

    private void initPullToRefreshListView() {
        // The first proxy covers the pull-down header and the second the pull-up footer, giving
        // each its own Chinese labels.
        ILoadingLayout startLabels = sv_group.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在刷新...");
        startLabels.setReleaseLabel("放开刷新...");

        ILoadingLayout endLabels = sv_group.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多...");
        endLabels.setRefreshingLabel("正在加载更多...");
        endLabels.setReleaseLabel("放开加载更多...");
    }

    /**
     * builderTitle(创建并添加Title)
     */
    private void builderTitle() {
        // The search box opens SearchActivity with the current hot word, which is null until the
        // hot-word reply has arrived.
        titleBuilder.builderTitleSearchEditor(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "search");
                //有热词的情况下:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                searchIntent.putExtra("hotWord", hotWords);
                mContext.startActivity(searchIntent);
            }
        }, "搜索商品").builderBack(R.drawable.mll_home_title_erweima, this).builderHomeRightInfo(getResources().getDrawable(R.drawable.mll_home_title_arraw), null, this);

        // Message 2 resolves the city 100 ms later from the location result, the saved preferences
        // or the city picker, after titleBuilder exists.
        mHandler.sendEmptyMessageDelayed(2, 100);

    }

    private void getDotView() {
        // Builds one 8 dp gray dot per entry of the ad list and marks the dot at currentPagerItem
        // red; an empty or null list yields no dots.
        dotImages.clear();
        for (int i = 0; datas_adviceIpadhomepageads != null && i < datas_adviceIpadhomepageads.size(); i++) {
            CircleImageView view = ViewUtil.getImageview(mContext, ToolUtil.dip2px(mContext, 8), ToolUtil.dip2px(mContext, 8), R.color.gray);
            //当前页对应的dot图片为红色图片,其他的都为灰色图片
            if (currentPagerItem == i) {
                view.setImageResource(R.color.red);

            }
            dotImages.add(view);
        }
    }

    private void addDot2View() {
        // With zero or one dot the old dots in ll_dot_group are left in place, since a single ad
        // does not need an indicator.
        if (dotImages.size() > 1) {
            ll_dot_group.removeAllViews();
            for (ImageView view : dotImages) {
                ll_dot_group.addView(view);
            }
        }
    }

    /**
     * Method: onPageSelected
     *
     * @description viewpager选中回调
     * @see ViewPager.OnPageChangeListener#onPageSelected(int)
     */
    @Override
    public void onPageSelected(int position) {
        // Maps the two extra edge pages of the looping pager onto real pages. With 3 ads, pages 0
        // to 4 exist: page 0 jumps without animation to page 3 and page 4 jumps to page 1, so
        // swiping past either end wraps round.
        int pageIndex = position;
        if (position == 0) {
            pageIndex = datas_adviceIpadhomepageads.size();
        } else if (position == datas_adviceIpadhomepageads.size() + 1) {
            pageIndex = 1;
        }
        // Only an edge page needs the instant jump; for any other page the selected position is
        // simply recorded.
        if (position != pageIndex) {
            currentPagerItem = pageIndex;
            viewPager.setCurrentItem(currentPagerItem, false);

        } else {
            currentPagerItem = position;
        }
        // setFrontDot reduces the page modulo the dot count, so with 3 dots page 3 lights dot 0.
        setFrontDot(currentPagerItem);

    }

    /**
     * Method: onPageScrolled
     *
     * @description viewpager 滑动回调
     * @see ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
     */

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Method: onPageScrollStateChanged
     *
     * @description viewpager 滑动状态变更
     * @see ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
     */

    @Override
    public void onPageScrollStateChanged(int arg0) {


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getId();

        // Returns false in every case so the pager and scroll view still receive and handle the
        // same touch events.
        if (v.getId() == viewPager.getId()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The press point is kept so ACTION_UP can tell a tap from a swipe, and
                    // auto-advance pauses while the finger is down.
                    lastY = event.getY();
                    lastX = event.getX();
                    shouldStopAnim = true;
                    stopThread();
                    break;
                case MotionEvent.ACTION_MOVE:
                    shouldStopAnim = true;
                    stopThread();
                    break;
                case MotionEvent.ACTION_UP:
                    // A release counts as a tap when both squared offsets are under 5, that is
                    // when the finger moved under about 2.2 px on each axis; a tap opens the ad
                    // for the current page.
                    float subX = lastX - event.getX();
                    float subY = lastY - event.getY();
                    if (subX * subX < 5 && subY * subY < 5) {
                        goWeb(viewPager.getCurrentItem());
                    }
                    // Auto-advance resumes once the finger lifts, whether the gesture was a tap or
                    // a swipe.
                    shouldStopAnim = false;
                    startThread();
                default:
                    break;
            }
        } else if (v.getId() == sv_group.getId()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    System.out.println("==== sv_group.getId  down");
                    break;
                case MotionEvent.ACTION_MOVE:

                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting a finger from the scroll view also resumes auto-advance, which pager
                    // touches may have paused.
                    System.out.println("==== sv_group.getId  up");
                    shouldStopAnim = false;
                    startThread();
                    break;
                default:
                    break;
            }
        }
        return false;
    }


    /**
     * Lights one dot red and the rest gray. With 3 dots, position 4 gives 4 % 3 = 1, so dot 1 is
     * lit; an empty dot list does nothing.
     */
    private void setFrontDot(int position) {
        for (int i = 0; i < dotImages.size(); i++) {
            CircleImageView circleImageView = dotImages.get(i);
            if (position % dotImages.size() == i) {
                circleImageView.setImageResource(R.color.red);
            } else {
                circleImageView.setImageResource(R.color.gray);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The title's left and right ids come from views built by TitleBuilder, which got this
        // fragment as their click listener.
        switch (v.getId()) {
            case R.id.rl_title_left:
                MobclickAgent.onEvent(getActivity(), "firsts");
                Intent to = new Intent(mContext, CaptureActivity.class);
                // Scan results return through onActivityResult with code
                // RWO_DIMENSIONAL_CODE_RESPONSE.
                getActivity().startActivityForResult(to, RWO_DIMENSIONAL_CODE_RESPONSE);
                break;
            case R.id.rl_model:
                Intent intent = new Intent(mContext, ChooseExpriActivity.class);
                Bundle data = new Bundle();
                data.putParcelableArrayList("lists", (ArrayList) exprBeans);
                data.putString("descriptionExpr", mode_style);
                data.putString("city", cityName);
                // When the shown hall text splits on ":" into several parts, the second part is
                // passed as the nearby hall name; otherwise the whole text is passed. confirmExpr
                // uses the same split.
                if (tv_model_location.getText().toString().split(":").length > 1) {
                    data.putString("nearlyExpr", tv_model_location.getText().toString().split(":")[1]);
                } else {
                    data.putString("nearlyExpr", tv_model_location.getText().toString());
                }
                intent.putExtras(data);
                getActivity().startActivityForResult(intent, FIRST_FRAGMENT_EXPR_REQUEST);
                break;
            case R.id.ll_see_map:
                MobclickAgent.onEvent(mContext, "map");
                Intent intent2 = new Intent(mContext, MarkerActivity.class);
                Bundle data2 = new Bundle();
                data2.putParcelableArrayList("lists", (ArrayList) exprBeans);
                data2.putString("descriptionExpr", mode_style);
                data2.putString("city", cityName);
                data2.putString("nearlyExpr", exprName);
                intent2.putExtras(data2);
                getActivity().startActivity(intent2);
                break;
            case R.id.ll_gps:
                MobclickAgent.onEvent(mContext, "Navigation");
                // confirmExpr sets currentSelectExpr only on a name match, so without a match a
                // hall chosen earlier stays selected.
                confirmExpr();
                NavLocationObj startObj = new NavLocationObj();
                // Without a selected hall there is no destination, so the user is asked to check
                // that location succeeded.
                if (currentSelectExpr == null) {
                    Toast.makeText(mContext, "请确认定位是否成功", Toast.LENGTH_SHORT).show();
                    break;
                }
                NavLocationObj endObj = currentSelectExpr.ExprBeanLocation();
                endObj.cityName = cityName;
                // 选择目的地和开始地
                if (UILApplication.aMapLocation != null) {
                    // The current fix becomes the start point, its coordinates turned to strings
                    // for NavLocationObj.
                    Double lat = UILApplication.aMapLocation.getLatitude();
                    Double lon = UILApplication.aMapLocation.getLongitude();
                    String latStr = new Double(lat).toString();
                    String lonStr = new Double(lon).toString();
                    startObj.lat = latStr;
                    startObj.lon = lonStr;
                    startObj.locationName = "我的位置";
                    startObj.cityName = UILApplication.locateCityName;
                } else {
                    // 如果没有获取到定位信息，将两个点设为相同的地址
                    startObj = endObj;
                }

                // 初始化
                navMapProvider.setStartLocation(startObj);
                // Start, end and host activity are all set before canUseThirdNavService is asked,
                // and the sheet appears only when it returns true.
                navMapProvider.setEndLocation(endObj);
                navMapProvider.setAttachedActivity(getActivity());
                // 在第三方导航可用的情况下才去执行
                if (navMapProvider.canUseThirdNavService()) {
                    navMapProvider.showActionSheet();
                }
                break;
            case R.id.home_civ_to_top:
                // Hides the button at once; onScrollListener would show it again only after the
                // view scrolls past 50 px.
                civ_to_top.setVisibility(View.GONE);
                sv_group.getRefreshableView().scrollTo(0,0);
                break;
            case R.id.rl_home_title_right_location:
                Intent intent1 = new Intent(mContext, ChooseCityActivity.class);
                intent1.putExtra("fromActivity", "FirstFragment");
                intent1.putExtra("currentCity", cityName);
                getActivity().startActivityForResult(intent1, FIRST_FRAGMENT_CITY_REQUEST);
                break;
            default:
                break;
        }
    }

    private void stopThread() {
        // Raising the flag first makes any message 6 that arrives meanwhile skip the page advance.
        shouldStopAnim = true;
        System.out.println("=== shouldstsopanimatio" + shouldStopAnim);
        if (thread != null) {
            try {
                // Any exception from closing or interrupting the thread is ignored, and the
                // reference is dropped in the same try.
                thread.closeThread();
                thread.interrupt();
                thread = null;
            } catch (Exception e) {
            }
        }
    }

    private void startThread() {
        if (thread != null) {
            stopThread();
        }
        shouldStopAnim = false;
        // AdviceThread.getInstance receives mHandler; the thread is started only when isRunning
        // reports it is not running already.
        thread = AdviceThread.getInstance(mHandler);
        if (!thread.isRunning()) {
            thread.start();
        }
    }

    /**
     * 去除Scrollview 与gridview 滑动冲突
     *
     * @param gridView
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Reads the private mRequestedNumColumns and mRequestedHorizontalSpacing fields of the
        // grid class by reflection; if the lookup fails the trace is printed and columns stays 0.
        int rows;
        int columns = 0;
        int horizontalBorderHeight = 0;
        Class<?> clazz = gridView.getClass();
        try {
            // 利用反射，取得每行显示的个数
            Field column = clazz.getDeclaredField("mRequestedNumColumns");
            column.setAccessible(true);
            columns = (Integer) column.get(gridView);
            // 利用反射，取得每行间的纵向间隔
            Field horizontalSpacing = clazz
                    .getDeclaredField("mRequestedHorizontalSpacing");
            horizontalSpacing.setAccessible(true);
            horizontalBorderHeight = (Integer) horizontalSpacing.get(gridView);
        } catch (Exception e) {

            e.printStackTrace();
        }
        // 判断数据总数除以每行个数是否整除。不能整除代表有多余，需要加一行
        if (listAdapter.getCount() % columns > 0) {
            // Rows round up. With 10 items and 3 columns, 10 % 3 = 1, so rows = 10 / 3 + 1 = 4;
            // with 9 items, rows = 3.
            rows = listAdapter.getCount() / columns + 1;
        } else {
            rows = listAdapter.getCount() / columns;
        }
        // Adds the height of item i for each row i, taking one item's height per row, then one
        // spacing between each pair of rows. Four rows of 200 px items with 10 px spacing give 800
        // + 10 * 3 = 830 px.
        int totalHeight = 0;
        for (int i = 0; i < rows; i++) { // 只计算每项高度*行数
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight + horizontalBorderHeight * (rows - 1);// 重设GridView高度
        gridView.setLayoutParams(params);
    }

    /**
     * Touch-down point on the banner, compared with the release point in onTouch.
     */
    private float lastX;

    private float lastY;

    /**
     * Runs on the thread the Handler was created on; messages 2, 3 and 6 update views, so they
     * rely on that being the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Resolves the current city. Whether reading aMapLocation succeeds, throws an
                // Exception, or throws another Throwable (rethrown afterwards), the same fallback
                // runs once: with a city id it shows and saves the city and fetches its halls;
                // otherwise it reads the saved city, and if none is saved it opens
                // ChooseCityActivity.
                case 2:
                    try {
                        // Without a location result cityName and cityid keep their earlier values,
                        // which are null on first start.
                        if (UILApplication.aMapLocation != null) {
                            cityName = UILApplication.aMapLocation.getCity();
                            cityid = UILApplication.aMapLocation.getCityCode();
                        }
                    } catch (Exception e) {
                        if (!TextUtils.isEmpty(cityid)) {
                            titleBuilder.builderHomeRightInfo(null, cityName, FirstFragment.this);
                            PreferenceUtils.saveData(mContext, "cityName", null, cityName);
                            PreferenceUtils.saveData(mContext, "cityId", null, cityid);
                            getExprByCityId(mllCityDBDAO.getCityCodeString(cityName.replace("市", "")));

                        } else {
                            cityName = PreferenceUtils.getStringData(mContext, "cityName", null);
                            cityid = PreferenceUtils.getStringData(mContext, "cityId", null);
                            if (!TextUtils.isEmpty(cityName)) {
                                titleBuilder.builderHomeRightInfo(null, cityName, FirstFragment.this);
                                getExprByCityId(mllCityDBDAO.getCityCodeString(cityName.replace("市", "")));
                            } else
                            {
                                Intent intent = new Intent(mContext, ChooseCityActivity.class);
                                intent.putExtra("fromActivity", "FirstFragment");
                                getActivity().startActivityForResult(intent, FIRST_FRAGMENT_CITY_REQUEST);
                            }
                        }
                        break;
                    } catch (Throwable e) {
                        if (!TextUtils.isEmpty(cityid)) {
                            titleBuilder.builderHomeRightInfo(null, cityName, FirstFragment.this);
                            PreferenceUtils.saveData(mContext, "cityName", null, cityName);
                            PreferenceUtils.saveData(mContext, "cityId", null, cityid);
                            getExprByCityId(mllCityDBDAO.getCityCodeString(cityName.replace("市", "")));

                        } else {
                            cityName = PreferenceUtils.getStringData(mContext, "cityName", null);
                            cityid = PreferenceUtils.getStringData(mContext, "cityId", null);
                            if (!TextUtils.isEmpty(cityName)) {
                                titleBuilder.builderHomeRightInfo(null, cityName, FirstFragment.this);
                                getExprByCityId(mllCityDBDAO.getCityCodeString(cityName.replace("市", "")));
                            } else
                            {
                                Intent intent = new Intent(mContext, ChooseCityActivity.class);
                                intent.putExtra("fromActivity", "FirstFragment");
                                getActivity().startActivityForResult(intent, FIRST_FRAGMENT_CITY_REQUEST);
                            }
                        }
                        throw e;
                    }
                    // A non-empty cityid means the city came from location, or was set earlier,
                    // and is saved as the new default.
                    if (!TextUtils.isEmpty(cityid)) {
                        titleBuilder.builderHomeRightInfo(null, cityName, FirstFragment.this);
                        PreferenceUtils.saveData(mContext, "cityName", null, cityName);
                        PreferenceUtils.saveData(mContext, "cityId", null, cityid);
                        getExprByCityId(mllCityDBDAO.getCityCodeString(cityName.replace("市", "")));

                    } else {
                        cityName = PreferenceUtils.getStringData(mContext, "cityName", null);
                        cityid = PreferenceUtils.getStringData(mContext, "cityId", null);
                        // A saved city name is reused without overwriting the preferences; with
                        // none saved the user must pick a city.
                        if (!TextUtils.isEmpty(cityName)) {
                            titleBuilder.builderHomeRightInfo(null, cityName, FirstFragment.this);
                            getExprByCityId(mllCityDBDAO.getCityCodeString(cityName.replace("市", "")));

                        } else
                        {
                            Intent intent = new Intent(mContext, ChooseCityActivity.class);
                            intent.putExtra("fromActivity", "FirstFragment");
                            getActivity().startActivityForResult(intent, FIRST_FRAGMENT_CITY_REQUEST);
                        }
                    }
                    break;
                // Message 3 arrives 500 ms after a "you like" page is shown and ends the refresh
                // spinner.
                case RWO_DIMENSIONAL_CODE_RESPONSE:
                    sv_group.onRefreshComplete();
                    shouldStopAnim = false;
                    // After a pull-down the ad list may have changed, so the dots are rebuilt to
                    // match it.
                    if (isPulldownFresh) {
                        getDotView();
                        addDot2View();
                    }
                    if (isFristCteated) {
                        // Only the first completion after onCreate scrolls to the top, since
                        // isFristCteated is cleared here.
                        isFristCteated = false;
                        ScrollView sView = sv_group.getRefreshableView();
                        sView.scrollTo(0, 0);
                    }
                    break;
                case VIEWPAGER_AUTO_SCROLL:
                    // The next tick is posted whether or not this one advanced a page, so the loop
                    // keeps running until its messages are removed.
                    viewPagerAutoScroll();
                    mHandler.sendEmptyMessageDelayed(VIEWPAGER_AUTO_SCROLL, 3000);
                    break;
                default:
                    break;
            }
        }
    };
    private LinearLayout ll_dot_group;
    private RelativeLayout rl_model;
    private MyViewPager viewPager;
    private AdvertisingPagerAdapter pagerAdapter;
    /**
     * 體驗館商品數量自定義textView
     */
    private TextView tv_model_count;
    /**
     * 商品樣式描述文字
     */
    private String mode_style;
    /**
     * 最近體驗館
     */
    private TextView tv_model_location;
    /**
     * 顯示定位圖標
     */
    private ImageView iv_location;
    /**
     * 顯示距我的位置多少距離
     */
    private TextView tv_model_distance;
    private LinearLayout ll_gps;
    private LinearLayout ll_see_map;

    private GoodDesignHorizontalListView good_design;
    private MyGridView gv_guest_you_like;
    private AdPositionBean adPositionBean;
    private List<CircleImageView> dotImages;
    /**
     * Current banner page, including the two extra edge pages of the loop; also picks the red dot.
     */
    private int currentPagerItem = 0;
    private CircleImageView civ_to_top;
    //数据源
    List<ExprBean> exprBeans = new ArrayList<ExprBean>();
    //adviceIpadhomepagead 数据源
    private List<AdPositionBean.Ipadhomepagead> datas_adviceIpadhomepageads;

    /**
     * Pull-to-refresh scroll view wrapping the whole home page.
     */
    private MyScrollView sv_group;
    private View title_view;
    private TitleBuilder titleBuilder;
    /**
     * Set by a pull-down; getYouLike clears it after resetting paging, and message 3 rebuilds the
     * dots while it is still set.
     */
    private boolean isPulldownFresh;
    /**
     * True from onCreate until the first message 3 scrolls the page to the top.
     */
    private boolean isFristCteated;
    private CityListBean.City city;
    private String cityName;
    private String cityid;

    /**
     * Last "you like" page requested; getYouLike increments it before each request and onError
     * takes it back.
     */
    private int currentpage = 0;
    private int pageSize = 20;

    /**
     * Background thread from AdviceThread.getInstance, started on resume and closed on pause and
     * by touches on the banner.
     */
    private AdviceThread thread;

    private ModelProvider modelProvider;
    HomeContentprovider homeContentprovider;
    MLLCityDBDAO mllCityDBDAO;
    private HoribleListViewAdapter horibleNewViewAdapter;
    private ModelListsBean modelListsBean;
    private YouLikeAdapter youLikeAdapter;

    HorizontalScrollView good_design_horizontal;

    List<ModelListsBean> goodsDesings;
    YouLikeBean youLikeBean;
    List<YouLikeBean.YouLikeItem> youLikeItems;
    /**
     * 選擇的體驗館名字
     */
    private String exprName;
    /**
     * 當前選中的體驗館
     */
    private ExprBean currentSelectExpr;
    private String choseExpr = "";
    private String hotWords;
    private MllNavMapProvider navMapProvider = null;
    /**
     * While true, message 6 ticks skip the banner advance.
     */
    private boolean shouldStopAnim;
    private final String TAG = "FirstFragment";
    /**
     * 切换地址请求码
     */
    public final int FIRST_FRAGMENT_CITY_REQUEST = 1;
    /**
     * 切换体验馆请求码
     */
    public final int FIRST_FRAGMENT_EXPR_REQUEST = 2;
    
    /**
     * Used both as the scan request code and as the Handler's "refresh done" message.
     */
    public final int RWO_DIMENSIONAL_CODE_RESPONSE=3;
    /**
     * 最近体验馆的距离
     */
    private double nearestDistance = Double.MAX_VALUE;
    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~BEGIN

    /**
     * 广告根据接口标志
     **/
    private final String ADVERTISING_FLAG = "1";
    /**
     * flagId values passed with each request and compared in onSuccess and onError to find which
     * request answered.
     */
    private final String GET_EXPR_BY_CITYID = "2";
    private final String GET_GOOD_DESING = "3";
    private final String GET_YOU_LIKE = "4";
    private final String GET_HOT_WORDS = "5";

    /**
     * what code of the self-reposting banner auto-advance message.
     */
    private final int VIEWPAGER_AUTO_SCROLL = 6;
    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~END

    //控制 viewpager 滚动速度的 scroller
    FixedSpeedScroller mScroller = null;

    /**
     * Replaces ViewPager's private mScroller field by reflection with a FixedSpeedScroller set to
     * 100 ms; if the field is not found the trace is printed and the default scroller stays.
     */
    private void controlViewPagerSpeed() {
        try {
            Field mField;

            mField = ViewPager.class.getDeclaredField("mScroller");

            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            mScroller.setmDuration(100);
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollListener(int scrollY) {
        // Animations are loaded on every scroll callback, but only played when the button's
        // visibility actually changes.
        Animation animalIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_alph_in);
        Animation animalOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_alph_out);
        animalIn.setFillAfter(false);
        animalOut.setFillAfter(false);
        // Within 50 px of the top the back-to-top button fades out; beyond that it fades in, each
        // only if it is not already in that state.
        if (scrollY <= 50) {
            if (civ_to_top.getVisibility() == View.VISIBLE) {
                civ_to_top.setAnimation(animalOut);
                civ_to_top.setVisibility(View.GONE);
            }
        } else {
            if (civ_to_top.getVisibility() == View.GONE) {
                civ_to_top.setAnimation(animalIn);
                civ_to_top.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 轉向Web界面
     */
    private void goWeb(int position) {
        // Opens the ad behind a banner page in WebActivity; with no ads a tap does nothing.
        if (datas_adviceIpadhomepageads == null || datas_adviceIpadhomepageads.isEmpty()) {
            return;
        }
        MobclickAgent.onEvent(mContext, "active");
        AdPositionBean.Ipadhomepagead ipadhomepagead;
        if (datas_adviceIpadhomepageads.size() == 1) {
            ipadhomepagead = datas_adviceIpadhomepageads.get(0);

        } else {
            // onSuccess moved the first ad to the end, so the page index is shifted. With 3 ads,
            // page 1 gives (1 + 2) % 3 = 0, page 2 gives 1 and page 3 gives 2.
            ipadhomepagead = datas_adviceIpadhomepageads.get((position + 2) % datas_adviceIpadhomepageads.size());

        }
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("urlKey", ipadhomepagead.getUrl());
        intent.putExtra("urlDetail", ipadhomepagead.getDesc());
        startActivity(intent);
    }

    @Override
    public void onHoribleItemclick(int position) {
        // The detail screen gets the tapped index together with the whole list bean from the last
        // design reply.
        MobclickAgent.onEvent(mContext, "design");
        Intent intent = new Intent(mContext, ModelDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("data", modelListsBean);
        startActivity(intent);
    }

    /**
     * The reply reaches onSuccess with flag "1" and rebuilds the banner list and dots.
     */
    private void getAdvertising() {
        homeContentprovider.getAdvertising(ADVERTISING_FLAG, this);
    }

    private void getHotwords() {
        homeContentprovider.getHotwords(GET_HOT_WORDS, this);
    }


    @Override
    public void onSuccess(ResponseBean responseBeah) {
        // A null response is ignored; otherwise each branch below handles only its own flagId.
        if (null != responseBeah) {
            if (TextUtils.equals(responseBeah.flagId, GET_HOT_WORDS)) {
                HotResponseBean hotresponsebean = (HotResponseBean) responseBeah.data;
                List<HotResponseBean.RowsBean> rows = hotresponsebean.getRows();
                // Only the first row's description becomes the hot word; an empty or null row list
                // keeps the previous one.
                if (rows != null && rows.size() != 0) {
                    hotWords = rows.get(0).getDesc();
                    titleBuilder.setHotWords(hotWords);
                }
            }

            //广告
            if (TextUtils.equals(responseBeah.flagId, ADVERTISING_FLAG)) {
                LogUtil.d(mContext, TAG, responseBeah.toString(), false);
                // A new list is built on each reply. With more than one ad the first entry is
                // moved to the end, so [A, B, C] becomes [B, C, A]; goWeb's index shift relies on
                // this order.
                datas_adviceIpadhomepageads = new ArrayList<AdPositionBean.Ipadhomepagead>();
                adPositionBean = (AdPositionBean) responseBeah.data;
                datas_adviceIpadhomepageads.addAll(adPositionBean.getIpadhomepagead());
                if (datas_adviceIpadhomepageads.size() > 1) {
                    datas_adviceIpadhomepageads.add(datas_adviceIpadhomepageads.get(0));
                    datas_adviceIpadhomepageads.remove(0);
                }

                // Dots are rebuilt before the adapter gets the new list, so their count follows
                // the new ad count.
                getDotView();
                addDot2View();
                pagerAdapter.updateDate(datas_adviceIpadhomepageads);
                pagerAdapter.notifyDataSetChanged();
            }
            // 获取体验馆
            if (TextUtils.equals(responseBeah.flagId, GET_EXPR_BY_CITYID)) {
                // The existing list is refilled in place, since the ChooseExpriActivity and
                // MarkerActivity extras are built from exprBeans.
                if (exprBeans != null) {
                    exprBeans.clear();
                    exprBeans.addAll((ArrayList<ExprBean>) responseBeah.data);

                } else {
                    exprBeans = (ArrayList<ExprBean>) responseBeah.data;
                }
                // Redraws the hall panel with no hall excluded, so the nearest hall is picked
                // again.
                paintExprView("");

            }
            //获取商品
            if (TextUtils.equals(responseBeah.flagId, GET_GOOD_DESING)) {
                // Only the latest design reply is kept; its ybjlist feeds the horizontal list.
                goodsDesings.clear();
                modelListsBean = (ModelListsBean) responseBeah.data;
                goodsDesings.add(modelListsBean);
                horibleNewViewAdapter.setData(modelListsBean.ybjlist);
                good_design.setAdapter(horibleNewViewAdapter);
                horibleNewViewAdapter.notifyDataSetChanged();
                // The "you like" request is chained after the design reply rather than sent in
                // parallel with it.
                getYouLike();
            }

            if (TextUtils.equals(responseBeah.flagId, GET_YOU_LIKE)) {
                youLikeBean = (YouLikeBean) responseBeah.data;
                // Items are appended only when the reply's current_page string equals currentpage,
                // so a reply for another page leaves the list unchanged, though the adapter is
                // still updated.
                if (TextUtils.equals(currentpage + "", youLikeBean.page_info.current_page)) {
                    youLikeItems.addAll(youLikeBean.rows);
                }
                youLikeAdapter.update(youLikeItems);
                // Completion is posted instead of ending the refresh here, so message 3 can also
                // rebuild dots and do the first scroll to top.
                mHandler.sendEmptyMessageDelayed(RWO_DIMENSIONAL_CODE_RESPONSE, 500);
            }
        }


    }

    /***
     * 计算当前城市每个体验馆的距离，并显示体验馆信息
     *
     * @param currentExprName
     */
    private void paintExprView(String currentExprName) {
        // Finds the closest hall other than currentExprName, storing its name in exprName. With
        // distances A = 5, B = 2, C = 7 and no name excluded, exprName ends as B and dinstance as
        // 2. With an empty list dinstance stays Double.MAX_VALUE and exprName keeps its previous
        // value.
        double dinstance = Double.MAX_VALUE;
        for (ExprBean element : exprBeans) {
            double curDistance = 0;
            // Without a location every distance is 0, so the first hall in the list wins.
            if (UILApplication.aMapLocation != null) {
                curDistance = LocationUtil.getDistance(UILApplication.aMapLocation, element);
            }
            // nearestDistance keeps the smallest distance seen and is not reset here, so it
            // carries over from earlier calls.
            nearestDistance = nearestDistance < curDistance ? nearestDistance : curDistance;
            // Skipping the excluded hall only affects exprName and dinstance; the hall still
            // counted toward nearestDistance above.
            if (!TextUtils.isEmpty(currentExprName) && TextUtils.equals(currentExprName, element.getExpr_name())) {
                continue;
            }
            if (dinstance > curDistance) {
                dinstance = curDistance;
                exprName = element.getExpr_name();
            }
            if (dinstance < curDistance) {
                continue;
            }
            dinstance = curDistance;
        }
        mode_style = "体验馆/样板间";
        // 显示距离最近的体验馆
        if (null != exprBeans && exprBeans.size() > 0) {
            tv_model_count.setVisibility(View.VISIBLE);
            // The count line uses the city name, the number of halls and mode_style; with no halls
            // it is hidden.
            tv_model_count.setText(getString(R.string.location_count, cityName, exprBeans.size(), mode_style));
        } else
        {
            tv_model_count.setVisibility(View.GONE);
        }
        // Four display cases follow: no located city; located city equals the saved city with no
        // chosen hall; located city equals the saved city with a chosen hall; a different city.
        if (UILApplication.aMapLocation == null || TextUtils.isEmpty(UILApplication.aMapLocation.getCity())) {
            tv_model_distance.setVisibility(View.GONE);
            iv_location.setVisibility(View.GONE);
            if (null != exprBeans && exprBeans.size() > 0) {
                tv_model_location.setText(getString(R.string.current_chose_expr, exprName));
            }
        } else if (UILApplication.aMapLocation.getCity().equals(PreferenceUtils.getStringData(mContext, "cityName", null)) && choseExpr.equals("")) {
            // In the located city with no chosen hall, the nearest hall and its distance are
            // shown, e.g. 2.0 becomes "2.0km" through Double's string form.
            tv_model_location.setText(getString(R.string.nearly_from_me, exprName));
            iv_location.setImageResource(R.drawable.home_page_icon_coordinate);
            tv_model_distance.setText(dinstance + "km");
            tv_model_distance.setVisibility(View.VISIBLE);
            iv_location.setVisibility(View.VISIBLE);
        } else if (UILApplication.aMapLocation.getCity().equals(PreferenceUtils.getStringData(mContext, "cityName", null)) && !choseExpr.equals("")) {
            // A chosen hall is labelled as nearest only when its distance exactly equals
            // nearestDistance.
            dinstance = calculateDinstance(choseExpr);
            if (nearestDistance == dinstance) {
                tv_model_location.setText(getString(R.string.nearly_from_me, choseExpr));
            } else {
                tv_model_location.setText(getString(R.string.current_chose_expr, choseExpr));
            }
            iv_location.setImageResource(R.drawable.home_page_icon_coordinate);
            tv_model_distance.setText(dinstance + "km");
            tv_model_distance.setVisibility(View.VISIBLE);
            iv_location.setVisibility(View.VISIBLE);
        } else
        {
            // In another city, or without a located city match, no distance is shown and the label
            // names the chosen hall or else the first hall in the list.
            if (choseExpr.equals("")) {
                if (!exprBeans.isEmpty()) {
                    tv_model_location.setText(getString(R.string.current_select_city, exprBeans.get(0).getExpr_name()));
                }
            } else
            {
                tv_model_location.setText(getString(R.string.current_select_city, choseExpr));
            }
            tv_model_distance.setVisibility(View.GONE);
            iv_location.setVisibility(View.GONE);
        }
    }



    /***
     * 获取商品
     */
    private int page = 1;

    /**
     * Always asks for page 1 with pageSize 20; the reply arrives with flag "3".
     */
    private void getGoodDesing() {
        modelProvider.getModelLists(mContext, GET_GOOD_DESING, page + "", pageSize + "", this);
    }

    private void getYouLike() {
        // A pull-down restarts paging: the list is emptied, the counter reset and the flag cleared
        // before page 1 is requested.
        if (isPulldownFresh) {
            youLikeItems.clear();
            currentpage = 0;
            isPulldownFresh = false;
        }
        // Incremented before sending, so the first request asks for page 1.
        currentpage++;
        homeContentprovider.getYouLike(GET_YOU_LIKE, "", pageSize + "", currentpage + "", this);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reloads every section; "you like" follows from the design reply, and the hall list is
        // fetched only once a city name is known.
        getAdvertising();
        getHotwords();
        getGoodDesing();
        if (cityName != null) {
            getExprByCityId(mllCityDBDAO.getCityCodeString(cityName.replace("市", "")));
        }
        // Set after the requests are issued; getYouLike and message 3 read it later.
        isPulldownFresh = true;
    }

    /**
     * 获取体验馆
     *
     * @param cityid
     */
    private void getExprByCityId(String cityid) {
        // The parameter is a city code from MLLCityDBDAO, not the cityid field it shadows.
        homeContentprovider.getExpr(cityid, GET_EXPR_BY_CITYID, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so onCreate can restore the ad data after recreation.
        outState.putSerializable("adPosition", adPositionBean);
    }

    @Override
    public void onError(ResponseBean responseBeah) {
        // Taking back the page counter lets the next pull-up ask for the same page again.
        if (TextUtils.equals(responseBeah.flagId, GET_YOU_LIKE)) {
            currentpage--;
        }
        // Only the design and "you like" requests end the refresh spinner on failure.
        if (TextUtils.equals(responseBeah.flagId, GET_GOOD_DESING) || TextUtils.equals(responseBeah.flagId, GET_YOU_LIKE)) {
            sv_group.onRefreshComplete();
        }
        // Only an empty result ("NOMSG") for the hall request clears the list; other errors leave
        // the list as it is.
        if (TextUtils.equals(responseBeah.flagId, GET_EXPR_BY_CITYID) && TextUtils.equals("NOMSG", responseBeah.errorMsg)) {
            if (null != exprBeans) {
                exprBeans.clear();
                paintExprView("");
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (youLikeBean != null) {
            // Paging stops when the reply's totalpage string equals its current_page string.
            if (TextUtils.equals(youLikeBean.page_info.totalpage, youLikeBean.page_info.current_page)) {
                sv_group.onRefreshComplete();
                Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Without a network the spinner is closed straight away rather than sending a request.
        if (NetWorkUtils.isConnected(mContext)) {
            getYouLike();
        } else {
            sv_group.onRefreshComplete();
            Toast.makeText(mContext, "您的网络连接不稳定，请检查您的网络设置", Toast.LENGTH_SHORT).show();
        }

    }

    public void showActionSheet() {
        // Builds an ActionSheet with a cancel title set before the items, four fixed item titles
        // and this fragment as listener, and closes it on a touch outside.
        ActionSheet menuView = new ActionSheet(mContext);
        menuView.setCancelButtonTitle("cancel");// before add items
        menuView.addItems("Item1", "Item2", "Item3", "Item4");
        menuView.setItemClickListener(this);
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();
    }

    /**
     * Chosen sheet items are received here and the position is ignored.
     */
    @Override
    public void onItemClick(int itemPosition) {

    }

    /**
     * 定位成功后才做比较是那个位置，当前没有定位到的话，距离为零
     *
     * @param exprName
     * @return
     */
    private double calculateDinstance(String exprName) {
        // Returns the distance to the named hall; it is 0 without a location or when no hall
        // matches, and the first hall with that name is used.
        double dinstance = 0;
        if (UILApplication.aMapLocation != null) {
            for (ExprBean element : exprBeans) {
                if (element.getExpr_name().equals(exprName)) {
                    dinstance = LocationUtil.getDistance(UILApplication.aMapLocation, element);
                    break;
                }
            }
        }
        return dinstance;
    }

    /**
     * 广告栏自动翻到下一页
     */
    private void viewPagerAutoScroll() {
        // No advance while paused by touch or pause, or with one ad or none, since a single ad is
        // shown without looping.
        if (shouldStopAnim || datas_adviceIpadhomepageads == null || datas_adviceIpadhomepageads.size() <= 1) {
            return;
        }
        // Pre-increment moves to the next page; onPageSelected then wraps the edge page and
        // updates the dots.
        viewPager.setCurrentItem(++currentPagerItem);

    }

    /**
     * 在导航时，首先确定要导航至哪个点
     */
    private void confirmExpr() {
        // Reads the hall name from the second ":"-separated part of the shown label and selects
        // the first hall with that exact name; a label without ":" changes nothing.
        String[] exprTmpArray = tv_model_location.getText().toString().split(":");
        if (exprTmpArray.length > 1) {
            String chooseExpr = exprTmpArray[1];
            if (null != exprBeans) {
                for (ExprBean element : exprBeans) {
                    if (element.getExpr_name().equals(chooseExpr)) {
                        currentSelectExpr = element;
                        break;
                    }
                }
            }
        }
    }
}
