/*
 * Shows a map screen that drops a marker for each showroom or sample-home entry passed in the
 * launching Intent, then frames the camera on the relevant subset once the map has loaded.
 * onCreate must read the extras and build the icon bitmaps before init, because setUpMap adds the
 * markers straight away using both. Two modes share the map. When a ModelListsBean is supplied,
 * marker clicks slide a bottom detail panel for that entry. Otherwise a custom info window with
 * navigation and call buttons is rendered for each showroom. The class also acts as the map's
 * LocationSource, relaying network fixes to the map.
 */
package com.solnerio.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.LatLngBounds.Builder;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.rallelin.core.MllChatCore;
import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.UILApplication;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.constant.Constants;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.db.MllChatCallPhone;
import com.solnerio.model.bean.ModelListsBean;
import com.solnerio.model.bean.ModelListsBean.YbjList;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.utils.CallHandler;
import com.solnerio.utils.LocationUtil;
import com.solnerio.utils.MllNavMapProvider;
import com.solnerio.utils.NavLocationObj;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.views.AlertDialog;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 展厅地图生成activity
 * 
 */
public class MarkerActivity extends BaseActivity implements
		OnMarkerClickListener, OnInfoWindowClickListener, OnMarkerDragListener,
		OnMapLoadedListener, InfoWindowAdapter,LocationSource,AMapLocationListener {
	private AMap aMap;

	private MapView mapView;
	/**
	 * Default position used only by drawMarkers.
	 */
	private LatLng latlng = new LatLng(36.061, 103.834);
	private TextView markerText;
	/**
	 * Marker icons scaled to 20x30 dp in initView: the first is the unselected look, the second
	 * marks the clicked marker; both are recycled in onDestroy.
	 */
	Bitmap beforClickMarker;
	Bitmap afterClickMarker;
	List<ExprBean> exprBeans;
	/**
	 * Points the camera is fitted to in onMapLoaded; filled by addMarkersToMap with only the
	 * entries that match the saved city or exprId.
	 */
	List<LatLng> latLngs = new ArrayList<LatLng>();
	private TitleBuilder titleBuilder;
	private View title_view;
	private View ll_bottom;
	private TextView tv_location;
	private TextView tv_count;
	private TextView tv_descript;
	private ImageView iv_content;
	private boolean isFirstLoadMap = false;
	private ModelListsBean modelListsBean;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private ImageLoader imageLoader;
	private String exprId;
	private String nearlyExpr;
	private MllNavMapProvider navMapProvider = null;
	private String cityName;
	/**
	 * Tracks which of the two translationY positions ll_bottom was last animated to: true after
	 * the 0 to -500dp move, false after the move back to 0.
	 */
	private boolean canBeShow;
	/**
	 * Index in ybjlist of the entry last shown in the bottom panel; -1 means none yet, so the
	 * first marker click always repaints.
	 */
	private int floatPopWindowIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: mapView.onCreate must run before getMap, initParms before init because
		// setUpMap reads the extras and cityName, and initView before init because the markers use
		// beforClickMarker.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marker_activity);
		ImageLoader.getInstance().clearMemoryCache();
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		LogUtil.d(getApplicationContext(), TAG, "onCreate",false);
		LogUtil.i(getApplicationContext(), TAG, "onCreate",false);
		initParms();
		initView();
		init();
		builderTitle();
	}
	private void initView() {
		title_view = findViewById(R.id.title_view);
		title_view.setBackgroundColor(getResources().getColor(R.color.red));
		titleBuilder = new TitleBuilder(this, title_view);
		ll_bottom = findViewById(R.id.ll_bottom);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_descript = (TextView) findViewById(R.id.tv_descript);
		iv_content = (ImageView) findViewById(R.id.iv_content);
		Bitmap befor = BitmapFactory.decodeResource(getResources(),R.drawable.mll_expr_location_icon);
		Bitmap after = BitmapFactory.decodeResource(getResources(),R.drawable.map_bluelandmarks);
		beforClickMarker = Bitmap.createScaledBitmap(befor,ToolUtil.dip2px(mContext, 20),ToolUtil.dip2px(mContext, 30),true);
		afterClickMarker = Bitmap.createScaledBitmap(after,ToolUtil.dip2px(mContext, 20),ToolUtil.dip2px(mContext, 30),true);
	}
	private void init() {
		// The null check keeps the map and the navigation provider from being set up a second
		// time.
		if (aMap == null) {
			aMap = mapView.getMap();
			navMapProvider = new MllNavMapProvider(this);
			setUpMap();
		}
	}
	private void initParms() {
		Intent data = getIntent();
		Bundle dataBundle = data.getExtras();
		// getExtras can be null if the Intent has no extras; each key may be absent, leaving its
		// field null.
		exprBeans = dataBundle.getParcelableArrayList("lists");
		modelListsBean = (ModelListsBean) dataBundle.getSerializable("modeList");
		imageLoader = ImageManager.getImageLoader(getApplicationContext());
		exprId = dataBundle.getString("exprId");
		nearlyExpr = dataBundle.getString("nearlyExpr");
		cityName = PreferenceUtils.getStringData(getApplicationContext(),"cityName",null);
	}
	private void setUpMap() {
		LogUtil.d(getApplicationContext(), TAG, "setUpMap",false);
		LogUtil.i(getApplicationContext(), TAG, "setUpMap",false);
		addMarkersToMap();// 往地图上添加marker

		aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
		aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
		aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
		aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
		// The custom info window is installed only in showroom mode; with a model list, clicks
		// drive the bottom panel instead.
		if (modelListsBean == null) {
			aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
		}
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
		myLocationStyle.strokeColor(Color.BLACK);
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		myLocationStyle.strokeWidth(1.0f);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);
		// The map's own location layer stays off, so whether activate is called is up to the map
		// SDK.
		aMap.setMyLocationEnabled(false);
		aMap.setOnMapClickListener(new OnMapClickListener() {
			@Override
			public void onMapClick(LatLng point) {
				// A tap on empty map moves the panel back to 0 if it was moved out, then hides
				// every on-screen info window.
				if (modelListsBean != null) {
					if (canBeShow) {
						rotateyAnimRun(ll_bottom, -ToolUtil.dip2px(getApplicationContext(), 500), 0, 500);
						canBeShow = false;
					}
				}
				for (Marker element : aMap.getMapScreenMarkers()) {
					element.hideInfoWindow();
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stopping location updates here keeps the location manager from running while the screen
		// is hidden.
		deactivate();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// After recycle the bitmaps cannot be drawn again, so nulling them keeps later code from
		// reusing them.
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
	}
	private void builderTitle() {
		titleBuilder.builderBack(null, null).builderTitlecontent("查看地图");
		titleBuilder.builderBackgroudColor(getResources().getColor(R.color.white));
	}
	/**
	 * 往地图上添加marker
	 */
	private void addMarkersToMap() {
		// Each showroom adds a marker, but only entries in the saved city feed latLngs, so the
		// initial camera frames the local ones.
		if (exprBeans!=null && exprBeans.size()>0) {
			for (ExprBean element: exprBeans) {
				//获取经纬度
				String [] locations = element.getCoordinates().split(",");
				// Coordinates are stored as "lng,lat", so index 1 is latitude: "104.06,30.67"
				// gives LatLng(30.67, 104.06).
				LatLng location = new LatLng(Double.parseDouble(locations[1]),Double.parseDouble(locations[0]));
				
				//加载相同的城市的marker当前城市
				if (TextUtils.isEmpty(cityName)) {
					// With no saved city every point goes into latLngs.
					latLngs.add(location);
				} else if (!TextUtils.isEmpty(cityName) && (cityName.contains(element.getCity()) || element.getCity().contains(cityName))) {
					// The match works in both directions, so "Chengdu City" and "Chengdu" match
					// whichever one is the saved name.
					latLngs.add(location);
				}
				aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(location)
						.title(element.getExpr_name())
						.icon(BitmapDescriptorFactory.fromBitmap(beforClickMarker))
						.snippet(element.getExpr_address()+"\n\n电话:"+element.getPhone())
						.draggable(true));
			}
		}
		if (modelListsBean != null) {
			List<YbjList> ybjlists = modelListsBean.ybjlist;
			// Each sample home gets a marker whose period is its list index, so onMarkerClick can
			// map a tapped marker back to its ybjlist entry.
			for (int i=0;i<ybjlists.size();i++) {
				YbjList element = ybjlists.get(i);
				String [] locations = element.ybjPosition.split(",");
				LatLng location = new LatLng(Double.parseDouble(locations[1]),Double.parseDouble(locations[0]));
				// Only entries whose exprId equals the Intent's exprId join latLngs and steer the
				// camera.
				if (TextUtils.equals(exprId, element.exprId)) {
					latLngs.add(location);
				}
				aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
						.position(location)
						.period(i)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.mll_ybj_location_map_icon)));
			}
		}
	}

	/**
	 * Adds a single draggable marker at the default latlng and opens its info window at once.
	 */
	public void drawMarkers() {
		Marker marker = aMap.addMarker(new MarkerOptions().position(latlng)
				.title("好好学习")
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.mll_location_icon))
				.draggable(true));
		marker.showInfoWindow();
	}

	/**
	 * marker点击时切换浮层显示并更新marker图标
	 */
	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Clicking the same entry again moves the panel between its two positions, while a new
		// entry repaints it and moves it to the -500dp position. For example, clicking period 3
		// twice after period 1 repaints for 3, then moves it back.
		if (modelListsBean != null) {
			int period = marker.getPeriod();
			if (floatPopWindowIndex == period) {
				if (canBeShow) {
					rotateyAnimRun(ll_bottom, -ToolUtil.dip2px(getApplicationContext(), 500), 0, 500);
					canBeShow = false;
				} else {
					rotateyAnimRun(ll_bottom, 0, ToolUtil.dip2px(getApplicationContext(), 500), 500);
					canBeShow = true;
				}
			} else {
				rotateyAnimRun(ll_bottom, 0, ToolUtil.dip2px(getApplicationContext(), 500), 500);
				paintFloatView(period);
				canBeShow = true;
			}
			floatPopWindowIndex = period;
		}
		// The clicked marker takes the highlighted icon; others whose latitude and longitude both
		// differ from it revert to the plain icon. markerList is assigned in onMapLoaded.
		marker.setIcon(BitmapDescriptorFactory.fromBitmap(afterClickMarker));
		for (Marker amaker : markerList) {
			if (amaker.getPosition().latitude!=marker.getPosition().latitude && amaker.getPosition().longitude!=marker.getPosition().longitude) {
				amaker.setIcon(BitmapDescriptorFactory.fromBitmap(beforClickMarker));
			}
		}
		// Returning false leaves the map's default click handling (info window) in place.
		return false;
	}

	/**
	 * Animates the marker from a point 100 px above Constants.XIAN on screen down onto it over
	 * 1500 ms, using a bounce curve.
	 */
	public void jumpPoint(final Marker marker) {
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = aMap.getProjection();
		Point startPoint = proj.toScreenLocation(Constants.XIAN);
		startPoint.offset(0, -100);
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);
		final long duration = 1500;

		final Interpolator interpolator = new BounceInterpolator();
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Each frame the interpolated fraction t blends the two points linearly: t = 0 is
				// the raised start, t = 1 the target.
				long elapsed = SystemClock.uptimeMillis() - start;
				float t = interpolator.getInterpolation((float) elapsed
						/ duration);
				double lng = t * Constants.XIAN.longitude + (1 - t)
						* startLatLng.longitude;
				double lat = t * Constants.XIAN.latitude + (1 - t)
						* startLatLng.latitude;
				marker.setPosition(new LatLng(lat, lng));
				aMap.invalidate();// 刷新地图
				// The runnable reposts itself about every 16 ms until t reaches 1.
				if (t < 1.0) {
					handler.postDelayed(this, 16);
				}
			}
		});
	}

	/**
	 * 监听点击infoWindow事件回调
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	/**
	 * 监听拖动marker时事件回调
	 */
	@Override
	public void onMarkerDrag(Marker marker) {
		String curDes = marker.getTitle() + "拖动时当前位置:(lat,lng)\n("
				+ marker.getPosition().latitude + ","
				+ marker.getPosition().longitude + ")";
		// markerText is only written if it has been assigned; the drag callbacks do nothing
		// otherwise.
		if (markerText != null) {
			markerText.setText(curDes);
		}
	}

	/**
	 * 监听拖动marker结束事件回调
	 */
	@Override
	public void onMarkerDragEnd(Marker marker) {
		if (markerText != null) {
			markerText.setText(marker.getTitle() + "停止拖动");
		}
	}

	/**
	 * 监听拖动marker开始事件回调
	 */
	@Override
	public void onMarkerDragStart(Marker marker) {
		if (markerText != null) {
			markerText.setText(marker.getTitle() + "开始拖动");
		}
	}
	List<Marker> markerList;
	/**
	 * 监听amap地图加载成功事件回调
	 */
	@Override
	public void onMapLoaded() {
		// 设置所有maker显示在View中
		Builder bounds = new LatLngBounds.Builder();
		// The camera is fitted to all collected points with 1 px padding, then may be overridden
		// by the zoom calls below; the last moveCamera wins.
		if (latLngs.size() > 0) {
			for (LatLng latLng : latLngs) {
				bounds.include(latLng);
			}
			LatLngBounds latlngBound = bounds.build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latlngBound, 1));
			// If nearlyExpr names a showroom, the camera zooms to level 10 on the first matching
			// entry.
			for (ExprBean element: exprBeans == null ? new ArrayList<ExprBean>() : exprBeans) {
				if (nearlyExpr!=null && element.getExpr_name().equals(nearlyExpr)) {
					String [] locations = element.getCoordinates().split(",");
					LatLng location = new LatLng(Double.parseDouble(locations[1]),Double.parseDouble(locations[0]));
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 10));
					break;
				}
			}
			// markerList is filled only here, so marker clicks rely on the map having loaded
			// first.
			markerList = aMap.getMapScreenMarkers();
			for (Marker marker: markerList) {
				if (nearlyExpr!=null && marker.getTitle().equals(nearlyExpr)) {
					marker.showInfoWindow();
				}
			}
			if (modelListsBean != null) {
				// In model mode the view settles at zoom 15 on the first collected point, the one
				// whose exprId matched.
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngs.get(0), 15));
			}
		}else {
			// With no matching points the camera frames Constants.CHENGDU instead.
			bounds.include(Constants.CHENGDU);
			LatLngBounds latlngBound = bounds.build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latlngBound, 1));
		}

	}

	/**
	 * 对Marker获取自定义InfoWindow内容
	 */
	@Override
	public View getInfoContents(Marker marker) {
		// Both adapter methods inflate the same layout and fill it through render.
		View infoContent = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
		render(marker, infoContent);
		return infoContent;
	}
	/**
	 * 对Marker获取自定义View
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
		render(marker, infoWindow);
		return infoWindow;
	}
	/**
	 * Marker渲染
	 * @param marker
	 * @param view
	 */
	public void render(final Marker marker, View view) {
		// Widths are derived from the screen width: on a 1080 px screen at 3x density, the window
		// is 1080 - 270 = 810 px and the title and snippet are 1080 - 345 = 735 px.
		int width = ToolUtil.getDisplayWidth(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width-ToolUtil.dip2px(getApplicationContext(),90),LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		
		View ll_button = (View) view.findViewById(R.id.ll_button);
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(width-ToolUtil.dip2px(getApplicationContext(),100),LayoutParams.WRAP_CONTENT);
		ll_button.setLayoutParams(llParams);
		
		RelativeLayout rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
		LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(width-ToolUtil.dip2px(getApplicationContext(),115),LayoutParams.WRAP_CONTENT);
		rl_title.setLayoutParams(rlParams);
		
		String title = marker.getTitle();
		// expiName keeps the last rendered title and becomes the caller name saved with a phone
		// call.
		expiName = title;
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
					titleText.length(), 0);
			titleUi.setText(titleText);

		} else {
			titleUi.setText("");
		}
		final String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		LinearLayout.LayoutParams spParams = new LinearLayout.LayoutParams(width-ToolUtil.dip2px(getApplicationContext(),115),LayoutParams.WRAP_CONTENT);
		snippetUi.setLayoutParams(spParams);
		if (snippet != null) {
			SpannableString snippetText = new SpannableString(snippet);
			snippetText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_false)), 0,
					snippetText.length(), 0);
			snippetUi.setText("地址:"+snippetText);
		} else {
			snippetUi.setText("");
		}
		
		// Without GPS the distance stays 0.0 and a toast asks the user to enable it.
		double distance = 0.0;
		if (LocationUtil.hasGps()) {
			distance = LocationUtil.GetDistance(marker.getPosition());
		}else {
			Toast.makeText(getApplicationContext(), getString(R.string.model_open_your_gps), Toast.LENGTH_SHORT).show();
		}
		// Distance and badge are filled only when the app's located city equals the saved
		// cityName.
		if (UILApplication.aMapLocation != null && UILApplication.aMapLocation.getCity().equals(PreferenceUtils.getStringData(mContext,"cityName",null))) {
			TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);
			tv_distance.setText(distance+"km");
			ImageView badge = (ImageView) view.findViewById(R.id.badge);
			badge.setImageResource(R.drawable.experiencehall_landmarks);
		}
		
		
		View left = view.findViewById(R.id.ll_left);
		View right = view.findViewById(R.id.ll_right);
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ExprBean currentSelectExpr = null;
				// The loop keeps the last ExprBean whose name matches the marker title.
				for (ExprBean element : exprBeans) {
					if (marker.getTitle().equals(element.getExpr_name())) {
						currentSelectExpr = element;
					}
				}
				NavLocationObj startObj = new NavLocationObj();
				NavLocationObj endObj = currentSelectExpr.ExprBeanLocation();
				endObj.cityName = currentSelectExpr.getCity();
				if (null != UILApplication.aMapLocation) {
					String latStr = new Double(UILApplication.aMapLocation.getLatitude()).toString();
					String lonStr = new Double(UILApplication.aMapLocation.getLongitude()).toString();
					startObj.lat = latStr;
					startObj.lon = lonStr;
					startObj.locationName="我的位置";
					startObj.cityName = UILApplication.locateCityName;
				}else {
					// Without a known location the start is the destination itself.
					startObj = endObj;
				}
				navMapProvider.setStartLocation(startObj);
				navMapProvider.setEndLocation(endObj);
				navMapProvider.setAttachedActivity(MarkerActivity.this);
				// The navigation action sheet opens only if canUseThirdNavService returns true.
				if ( navMapProvider.canUseThirdNavService() ) {
					navMapProvider.showActionSheet();
				}
			}
		});
		
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text after the first colon in the snippet is treated as the phone number;
				// with no colon the click does nothing.
				if (snippet.split(":").length>1) {
					final String phone = snippet.split(":")[1];
					new AlertDialog(MarkerActivity.this).builder().setTitle(marker.getTitle()).setPhone(phone)
						.setPositiveButton("拨打", new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Before dialing, the call is logged to the local database with
								// the number, time, caller name and current chat username.
								MllChatCallPhone call = new MllChatCallPhone();
								call.setCallAvatar(phone);
								call.setCallDate(MllChatCore.getInstance().getCurrentDateTime()+"");
								call.setCallNickName(expiName);
								call.setCallPhone(phone);
								call.setUsername(UILApplication.chatService.getUsername());
								MLLCityDBDAO.getInstanceDao().addMllChatCallPhone(call);
								CallHandler.call(mContext, phone);
							}
						}).setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								return;
							}
						}).show();
				}
			}
		});
	}
	private String expiName;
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
	public void onLocationChanged(AMapLocation aLocation) {
		if (aLocation != null) {
			String str = ("定位成功:(" + aLocation.getLatitude() + ","
					+ aLocation.getLongitude() + ")" + "\n精    度    :"
					+ aLocation.getAccuracy() + "米" + "\n定位方式:"
					+ aLocation.getProvider() + "\n定位时间:");
			System.out.println(str);
		}
		LogUtil.i(getApplicationContext(), getClass().getName(), "location",false);
		// Fixes are relayed to the map's blue-dot listener only while isFirstLoadMap is false and
		// the map has supplied a listener.
		if (!isFirstLoadMap && mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
		}
	}
	private OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;
	@Override
	public void activate(OnLocationChangedListener listener) {
		LogUtil.d(getApplicationContext(), TAG, "activate",false);
		LogUtil.i(getApplicationContext(), TAG, "activate",false);
		mListener = listener;
		// Location updates start once per activation: network provider, at most every 2000 ms or
		// 10 m of movement.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			mAMapLocationManager.requestLocationUpdates("network",
					2000, 10, this);
		}
	}
	@Override
	public void deactivate() {
		LogUtil.d(getApplicationContext(), TAG, "deactivate",false);
		LogUtil.i(getApplicationContext(), TAG, "deactivate",false);
		// Clearing both fields lets a later activate create a fresh manager.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}
	/**
	 * 判断程序是否安装
	 * @param packageName
	 * @return
	 */
	private boolean isInstallByread(String packageName) {
		// Reports whether a directory named after the package exists under /data/data/.
		return new File("/data/data/" + packageName).exists();
	}
	/**
	 * Animates translationY from start to -end, so (0, 500dp) moves to -500dp and (-500dp, 0)
	 * moves back to 0.
	 */
	public void rotateyAnimRun(View view,int start,int end,long time) {
	    ObjectAnimator.ofFloat(view, "translationY", start,-end)
	        .setDuration(time)
	        .start();
	}
	private void paintFloatView(int position) {
		// Builds the heading as houseName(districtName)style, skipping empty parts: "A", "B" and
		// "C" give "A(B)C", and an empty district gives "AC".
		YbjList item = modelListsBean.ybjlist.get(position);
		StringBuffer sb = new StringBuffer();
		sb.append(TextUtils.isEmpty(item.houseName) ? "" : item.houseName);
		if (!TextUtils.isEmpty(item.districtName)) {
			sb.append("(").append(item.districtName).append(")");
		}
		sb.append(TextUtils.isEmpty(item.ybjStyle) ? "" : item.ybjStyle);
		tv_location.setText(sb.toString());
		tv_count.setText(item.userLoveNum);
		tv_descript.setText(item.designeDesc);
		// The image path is the fixed host prefix plus the entry's normalImgUrl.
		imageLoader.displayImage(
				"http://images.shop.example/" + item.normalImgUrl,
				iv_content,
				ImageManager.getCommonOption(null),
				animateFirstListener);
		LogUtil.i(getApplicationContext(), getClass().getName(),
				"===>图片加载路径 :" +"http://images.shop.example/" + item.normalImgUrl,true);
	}
}
