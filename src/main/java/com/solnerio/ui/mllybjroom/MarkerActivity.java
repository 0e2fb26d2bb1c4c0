/*
 * Shows a list of entries from the launching intent as markers on an AMap map, fits the camera to
 * those in the saved city, and highlights one entry named by the intent. onCreate reads the extras
 * and the saved city, scales two marker icons, then builds the map, so setMarkers already has the
 * list, the city and the base icon. Marker clicks swap icons between base and blue. The custom
 * info contents parse each marker's snippet to show address, phone and distance, and wire buttons
 * to a route chooser and a call dialog. recordClick saves a call record and then dials.
 */
package com.solnerio.ui.mllybjroom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.CallRecord;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.constants.AppConstants;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.GeoUtil;
import com.solnerio.utils.NavigationLauncher;
import com.solnerio.utils.CallHandler;
import com.solnerio.utils.RoutePoint;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.CommonTitle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MarkerActivity extends BaseActivity implements AMap.InfoWindowAdapter,
		AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {
	private MapView mapView;
	private AMap map;
	/**
	 * 往aMap里添加点的集合
	 */
	private ArrayList<ExprBean> exprList;

	private String cityName;
	/**
	 * Converted marker positions whose city matches cityName, or every converted position when
	 * cityName is empty; onMapLoaded fits the camera to these.
	 */
	private final List<LatLng> includedPoints = new ArrayList<LatLng>();
	/**
	 * Created once in initMap and given the start and end points in startRoute.
	 */
	private NavigationLauncher routeHelper = null;

	/**
	 * Normal marker icon; initMapIcon replaces it with a 20 by 30 dp scaled copy, and onDestroy
	 * recycles it.
	 */
	private Bitmap baseBmp = null;
	/**
	 * Highlight icon for the clicked or selected marker, scaled and recycled the same way as
	 * baseBmp.
	 */
	private Bitmap blueBmp = null;
	/**
	 * Entry name from the "nearlyExpr" extra, possibly null. Its marker is added after all others,
	 * and once the map loads, its info window opens with the blue icon.
	 */
	private String nearlyExprName;
	/**
	 * Title of the marker whose info contents were built last; recordClick stores it as the call
	 * record's nickname.
	 */
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marker_activity);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		// Order matters: setMarkers, run from initMap, reads exprList, cityName and baseBmp, so
		// params and icons must be ready first.
		initParams();
		initMapIcon();
		initMap();
		initViews();
	}

	private void initMapIcon() {
		baseBmp = BitmapFactory.decodeResource(getResources(),R.drawable.mll_expr_location_icon);
		blueBmp = BitmapFactory.decodeResource(getResources(),R.drawable.map_bluelandmarks);
		// Both icons are scaled to 20 by 30 dp so every marker has the same size; the fields then
		// point at the scaled copies.
		Bitmap initialicon = Bitmap.createScaledBitmap(baseBmp, ToolUtil.dip2px(mContext, 20),ToolUtil.dip2px(mContext, 30), true);
		Bitmap newicon = Bitmap.createScaledBitmap(blueBmp, ToolUtil.dip2px(mContext, 20),ToolUtil.dip2px(mContext, 30), true);
		baseBmp = initialicon;
		blueBmp = newicon;
		
	}

	private void initMap() {
		// The null check makes the map setup run only once.
		if (map == null) {
			map = mapView.getMap();
			routeHelper = new NavigationLauncher(this);
			setUpMap();
		}
	}

	@Override
	protected void initParams() {
		super.initParams();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			Set<String> keySet = extras.keySet();
			// Without a "lists" extra the list is empty, so no markers are added and onMapLoaded
			// falls back to the default location.
			if (keySet.contains("lists")) {
				exprList = (ArrayList<ExprBean>) extras.getSerializable("lists");
			} else {
				exprList = new ArrayList<ExprBean>();
			}
			nearlyExprName = extras.getString("nearlyExpr");
		} else {
			exprList = new ArrayList<ExprBean>();
		}
		
		// Null when no city was saved; setMarkers then puts every point into the camera bounds.
		cityName = PreferenceUtils.getStringData(getApplicationContext(), "cityName", null);
		
	}

	private void setUpMap() {
		setMarkers();
		map.setOnMapLoadedListener(this);
		map.setOnMarkerClickListener(this);
		map.setInfoWindowAdapter(this);
		map.getUiSettings().setZoomControlsEnabled(false);
		map.setMyLocationEnabled(false);
		// Tapping empty map closes the first on-screen marker with a visible info window and
		// restores its base icon; the loop stops there.
		map.setOnMapClickListener(new AMap.OnMapClickListener() {
			
			@Override
			public void onMapClick(LatLng arg0) {
				List<Marker> mapScreenMarkers = map.getMapScreenMarkers();
				for (Marker marker : mapScreenMarkers) {
					boolean infoWindowShown = marker.isInfoWindowShown();
					if(infoWindowShown){
						marker.hideInfoWindow();
						marker.setIcon(BitmapDescriptorFactory.fromBitmap(baseBmp));
						break;
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		/**
		 * 方法必须重写
		 */
		mapView.onDestroy();
		// Recycled after the map view is destroyed; the fields are nulled so a later check finds
		// nothing to recycle.
		if (null != baseBmp && !baseBmp.isRecycled()) {  
			baseBmp.recycle();  
			System.gc();
			baseBmp = null;  
	    } 	
		if (null != blueBmp && !blueBmp.isRecycled()) {  
			blueBmp.recycle();  
			System.gc();
			blueBmp = null;  
	    } 
	}

	protected void initViews() {
		CommonTitle ll_title = (CommonTitle) findViewById(R.id.ll_title);
		ll_title.setActivity(this).setBackButton((Integer) null, (View.OnClickListener) null).setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white))).setTitleText("查看地图");
	}

	/**
	 * Adds one marker per entry whose coordinates string has at least two comma-separated parts,
	 * read as longitude then latitude: "116.40,39.91" gives LatLng(39.91, 116.40) before
	 * convertBaiduCoord. Entries named nearlyExprName are held back, and only the last such match
	 * gets a marker, added after all the others.
	 */
	private void setMarkers() {
		// 获取经纬度
		ExprBean bean = null;
		ExprBean selectedBean = null;
		LatLng selectedPosition = null;
		if (exprList != null && exprList.size() > 0) {
			for (int i = 0; i < exprList.size(); i++) {
				bean = exprList.get(i);
				String[] positionArr = bean.getCoordinates().split(",");
				if (positionArr.length > 1) {
					LatLng mapLocation = GeoUtil.convertBaiduCoord(new LatLng(Double.parseDouble(positionArr[1]),Double.parseDouble(positionArr[0])), MarkerActivity.this);
					if(TextUtils.isEmpty(cityName)){
						includedPoints.add(mapLocation);
					}else if(cityName.contains(bean.getCity()) || bean.getCity().contains(cityName)){
						includedPoints.add(mapLocation);
					}
					if(nearlyExprName == null || !nearlyExprName.equals(bean.getExpr_name())){
						// The snippet is the address, a blank line, then the labelled phone;
						// bindInfoView splits it on newlines and reads parts 0 and 2.
						map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(mapLocation).title(bean.getExpr_name()).icon(BitmapDescriptorFactory.fromBitmap(baseBmp))
								.period(1).snippet(bean.getExpr_address()+"\n"+"\n"+"电话:"+bean.getPhone()));
					}else{
						selectedBean = bean;
						selectedPosition = mapLocation;
					}
				}
			}
			if(selectedBean != null){
				map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(selectedPosition).title(selectedBean.getExpr_name()).icon(BitmapDescriptorFactory.fromBitmap(baseBmp))
						.period(1).snippet(selectedBean.getExpr_address()+"\n"+"\n"+"电话:"+selectedBean.getPhone()));
			}
		}
	}

	/**
	 * Gives the clicked marker the blue icon and resets every on-screen marker with a different
	 * title to the base icon; markers sharing the clicked title keep their icon. Returning false
	 * leaves the map's default click handling in place.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		List<Marker> mapScreenMarkers = map.getMapScreenMarkers();
		marker.setIcon(BitmapDescriptorFactory.fromBitmap(blueBmp));
		for (Marker marker2 : mapScreenMarkers) {
			boolean equals = marker2.getTitle().equals(marker.getTitle());
			if(!equals){
				marker2.setIcon(BitmapDescriptorFactory.fromBitmap(baseBmp));
			}
		}
		return false;
	}

	@Override
	public void onMapLoaded() {
		// Fits the camera to includedPoints with 1 px padding. If an entry matches nearlyExprName,
		// the camera then recenters on that entry's stored coordinate pair at zoom 11, replacing
		// the bounds view.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		if (includedPoints.size() > 0) {
			for (LatLng cityLoc : includedPoints) {
				builder.include(cityLoc);
			}
			LatLngBounds bounds = builder.build();
			map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));
			for (ExprBean expeBean : exprList) {
				if (nearlyExprName != null&& expeBean.getExpr_name().equals(nearlyExprName)) {
					String[] positionList = expeBean.getCoordinates().split(",");
					LatLng baiduLoc = new LatLng(Double.parseDouble(positionList[1]),Double.parseDouble(positionList[0]));
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(baiduLoc, 11));
					break;
				}
			}
			// The selected marker's info window is opened 500 ms later through the map view's
			// message queue.
			mapView.postDelayed(new Runnable() {
				@Override
				public void run() {
					showSelectedInfoWindow();
				}
			}, 500);
		}else{
			// With no matching points, the bounds hold only the default location.
			builder.include(AppConstants.defaultLocation);
			LatLngBounds bounds = builder.build();
			map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));
		}
	}

	/**
	 * Opens the info window of the first on-screen marker titled nearlyExprName and makes it blue;
	 * does nothing when nearlyExprName is null or no such marker is on screen.
	 */
	final void showSelectedInfoWindow() {
		List<Marker> mapScreenMarkers = map.getMapScreenMarkers();
		for (Marker marker : mapScreenMarkers) {
			if(this.nearlyExprName != null && marker.getTitle().equals(this.nearlyExprName)){
				marker.showInfoWindow();
				marker.setIcon(BitmapDescriptorFactory.fromBitmap(blueBmp));
				break;
			}
		}
	}

	/**
	 * Called by the map to build the body of a marker's info window; a fresh layout is inflated on
	 * every call.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		View infoContent = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
		bindInfoView(marker,infoContent);
		return infoContent;
	}

	/**
	 * Returning null keeps the map's default window frame, so getInfoContents supplies only the
	 * inner view.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}
	
	
	/**窗口内容绑定*/
	private void bindInfoView(final Marker marker, View view) {
		// The window, button row and title and address rows are sized to the display width minus
		// 90, 100 and 115 dp.
		int w = ToolUtil.getDisplayWidth(this);
		view.setLayoutParams(new LinearLayout.LayoutParams(w-ToolUtil.dip2px(getApplicationContext(),90), LinearLayout.LayoutParams.WRAP_CONTENT));
		view.findViewById(R.id.ll_button).setLayoutParams(new LinearLayout.LayoutParams(w-ToolUtil.dip2px(getApplicationContext(),100), LinearLayout.LayoutParams.WRAP_CONTENT));
		
		((LinearLayout)view.findViewById(R.id.rl_title)).setLayoutParams(new LinearLayout.LayoutParams(w-ToolUtil.dip2px(getApplicationContext(),115), LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Kept in a field so recordClick can label the call with this marker's title.
		title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,titleText.length(), 0);
			titleUi.setText(titleText);

		} else {
			titleUi.setText("");
		}
		
		// For a snippet of address, blank line and phone label line, the split gives three parts:
		// snippet becomes the address, and phone keeps its label, which showCallDialog strips at
		// the colon.
		String[] split = marker.getSnippet().split("\n");
		String snippet = split[0];
		final String phone = split[2].trim();
		
		((TextView) view.findViewById(R.id.phone)).setText(phone);
		
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		snippetUi.setLayoutParams(new LinearLayout.LayoutParams(w-ToolUtil.dip2px(getApplicationContext(),115), LinearLayout.LayoutParams.WRAP_CONTENT));
		if (snippet != null) {
			SpannableString snippetText = new SpannableString(snippet);
			snippetText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_false)),0, snippetText.length(), 0);
			snippetUi.setText("地址:" +snippetText);
		} else {
			snippetUi.setText("");
		}
		
		double distance = 0.0;
		
		// Without a known city the distance stays 0.0, and a toast asks the user to enable
		// location each time the contents are built.
		if(GeoUtil.hasCity()) {
			LatLng loca = marker.getPosition();
			LatLng location = new LatLng(loca.latitude, loca.longitude);
			distance = GeoUtil.distanceFromCurrent(location);
		}else{
			Toast.makeText(getApplicationContext(), getString(R.string.model_open_your_gps), Toast.LENGTH_SHORT).show();
		}
		
		
		// Distance and badge appear only when the saved city equals the current location's city;
		// the distance is printed as the raw double plus "km".
		if(UILApplication.location!=null && PreferenceUtils.getStringData(mContext, "cityName", null) != null && PreferenceUtils.getStringData(mContext, "cityName", null).equals(UILApplication.location.getCity())){
			((TextView)view.findViewById(R.id.tv_distance)).setText(distance+"km");
			((ImageView)view.findViewById(R.id.badge)).setImageResource(R.drawable.experiencehall_landmarks);
		}
		
		// The left area starts route selection for this marker.
		view.findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startRoute(marker, v);
			}
		});
		
		// The right area opens the call dialog with the labelled phone.
		view.findViewById(R.id.ll_right).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCallDialog(phone, marker,v);
			}
		});
	}
	
	/**
	 * Finds the entry whose name equals the marker title; with no break the last match wins, and
	 * with no match nothing happens. The start point is the current location when one is known;
	 * otherwise the entry is both start and end. The chooser shows only when prepareOptions
	 * returns true.
	 */
	final void startRoute(Marker marker, View v) {
		ExprBean selectExprBean = null;
		for (ExprBean exprBean : exprList) {
			if(marker.getTitle().equals(exprBean.getExpr_name())){
				selectExprBean = exprBean;
			}
		}
		RoutePoint endPoint = new RoutePoint();
		if (selectExprBean != null) {
			RoutePoint routePoint = selectExprBean.ExprBeanLocation();
			routePoint.city = selectExprBean.getCity();
			
			if (UILApplication.location != null) {
				String mlatiude = Double.toString(UILApplication.location.getLatitude());
				String mlongitude = Double.toString(UILApplication.location.getLongitude());
				RoutePoint startPoint = new RoutePoint();
				startPoint.latitude = mlatiude;
				startPoint.longitude = mlongitude;
				startPoint.name = "我的位置";
				startPoint.city = UILApplication.deviceId;
				endPoint = routePoint;
				routeHelper.setStartPoint(startPoint);
				routeHelper.setEndPoint(endPoint);
				routeHelper.setActivity(this);
				if (routeHelper.prepareOptions())
					routeHelper.showChooser();
			} else {
				endPoint = routePoint;
				routeHelper.setStartPoint(endPoint);
				routeHelper.setEndPoint(endPoint);
				routeHelper.setActivity(this);
				if (routeHelper.prepareOptions())
					routeHelper.showChooser();
			}
		}
	}
	
	/**
	 * Takes the number after the first colon of the labelled phone; a phone without a colon opens
	 * no dialog. The dial button's listener is built from this activity and that number.
	 */
	private void showCallDialog(final String phone, Marker marker, View v) {
		String[] split = phone.split(":");
		if(split.length <= 1){
			return ;
		}
		final String tel = phone.split(":")[1];
		AlertDialogBuilder dialog = new AlertDialogBuilder(this).build();
		dialog.setTitle(marker.getTitle()).setPhone(tel).
			setPositiveButton("拨打", MarkerKeyClickListener.of(this,tel)).
			setNegativeButton("取消", MarkerDefaultClickListener.getInstance()).show();
	}
	
	/**
	 * Saves a call record with the current time in milliseconds as its date and the last bound
	 * marker title as its nickname, adding the saved user's name when one exists, then dials the
	 * number.
	 */
	final void recordClick(String tel,View view) {
		CallRecord callRecord = new CallRecord();
		callRecord.setAvatar(tel);
		callRecord.setDate(System.currentTimeMillis() + "");
		callRecord.setNickName(title);
		callRecord.setPhone(tel);
		SecurityCodeBean savedUser = LocalDataStore.getInstance().getSavedUser();
		if (savedUser != null)
			callRecord.setUserName(savedUser.userName);
		else {
			if (LocalDataStore.getInstance().getSavedUser() != null) {
				callRecord.setUserName(savedUser.mobile_phone);
			}
		}
		
		LocalDataStore.getInstance().saveCallRecord(callRecord);
		CallHandler.call(mContext, tel); 
	}

	// Cancel action of the call dialog; nothing to do.
	static void onCancelClick(View view) {
	}
	
}
