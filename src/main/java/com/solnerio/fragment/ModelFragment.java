/*
 * Shows a paged list of items fetched through ModelProvider and, on a second tab, the same items
 * as markers on an AMap 2D map, with a radio group switching between the two. A request from
 * getModeList returns through the async callback onSuccess, which stores the whole ModelListsBean,
 * refills the adapter, ends any pull-to-refresh through mHandler and fills the bottom card from
 * the first item. The map reads the same modelListsBean: addMarkersToMap parses each item's
 * position string into a marker, and marker clicks slide the bottom card in or out and repaint it
 * through paintFloatView. One static instance is handed out by getInstance until onDestroyView
 * clears it.
 */
package com.solnerio.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnInfoWindowClickListener;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMapLoadedListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.AMap.OnMarkerDragListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnerio.MainActivity;
import com.solnerio.R;
import com.solnerio.activity.ModelDetailActivity;
import com.solnerio.adapter.ModelListAdapter;
import com.solnerio.constant.Constants;
import com.solnerio.contentprovider.moudle.ModelProvider;
import com.solnerio.model.bean.ModelListsBean;
import com.solnerio.model.bean.ModelListsBean.YbjList;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ModelFragment extends Fragment implements OnCheckedChangeListener,
		HttpCallBack, OnItemClickListener, OnMarkerClickListener,
		OnInfoWindowClickListener, OnMarkerDragListener, OnMapLoadedListener,
		OnClickListener, InfoWindowAdapter, LocationSource, AMapLocationListener,
		OnCancelListener {
	/**
	 * Tag sent with every list request; onSuccess treats a response as list data only when its
	 * flagId equals this value.
	 */
	private final String GET_MODEL_LIST_FLAG = "1";
	/**
	 * Returned by getInstance on each call; onDestroyView sets it to null so the next call builds
	 * a fresh fragment.
	 */
	private static ModelFragment instance;
	private Context mContext;

	RadioGroup rg_switch;
	LinearLayout ll_list;
	FrameLayout ll_map;
	private PullToRefreshListView lv_list;
	/**
	 * Position of the marker whose item the bottom card last showed; onMarkerClick compares a new
	 * click with it to choose between toggling the card and repainting it.
	 */
	private LatLng floatPopWindowIndex;

	private View rootVeiw;
	private RadioButton rb_model_list;
	private RadioButton rb_model_map;
	private ModelProvider modelProvider;
	/**
	 * Null until the first successful load, and onCreateView uses that null to decide between
	 * fetching and just refilling the adapter. Each response replaces the field outright, so the
	 * detail screen and the map read the latest response.
	 */
	private ModelListsBean modelListsBean;
	/**
	 * Paging forward reads current_page from the last response rather than this field; this value
	 * is used for the first fetch and for a pull-up before any data exists.
	 */
	private int page = 1;
	private int pageSize = 20;

	private ModelListAdapter modelListAdapter;

	private MapView mapView;
	private AMap aMap;

	/**
	 * Markers read back from the map with getMapScreenMarkers; while it is null or empty the map
	 * tab only changes visibility and draws nothing.
	 */
	private List<Marker> markerList;
	Bitmap beforClickMarker;
	Bitmap afterClickMarker;
	/**
	 * True while the bottom card is slid up into view; marker and map clicks flip it together with
	 * the slide animation.
	 */
	private boolean canBeShow;
	/**
	 * Last clicked marker, kept so a map click can hide its info window.
	 */
	private Marker curChoseMarker;
	private View ll_bottom;
	private TextView tv_location;
	private TextView tv_count;
	private TextView tv_descript;
	private ImageView iv_content;
	private ImageLoader imageLoader;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Points the camera is fitted to. It holds only items whose city matches the saved cityName,
	 * or every item when no city is saved, while markers are added for every item.
	 */
	List<LatLng> latLngs = new ArrayList<LatLng>();
	/**
	 * Integer zoom stored after the map loads; getInfoContents reuses it when it recenters the
	 * camera.
	 */
	private int firstZoom = 0;
	/**
	 * Read from preferences in initParms; null or empty turns off the city filter on the fit
	 * points.
	 */
	private String cityName;
	private LocationManagerProxy mAMapLocationManager;

	public static Fragment getInstance() {
		if (instance == null) {
			instance = new ModelFragment();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// initParms runs from onCreate, after this, so mContext is already set for the provider,
		// adapter and image loader.
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initParms();

	}

	@Override
	public void onResume() {
		super.onResume();
		// MapView needs the fragment's lifecycle calls forwarded to it; onPause also calls
		// deactivate so location updates stop while the screen is hidden.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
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
		mapView.onDestroy();
		// After the MapView is destroyed both references are dropped; init fetches a new AMap when
		// the next view is created.
		mapView = null;
		aMap = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters here: the MapView must get onCreate before init calls getMap, and
		// initViews must find the views before initLisetener wires them.
		rootVeiw = inflater.inflate(R.layout.fragment_model, container, false);
		mapView = (MapView) rootVeiw.findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		initViews(rootVeiw);
		initLisetener();
		init();
		// The first creation fetches a page and shows a progress dialog that onSuccess or onError
		// removes; when the view is rebuilt with data already held, the adapter is refilled
		// without a request.
		if (modelListsBean == null) {
			((MainActivity) getActivity()).showProgressDialog(this);
			getModeList(page + "", pageSize + "");
		} else {
			modelListAdapter.updata(modelListsBean.ybjlist);
		}
		return rootVeiw;
	}

	private void initParms() {
		// Created once per fragment in onCreate, so they outlive view rebuilds; the adapter starts
		// empty until a response arrives.
		modelProvider = new ModelProvider(mContext);
		modelListAdapter = new ModelListAdapter(mContext,
				new ArrayList<ModelListsBean.YbjList>());
		imageLoader = ImageManager.getImageLoader(mContext);
		cityName = PreferenceUtils.getStringData(mContext, "cityName", null);
	}

	private void initViews(View rootVeiw) {
		rb_model_list = (RadioButton) rootVeiw.findViewById(R.id.rb_model_list);
		rb_model_map = (RadioButton) rootVeiw.findViewById(R.id.rb_model_map);
		rg_switch = (RadioGroup) rootVeiw.findViewById(R.id.rg_switch);
		ll_map = (FrameLayout) rootVeiw.findViewById(R.id.ll_map);
		lv_list = (PullToRefreshListView) rootVeiw
				.findViewById(R.id.model_list);
		ll_bottom = (View) rootVeiw.findViewById(R.id.ll_bottom);
		ll_list = (LinearLayout) rootVeiw.findViewById(R.id.ll_list);
		tv_location = (TextView) rootVeiw.findViewById(R.id.tv_location);
		tv_count = (TextView) rootVeiw.findViewById(R.id.tv_count);
		tv_descript = (TextView) rootVeiw.findViewById(R.id.tv_descript);
		iv_content = (ImageView) rootVeiw.findViewById(R.id.iv_content);

		// Normal and selected marker icons, both scaled to the same 20 by 30 dp box so swapping
		// them keeps the marker size.
		Bitmap before = BitmapFactory.decodeResource(getResources(),
				R.drawable.mll_ybj_location_map_icon);
		Bitmap after = BitmapFactory.decodeResource(getResources(),
				R.drawable.map_bluelandmarks2);
		beforClickMarker = Bitmap.createScaledBitmap(before,
				ToolUtil.dip2px(mContext, 20), ToolUtil.dip2px(mContext, 30),
				true);
		afterClickMarker = Bitmap.createScaledBitmap(after,
				ToolUtil.dip2px(mContext, 20), ToolUtil.dip2px(mContext, 30),
				true);
	}

	private void initLisetener() {
		rg_switch.setOnCheckedChangeListener(this);
		// Checking after the listener is set lets onCheckedChanged apply the list tab's visibility
		// and colors when the button was not already checked.
		rb_model_list.setChecked(true);
		lv_list.setOnItemClickListener(this);
		lv_list.setAdapter(modelListAdapter);
		// Both pulls are enabled: pulling down reloads page 1, pulling up loads the next page.
		lv_list.setMode(Mode.BOTH);
		lv_list.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				getModeList("1", pageSize + "");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if (modelListsBean == null) {
					getModeList(page + "", pageSize + "");
				} else if (modelListsBean.ybjpages.current_page != modelListsBean.ybjpages.total_page) {
					getModeList((modelListsBean.ybjpages.current_page + 1) + "",
							pageSize + "");
				} else {
					Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
					mHandler.sendEmptyMessageDelayed(1, 500);
				}
			}
		});
		// Opens the detail screen with the whole bean; the position extra is the first item whose
		// houseName occurs in the card text, which paintFloatView starts with houseName. When no
		// item matches, no position extra is added.
		ll_bottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(mContext, ModelDetailActivity.class);
				intent.putExtra("data", modelListsBean);
				for (int i = 0; i < modelListsBean.ybjlist.size(); i++) {
					if (tv_location.getText().toString()
							.contains(modelListsBean.ybjlist.get(i).houseName)) {
						intent.putExtra("position", i);
						break;
					}
				}
				// Checking the list tab runs onCheckedChanged, which removes the markers and
				// slides the card away before the activity starts.
				rb_model_list.setChecked(true);
				mContext.startActivity(intent);
			}
		});
		initPullToRefreshListView();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_model_list:

			if (rb_model_list.isChecked()) {
				ll_list.setVisibility(View.VISIBLE);
				ll_map.setVisibility(View.GONE);
				rb_model_list.setTextColor(getResources()
						.getColor(R.color.white));
				rb_model_map.setTextColor(getResources()
						.getColor(R.color.black));
				// Markers are removed only if some were recorded, and the card slides from -500 dp
				// back to 0.
				if (markerList != null && markerList.size() != 0) {
					markerList = aMap.getMapScreenMarkers();
					for (Marker marker : markerList) {
						marker.remove();
					}
					rotateyAnimRun(ll_bottom, -ToolUtil.dip2px(mContext, 500),
							0, 500);
				}
			}

			// Any switch to the list tab clears the card flag and restores the activity's bottom
			// bar.
			canBeShow = false;
			((MainActivity) getActivity()).showBottom(true);
			break;
		case R.id.rb_model_map:
			if (rb_model_map.isChecked()) {
				ll_map.setVisibility(View.VISIBLE);
				ll_list.setVisibility(View.GONE);
				rb_model_list.setTextColor(getResources().getColor(
						R.color.black));
				rb_model_map.setTextColor(getResources()
						.getColor(R.color.white));
				// Otherwise markers are added again and the camera is fitted to latLngs.
				if (markerList == null || markerList.size() == 0) {
					return;
				} else {
					addMarkersToMap();
					markerList = aMap.getMapScreenMarkers();
					LatLngBounds.Builder builder = new LatLngBounds.Builder();
					for (LatLng element : latLngs) {
						builder.include(element);
					}
					// If building the bounds or moving the camera throws IllegalStateException,
					// the camera is left where it was.
					try {
						LatLngBounds bounds = builder.build();
						aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
								bounds, 1));
					} catch (IllegalStateException e) {
					}
				}
			}
			break;
		}
	}

	/**
	 * Async request; the result comes back to onSuccess or onError with this fragment as callback,
	 * page and size sent as strings.
	 */
	private void getModeList(String page, String pageSize) {
		modelProvider
				.getModelLists(mContext, GET_MODEL_LIST_FLAG, page, pageSize,
						this);
	}

	@Override
	public void onSuccess(ResponseBean responseBeah) {
		// Only tagged responses update the data, and the dialog is removed only while attached;
		// message 1 after 50 ms ends any pull-to-refresh in progress.
		if (TextUtils.equals(responseBeah.flagId, GET_MODEL_LIST_FLAG)) {
			if (getActivity() != null) {
				((MainActivity) getActivity()).removeProgressDialog();
			}
			modelListsBean = (ModelListsBean) responseBeah.data;
			modelListAdapter.updata(modelListsBean.ybjlist);
			mHandler.sendEmptyMessageDelayed(1, 50);
		}
		// Prefills the card from the first item so it has content before any marker is clicked.
		// ybjPosition is split at the comma, second part as latitude and first as longitude:
		// "120.5,30.2" gives LatLng(30.2, 120.5).
		if (modelListsBean != null) {
			ModelListsBean.YbjList element = modelListsBean.ybjlist.get(0);
			String[] locations = element.ybjPosition.split(",");
			LatLng location = new LatLng(Double.parseDouble(locations[1]),
					Double.parseDouble(locations[0]));
			paintFloatView(location);
		}
	}

	@Override
	public void onError(ResponseBean responseBeah) {
		((MainActivity) getActivity()).removeProgressDialog();
		mHandler.sendEmptyMessageDelayed(1, 50);
	}

	/**
	 * Message 1 is the only one handled; it takes the list out of its refreshing state and is
	 * posted with a delay from the response and last-page paths.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				lv_list.onRefreshComplete();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * The (false, true) proxy holds the bottom, pull-up labels and (true, false) the top,
	 * pull-down labels.
	 */
	private void initPullToRefreshListView() {
		lv_list.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");
		lv_list.getLoadingLayoutProxy(false, true).setReleaseLabel("放开刷新...");
		lv_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		lv_list.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		lv_list.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
		lv_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mContext, ModelDetailActivity.class);
		intent.putExtra("data", modelListsBean);
		// The clicked position is shifted by one to skip the list's header row, so position 1 maps
		// to item 0.
		intent.putExtra("position", position - 1);
		mContext.startActivity(intent);
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// Reuses the AMap while the field is set; onDestroy and onDestroyView null it, so a new
		// view gets a fresh one.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		setUpMap();
	}

	private void setUpMap() {
		aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
		// latLngs is filled only by addMarkersToMap, which runs after this camera move, so the fit
		// uses points from an earlier call; with none, the camera frames the single point
		// Constants.CHENGDU.
		aMap.setOnMapLoadedListener(new OnMapLoadedListener() {

			@Override
			public void onMapLoaded() {

				// 设置所有maker显示在当前可视区域地图中
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				if (latLngs.size() > 0) {
					for (LatLng element : latLngs) {
						builder.include(element);
					}
					try {
						LatLngBounds bounds = builder.build();
						aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
								bounds, 1));
					} catch (IllegalStateException e) {

					}
					Log.i("float", "mapLoaded");
				} else {
					builder.include(Constants.CHENGDU);
					LatLngBounds bounds = builder.build();
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
							1));
				}
				// Clearing first keeps markers from doubling when the map reloads; markerList and
				// firstZoom are then read back from the map.
				aMap.clear();
				// 在地图上添加一些maker
				addMarkersToMap();
				markerList = aMap.getMapScreenMarkers();// 获取当前地图可视区域内的Marker
														// 集合
				firstZoom = (int) aMap.getCameraPosition().zoom;
			}
		});
		aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
		aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
		// The custom info window adapter is set only when no data was held as the view was made.
		if (modelListsBean == null) {
			aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
		}

		// 自定义系统定位蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// 自定义定位蓝点图标
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));
		// 自定义精度范围的圆形边框颜色
		myLocationStyle.strokeColor(Color.BLACK);
		// 自定义精度范围的圆形边框宽度
		myLocationStyle.strokeWidth(1);
		// 自定义精度范围的圆形填充颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		// 将自定义的 myLocationStyle 对象添加到地图上
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);// 设置默认地图放大缩小按钮是否显示
		// Turning on the location layer makes the map call activate, which starts location
		// requests through mAMapLocationManager.
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

		aMap.setOnMapClickListener(new OnMapClickListener() {

			@Override
			public void onMapClick(LatLng latLng) {
				// A map click slides an open card away and shows the activity's bottom bar, then
				// refits the camera to latLngs and hides the selected marker's info window.
				if (modelListsBean != null) {
					if (canBeShow) {
						rotateyAnimRun(ll_bottom,
								-ToolUtil.dip2px(mContext, 500), 0, 500);
						((MainActivity) getActivity()).showBottom(true);
						canBeShow = false;
					}
				}

				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				if (latLngs.size() > 0) {
					for (LatLng element : latLngs) {
						builder.include(element);
					}
					try {
						LatLngBounds bounds = builder.build();
						aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
								bounds, 1));
					} catch (IllegalStateException e) {

					}
				}
				if (curChoseMarker != null) {
					curChoseMarker.hideInfoWindow();
				}
			}
		});
	}

	/**
	 * 在地图上添加marker
	 */
	private void addMarkersToMap() {
		// Does nothing until data arrives. latLngs is rebuilt each call, but markers are added on
		// top of whatever the map holds; the load callback clears first, and the list tab removes
		// them before the map tab adds them again.
		if (modelListsBean != null) {
			latLngs.clear();
			List<YbjList> ybjlists = modelListsBean.ybjlist;
			for (int i = 0; i < ybjlists.size(); i++) {
				YbjList element = ybjlists.get(i);
				String[] locations = element.ybjPosition.split(",");
				LatLng location = new LatLng(Double.parseDouble(locations[1]),
						Double.parseDouble(locations[0]));
				if (TextUtils.isEmpty(cityName)) {
					latLngs.add(location);
				} else if (!TextUtils.isEmpty(cityName)
						&& (cityName.contains(element.cityName) || element.cityName
								.contains(cityName))) {
					latLngs.add(location);
				}
				// Each item gets a marker with the normal icon, anchored at its bottom center so
				// the pin tip sits on the point, and titled with houseName.
				aMap.addMarker(new MarkerOptions().anchor(0.5f, 1)
						.position(location).period(i).title(element.houseName)
						.icon(BitmapDescriptorFactory
								.fromBitmap(beforClickMarker)));
			}
		}
	}

	/**
	 * Given by the map in activate and set to null in deactivate.
	 */
	private OnLocationChangedListener mListener;

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (mListener != null && aLocation != null) {
		}
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// A manager is created only when none exists, so repeated activation does not stack
		// requests.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(mContext);
			// 网络定位，最短间隔2000毫秒，距离间隔10米
			mAMapLocationManager.requestLocationData("lbs", 2000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		// Nulling after destroy lets the next activate build a new manager.
		mAMapLocationManager = null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// 将marker的屏幕位置地图位置转换为一个Point。
		Point point = aMap.getProjection().toScreenLocation(
				marker.getPosition());
		// The marker's screen y plus the title bar height gives its y on the display. If the gap
		// to the display bottom, less 50 dp, is under the card height, the camera centers on the
		// point that many pixels lower at firstZoom. E.g. display 1920, y 1600 and 50 dp = 150 px
		// leave 170; a 400 px card gives a 230 px shift.
		point.y += rootVeiw.findViewById(R.id.rl_title_center).getHeight();
		int markerMarginBottom = ToolUtil.getDisplayHeight(getActivity())
				- point.y - ToolUtil.dip2px(getActivity(), 50);
		int llBottomHeight = ll_bottom.getHeight();
		if (markerMarginBottom < llBottomHeight) {// 当前marker距离底部太近咯
			int heightDiff = llBottomHeight - markerMarginBottom;
			// 将点的坐标偏移一定的像素
			// 目前是：点击哪个点，就让哪个点向上偏移 计算出来的高度
			point.y += heightDiff;
			LatLng latLng1 = aMap.getProjection().fromScreenLocation(point);
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng1, firstZoom));
		}
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {// 设置信息窗口整个View
		return null;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onMapLoaded() {
		// 设置所有maker显示在当前可视区域地图中
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// Unlike the load callback registered in setUpMap, this has no fallback point when latLngs
		// is empty.
		for (LatLng element : latLngs) {
			builder.include(element);
		}
		try {
			LatLngBounds bounds = builder.build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));
		} catch (IllegalStateException e) {
		}
		Log.i("float", "mapLoaded");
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

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Acts only once data exists. Clicking the same marker again toggles the card; clicking
		// another slides it up to -499 dp and repaints it with that marker's item. Both cases hide
		// the activity's bottom bar.
		if (modelListsBean != null) {
			LatLng latlng = marker.getPosition();
			((MainActivity) getActivity()).showBottom(false);
			curChoseMarker = marker;
			if (floatPopWindowIndex != null
					&& floatPopWindowIndex.latitude == latlng.latitude
					&& floatPopWindowIndex.longitude == latlng.longitude) {

				if (canBeShow) {
					rotateyAnimRun(ll_bottom,
							-ToolUtil.dip2px(mContext, 500), 0, 500);
					canBeShow = false;
				} else {
					rotateyAnimRun(ll_bottom, 0,
							ToolUtil.dip2px(mContext, 500), 500);
					canBeShow = true;
				}
			} else {
				rotateyAnimRun(ll_bottom, 0,
						ToolUtil.dip2px(mContext, 499), 500);
				paintFloatView(latlng);
				canBeShow = true;
			}

			// For each recorded marker sharing the click's latitude or longitude the clicked
			// marker gets the selected icon; every other recorded marker gets the normal icon.
			floatPopWindowIndex = latlng;
			for (Marker amaker : markerList) {
				if (amaker.getPosition().latitude == latlng.latitude
						|| amaker.getPosition().longitude == latlng.longitude) {
					marker.setIcon(BitmapDescriptorFactory
							.fromBitmap(afterClickMarker));
				} else {
					amaker.setIcon(BitmapDescriptorFactory
							.fromBitmap(beforClickMarker));
				}
			}

			// 将marker的屏幕位置地图位置转换为一个Point。
			Point point = aMap.getProjection().toScreenLocation(
					marker.getPosition());
			System.out.println("屏幕高宽     宽   "
					+ ToolUtil.getDisplayWidth(getActivity()) + "   高   "
					+ ToolUtil.getDisplayHeight(getActivity()));
			System.out.println("标题栏的高度   "
					+ rootVeiw.findViewById(R.id.rl_title_center).getHeight());
			System.out.println("onMarkerClick 当前marker在屏幕上的坐标  X  " + point.x
					+ "   Y   "
					+ (point.y + rootVeiw.findViewById(R.id.rl_title_center)
							.getHeight()));
			// The rest only logs measurements: the marker's display y and its gap to the display
			// bottom beside the card height.
			point.y += rootVeiw.findViewById(R.id.rl_title_center).getHeight();
			int markerMarginBottom = ToolUtil.getDisplayHeight(getActivity())
					- point.y;
			System.out
					.println("onMarkerClick 当前marker距底部高度  " + markerMarginBottom);
			int llBottomHeight = ll_bottom.getHeight();
			System.out.println("onMarkerClick 弹出框高度  " + llBottomHeight);
		}

		// Returning false leaves the map's default marker click handling in place.
		return false;
	}

	// 属性动画
	public void rotateyAnimRun(View view, int start, int end, long time) {
		ObjectAnimator.ofFloat(view, "translationY", start, -end).setDuration(time)
				.start();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the reused root from its old parent, then recycles both icon bitmaps; initViews
		// decodes new ones for the next view. Clearing instance makes getInstance build a new
		// fragment later.
		if (rootVeiw.getParent() != null) {
			((ViewGroup) rootVeiw.getParent()).removeView(rootVeiw);
		}
		if (beforClickMarker != null && !beforClickMarker.isRecycled()) {
			beforClickMarker.recycle();
			System.gc();
			beforClickMarker = null;
		}
		if (afterClickMarker != null && !afterClickMarker.isRecycled()) {
			afterClickMarker.recycle();
			System.gc();
			afterClickMarker = null;
		}
		aMap = null;
		instance = null;
	}

	/**
	 * Finds the first item whose parsed position equals latLng exactly; with no match position
	 * stays 0 and the first item is shown. The card text is houseName, then districtName in
	 * parentheses when set, then ybjStyle, e.g. "A(B)C"; the image URL is a fixed prefix plus
	 * normalImgUrl.
	 */
	private void paintFloatView(LatLng latLng) {
		int position = 0;
		for (int i = 0; i < modelListsBean.ybjlist.size(); i++) {
			ModelListsBean.YbjList element = modelListsBean.ybjlist.get(i);
			String[] locations = element.ybjPosition.split(",");
			LatLng location = new LatLng(Double.parseDouble(locations[1]),
					Double.parseDouble(locations[0]));
			if (latLng.latitude == location.latitude
					&& latLng.longitude == location.longitude) {
				position = i;
				break;
			}
		}
		ModelListsBean.YbjList item = modelListsBean.ybjlist.get(position);
		StringBuffer sb = new StringBuffer();
		sb.append(TextUtils.isEmpty(item.houseName) ? "" : item.houseName);
		if (!TextUtils.isEmpty(item.districtName)) {
			sb.append("(").append(item.districtName).append(")");
		}
		sb.append(TextUtils.isEmpty(item.ybjStyle) ? "" : item.ybjStyle);
		tv_location.setText(sb.toString());
		tv_count.setText(item.userLoveNum);
		tv_descript.setText(item.designeDesc);
		imageLoader.displayImage("http://image.shop.example/" + item.normalImgUrl,
				iv_content, ImageManager.getCommonOption(null),
				animateFirstListener);
		LogUtil.i(mContext, getClass().getName(),
				"===>图片加载路径 :http://image.shop.example/" + item.normalImgUrl, true);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
}
