/*
 * Shows a list of model houses ("ybjlist") two ways, as a pull-to-refresh RecyclerView and as
 * markers on an AMap map, with a radio group switching between them. onCreate builds the adapter,
 * the RoomService provider and the stored city; onCreateView then wires views, listeners and the
 * map before triggering the first refresh. Results arrive through onSuccess, which keeps the list
 * in modelList, rewrites every position through CoordinateTransformation, feeds the adapter one
 * row per suit, and selects the first house. A marker tap selects a house and slides up a bottom
 * panel with a pager of suit covers, texts and page dots. A tap on that panel opens
 * ModelDetailActivity after caching the flattened list. The map callbacks and the panel share
 * modelList, selectedHouse, selectedMarker, selectedSuitIndex, markers and bottomShown.
 */
package com.solnerio.ui.mllybjroom.listeners;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.adapter.mllybjroom.ModelImagePagerAdapter;
import com.solnerio.adapter.mllybjroom.ModelListAdapter;
import com.solnerio.apis.mllybjroom.bean.ModelImages;
import com.solnerio.apis.mllybjroom.bean.ModelListsBean;
import com.solnerio.constants.AppConstants;
import com.solnerio.contentprovider.room.RoomService;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.mllybjroom.ModelDetailActivity;
import com.solnerio.utils.AnimationHelper;
import com.solnerio.utils.CoordinateTransformation;
import com.solnerio.utils.Logger2;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.ViewUtils;
import com.solnerio.views.HackyViewPager;
import com.pager.transforms.effects.CubeOutTransformer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own radio group listener, info window adapter and marker click listener; its
 * other callbacks arrive through small listener and runnable objects that call back into its
 * package-private methods.
 */
public class ModelFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {
    /**
     * Single shared fragment handed out by getInstance; onDestroyView resets it to null so the
     * next call builds a fresh fragment.
     */
    private static ModelFragment instance;
    private View rootView;
    private MapView mapView;
    private AMap aMap;
    private RelativeLayout listContainer;
    private LinearLayout bottomTitleLayout;
    TextView locationText;
    TextView countText;
    TextView descriptText;
    SimpleDraweeView toTopButton;
    private View bottomView;
    private HackyViewPager viewPager;
    private FrameLayout mapContainer;
    private RadioGroup switchGroup;
    private RadioButton listRadio, mapRadio;
    private PullableLayout pullableLayout;
    private RecyclerView recyclerView;
    ModelListAdapter adapter; // 列表
    private List<ImageView> pageDots;
    private LinearLayout pageNumberLayout;
    private Bitmap normalMarkerIcon,
            selectedMarkerIcon;
    /**
     * Touch-down point on the pager, kept so the matching ACTION_UP can tell a tap from a swipe.
     */
    private float downX;
    private float downY;
    /**
     * True while the bottom detail panel is slid up, that is, while its translationY is negative;
     * every open and close path updates it together with the slide.
     */
    private boolean bottomShown;
    private RoomService modelProvider;
    ModelListsBean modelList;
    // 列表请求状态
    int loadType;
    /**
     * Set in onCreateView and never reset in this class.
     */
    boolean viewCreated;
    // 定义商品列表请求标识
    private final String requestType = "1";
    // 地图上坐标
    private List<LatLng> validPositions = new ArrayList<>();
    /**
     * Starts at 1 and is advanced by onSuccess after each list that is applied to the adapter.
     */
    int page = 1;
    private String cityName;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; onSuccess and onError use it to delay their finishing runnables by 500
     * ms.
     */
    final Handler handler = new Handler();

    /**
     * Lazily creates the fragment; not synchronized, so it relies on being called from one thread.
     */
    public static Fragment getInstance() {
        if (instance == null) {
            instance = new ModelFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Must run before onCreateView, because setListeners attaches this adapter to the RecyclerView
     * and addMarkers filters by cityName.
     */
    private void initData() {
        modelProvider = new RoomService(mContext);
        this.adapter = new SuitListAdapter(this, mContext, new ArrayList<>());
        // A null default leaves cityName null, which addMarkers treats like "全国" and so keeps
        // every house position.
        cityName = PreferenceUtils.getStringData(mContext, "cityName", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        MobclickAgent.onPageStart("ModelFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        MobclickAgent.onPageEnd("ModelFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Nulling both after the map's own onDestroy stops later lifecycle forwards from reaching
        // a destroyed map, because every forward checks mapView for null.
        mapView = null;
        aMap = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: initViews must find the views before setListeners uses them,
        // and initMap needs mapView, which is found before it.
        viewCreated = true;
        rootView = inflater.inflate(R.layout.fragment_model, container, false);
        mapView = (MapView) rootView.findViewById(R.id.map);
        // A Throwable from the map's creation only shows a long toast; the rest of the view is
        // still built so the list tab keeps working.
        try {
            mapView.onCreate(savedInstanceState);
        } catch (Throwable throwable) {
            ToastHelper.showLongToast(getActivity(), "抱歉!由于设备原因无法正常显示地图信息。");
        }
        initViews(rootView);
        setListeners();
        initMap();
        // Runs last, after setListeners has attached the adapter and the refresh listener to the
        // pull layout.
        pullableLayout.autoRefresh();
        return rootView;
    }

    private void initViews(View rootView) {
        // 初始化switch
        listRadio = (RadioButton) rootView.findViewById(R.id.rb_model_list);
        mapRadio = (RadioButton) rootView.findViewById(R.id.rb_model_map);
        switchGroup = (RadioGroup) rootView.findViewById(R.id.rg_switch);
        // 初始化地图容器
        mapContainer = (FrameLayout) rootView.findViewById(R.id.ll_map);
        // 初始化列表
        recyclerView = (RecyclerView) rootView.findViewById(R.id.model_list);
        // The RecyclerView gets a vertical linear layout manager and the default item animator.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 下拉刷新
        pullableLayout = (PullableLayout) rootView.findViewById(R.id.model_list_pullable_layout);
        // 底部详情
        bottomView = rootView.findViewById(R.id.ll_bottom);
        // 列表容器
        listContainer = (RelativeLayout) rootView.findViewById(R.id.ll_list);
        pageNumberLayout = (LinearLayout) rootView.findViewById(R.id.page_number);
        // 位置
        locationText = (TextView) rootView.findViewById(R.id.tv_location);
        // 喜爱数
        countText = (TextView) rootView.findViewById(R.id.tv_count);
        // 描述
        descriptText = (TextView) rootView.findViewById(R.id.tv_descript);
        bottomTitleLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom_title);
        // 图片浏览
        viewPager = (HackyViewPager) rootView.findViewById(R.id.iv_content);
        viewPager.setPageTransformer(true, new CubeOutTransformer());
        // 设置图片容器高宽
        viewPager.getLayoutParams().height = (ToolUtil.getDisplayWidth((Activity) mContext)) * 453 / 680;
        viewPager.setLocked(false);
        // 创建一个image
        Bitmap _image = BitmapFactory.decodeResource(getResources(), R.drawable.mll_ybj_location_map_icon);
        Bitmap _image2 = BitmapFactory.decodeResource(getResources(), R.drawable.map_bluelandmarks2);
        // Both marker icons are scaled to 20 x 30 dp so swapping between them does not change the
        // marker size; the bitmaps are recycled in onDestroyView.
        normalMarkerIcon = Bitmap.createScaledBitmap(_image, ToolUtil.dip2px(mContext, 20), ToolUtil.dip2px(mContext, 30), true);
        selectedMarkerIcon = Bitmap.createScaledBitmap(_image2, ToolUtil.dip2px(mContext, 20), ToolUtil.dip2px(mContext, 30), true);
        // 初始化pageDots容器
        pageDots = new ArrayList<>();
        //回到顶部按钮
        toTopButton = (SimpleDraweeView) rootView.findViewById(R.id.ybj_civ_to_top);
        toTopButton.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(mContext, R.drawable.home_bg_jump_top));
    }

    private void setListeners() {
        switchGroup.setOnCheckedChangeListener(this);
        // Because the radio listener is registered first, checking the list button here runs the
        // list branch of onCheckedChanged whenever the button was not checked before, so the list
        // shows first.
        listRadio.setChecked(true);
        // 下拉刷新监听
        recyclerView.setAdapter(adapter);
        pullableLayout.setOnRefreshListener(new PullRefreshListener(this));
        bottomTitleLayout.setOnClickListener(OwnerClickBridge.create(this));
        descriptText.setOnClickListener(ClickDispatchListener.create(this));
        viewPager.setOnTouchListener(TouchDispatchListener.create(this));
        viewPager.addOnPageChangeListener(new PageSelectedListener(this));
        // The fragment itself is the click listener of the to-top button; its id is the only case
        // widgetClick acts on.
        toTopButton.setOnClickListener(this);
        recyclerView.addOnScrollListener(new ScrollVisibilityListener(this));
    }

    /**
     * viewpager滑动事件处理
     */
    final boolean onPagerTouch(View v, MotionEvent event) {
        // Tells a tap from a swipe by the distance between ACTION_DOWN and ACTION_UP. A tap is
        // under 100 px on both axes. Down (200,300) and up (260,310) give dx = -60 and dy = -10,
        // so the detail of the current suit opens. Down x = 400 and up x = 250 give dx = 150,
        // which is treated as a swipe and ignored.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                Logger2.logDebug("float", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP: {
                Logger2.logDebug("float", "ACTION_UP");
                float upX = event.getX();
                float upY = event.getY();
                float dx = downX - upX;
                float dy = downY - upY;
                // 【1】每次都是down,move,up。点击时发生的变化很小可以忽略。
                if (Math.abs(dx) < 100 && Math.abs(dy) < 100 && !selectedHouse.suit.isEmpty()) {
                    Intent intent = new Intent(mContext, ModelDetailActivity.class);
                    // selectedSuitIndex names which suit of selectedHouse the pager shows; the
                    // same detail launch is repeated in openModelDetail and openSelectedDetail.
                    intent.putExtra("suit_id", selectedHouse.suit.get(selectedSuitIndex).id);
                    intent.putExtra("from", "ybj");
                    cacheModelList(buildFilterList(modelList.ybjlist));
                    mContext.startActivity(intent);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                Logger2.logDebug("float", "ACTION_MOVE");
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still receives the full
        // gesture and can page on swipes.
        return false;
    }


    /**
     * 单击事件处理
     */
    final void openModelDetail(View v) {
        // Opens the detail screen for the selected suit, passing its id and the "ybj" origin,
        // after caching the flattened list with cacheModelList; it needs selectedHouse to be set,
        // which selectHouse does.
        if (selectedHouse.suit.isEmpty()) return; // a house without suits has no detail
        Intent intent = new Intent(mContext, ModelDetailActivity.class);
        intent.putExtra("suit_id", selectedHouse.suit.get(selectedSuitIndex).id);
        intent.putExtra("from", "ybj");
        cacheModelList(buildFilterList(modelList.ybjlist));
        mContext.startActivity(intent);
    }

    /**
     * Same steps as openModelDetail, kept as a separate entry point for another listener.
     */
    void openSelectedDetail(View v) {
        if (selectedHouse.suit.isEmpty()) return; // a house without suits has no detail
        Intent intent = new Intent(mContext, ModelDetailActivity.class);
        intent.putExtra("suit_id", selectedHouse.suit.get(selectedSuitIndex).id);
        intent.putExtra("from", "ybj");
        cacheModelList(buildFilterList(modelList.ybjlist));
        mContext.startActivity(intent);
    }

    // 选择处理
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The list branch shows the list, hides the map and restores the main bottom bar; the map
        // branch needs loaded data, shows the map and redraws the markers.
        switch (checkedId) {
            case R.id.rb_model_list:// 列表
                if (listRadio.isChecked()) {
                    listContainer.setVisibility(View.VISIBLE);
                    mapContainer.setVisibility(View.GONE);
                    listRadio.setTextColor(getResources().getColor(R.color.white));
                    mapRadio.setTextColor(getResources().getColor(R.color.black));

                    // Markers are taken off the map but stay in the markers list, so a later
                    // switch to the map sees it non-empty and rebuilds them through addMarkers.
                    if (markers == null || markers.size() == 0) {
                    } else {
                        for (Marker marker : markers) {
                            marker.remove();
                        }

                        // Slides the panel from -500 dp back to 0, which hides it; this only runs
                        // when markers exist.
                        slideBottomView(bottomView, -ToolUtil.dip2px(mContext, 500), 0, 500);
                    }
                }
                // Reset in both cases, because leaving the map always hides or skips the panel.
                bottomShown = false;
                ((MainActivity) mContext).setBottomBarVisible(true);
                break;
            case R.id.rb_model_map:// 地图
                // Without data the map is not shown and the checked button is left as it is, only
                // a toast is raised.
                if (modelList == null || modelList.ybjlist == null) {
                    Toast.makeText(mContext, "网络数据获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mapRadio.isChecked()) {
                    mapContainer.setVisibility(View.VISIBLE);
                    listContainer.setVisibility(View.GONE);
                    toTopButton.setVisibility(View.GONE);
                    listRadio.setTextColor(getResources().getColor(R.color.black));
                    mapRadio.setTextColor(getResources().getColor(R.color.white));

                    // An empty markers list means refreshMap has not drawn anything yet; it adds
                    // the markers itself once the map has loaded, so nothing is drawn here.
                    if (markers == null || markers.size() == 0) {
                        return;
                    }
                    addMarkers();

                    // mapZoom stays 0 until the camera has been placed once, so this centring on
                    // the default location at zoom 11 happens only on the first switch before
                    // refreshMap has run.
                    if (mapZoom == 0) {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(AppConstants.defaultLocation);
                        LatLngBounds bounds = builder.build();
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(11F));
                        mapZoom = (int) aMap.getCameraPosition().zoom;
                    }
                }
                break;
        }
    }

    // 数据请求
    void requestData(String id) {
        // 列表
        modelProvider.loadModelList("1", id, this);
    }

    // 成功
    @Override
    public void onSuccess(ResponseBean data) {
        // 列表
        if (TextUtils.equals(data.flagId, "1")) {
            // 延时处理
            handler.postDelayed(NoticeRunnable.create(this), 500);
            // 获取数据
            modelList = (ModelListsBean) data.data;
            // 错误判断
            if (modelList == null || modelList.ybjlist == null) {
                // Returning here skips convertPositions and the selection of the first house,
                // which both read modelList.ybjlist.
                Toast.makeText(mContext, "网络数据获取失败", Toast.LENGTH_SHORT).show();
                // The pull layout is still finished, since its delayed runnable was posted before
                // this check.
                return;
            }

            // 设置数据
            adapter.setFilters(buildFilterList(modelList.ybjlist), loadType);

            // Only the size is logged; the adapter already holds one row per suit, which can be
            // more than this count.
            Logger2.logVerbose("getModeList", "样板间size=" + modelList.ybjlist.size());
            // The page is advanced only after a list was applied.
            page++;
        }
        // Runs for every successful response, not only flag "1"; it rewrites each stored position
        // in place, so positions are parsed as GCJ-02 from here on.
        convertPositions();
        // The first house is selected after the conversion, so its position matches the converted
        // marker positions that selectHouse compares against.
        if (modelList != null && modelList.ybjlist != null && !modelList.ybjlist.isEmpty()) {
            String[] house0Position = modelList.ybjlist.get(0).position.split(",");
            LatLng position0 = new LatLng(Double.parseDouble(house0Position[1]), Double.parseDouble(house0Position[0]));
            selectHouse(position0);
        }
    }

    // 通知runnable
    final void finishLoadSuccess() {
        // A loadType of 2 means a load-more was running; any other value ends a refresh. The 0
        // passed here is the success result, and finishLoadFailure passes 1.
        if (loadType == 2) {
            pullableLayout.loadmoreFinish(0);
        } else {
            pullableLayout.refreshFinish(0);
        }
    }

    // 失败
    @Override
    public void onError(ResponseBean data) {
        // 延时处理
        handler.postDelayed(ReloadRunnable.create(this), 500);
    }

    // 重载runnable
    final void finishLoadFailure() {
        // Same split on loadType as finishLoadSuccess, but reports result 1 to the pull layout.
        if (loadType == 2) {
            pullableLayout.loadmoreFinish(1);
        } else {
            pullableLayout.refreshFinish(1);
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // getMap is called only while aMap is null; onDestroy and onDestroyView null it so the
        // next view fetches its own map.
        try {
            if (aMap == null) {
                aMap = mapView.getMap();
            }
            setMapListeners();
        } catch (Error e) {
            Logger2.logVerbose("init aMap error", e.getMessage());
        }
    }

    // 地图设置相关监听
    private void setMapListeners() {
        // 地图加载完成
        aMap.setOnMapLoadedListener(MapLoadedListener.create(this));

        // marker相关监听
        aMap.setOnMarkerClickListener(this);

        // The info window adapter is registered only when no list has arrived yet, which is the
        // case on the first view creation before the refresh returns.
        if (modelList == null) {
            // infoWindow相关监听
            aMap.setInfoWindowAdapter(this);
        }
        // Zoom buttons are hidden; the camera is moved only by code and by gestures.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 地图点击事件
        aMap.setOnMapClickListener(MapClickListener.create(this));
    }

    // 地图刷新
    final void refreshMap() {
        // 取市场位置中数据，计算缩放级别
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // 地图初始化加载完成
        if (validPositions.size() > 0) {
            // Every kept position is added to the bounds so the camera can fit them all; then zoom
            // 11 is forced over that fit.
            for (LatLng position : validPositions) {
                builder.include(position);
            }
            // An IllegalStateException from building or applying the bounds is dropped, leaving
            // the camera where it was.
            try {
                LatLngBounds bounds = builder.build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(11F));
            } catch (IllegalStateException e) {
            }
            Logger2.logDebug("float", "mapLoaded");
        } else {
            // With no kept positions, for example when no house matches the stored city, the map
            // centres on the default location instead.
            builder.include(AppConstants.defaultLocation);
            LatLngBounds bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(11F));

        }
        // Clearing the map removes any earlier markers before addMarkers rebuilds both the markers
        // list and validPositions.
        aMap.clear();
        addMarkers();
        // Recording the zoom makes mapZoom non-zero, so onCheckedChanged no longer recentres on
        // the default location.
        mapZoom = (int) aMap.getCameraPosition().zoom;
    }

    /**
     * Zoom level cast to int; 0 doubles as "camera not placed yet".
     */
    private int mapZoom = 0;

    // 重置选择
    void resetSelection(LatLng position) {
        // Hides the panel only if a list exists and the panel is up, then resets the selected
        // marker; selectedMarker must already be set by a marker tap.
        if (modelList != null && bottomShown) {
            slideBottomView(bottomView, -ToolUtil.dip2px(mContext, 500), 0, 500);
            ((MainActivity) mContext).setBottomBarVisible(true);
            bottomShown = false;
        }
        // marker
        selectedMarker.hideInfoWindow();
        // Going back to the first suit keeps the next detail launch pointed at a suit index that
        // exists.
        selectedSuitIndex = 0;
        selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(normalMarkerIcon));
    }

    /**
     * Markers in list order, rebuilt by addMarkers; onMarkerClick walks it to swap icons.
     */
    private List<Marker> markers = new ArrayList<Marker>();
    // 选中的套图索引
    int selectedSuitIndex = 0;

    // 添加标记
    private void addMarkers() {
        // Rebuilds validPositions and markers from modelList; a house outside the stored city
        // still gets a marker but is left out of validPositions, so it does not affect the camera
        // fit.
        if (modelList != null && modelList.ybjlist != null) {
            // Both lists are cleared first so repeated calls do not pile up old entries.
            validPositions.clear();
            markers.clear();
            List<ModelListsBean.YbjList> mList = modelList.ybjlist;
            for (int j = 0; j < mList.size(); j++) {
                ModelListsBean.YbjList house = mList.get(j);
                String[] houseLatLng = house.position.split(",");
                LatLng position = new LatLng(Double.parseDouble(houseLatLng[1]), Double.parseDouble(houseLatLng[0]));
                // The city match accepts containment in either direction, so a stored name that is
                // longer or shorter than the house's city still matches; an empty name or "全国"
                // keeps every house.
                if (!TextUtils.isEmpty(cityName) && !cityName.equals("全国")) {
                    if (!TextUtils.isEmpty(cityName) && (cityName.contains(house.city) || house.city.contains(cityName))) {
                        validPositions.add(position);
                    }
                } else {
                    // 全部添加到地图上
                    validPositions.add(position);
                }

                // Positions are stored as "longitude,latitude", so index 1 becomes the latitude;
                // anchor (0.5, 1) puts the icon's bottom centre on the point, and period holds the
                // list index j.
                Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1).position(position)
                        .period(j).title(house.house_name).icon(BitmapDescriptorFactory.fromBitmap(normalMarkerIcon)));

                markers.add(marker);
            }
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null makes the map use its default window frame and ask getInfoContents for
        // the inner view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // Shifts the camera when the marker would end up behind the bottom panel, then returns a
        // centred view holding the marker title.
        Point markerPoint = aMap.getProjection().toScreenLocation(marker.getPosition());
        View radioGroup = rootView.findViewById(R.id.rg_switch);
        // The switch group's height is added so the marker's y is measured in the same frame as
        // the display height used next.
        markerPoint.y += radioGroup.getHeight();

        // Space left below the marker on the screen, in pixels.
        int remain = ToolUtil.getDisplayHeight((MainActivity) mContext) - markerPoint.y;

        // 底部弹出框高度
        int barHeight = bottomView.getHeight();

        // Example: a 1920 px display, marker y of 1700 px after the shift and a 600 px panel leave
        // remain = 220, so y becomes 1700 + 600 - 220 = 2080.
        if (remain < barHeight) {
            markerPoint.y = markerPoint.y + barHeight - remain;

            // The camera is centred on that lower point at the current zoom, which moves the
            // marker up the screen.
            LatLng latLng = aMap.getProjection().fromScreenLocation(markerPoint);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getCameraPosition().zoom));
        }

        // A new layout is built on each call; it uses the info window background and a 15 dip dark
        // text with the marker title.
        LinearLayout infoContent = new LinearLayout(mContext);
        infoContent.setGravity(Gravity.CENTER);
        infoContent.setBackgroundResource(R.drawable.infowindow_bg);

        TextView disStr = new TextView(mContext);
        disStr.setText(marker.getTitle());
        disStr.setTextColor(Color.parseColor("#333333"));
        disStr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        infoContent.addView(disStr);
        return infoContent;
    }

    // 当前选中坐标
    private LatLng selectedPosition;
    /**
     * Marker last tapped; resetSelection and dismissBottomPanel change its icon and window and
     * need it to be set.
     */
    private Marker selectedMarker;
    // 选中房源信息
    ModelListsBean.YbjList selectedHouse;
    /**
     * Suit whose dot is highlighted when the dots are created; selectHouse resets it to 0.
     */
    int suitIndex = 0;

    /**
     * 点击处理
     */
    @Override
    public void widgetClick(View v) {
        // Only the to-top button is handled: it is hidden with AnimationHelper and the list jumps
        // back to its first row.
        switch (v.getId()) {
            case R.id.ybj_civ_to_top:
                AnimationHelper.hide(toTopButton);
                recyclerView.scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    // 选中标记点击
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Without a list, false is returned at once so nothing is selected.
        if (modelList == null)
            return false;
        LatLng position = marker.getPosition();

        ((MainActivity) mContext).setBottomBarVisible(false);

        // Tapping the selected position again toggles the panel; tapping a new position selects
        // that house and always opens the panel.
        selectedMarker = marker;

        // 选中
        if (selectedPosition != null && selectedPosition.latitude == position.latitude
                && selectedPosition.longitude == position.longitude) {
            // 关闭底部面板
            if (bottomShown) {
                slideBottomView(bottomView, -ToolUtil.dip2px(mContext, 500), 0, 500);
                bottomShown = false;
            } else {// 打开底部面板
                slideBottomView(bottomView, 0, ToolUtil.dip2px(mContext, 500), 500);
                bottomShown = true;
            }
        } else {// 未选中
            slideBottomView(bottomView, 0, ToolUtil.dip2px(mContext, 499), 500);
            selectHouse(position);
            bottomShown = true;
        }

        // 【1】选中，弹出底部面板。
        // 【2】选中再次单击，关闭底部面板。
        // 【3】再次单击，弹出底部面板。
        // 【4】未选中选择具体房源选中，并弹出底部面板。
        selectedPosition = position;

        // Gives the tapped marker the selected icon and the other markers the normal one, so only
        // one looks selected.
        for (Marker m : markers) {
            if (m.getPosition().latitude == position.latitude || m.getPosition().longitude == position.longitude) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(selectedMarkerIcon));
            } else {

                m.setIcon(BitmapDescriptorFactory.fromBitmap(normalMarkerIcon));
            }
        }
        selectedSuitIndex = 0;
        // Returning false keeps the map's default marker handling, such as showing the info
        // window.
        return false;

    }

    /**
     * 滑动底部面板
     */
    private void slideBottomView(View view, int fromX, int toX, long step) {
        // Animates translationY from fromX to -toX over step milliseconds; opening uses (0, 500
        // dp) to reach -500 dp, and closing uses (-500 dp, 0) to return to 0.
        ObjectAnimator.ofFloat(view, "translationY", new float[]{fromX, -toX}).setDuration(step).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the root lets the same rootView be attached to a new parent if it is inflated
        // again.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Each icon is recycled only once and then set to null, so later code finds no recycled
        // bitmap through these fields.
        if (normalMarkerIcon != null && !normalMarkerIcon.isRecycled()) {
            normalMarkerIcon.recycle();
            System.gc();
            normalMarkerIcon = null;
        }
        if (selectedMarkerIcon != null && !selectedMarkerIcon.isRecycled()) {
            selectedMarkerIcon.recycle();
            System.gc();
            selectedMarkerIcon = null;
        }
        // The next view has its own map, which initMap fetches.
        aMap = null;
        // Resetting the singleton makes getInstance return a new fragment after this view is gone.
        instance = null;
    }

    /**
     * 选中房源
     */
    private void selectHouse(LatLng position) {
        // Finds the house whose parsed position equals the given one exactly; if none matches,
        // index 0 is used, so the first house is shown.
        int selectedIndex = 0;
        // Positions are parsed again here rather than read from markers, so this only matches
        // after convertPositions has rewritten them, like the marker positions.
        for (int i = 0; i < modelList.ybjlist.size(); i++) {
            String[] houseLatLng = modelList.ybjlist.get(i).position.split(",");
            LatLng temp = new LatLng(Double.parseDouble(houseLatLng[1]), Double.parseDouble(houseLatLng[0]));
            if (position.latitude == temp.latitude && position.longitude == temp.longitude) {
                selectedIndex = i;
                break;
            }
        }
        // The pager, texts and dots below all describe this house. The texts come from its first
        // suit, when it has one.
        selectedHouse = modelList.ybjlist.get(selectedIndex);

        // 设置数据
        ArrayList<ModelImages> resultList = new ArrayList<>();
        // One pager page is built per suit from its normal and high cover images; a house without
        // suits gives an empty pager.
        if (selectedHouse != null && selectedHouse.suit != null && selectedHouse.suit.size() > 0) {
            for (ModelListsBean.YbjSuit result : selectedHouse.suit) {
                ModelImages item = new ModelImages();
                item.normal_img_url = result.cover_normalimgutl;
                item.big_img_url = result.cover_highimgutl;
                resultList.add(item);
            }
        }
        ModelImagePagerAdapter mcPagerAdapter = new ModelImagePagerAdapter(resultList);
        viewPager.setAdapter(mcPagerAdapter);

        // The location line is the house name, then "(city市district)" when a district is set, then
        // the first suit's style.
        StringBuilder locBuilder = new StringBuilder();
        locBuilder.append(TextUtils.isEmpty(selectedHouse.house_name) ? "" : selectedHouse.house_name);
        if (!TextUtils.isEmpty(selectedHouse.district)) {
            locBuilder.append("(").append(selectedHouse.city).append("市").append(selectedHouse.district).append(")");
        }
        // The texts are only set when the house has a suit; otherwise they keep the previous
        // house's values.
        if (modelList.ybjlist.get(selectedIndex).suit != null && !modelList.ybjlist.get(selectedIndex).suit.isEmpty()) {
            ModelListsBean.YbjSuit suitBean = modelList.ybjlist.get(selectedIndex).suit.get(0);
            locBuilder.append(TextUtils.isEmpty(suitBean.style) ? "" : suitBean.style);
            locationText.setText(locBuilder.toString());
            countText.setText(suitBean.user_love_num);
            descriptText.setText(suitBean.design_text);
        }

        // Dots are shown only for two or more suits, so one-suit houses hide the page number row.
        if (selectedHouse.suit != null && selectedHouse.suit.size() > 1) {
            this.pageNumberLayout.setVisibility(View.VISIBLE);
            suitIndex = 0;
            createPageDots();
            addPageDots();
            selectPageDot(suitIndex);
        } else {
            this.pageNumberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Flattens houses into one entry per suit, copying the house fields onto each entry; houses
     * with a null or empty suit list give no entry, so houses with 3 and 0 suits give 3 entries.
     */
    ArrayList<ModelListsBean.YbjListFilter> buildFilterList(List<ModelListsBean.YbjList> ybjlist){
        ArrayList<ModelListsBean.YbjListFilter> yblist = new ArrayList<>();
        for (ModelListsBean.YbjList ybj : ybjlist) {
            if (ybj.suit != null && ybj.suit.size() > 0) {
                for (ModelListsBean.YbjSuit ybjSuit : ybj.suit) {
                    ModelListsBean.YbjListFilter ybjList = new ModelListsBean.YbjListFilter();
                    ybjList.expr_name = ybj.expr_name;
                    ybjList.province_id = ybj.province_id;
                    ybjList.city_id = ybj.city_id;
                    ybjList.district_id = ybj.district_id;
                    ybjList.expr_id = ybj.expr_id;
                    ybjList.province = ybj.province;
                    ybjList.city = ybj.city;
                    ybjList.district = ybj.district;
                    ybjList.house_id = ybj.house_id;
                    ybjList.house_name = ybj.house_name;
                    ybjList.position = ybj.position;
                    ybjList.suit_id = ybj.suit_id;
                    ybjList.suit = ybjSuit;
                    yblist.add(ybjList);
                }
            }
        }
        return yblist;
    }

    /**
     * Builds one 8 dp dot per suit of selectedHouse, marking the dot at suitIndex as selected.
     */
    private void createPageDots() {
        pageDots.clear();
        for (int i = 0; i < selectedHouse.suit.size(); i++) {
            ImageView image = ViewUtils.createImageView(mContext, ToolUtil.dip2px(mContext, 8),
                    ToolUtil.dip2px(mContext, 8), R.drawable.home_banner_unselect_gray);
            if (suitIndex == i) {
                image.setImageResource(R.drawable.home_banner_select);
            }
            pageDots.add(image);
        }
    }

    /**
     * The layout is emptied before adding so dots from the previous house do not remain; with no
     * dots the old ones are left in place.
     */
    private void addPageDots() {
        if (pageDots.size() > 0) {
            pageNumberLayout.removeAllViews();
            for (ImageView dot : pageDots) {
                pageNumberLayout.addView(dot);
            }
        }
    }

    /**
     * Highlights the dot at the index modulo the dot count, so with 3 dots index 4 selects dot 1;
     * with no dots the loop does not run, so there is no division by zero.
     */
    void selectPageDot(int selectedSuitIndex) {
        for (int i = 0; i < pageDots.size(); i++) {
            ImageView dot = pageDots.get(i);
            if (selectedSuitIndex % pageDots.size() == i) {
                dot.setImageResource(R.drawable.home_banner_select);
            } else {
                dot.setImageResource(R.drawable.home_banner_unselect_gray);
            }
        }
    }

    /**
     * 样板间位置转换
     */
    private void convertPositions() {
        // Each "longitude,latitude" string is replaced by the string returned from BD_09TOGCJ_02,
        // given latitude first; calling this twice on the same list would convert the stored
        // positions twice.
        for (int i = 0; i < modelList.ybjlist.size(); i++) {
            String tmp = modelList.ybjlist.get(i).position;
            double lat_wgs84 = Double.valueOf(tmp.split(",")[1]);
            double lng_wgs84 = Double.valueOf((tmp.split(",")[0]));
            String position = CoordinateTransformation.BD_09TOGCJ_02(lat_wgs84, lng_wgs84);
            modelList.ybjlist.get(i).position = position;
        }
    }

    /**
     * Only reports whether the fragment wants the back press: true while the panel is up or the
     * map tab is checked.
     */
    public boolean onBackPressed() {
        boolean result;
        try {
            if (bottomShown || (switchGroup.getCheckedRadioButtonId() == R.id.rb_model_map)) {
                result = true;
            } else {
                result = false;
            }
        } catch (NullPointerException e) {
            // When the check throws a NullPointerException the press is not claimed, and an open
            // panel is dismissed here.
            result = false;
            if (bottomShown) {
                dismissBottomPanel();
            }
        }
        return result;
    }

    public void dismissBottomPanel() {
        // A back step from the map with no panel switches to the list, and the radio listener then
        // hides the map.
        if (!bottomShown && switchGroup.getCheckedRadioButtonId() == R.id.rb_model_map) {
            listRadio.setChecked(true);
        }
        // With the panel up, it is slid down, the main bottom bar returns, the camera goes back to
        // the default location at zoom 11, and the selected marker is reset.
        if (bottomShown) {
            slideBottomView(bottomView, -ToolUtil.dip2px(mContext, 500), 0, 500);
            ((MainActivity) mContext).setBottomBarVisible(true);
            bottomShown = false;

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(AppConstants.defaultLocation);
            LatLngBounds bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(11F));
            mapZoom = (int) aMap.getCameraPosition().zoom;

            // Uses selectedMarker, which a panel opened by a marker tap has set.
            selectedMarker.hideInfoWindow();
            selectedSuitIndex = 0;
            selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(normalMarkerIcon));
        }
    }

    /**
     * Stores the flattened list in the "ybj_model" cache under "ModelList" just before the detail
     * screen starts.
     */
    void cacheModelList(ArrayList filters){
        MLLCache.get(mContext,"ybj_model").put("ModelList",filters);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The map view is hidden while the fragment is hidden and shown again when it becomes
        // visible.
        if (hidden) {
            mapView.setVisibility(View.GONE);
        }else {
            mapView.setVisibility(View.VISIBLE);
        }
    }
}
