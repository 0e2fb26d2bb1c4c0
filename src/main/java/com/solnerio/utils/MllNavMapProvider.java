/*
 * Offers driving navigation between two NavLocationObj points and launches the user's choice.
 * canUseThirdNavService rebuilds two parallel lists of labels and intent URIs: the built-in map
 * comes first, then Baidu and AMap apps that are detected as installed. showActionSheet presents
 * the labels and routes the tap to onItemClick. Index 0 asks AMapNavi for a drive route with this
 * object as listener, and onCalculateRouteSuccess then opens SimpleNaviActivity. Other indexes
 * launch the stored URI. Start, end and an attached SDKBaseActivity must be set before an item is
 * chosen, and navigation events are voiced through TTSController.
 */
package com.solnerio.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.solnerio.R;
import com.solnerio.sdk.activity.SDKBaseActivity;
import com.solnerio.ui.mllhome.SimpleNaviActivity;
import com.solnerio.views.ActionSheet;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MllNavMapProvider implements ActionSheet.OnItemClickListener,AMapNaviListener{
	private Context mContext;
	private NavLocationObj start;
	private NavLocationObj end;
	private FragmentActivity attachedActivity;
	/**
	 * Index-aligned with showStrList: entry i holds the URI for label i.
	 */
	private List<String> intentStrList=new ArrayList<String>();
	private List<String> showStrList=new ArrayList<String>();
	public MllNavMapProvider(Context aContent){
		this.mContext=aContent;
	}
	public void setStartLocation(NavLocationObj aNavLocationObj){
		this.start = aNavLocationObj;
	}
	public void setEndLocation(NavLocationObj aNavLocationObj){
		this.end = aNavLocationObj;
	}
	public void setAttachedActivity(FragmentActivity aActivity){
		attachedActivity=aActivity;
	}
	/**
	 * 收集可用的导航方式（自带地图及已安装的第三方地图）
	 * @return 是否有可用的导航方式
	 */
	public boolean canUseThirdNavService(){
		// Clearing first keeps repeated calls from duplicating menu entries.
		intentStrList.clear();
		showStrList.clear();
		showStrList.add("使用自带地图导航");
		// Placeholder that keeps indexes aligned; index 0 is handled in onItemClick and never
		// parsed as a URI.
		intentStrList.add("使用自带地图导航");
		
		if (isInstallByread("com.baidu.BaiduMap")) {
			String showStr="使用百度地图导航";
			// Built by plain concatenation with no URL encoding, so names and cities go into the
			// URI as they are.
			String intentStr="intent://map/direction?origin=latlng:"+start.lat+","+start.lon+"" +
					"|name:"+ start.locationName +
					"&destination="+ end.locationName +
					"&mode=driving&region="+end.cityName+
					"&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
			intentStrList.add(intentStr);
			showStrList.add(showStr);
		 }
		 if (isInstallByread("com.autonavi.minimap")) {
			 String showStr="使用高德地图导航";
			 String intentStr="androidamap://route?sourceApplication=softname&slat="+start.lat+"&slon="+start.lon+"&sname="+
					 start.locationName+"&dlat="+end.lat+
					 "&dlon="+end.lon+"&dname="+end.locationName+
					 "&dev=0&m=0&t=1&showType=2";
			 intentStrList.add(intentStr);
			 showStrList.add(showStr);
		 }
		 
		 // The built-in entry is always added above, so this always returns true.
		 return intentStrList.size()>0?true:false;
	}
	private boolean isInstallByread(String packageName) {
		// Treats an app as installed when its private data directory exists on the device.
		return new File("/data/data/" + packageName).exists();
	}
	
	public void showActionSheet() {
		// The theme is applied to the context before the ActionSheet is built, so the sheet picks
		// up that style.
		mContext.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet menuView = new ActionSheet(mContext);
		menuView.setCancelTitle("取消");
		menuView.setOtherButtonList(showStrList);
		menuView.setOnItemClickListener(this);
		menuView.setCancelableOnOverlay(true);
		menuView.present();
	}
	
	@Override
	public void onItemClick(int itemPosition) {
		if(itemPosition==0){
			// lat and lon are parsed from strings here and throw NumberFormatException if they are
			// not numeric.
			NaviLatLng mNaviStart = new NaviLatLng(Double.valueOf(start.lat), Double.valueOf(start.lon));
			NaviLatLng mNaviEnd = new NaviLatLng(Double.valueOf(end.lat), Double.valueOf(end.lon));
			ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
			mStartPoints.add(mNaviStart);
			ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
			mEndPoints.add(mNaviEnd);
			TTSController.getInstance(mContext).startSpeaking();

			// The listener is set before the route request so that onCalculateRouteSuccess reaches
			// this object.
			if (AMapNavi.getInstance(mContext) != null) {
				AMapNavi.getInstance(mContext).setAMapNaviListener(MllNavMapProvider.this);
				AMapNavi.getInstance(mContext).calculateDriveRoute(mStartPoints, mEndPoints, null, AMapNavi.DrivingDefault);
			}
			((SDKBaseActivity)attachedActivity).showProgressDialog(null);
			((SDKBaseActivity)attachedActivity).setMsg("导航加载中...");
		}else{
			// Uses the same index that the label list has, which the parallel lists guarantee.
			String intentStr=intentStrList.get(itemPosition);
			if(intentStr!=null){
				Intent intent;
				try {
					// Intent.getIntent parses the URI string; a URISyntaxException is only printed
					// and nothing is launched.
					intent = Intent.getIntent(intentStr);
					mContext.startActivity(intent);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	/**
	 * Callbacks with empty bodies deliberately ignore these navigation events.
	 */
	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onInitNaviSuccess() {

	}

	@Override
	public void onStartNavi(int type) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

	}

	@Override
	public void onGetNavigationText(int type, String text) {
		// startSpeaking is called before each playText, here and in the callbacks below.
		TTSController.getInstance(mContext).startSpeaking();
		TTSController.getInstance(mContext).playText(text);
	}

	@Override
	public void onArriveDestination() {
		TTSController.getInstance(mContext).startSpeaking();
		TTSController.getInstance(mContext).playText("到达目的地");
	}

	@Override
	public void onEndEmulatorNavi() {
		TTSController.getInstance(mContext).startSpeaking();
		TTSController.getInstance(mContext).playText("导航结束");
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		TTSController.getInstance(mContext).startSpeaking();
		TTSController.getInstance(mContext).playText("前方路线拥堵，路线重新规划");
	}

	@Override
	public void onReCalculateRouteForYaw() {
		TTSController.getInstance(mContext).startSpeaking();
		TTSController.getInstance(mContext).playText("您已偏航");
	}

	@Override
	public void onArrivedWayPoint(int wayID) {

	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {

	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {
		
	}

	@Override
	public void onCalculateRouteSuccess() {
		Intent intent = new Intent(mContext, SimpleNaviActivity.class);
		// REORDER_TO_FRONT brings an existing SimpleNaviActivity instance forward instead of
		// stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Bundle bundle = new Bundle();
		bundle.putInt("activityindex", 2);
		bundle.putBoolean("isemulator", false);
		intent.putExtras(bundle);
		((SDKBaseActivity)attachedActivity).removeProgressDialog();
		attachedActivity.startActivity(intent);
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {

	}

	/**
	 * Both overloads of the traffic-facility callback are ignored, as are the lane, cross and
	 * route-list callbacks below.
	 */
	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

	}

	@Override
	public void showCross(AMapNaviCross aMapNaviCross) {

	}

	@Override
	public void hideCross() {

	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

	}

	@Override
	public void hideLaneInfo() {

	}

	@Override
	public void onCalculateMultipleRoutesSuccess(int[] routeIds) {

	}

	@Override
	public void notifyParallelRoad(int parallelRoadType) {

	}
}
