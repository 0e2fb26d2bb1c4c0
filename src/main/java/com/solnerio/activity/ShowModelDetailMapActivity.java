/*
 * Shows one sample room's location on an AMap 2D map, with a bottom panel for its name, district,
 * style, count, description and image. onCreate hands the saved state to the MapView and then runs
 * init, initView, builderTitle and setLayer. When the map has loaded, a marker is placed from the
 * "lng,lat" text in ybjPosition. A marker click swaps the icon, slides the panel in and moves the
 * camera so the panel does not cover the marker. A map click hides the panel and recentres on the
 * marker. Tapping the panel opens the detail screen with the list bean and position, and the
 * lifecycle overrides forward to the MapView.
 */
package com.solnerio.activity;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.model.bean.ModelListsBean;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 显示样板间的位置
 */
public class ShowModelDetailMapActivity extends BaseActivity implements DialogInterface.OnCancelListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,
		AMap.OnMapClickListener {

	private MapView mapView;
	private AMap aMap;

	/**
	 * 地图标记的图片
	 */
	private Bitmap beforClickMarker;

	private Bitmap afterClickMarker;

	// 顶部标题栏
	private TitleBuilder titleBuilder;
	private View title_view;

	private View ll_bottom;

	// 底部基本信息
	private TextView tv_location;
	private TextView tv_count;
	private TextView tv_descript;
	private ImageView iv_content;

	private ModelListsBean modelListsBean;
	/**
	 * Index sent back to the detail screen; it defaults to 0 when the extra is absent.
	 */
	private int position;

	// 在地图上对应的对象
	private Marker amarker;

	private ModelListsBean.YbjList modeDetailInfo;

	private ImageLoader imageLoader;

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_model_detail_map);
		ImageLoader.getInstance().clearMemoryCache();
		mapView = (MapView) findViewById(R.id.show_model_detail_map);
		// The MapView must receive onCreate with the saved state before init calls getMap.
		mapView.onCreate(savedInstanceState);
		init();
		initView();
		builderTitle();
		setLayer("normal");
	}

	private void init() {
		title_view = findViewById(R.id.title_view);
		title_view.setBackgroundColor(getResources().getColor(R.color.red));
		titleBuilder = new TitleBuilder(this, title_view);

		// May be null, so the panel fill and the marker placement only run when it is present.
		modeDetailInfo = (ModelListsBean.YbjList) getIntent().getSerializableExtra("expriInfo");
		imageLoader = ImageManager.getImageLoader(this);
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);

		ll_bottom = findViewById(R.id.ll_bottom);
		ll_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击跳转到详细页面
				ShowModelDetailMapActivity.this.finish();
				Intent intent = new Intent(ShowModelDetailMapActivity.this, ModelDetailActivity.class);
				intent.putExtra("data", modelListsBean);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	private void initView() {
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_descript = (TextView) findViewById(R.id.tv_descript);
		iv_content = (ImageView) findViewById(R.id.iv_content);

		modelListsBean = (ModelListsBean) getIntent().getSerializableExtra("data");
		position = getIntent().getIntExtra("position", 0);

		Bitmap befor = BitmapFactory.decodeResource(getResources(), R.drawable.mll_ybj_location_map_icon);
		Bitmap after = BitmapFactory.decodeResource(getResources(), R.drawable.map_bluelandmarks2);
		beforClickMarker = Bitmap.createScaledBitmap(befor, ToolUtil.dip2px(mContext, 20), ToolUtil.dip2px(mContext, 30), true);
		afterClickMarker = Bitmap.createScaledBitmap(after, ToolUtil.dip2px(mContext, 20), ToolUtil.dip2px(mContext, 30), true);

		if (modeDetailInfo != null) {
			paintFloatView();
		}

	}

	/**
	 * 方法必须重写
	 */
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

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/*
	 * 设置显示的layer
	 */
	private void setLayer(String layerName) {
		// 根据传递的信息设置Amap地图为哪个map
		if (layerName.equals("normal")) {
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		} else if (layerName.equals("satellite")) {
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
		}
	}

	@Override
	public void onMapLoaded() {
		if (modeDetailInfo != null) {
			// The first value is longitude and the second latitude, so "121.4,31.2" gives
			// LatLng(31.2, 121.4), shown at zoom 12.
			String[] locations = modeDetailInfo.ybjPosition.split(",");
			LatLng location = new LatLng(Double.parseDouble(locations[1]), Double.parseDouble(locations[0]));
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12));

			// An anchor of (0.5, 1.0) puts the bottom centre of the icon on the location.
			aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).position(location).title(modeDetailInfo.houseName)
					.icon(BitmapDescriptorFactory.fromBitmap(beforClickMarker)));
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	/**
	 * 构造Title
	 */
	private void builderTitle() {

		titleBuilder.builderBack(null, null).builderTitlecontent("查看地图");

		titleBuilder.builderBackgroudColor(getResources().getColor(R.color.white));
	}

	/** maerker的点击事件 **/
	@Override
	public boolean onMarkerClick(Marker marker) {
		ll_bottom.setVisibility(View.VISIBLE);
		if (modeDetailInfo != null) {
			// Slides the panel from 0 to -500 dp in 500 ms through rotateyAnimRun.
			rotateyAnimRun(ll_bottom, 0, ToolUtil.dip2px(this, 500), 500);
			paintFloatView();
		}

		amarker = marker;
		marker.setIcon(BitmapDescriptorFactory.fromBitmap(afterClickMarker));
		Point point = aMap.getProjection().toScreenLocation(marker.getPosition());
		// Adding the title bar height makes y comparable with the display height. For example, on
		// a 1920 px display with y at 1700, the margin is 220; a 300 px panel gives a difference
		// of 80, so the camera centres on the point 80 px below the marker.
		point.y = point.y + title_view.getHeight();

		int markerMarginBottom = ToolUtil.getDisplayHeight(this) - point.y;

		int llBottomHeight = ll_bottom.getHeight();
		if (markerMarginBottom <= llBottomHeight) {
			int heightDiff = llBottomHeight - markerMarginBottom;
			point.y = point.y + heightDiff;
			LatLng latLng1 = aMap.getProjection().fromScreenLocation(point);
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng1, 12));
			marker.showInfoWindow();

		}
		marker.showInfoWindow();
		// Returning true marks the click as handled by this listener.
		return true;
	}

	// 上下执行动画
	public void rotateyAnimRun(View view, int start, int end, long time) {
		// The end value is negated, so (0, 500dp) runs from 0 to -500dp, and (-500dp, 0) runs back
		// to 0.
		ObjectAnimator.ofFloat(view, "translationY", start, -end).setDuration(time).start();
	}

	// 设置底部View的值
	private void paintFloatView() {
		StringBuffer sb = new StringBuffer();
		// Builds "house(district)style", leaving out any empty part.
		sb.append(TextUtils.isEmpty(modeDetailInfo.houseName) ? "" : modeDetailInfo.houseName);
		if (!TextUtils.isEmpty(modeDetailInfo.districtName)) {
			sb.append("(").append(modeDetailInfo.districtName).append(")");
		}
		sb.append(TextUtils.isEmpty(modeDetailInfo.ybjStyle) ? "" : modeDetailInfo.ybjStyle);
		tv_location.setText(sb.toString());
		tv_count.setText(modeDetailInfo.userLoveNum);
		tv_descript.setText(modeDetailInfo.designeDesc);
		// The stored image path is relative, so the image host is prefixed before loading.
		imageLoader.displayImage("http://image.furnishop.example/" + modeDetailInfo.normalImgUrl, iv_content, ImageManager.getCommonOption(null), animateFirstListener);
		LogUtil.i(mContext, getClass().getName(), "===>图片加载路径 :http://image.furnishop.example/" + modeDetailInfo.normalImgUrl, true);
	}

	@Override
	public void onMapClick(LatLng arg0) {
		if (amarker != null) {
			amarker.hideInfoWindow();
		}
		rotateyAnimRun(ll_bottom, -ToolUtil.dip2px(mContext, 500), 0, 500);
		// The panel is hidden as soon as the slide-back starts.
		ll_bottom.setVisibility(View.GONE);
		if (amarker != null) {
			// Centres the camera back on the marker, undoing the shift made in onMarkerClick.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(amarker.getPosition(), 12));
		}

	}
}
