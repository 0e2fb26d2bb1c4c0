/*
 * Shows the single location carried in the intent's model detail on an AMap map, with a bottom
 * panel of its details. onCreate first reads the detail and registers listeners in initMap.
 * bindViews then scales the icons and fills the panel, and onMapLoaded places the marker. A marker
 * click highlights it, slides the panel up, recenters if the panel would cover the marker and
 * shows a title-only info window; a map click reverses this.
 */
package com.solnerio.ui.mllybjroom;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllybjroom.bean.ModelDetailBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.CoordinateTransformation;
import com.solnerio.views.CommonTitle;

/**地图大图*/
public class ShowModelDetailMapActivity extends BaseActivity implements DialogInterface.OnCancelListener,
AMap.InfoWindowAdapter, AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener{

	private MapView mapView;//地图
	private AMap aMap;
	private ModelDetailBean modelDetail;
	private View ll_bottom;
	private TextView tv_location;//地址
	private TextView tv_count;//喜欢人数
	private TextView tv_descript;//创意方向
	private SimpleDraweeView iv_content;//内容
	/**
	 * Marker whose info window was last opened; onMapClick does nothing while this is null.
	 */
	private Marker currentShowWindowMarker;
	private Bitmap baseBmp;
	private Bitmap blueBmp;
	/**
	 * Set together with currentShowWindowMarker in onMarkerClick; onMapClick resets its icon.
	 */
	private Marker selectOne;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_model_detail_map);
		mapView = (MapView) findViewById(R.id.show_model_detail_map);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		// initMap reads modelDetail, and bindViews binds it, so initMap must come first.
		initMap();
		initParams();
		bindViews();
		initViews();
		changeMap("normal");
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}
	
	private void initMap() {
		// The detail is null when the extra is missing; later code checks for that before binding
		// or adding a marker.
		modelDetail = (ModelDetailBean) getIntent().getSerializableExtra("expriInfo");
		if(aMap == null){
			aMap = mapView.getMap();
		}
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setInfoWindowAdapter(this);
		ll_bottom = findViewById(R.id.ll_bottom);
		ll_bottom.setOnClickListener(ShowModelDetailMapClickListener.of(this));
	}

	/**
	 * Returns result code 291 to the caller and closes the activity.
	 */
	final void onBottomPanelClick(View v) {
		setResult(291);
		finish();
	}

	@Override
	protected void initParams() {
		super.initParams();
	}
	
	private void bindViews() {
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_descript = (TextView) findViewById(R.id.tv_descript);
		iv_content = (SimpleDraweeView) findViewById(R.id.iv_content);
		
		// The image height keeps a 680:453 ratio to the screen width: 1080 px wide gives
		// 1080*453/680 = 719 px after integer division.
		iv_content.getLayoutParams().height = ToolUtil.getDisplayWidth(this)*453/680;
		
		Bitmap baseBmpInit = BitmapFactory.decodeResource(getResources(),R.drawable.mll_ybj_location_map_icon);
		Bitmap blueBmpInit = BitmapFactory.decodeResource(getResources(),R.drawable.map_bluelandmarks2);
		Bitmap initialicon = Bitmap.createScaledBitmap(baseBmpInit, ToolUtil.dip2px(mContext, 20),ToolUtil.dip2px(mContext, 30), true);
		Bitmap newicon = Bitmap.createScaledBitmap(blueBmpInit, ToolUtil.dip2px(mContext, 20),ToolUtil.dip2px(mContext, 30), true);
		baseBmp = initialicon;
		blueBmp = newicon;
		
		// The icons are prepared before this so marker clicks can use them; the panel is filled
		// only when a detail exists.
		if (modelDetail != null) {
			bindModelDetail();
		}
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
	}

	/**
	 * 设置不同地图类型
	 */
	private void changeMap(String texturetype) {
		// Any other value leaves the map type unchanged.
		if (texturetype.equals("normal")) {
			//普通地图
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		}else if(texturetype.equals("satellite")){
			//卫星地图
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
		}
	}

	@Override
	public void onMapLoaded() {
		if(modelDetail != null){
			// The position holds two comma-separated numbers; parts 1 and 0 go to BD_09TOGCJ_02,
			// and its result string is read with the second part as latitude and the first as
			// longitude.
			String bd09ToGc02 = CoordinateTransformation.BD_09TOGCJ_02(Double.valueOf(modelDetail.position.split(",")[1]),Double.valueOf(modelDetail.position.split(",")[0]));
			String[] position = bd09ToGc02.split(",");
			LatLng baiduLoc = new LatLng(Double.parseDouble(position[1]),Double.parseDouble(position[0]));
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(baiduLoc, 12));
			// Anchor (0.5, 1) puts the icon's bottom centre on the point.
			aMap.addMarker(new MarkerOptions().anchor(0.5f, 1f).position(baiduLoc).title(modelDetail.ybj_house_name).icon(BitmapDescriptorFactory.fromBitmap(baseBmp)));
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
	
	private CommonTitle titlebar;
	protected void initViews() {
		titlebar = ((CommonTitle) findViewById(R.id.ll_title)).setActivity(this).setBackButton((Integer) null, (View.OnClickListener) null).setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white))).setTitleText("查看地图");
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		selectOne = marker;
		// The panel slides up by 500 dp over 500 ms and is refilled only when a detail exists.
		ll_bottom.setVisibility(View.VISIBLE);
		if(modelDetail != null){
			animatePanelY(ll_bottom, 0, ToolUtil.dip2px(this, 500), 500);
			bindModelDetail();
		}
		currentShowWindowMarker = marker;
		marker.setIcon(BitmapDescriptorFactory.fromBitmap(blueBmp));
		
		// The marker's screen point is shifted by the title bar height, and subY is the room left
		// below it. If the panel is at least that tall, the point is pushed down by the shortfall
		// and the camera recentered there at zoom 12: display 1920, y 1700 and panel 600 give subY
		// 220 and a shift of 380.
		Projection projection = aMap.getProjection();
		Point screenLocation = projection.toScreenLocation(marker.getPosition());
		screenLocation.y = screenLocation.y + titlebar.getHeight();
		int displayHeight = ToolUtil.getDisplayHeight(this);
		int subY = displayHeight - screenLocation.y;
		int height = ll_bottom.getHeight();
		if(subY <= height){
			int differenceY = height - subY;
			screenLocation.y = screenLocation.y + differenceY;
			LatLng fromScreenLocation2 = projection.fromScreenLocation(screenLocation);
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fromScreenLocation2, 12));
			marker.showInfoWindow();
		}
		marker.showInfoWindow();
		// Returning true consumes the click, so the info window is opened explicitly above.
		return true;
		
	}
	/**
	 * Animates translationY from from to -to, so a positive to moves the view up: (0, 500 dp) ends
	 * 500 dp above its layout position.
	 */
	private void animatePanelY(View view, int from, int to, long durationMillis) {
		
		ObjectAnimator d1 = ObjectAnimator.ofFloat(view, "translationY", from, -to);
		d1.setDuration(durationMillis);
		d1.start();
	}
	/**
	 * Builds the heading as name, then "(city市district)" only when the district is non-empty, then
	 * style: name A, city B, district C and style D give "A(B市C)D". An empty like count shows 0,
	 * and the image loads the first normalImgUrl_str entry under a fixed host prefix.
	 */
	private void bindModelDetail() {
		StringBuilder builder = new StringBuilder();
		builder.append(TextUtils.isEmpty(modelDetail.ybj_house_name)?"":modelDetail.ybj_house_name);
		if(!TextUtils.isEmpty(modelDetail.ybj_district))
			builder.append("(").append(modelDetail.ybj_city).append("市").append(modelDetail.ybj_district).append(")");
		builder.append(TextUtils.isEmpty(modelDetail.style)?"":modelDetail.style);
		tv_location.setText(builder.toString());
		
		if(modelDetail.user_love_num.equals("")){
			tv_count.setText("0");
		}else{
			tv_count.setText(modelDetail.user_love_num);
		}
		
		tv_descript.setText(modelDetail.design_text);
		
		iv_content.setHierarchy(FrescoManager.getGenericDraweeHierarchy(mContext, R.drawable.preset_model));
		iv_content.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
		FrescoManager.setImageUri(iv_content, "http://image.store.example/"+modelDetail.normalImgUrl_str.get(0));
		
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// No marker has been clicked yet, so there is nothing to close.
		if (currentShowWindowMarker == null) {
			return;
		}
		currentShowWindowMarker.hideInfoWindow();
		// Slides from -500 dp back to 0, hides the panel, recenters on the marker at zoom 12 and
		// restores its base icon.
		animatePanelY(ll_bottom, -ToolUtil.dip2px(mContext, 500), 0, 500);
		ll_bottom.setVisibility(View.GONE);
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentShowWindowMarker.getPosition(), 12));
		selectOne.setIcon(BitmapDescriptorFactory.fromBitmap(baseBmp));
	}

	/**
	 * Null keeps the map's default frame around the view from getInfoContents.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
		
	}

	@Override
	public View getInfoContents(Marker marker) {
		// A title-only window: a centered layout holding the marker title in 15 dip dark grey
		// text.
		LinearLayout infoContent = new LinearLayout(mContext);
		infoContent.setGravity(Gravity.CENTER);
		infoContent.setBackgroundResource(R.drawable.infowindow_bg);
		TextView title = new TextView(mContext);
		title.setText(marker.getTitle());
		title.setTextColor(Color.parseColor("#333333"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		infoContent.addView(title);
		return infoContent;
	}

}
