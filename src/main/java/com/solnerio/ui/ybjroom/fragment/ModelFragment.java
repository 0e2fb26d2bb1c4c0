/*
 * Shows model houses as a paged, pull-to-refresh list and as map markers, with a sliding bottom
 * panel that pages through one house's suits. onCreateView asks ModelProvider for the first page.
 * onSuccess converts the new page's positions with CoordinateChange and appends the page to the
 * ones already shown. It then rebuilds the list as one row per suit, sorted by like count, through
 * packageDataForList. The radio group switches between list and map. A marker click slides the
 * panel up and fills it through paintFloatView, which sets markerYbj. The pager, dot indicator and
 * detail-opening handlers all read markerYbj together with suitID.
 */
package com.solnerio.ui.ybjroom.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnerio.R;
import com.solnerio.adapter.ybjroom.ModelFragmentAdapter;
import com.solnerio.adapter.ybjroom.ModelListAdapter;
import com.solnerio.apis.model.bean.ModelImages;
import com.solnerio.apis.model.bean.ModelListsBean;
import com.solnerio.constant.Constants;
import com.solnerio.contentprovider.moudle.ModelProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.ybjroom.ModelDetailActivity;
import com.solnerio.utils.CoordinateTransformation;
import com.solnerio.utils.LogerUtil;
import com.solnerio.utils.ViewUtil;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.solnerio.views.CircleImageView;
import com.solnerio.views.HackyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The fragment is its own listener for radio, HTTP, list-item, marker, map, location and dialog
 * callbacks, so all of them share the fields below. Several handlers cast mContext to
 * MainActivity, so the host must be a MainActivity or those casts throw ClassCastException.
 */
public class ModelFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, HttpCallBack, AdapterView.OnItemClickListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerDragListener, AMap.OnMapLoadedListener, View.OnClickListener,
        AMap.InfoWindowAdapter, LocationSource, AMapLocationListener, DialogInterface.OnCancelListener {

    /**
     * getModeList sends this tag with each request, and onSuccess compares it with
     * responseBeah.flagId. Only a response carrying this tag replaces the stored list.
     */
    private final String GET_MODEL_LIST_FLAG = "1";

    private MapView mapView;
    private AMap aMap;

    private RadioButton rb_model_list;
    private RadioButton rb_model_map;
    RadioGroup rg_switch;

    /**
     * True while the bottom panel has been slid upward after a marker click. A map click or a
     * switch to the list slides it back and sets this to false.
     */
    private boolean canBeShow;
    /**
     * The last clicked marker. A map click hides its info window and gives it back the unselected
     * icon.
     */
    private Marker curChoseMarker;

    private PullToRefreshListView lv_list;
    private View ll_bottom;
    LinearLayout ll_list;
    /**
     * Used only for the first request in onCreateView. Later pages are computed from
     * ybjpages.current_page + 1, and a pull-down always asks for "1".
     */
    private int page = 1;
    private int pageSize = 20;
    private ModelListAdapter modelListAdapter;
    /**
     * The latest response, with earlier pages already prepended, and null until the first success.
     * The list, the markers, the panel and the detail intents all read from it.
     */
    private ModelListsBean modelListsBean;
    /**
     * Unselected and selected marker icons, scaled in initViews and recycled in onDestroyView, so
     * each new view decodes them again.
     */
    Bitmap beforClickMarker;
    Bitmap afterClickMarker;

    /**
     * Markers on screen, taken from the map after it loads or after a switch to the map. While it
     * is null or empty, the radio switch neither adds nor removes markers.
     */
    private List<Marker> markerList;
    /**
     * Position of the last clicked marker. It is compared by exact coordinate equality to tell a
     * second click on the same marker from a click on a new one.
     */
    private LatLng floatPopWindowIndex;
    FrameLayout ll_map;
    private View rootVeiw;
    private TextView tv_location;
    private TextView tv_count;
    private TextView tv_descript;
    private RelativeLayout ll_bottom_title;
    private ImageLoader imageLoader;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private HackyViewPager viewpager;

    private LinearLayout pagerNumber;
    /**
     * The house shown in the panel, set only by paintFloatView. The page listener and all three
     * detail-opening handlers dereference it.
     */
    private ModelListsBean.YbjList markerYbj;
    /**
     * Index of the suit on the current pager page. It is reset to 0 on marker and map clicks and
     * chooses the suit_id sent to the detail screen.
     */
    private int suitID = 0;
    /**
     * Coordinates of the last ACTION_DOWN on the pager, compared with ACTION_UP to tell a tap from
     * a swipe.
     */
    private float preX;
    private float preY;
    private int currentPagerItem = 0;
    private List<CircleImageView> dotImages;
    private ModelProvider modelProvider;
    private Context mContext;
    private String cityName;

    /**
     * The one shared fragment handed out by getInstance. onDestroyView clears it, so the next
     * getInstance call builds a fresh fragment.
     */
    private static ModelFragment instance;
    /**
     * Positions of houses whose city matches cityName, or of all houses when cityName is empty.
     * addMarkersToMap rebuilds it, and the camera fits to it when the map loads.
     */
    List<LatLng> latLngs = new ArrayList<LatLng>();
    /**
     * Integer zoom recorded after each camera reset. getInfoContents reuses it when it recentres
     * the map.
     */
    private int firstZoom = 0; // 每次改变方位模式的时候重置

    /**
     * Lazily creates the shared instance on first use and returns the same object until
     * onDestroyView clears it.
     */
    public static Fragment getInstance() {
        if (instance == null) {
            instance = new ModelFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParms();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates and destroys the location manager. activate builds a new manager
        // the next time it is called.
        mapView.onPause();
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view and drops both map references. init calls getMap again if a later
        // view is created.
        mapView.onDestroy();
        this.mapView = null;
        this.aMap = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootVeiw = inflater.inflate(R.layout.fragment_model, container, false);
        mapView = (MapView) rootVeiw.findViewById(R.id.map);
        // MapView.onCreate has to run before init calls getMap on it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initViews(rootVeiw);
        initLisetener();
        init();
        // With no data yet, a progress dialog opens (this fragment handles its cancel) and page 1
        // is requested. If the fragment kept its data across a view rebuild, the list is refilled
        // from that data with no request.
        if (modelListsBean == null) {
            ((MainActivity) mContext).showProgressDialog(this);
            getModeList(page + "", pageSize + "");
        } else {
            modelListAdapter.updata(packageDataForList(modelListsBean.ybjlist));
        }

        return rootVeiw;
    }

    private void initParms() {
        // The adapter starts empty and is refilled through updata. A cityName of null, when no
        // preference is stored, puts every house into latLngs.
        modelProvider = new ModelProvider(mContext);
        modelListAdapter = new ModelListAdapter(mContext, new ArrayList<ModelListsBean.YbjListFilter>());
        imageLoader = ImageManager.getImageLoader(mContext);
        cityName = PreferenceUtils.getStringData(mContext, "cityName", null);
    }

    private void initViews(View view) {
        rb_model_list = (RadioButton) view.findViewById(R.id.rb_model_list);
        rb_model_map = (RadioButton) view.findViewById(R.id.rb_model_map);
        rg_switch = (RadioGroup) view.findViewById(R.id.rg_switch);

        ll_map = (FrameLayout) view.findViewById(R.id.ll_map);
        lv_list = (PullToRefreshListView) view.findViewById(R.id.model_list);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        ll_list = (LinearLayout) view.findViewById(R.id.ll_list);

        pagerNumber = (LinearLayout) view.findViewById(R.id.page_number);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_descript = (TextView) view.findViewById(R.id.tv_descript);
        ll_bottom_title = (RelativeLayout) view.findViewById(R.id.ll_bottom_title);
        viewpager = (HackyViewPager) view.findViewById(R.id.iv_content);
        // Keeps the pager at a 680:453 aspect ratio. For example, a display width of 1080 px gives
        // 1080 * 453 / 680 = 719 px in integer division.
        viewpager.getLayoutParams().height = ToolUtil.getDisplayWidth((Activity) mContext) * 453 / 680;

        viewpager.setLocked(false);
        Bitmap befor = BitmapFactory.decodeResource(getResources(), R.drawable.mll_ybj_location_map_icon);
        Bitmap after = BitmapFactory.decodeResource(getResources(), R.drawable.map_bluelandmarks2);

        // Both icons are scaled to the same 20 by 30 dp, so swapping icons on selection does not
        // shift the marker.
        beforClickMarker = Bitmap.createScaledBitmap(befor, ToolUtil.dip2px(mContext,20), ToolUtil.dip2px(mContext,30), true);
        afterClickMarker = Bitmap.createScaledBitmap(after, ToolUtil.dip2px(mContext,20), ToolUtil.dip2px(mContext,30), true);

        dotImages = new ArrayList<CircleImageView>();
    }


    private void initLisetener() {
        // The listener is registered before the list button is checked, so that setChecked runs
        // onCheckedChanged. The list becomes visible and the bottom bar shows. markerList is still
        // null then, so no markers are touched.
        rg_switch.setOnCheckedChangeListener(this);
        rb_model_list.setChecked(true);

        lv_list.setOnItemClickListener(this);
        lv_list.setAdapter(modelListAdapter);
        // Mode.BOTH enables both gestures: pulling down reloads page 1 and drops the pages already
        // loaded, and pulling up appends the next page.
        lv_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getModeList("1", pageSize + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Requests current_page + 1 until current_page equals total_page. With no list yet
                // or on the last page no request is made, so message 1 closes the refresh
                // indicator after 500 ms.
                if (modelListsBean != null && modelListsBean.ybjpages.current_page != modelListsBean.ybjpages.total_page) {
                    getModeList((modelListsBean.ybjpages.current_page + 1) + "", pageSize + "");
                } else {
                    Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessageDelayed(1, 500);
                }
            }
        });

        // Opens the detail screen for the suit now on the pager. It passes the whole flattened,
        // sorted list so the detail screen has every row.
        ll_bottom_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerYbj.suit.isEmpty()) return; // a house without suits has no detail
                Intent intent = new Intent(mContext, ModelDetailActivity.class);
                intent.putExtra("suit_id", markerYbj.suit.get(suitID).id);
                intent.putExtra("from", "ybj");
                intent.putExtra("data", packageDataForList(modelListsBean.ybjlist));
                mContext.startActivity(intent);
            }
        });
        tv_descript.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerYbj.suit.isEmpty()) return; // a house without suits has no detail
                Intent intent = new Intent(mContext, ModelDetailActivity.class);
                intent.putExtra("suit_id", markerYbj.suit.get(suitID).id);
                intent.putExtra("from", "ybj");
                intent.putExtra("data", packageDataForList(modelListsBean.ybjlist));
                mContext.startActivity(intent);
            }
        });

        initPullToRefreshListView();
        // On ACTION_UP, a movement under 100 px on both axes counts as a tap and opens the detail
        // screen. For example, down at (200,300) and up at (260,350) gives differences of -60 and
        // -50, which is a tap. Up at (40,300) gives 160 on x, which is a swipe. Returning false
        // leaves the pager free to handle the same events for paging.
        viewpager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        preX = motionEvent.getX();
                        preY = motionEvent.getY();
                        LogerUtil.i("float", "ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_UP:
                        LogerUtil.i("float", "ACTION_UP");
                        float curX1 = motionEvent.getX();
                        float curY1 = motionEvent.getY();
                        float subX1 = preX - curX1;
                        float subY1 = preY - curY1;
                        if (Math.abs(subX1) < 100 && Math.abs(subY1) < 100 && !markerYbj.suit.isEmpty()) {
                            Intent intent = new Intent(mContext, ModelDetailActivity.class);
                            intent.putExtra("suit_id", markerYbj.suit.get(suitID).id);
                            intent.putExtra("from", "ybj");
                            intent.putExtra("data", packageDataForList(modelListsBean.ybjlist));
                            mContext.startActivity(intent);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogerUtil.i("float", "ACTION_MOVE");
                        break;

                }
                return false;
            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                suitID = i;

                StringBuffer sb = new StringBuffer();
                sb.append(TextUtils.isEmpty(markerYbj.house_name) ? "" : markerYbj.house_name);
                if (!TextUtils.isEmpty(markerYbj.district)) {
                    sb.append("(").append(markerYbj.city + "市" + markerYbj.district).append(")");
                }
                sb.append(TextUtils.isEmpty(markerYbj.suit.get(i).style) ? "" : markerYbj.suit.get(i).style);
                tv_location.setText(sb.toString());

                tv_count.setText(markerYbj.suit.get(i).user_love_num);
                tv_descript.setText(markerYbj.suit.get(i).design_text);
                currentPagerItem = i;
                setFrontDot(currentPagerItem);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * The list case removes the markers on screen and slides the panel back, and it always hides
     * the panel state and shows the bottom bar. The map case re-adds markers and recentres on
     * Constants.CHENGDU at zoom 11. Both marker steps run only after the map has loaded once and
     * filled markerList.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_model_list:
                if (rb_model_list.isChecked()) {
                    ll_list.setVisibility(View.VISIBLE);
                    ll_map.setVisibility(View.GONE);
                    rb_model_list.setTextColor(getResources().getColor(R.color.white));
                    rb_model_map.setTextColor(getResources().getColor(R.color.black));
                    if (markerList != null && markerList.size() != 0) {
                        markerList = aMap.getMapScreenMarkers();
                        for (Marker marker : markerList) {
                            marker.remove();
                        }
                        rotateyAnimRun(ll_bottom, -ToolUtil.dip2px(mContext, 500), 0, 500);
                    }
                }
                canBeShow = false;
                ((MainActivity) mContext).showBottom(true);
                break;
            case R.id.rb_model_map:
                if (rb_model_map.isChecked()) {
                    ll_map.setVisibility(View.VISIBLE);
                    ll_list.setVisibility(View.GONE);
                    rb_model_list.setTextColor(getResources().getColor(R.color.black));
                    rb_model_map.setTextColor(getResources().getColor(R.color.white));
                    if (markerList != null && markerList.size() != 0) {
                        addMarkersToMap();
                        markerList = aMap.getMapScreenMarkers();
                        // Bounds built from a single point centre the camera on that point. The
                        // following zoomTo(11) then sets the zoom level that firstZoom records.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(Constants.CHENGDU);
                        LatLngBounds bounds = builder.build();
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
                        System.out.println("放大级别。。。。。" + (int) aMap.getCameraPosition().zoom);
                        firstZoom = (int) aMap.getCameraPosition().zoom;
                    }
                }

                break;
        }
    }


    private void getModeList(String page, String pageSize) {
        // This fragment is the callback, so the result arrives in onSuccess or onError under the
        // GET_MODEL_LIST_FLAG tag.
        modelProvider.getModelLists(mContext, GET_MODEL_LIST_FLAG, page, pageSize, this);
    }

    @Override
    public void onSuccess(ResponseBean responseBeah) {
        // Only responses tagged with GET_MODEL_LIST_FLAG replace the data and close the progress
        // dialog. A later page follows the pages already shown; its positions are converted alone.
        if (TextUtils.equals(responseBeah.flagId, GET_MODEL_LIST_FLAG)) {
            ((MainActivity) mContext).removeProgressDialog();
            // The previous data is kept so its pages can be prepended. Only the new page goes
            // through CoordinateChange, because the earlier items were converted already and a
            // second conversion would apply the transform twice.
            ModelListsBean shownPages = modelListsBean;
            modelListsBean = (ModelListsBean) responseBeah.data;
            /**
             * 坐标转换
             */
            CoordinateChange();
            // For example, with pages 1 and 2 shown (40 items), page 3 with 20 items leaves 60
            // items in page order. A pull-down response has current_page 1, so the old items are
            // dropped.
            if (shownPages != null && modelListsBean.ybjpages.current_page > 1) {
                modelListsBean.ybjlist.addAll(0, shownPages.ybjlist);
            }
            modelListAdapter.updata(packageDataForList(modelListsBean.ybjlist));
            // Message 1 closes the pull-to-refresh indicator 50 ms later.
            mHandler.sendEmptyMessageDelayed(1, 50);
        }

        // Runs for any response that leaves data stored and fills the panel with the first house.
        // Positions read "longitude,latitude", so "104.0,30.6" becomes LatLng(30.6, 104.0).
        if (modelListsBean != null && !modelListsBean.ybjlist.isEmpty()) {
            ModelListsBean.YbjList element = modelListsBean.ybjlist.get(0);
            String[] locations = element.position.split(",");
            LatLng location = new LatLng(Double.parseDouble(locations[1]), Double.parseDouble(locations[0]));
            paintFloatView(location);
        }
    }

    @Override
    public void onError(ResponseBean responseBeah) {
        ((MainActivity) mContext).removeProgressDialog();
        // A failed pull ends its refresh indicator too.
        mHandler.sendEmptyMessageDelayed(1, 50);
    }

    private void initPullToRefreshListView() {
        lv_list.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");// 上拉刷新
        lv_list.getLoadingLayoutProxy(false, true).setReleaseLabel("放开刷新...");// 松开刷新
        lv_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        lv_list.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 下拉刷新
        lv_list.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");// 松开刷新
        lv_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");// 刷新时
    }

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that builds the fragment. Message 1 is the only code handled, and it ends the list
     * refresh.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    lv_list.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, ModelDetailActivity.class);
        // The pull-to-refresh list counts its header as position 0, so the adapter row is position
        // - 1.
        intent.putExtra("suit_id", ((ModelListsBean.YbjListFilter) modelListAdapter.getItem(position - 1)).suit.id);
        intent.putExtra("from", "ybj");
        intent.putExtra("data", packageDataForList(modelListsBean.ybjlist));
        mContext.startActivity(intent);
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // onDestroyView sets aMap to null, so the map object is fetched again for a new view.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setUpMap();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
        // latLngs still holds the positions from the previous addMarkersToMap call. On the very
        // first load it is empty, so the camera centres on Constants.CHENGDU. The map is then
        // cleared and every marker is added again, and markerList and firstZoom are recorded from
        // the new state.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                if (latLngs.size() > 0) {
                    for (LatLng latLng : latLngs) {
                        builder.include(latLng);
                    }
                    try {
                        LatLngBounds bounds = builder.build();
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
                        System.out.println("放大级别。。。。。" + (int) aMap.getCameraPosition().zoom);
                    } catch (IllegalStateException e) {
                    }
                    LogerUtil.i("float", "mapLoaded");
                } else {
                    builder.include(Constants.CHENGDU);
                    LatLngBounds bounds = builder.build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
                    System.out.println("放大级别。。。。。" + (int) aMap.getCameraPosition().zoom);
                }
                aMap.clear();
                addMarkersToMap();

                markerList = aMap.getMapScreenMarkers();
                firstZoom = (int) aMap.getCameraPosition().zoom;
            }
        });// 设置amap加载成功事件监听器
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        // The title-only info window is installed only when setup runs before any data has
        // arrived.
        if (modelListsBean == null) {
            aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        }

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        // With this fragment as the location source, the map drives activate and deactivate. The
        // built-in location button and zoom controls are hidden.
        aMap.setLocationSource(this);

        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);

        /**
         * 地图点击事件
         */
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (modelListsBean != null && canBeShow) {
                    rotateyAnimRun(ll_bottom, -ToolUtil.dip2px(mContext, 500), 0, 500);
                    ((MainActivity) mContext).showBottom(true);
                    canBeShow = false;
                }

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(Constants.CHENGDU);
                LatLngBounds bounds = builder.build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
                System.out.println("放大级别。。。。。" + (int) aMap.getCameraPosition().zoom);
                firstZoom = (int) aMap.getCameraPosition().zoom;
                if (curChoseMarker != null) {
                    curChoseMarker.hideInfoWindow();
                }
                suitID = 0;
                if (curChoseMarker != null) {
                    curChoseMarker.setIcon(BitmapDescriptorFactory.fromBitmap(beforClickMarker));
                }
            }
        });
    }

    /**
     * 往地图上添加marker
     */
    private void addMarkersToMap() {
        // Every house gets a marker whatever its city, but only houses whose city matches
        // cityName, as a substring in either direction, go into latLngs. For example, cityName
        // "X市" and city "X" match. period(i) stores each house's list index on its marker, and the
        // anchor puts the bottom centre of the icon on the position.
        if (modelListsBean == null)
            return;

        latLngs.clear();
        List<ModelListsBean.YbjList> ybjlists = modelListsBean.ybjlist;
        for (int i = 0; i < ybjlists.size(); i++) {
            ModelListsBean.YbjList element = ybjlists.get(i);
            String[] locations = element.position.split(",");
            LatLng location = new LatLng(Double.parseDouble(locations[1]), Double.parseDouble(locations[0]));
            if (TextUtils.isEmpty(cityName)) {
                latLngs.add(location);
            } else if (!TextUtils.isEmpty(cityName) && (cityName.contains(element.city) || element.city.contains(cityName))) {
                latLngs.add(location);
            }
            aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 1.0f)
                            .position(location)
                            .period(i)
                            .title(element.house_name)
                            .icon(BitmapDescriptorFactory.fromBitmap(beforClickMarker))
            );
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        if (mListener != null && aLocation != null) {
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // If a manager already exists, a repeated activate only swaps the listener.
        mListener = listener;
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(mContext);
            /*
             * 第一个参数是定位provider，第二个参数时间最短是2000毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
             */
            mAMapLocationManager.requestLocationData(
                    "lbs", 2000, 10, this);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // With no manager, calling this again only clears the listener.
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Works out the gap in pixels between the marker and the bottom of the screen less 50 dp.
        // If the panel is taller than that gap, the camera centres on the point heightDiff pixels
        // below the marker at firstZoom. Example: marker y 1400 plus a 100 px title bar gives
        // 1500. On a 1920 px screen, with 50 dp as 150 px, the margin is 270, and a 600 px panel
        // gives a heightDiff of 330.
        Point point = aMap.getProjection().toScreenLocation(marker.getPosition());
        point.y += rootVeiw.findViewById(R.id.rl_title_center).getHeight();
        int markerMarginBottom = ToolUtil.getDisplayHeight((MainActivity) mContext) - point.y - ToolUtil.dip2px(mContext, 50);
        int llBottomHeight = ll_bottom.getHeight();

        if (markerMarginBottom < llBottomHeight) {
            int heightDiff = llBottomHeight - markerMarginBottom;
            point.y = point.y + heightDiff;
            LatLng latLng1 = aMap.getProjection().fromScreenLocation(point);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng1, firstZoom));
        }

        // 自定义信息窗口，只显示标题
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(R.drawable.infowindow_bg);
        TextView title = new TextView(mContext);
        title.setText(marker.getTitle());
        title.setTextColor(Color.parseColor("#333333"));
        layout.addView(title);

        return layout;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null lets the map draw its default window frame around the view from
        // getInfoContents.
        return null;
    }

    /**
     * 定位成功后回调函数
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Non-null only between activate and deactivate.
     */
    private LocationManagerProxy mAMapLocationManager;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMapLoaded() {
        // 设置所有maker显示在View中
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngs) {
            builder.include(latLng);
        }
        try {
            LatLngBounds bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));
        } catch (IllegalStateException e) {

        }
        LogerUtil.i("float", "mapLoaded");
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * marker的点击事件监听
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (modelListsBean == null) {
            return false;
        }
        LatLng latlng = marker.getPosition();
        ((MainActivity) mContext).showBottom(false);
        curChoseMarker = marker;

        if (floatPopWindowIndex != null && floatPopWindowIndex.latitude == latlng.latitude && floatPopWindowIndex.longitude == latlng.longitude) { //两次点击同一个marker
            if (canBeShow) { // 底部view显示，再次点击隐藏,恢复位置
                rotateyAnimRun(ll_bottom, -ToolUtil.dip2px(mContext, 500), 0, 500); //目标位置
                canBeShow = false;
            } else { //同一个则恢复位置
                rotateyAnimRun(ll_bottom, 0, ToolUtil.dip2px(mContext, 500), 500); //目标位置
                canBeShow = true;
            }
        } else {
            rotateyAnimRun(ll_bottom, 0, ToolUtil.dip2px(mContext, 499), 500);
            paintFloatView(latlng);
            canBeShow = true;
        }
        floatPopWindowIndex = latlng;

        for (Marker amaker : markerList) {
            if (amaker.getPosition().latitude != latlng.latitude && amaker.getPosition().longitude != latlng.longitude) {
                amaker.setIcon(BitmapDescriptorFactory.fromBitmap(beforClickMarker));
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(afterClickMarker));
            }
        }
        suitID = 0;
        return false;
    }

    /**
     * 控制view显示隐藏的动画
     *
     * @param view
     * @param start
     * @param end
     * @param time
     */
    public void rotateyAnimRun(View view, int start, int end, long time) {
        // Animates translationY from start to -end. For example, (0, 500dp) moves the view from 0
        // to -500dp, which is up. (-500dp, 0) moves it from -500dp back to 0.
        ObjectAnimator.ofFloat(view, "translationY", start, -end)
                .setDuration(time)
                .start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the root view so it can be attached again elsewhere, and recycles the marker
        // icons because initViews decodes new ones.
        if (rootVeiw.getParent() != null) {
            ((ViewGroup) rootVeiw.getParent()).removeView(rootVeiw);
        }
        if (null != beforClickMarker && !beforClickMarker.isRecycled()) {
            beforClickMarker.recycle();
            System.gc();
            beforClickMarker = null;
        }
        if (null != afterClickMarker && !afterClickMarker.isRecycled()) {
            afterClickMarker.recycle();
            System.gc();
            afterClickMarker = null;
        }
        // The next view has its own map, which init fetches.
        aMap = null;
        instance = null;
    }

    /**
     * Finds the house whose converted position equals latLng exactly. With no match, the first
     * house is used. Needs modelListsBean to be non-null. One pager page is built per suit cover,
     * the texts come from the first suit, and the dot row appears only when a house has more than
     * one suit.
     */
    private void paintFloatView(LatLng latLng) {
        int position = 0;
        for (int i = 0; i < modelListsBean.ybjlist.size(); i++) {
            ModelListsBean.YbjList element = modelListsBean.ybjlist.get(i);
            String[] locations = element.position.split(",");
            LatLng location = new LatLng(Double.parseDouble(locations[1]), Double.parseDouble(locations[0]));
            if (latLng.latitude == location.latitude && latLng.longitude == location.longitude) {
                position = i;
                break;
            }
        }
        // The panel's suit texts come from the first suit; a house without suits leaves them empty.
        ModelListsBean.YbjSuit item = modelListsBean.ybjlist.get(position).suit.isEmpty() ? null : modelListsBean.ybjlist.get(position).suit.get(0);
        markerYbj = modelListsBean.ybjlist.get(position);

        ArrayList<ModelImages> imagesamgeLists = new ArrayList<>();
        for (ModelListsBean.YbjSuit suit : modelListsBean.ybjlist.get(position).suit) {
            ModelImages modelimage = new ModelImages();
            modelimage.normal_img_url = suit.cover_normalimgutl;
            modelimage.big_img_url = suit.cover_highimgutl;
            imagesamgeLists.add(modelimage);
        }
        ModelFragmentAdapter adapter = new ModelFragmentAdapter(imagesamgeLists, mContext);
        viewpager.setAdapter(adapter);

        StringBuffer sb = new StringBuffer();
        sb.append(TextUtils.isEmpty(markerYbj.house_name) ? "" : markerYbj.house_name);
        if (!TextUtils.isEmpty(markerYbj.district)) {
            sb.append("(").append(markerYbj.city + "市" + markerYbj.district).append(")");
        }
        sb.append(item == null || TextUtils.isEmpty(item.style) ? "" : item.style);
        tv_location.setText(sb.toString());

        tv_count.setText(item == null ? "" : item.user_love_num);
        tv_descript.setText(item == null ? "" : item.design_text);

        if (markerYbj.suit.size() > 1) {
            pagerNumber.setVisibility(View.VISIBLE);
            currentPagerItem = 0;
            getDotView();
            addDot2View();
            setFrontDot(currentPagerItem);
        } else {
            pagerNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * 按套装展开列表，并按点赞数从高到低排序
     *
     * @param list
     * @return
     */
    private ArrayList<ModelListsBean.YbjListFilter> packageDataForList(List<ModelListsBean.YbjList> list) {
        // Houses with a null or empty suit list give no rows. Each row copies the house fields
        // plus one suit. Example: house A with likes "5" and "12" and house B with "" gives A/12,
        // A/5, B/"". Collections.sort is stable, so rows that compare equal keep their input
        // order.
        ArrayList<ModelListsBean.YbjListFilter> data = new ArrayList<ModelListsBean.YbjListFilter>();
        for (ModelListsBean.YbjList ybjList : list) {
            if (ybjList.suit != null && ybjList.suit.size() > 0) {
                for (ModelListsBean.YbjSuit suit : ybjList.suit) {
                    ModelListsBean.YbjListFilter filterData = new ModelListsBean.YbjListFilter();
                    filterData.expr_name = ybjList.expr_name;
                    filterData.province_id = ybjList.province_id;
                    filterData.city_id = ybjList.city_id;
                    filterData.district_id = ybjList.district_id;
                    filterData.expr_id = ybjList.expr_id;
                    filterData.province = ybjList.province;
                    filterData.city = ybjList.city;
                    filterData.district = ybjList.district;
                    filterData.house_id = ybjList.house_id;
                    filterData.house_name = ybjList.house_name;
                    filterData.position = ybjList.position;
                    filterData.suit_id = ybjList.suit_id;
                    filterData.suit = suit;
                    data.add(filterData);
                }
            }
        }
        Collections.sort(data, new Comparator<ModelListsBean.YbjListFilter>() {
            @Override
            public int compare(ModelListsBean.YbjListFilter lhs, ModelListsBean.YbjListFilter rhs) {
                int i = 0;
                // Null or empty counts sort after all numeric counts and equal each other.
                // Non-numeric text makes Integer.parseInt throw NumberFormatException.
                boolean lhsEmpty = lhs.suit.user_love_num == null || "".equals(lhs.suit.user_love_num);
                boolean rhsEmpty = rhs.suit.user_love_num == null || "".equals(rhs.suit.user_love_num);
                if (lhsEmpty || rhsEmpty) {
                    i = lhsEmpty == rhsEmpty ? 0 : (lhsEmpty ? 1 : -1);
                } else {
                    Integer lhsNum = Integer.parseInt(lhs.suit.user_love_num);
                    Integer rhsNum = Integer.parseInt(rhs.suit.user_love_num);
                    if (lhsNum > rhsNum) {
                        i = -1;
                    } else if (lhsNum < rhsNum) {
                        i = 1;
                    }
                }
                return i;
            }
        });
        return data;
    }

    /**
     * Builds one gray 8 dp dot per suit of markerYbj and colours the one at currentPagerItem red.
     */
    private void getDotView() {
        dotImages.clear();
        for (int i = 0; i < markerYbj.suit.size(); i++) {
            CircleImageView view = ViewUtil.getImageview(mContext, ToolUtil.dip2px(mContext, 8), ToolUtil.dip2px(mContext, 8), R.color.gray);
            if (currentPagerItem == i) {
                view.setImageResource(R.color.red);
            }
            dotImages.add(view);
        }
    }

    private void addDot2View() {
        // An empty dot list leaves the indicator's old children in place.
        if (dotImages.size() > 0) {
            pagerNumber.removeAllViews();
            for (ImageView view : dotImages) {
                pagerNumber.addView(view);
            }
        }
    }

    private void setFrontDot(int position) {
        for (int i = 0; i < dotImages.size(); i++) {
            CircleImageView circleImageView = dotImages.get(i);
            // The position wraps by the dot count, so with 3 dots position 4 lights dot 1. With no
            // dots the loop body never runs, so the modulo is never taken.
            if (position % dotImages.size() == i) {
                circleImageView.setImageResource(R.color.red);
            } else {
                circleImageView.setImageResource(R.color.gray);
            }
        }
    }

    /**
     * 百度地图转换为高德地图坐标
     */
    private void CoordinateChange() {
        // Each position is read as "longitude,latitude" and replaced with the converted string.
        // This must run exactly once per item, and later readers split the new string with index 1
        // as latitude and index 0 as longitude.
        for (int i = 0; i < modelListsBean.ybjlist.size(); i++) {
            String position = modelListsBean.ybjlist.get(i).position;
            double latitude = Double.valueOf(position.split(",")[1]);
            double longitude = Double.valueOf(position.split(",")[0]);
            String newposition = CoordinateTransformation.BD_09TOGCJ_02(latitude, longitude);
            modelListsBean.ybjlist.get(i).position = newposition;
        }
    }
}
