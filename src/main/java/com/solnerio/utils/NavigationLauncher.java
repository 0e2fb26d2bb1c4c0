/*
 * Offers the user a choice of driving navigation between two RoutePoints and starts the chosen
 * one. prepareOptions fills two parallel lists, with built-in navigation first, then Baidu and
 * AMap when their data folders exist. showChooser presents the labels, and onItemClick either asks
 * AMapNavi for a route or fires the external app's intent URI. The expected call order is the
 * three setters, then prepareOptions, then showChooser. A successful route calculation comes back
 * through onCalculateRouteSuccess, which opens SimpleNaviActivity. Voice callbacks stop any
 * current speech before playing the new text.
 */
package com.solnerio.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.amap.api.maps.model.LatLng;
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
import com.solnerio.ui.mllhome.SimpleNaviActivity;
import com.solnerio.views.ActionSheet;
import com.solnerio.views.DialogHelper;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动地图导航
 */
public class NavigationLauncher implements AMapNaviListener, ActionSheet.OnItemClickListener{
	
	private final Context           			context;
	/**
	 * Parallel to mapLabels, so the index of a choice in the sheet selects its URI. Entry 0 is
	 * only a placeholder, because index 0 is handled without a URI.
	 */
	private final List<String>                  mapUris    = new ArrayList<String>();
    private final List<String>                  mapLabels  = new ArrayList<String>();
    
    private RoutePoint startPoint;
    
    private RoutePoint endPoint;
    
    /**
     * Used only to start the navigation screen after route calculation. Every other call uses
     * context, so this must be set before a route can succeed.
     */
    private FragmentActivity activity;
    
    public NavigationLauncher(final Context context){
    	this.context = context;
    	
    }
    public void setStartPoint(RoutePoint startPoint){
    	this.startPoint = startPoint;
    }
    public void setEndPoint(RoutePoint endPoint){
    	this.endPoint = endPoint;
    }
    public void setActivity(FragmentActivity activity){
    	this.activity = activity;
    }

    /**
     * Both lists are cleared first, so repeated calls rebuild the options instead of appending
     * duplicates.
     */
    public boolean prepareOptions() {
       
        mapUris.clear();
        mapLabels.clear();
        
        // 自带地图导航
        mapLabels.add("使用自带地图导航");
        mapUris.add("使用自带地图导航");

        // baidumap
        if (isAppInstalled("com.baidu.BaiduMap")) {
        	// The latitude and longitude strings of startPoint and endPoint must parse with
        	// Double.valueOf, or this branch throws.
        	RoutePoint startPointBaidu = new RoutePoint();
        	RoutePoint endPointBaidu = new RoutePoint();
        	//起点是高德坐标系，需要转换成百度坐标系
        	String re = CoordinateTransformation.GCJ_02ToBD_09(Double.valueOf(startPoint.latitude), Double.valueOf(startPoint.longitude));
			
			// The converted string is read as longitude at index 0 and latitude at index 1. With
			// fewer than two parts, the Baidu start fields stay null and are written as "null" in
			// the URI.
			if(re.split(",").length > 1){
				startPointBaidu.latitude = re.split(",")[1];
				startPointBaidu.longitude = re.split(",")[0];
				startPointBaidu.name = startPoint.name;
			}
			//而终点坐标已有经纬度,直接使用
			endPointBaidu.latitude = endPoint.latitude;
			endPointBaidu.longitude = endPoint.longitude;
			endPointBaidu.name = endPoint.name;
			endPointBaidu.city = endPoint.city;
            final String uri="intent://map/direction?origin=latlng:"+startPointBaidu.latitude+","+
                    startPointBaidu.longitude+"|name:"+startPointBaidu.name+ "&destination=latlng:"+
                    endPointBaidu.latitude+","+endPointBaidu.longitude+ "|name:"+
                    endPointBaidu.name+ "&mode=driving&region="+endPointBaidu.city+
                    "&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            mapUris.add(uri);
            mapLabels.add("使用百度地图导航");
        }

        // autonavi
        if (isAppInstalled("com.autonavi.minimap")) {
        	// The destination goes through GeoUtil.convertBaiduCoord, as in the built-in branch,
        	// while the start point is sent unchanged.
        	LatLng desPoint = new LatLng(Double.valueOf(endPoint.latitude),Double.valueOf(endPoint.longitude));
    		desPoint = GeoUtil.convertBaiduCoord(desPoint, context);
            final String uri = "androidamap://route?sourceApplication=softname&slat=" + 
                      startPoint.latitude+"&slon=" + 
                      startPoint.longitude+"&sname=" + 
                      startPoint.name+
                      "&dlat=" + 
                      desPoint.latitude + "&dlon=" + 
                      desPoint.longitude+ "&dname="+
                      endPoint.name+ "&dev=0&m=0&t=1&showType=2";
            mapUris.add(uri);
            mapLabels.add("使用高德地图导航");
        }
       
        // The built-in entry means the size is at least 1 here, so the method returns true unless
        // an exception escapes first.
        return mapUris.size() > 0;

    }

    private boolean isAppInstalled(final String packagePath) {
        // Detects an app by whether its /data/data package folder exists, not through the package
        // manager.
        final File file = new File("/data/data/" + packagePath);

        return file.exists();
    }

    public void showChooser() {
    	// The theme is set before the sheet is constructed so that the sheet picks up the style.
    	// Tapping the overlay cancels the sheet, and this object receives the item clicks.
    	context.setTheme(R.style.ActionSheetStyleIOS7);
        final ActionSheet mSheet = new ActionSheet(context);
        mSheet.setCancelTitle("取消");
        mSheet.setOtherButtonList(mapLabels);
        mSheet.setOnItemClickListener(this);
        mSheet.setCancelableOnOverlay(true);
        mSheet.present();
    }

	@Override
	public void onItemClick(int index) {
		
		// Index 0 runs the in-app route calculation. Any other index is used as a position in
		// mapUris.
		if(index == 0){
			NaviLatLng startNavi = new NaviLatLng(Double.valueOf(startPoint.latitude),Double.valueOf(startPoint.longitude));
			
			LatLng diPoint = new LatLng(Double.valueOf(endPoint.latitude),Double.valueOf(endPoint.longitude));
			diPoint = GeoUtil.convertBaiduCoord(diPoint, context);
			
			NaviLatLng endNavi = new NaviLatLng(Double.valueOf(diPoint.latitude),Double.valueOf(diPoint.longitude));
			ArrayList<NaviLatLng> start_point = new ArrayList<NaviLatLng>();
		    // Single-element lists give a route with one start, one end and no waypoints.
		    start_point.add(startNavi);
		    ArrayList<NaviLatLng> end_point = new ArrayList<NaviLatLng>();
		    end_point.add(endNavi);
		    
		    TTSController.getInstance(context).stopSpeaking();
		    if(AMapNavi.getInstance(context) != null){
		    	// This object is registered as the listener before the request so that the success
		    	// callback reaches it. The loading dialog stays up until onCalculateRouteSuccess
		    	// dismisses it.
		    	AMapNavi.getInstance(context).setAMapNaviListener(this);
			    AMapNavi.getInstance(context).calculateDriveRoute(start_point, end_point, null, AMapNavi.DrivingDefault);
		    }
		    DialogHelper.showLoadingFromContext(context, "导航加载中...", true);
		}else{
			String uri = mapUris.get(index);
			if (uri != null) {
				Intent intent = null;
				try {
					// The URI is parsed into an Intent. A malformed URI is only logged, and a
					// missing target app shows a toast asking the user to install it.
					intent = Intent.getIntent(uri);
					context.startActivity(intent);
				} catch (final URISyntaxException e) {
					e.printStackTrace();
				} catch (final ActivityNotFoundException ex) {
					ToastHelper.showShortToast(context, "请确认安装该应用后再使用."); 
				}
			}
		}
	}
	/**
	 * This and the other empty callbacks satisfy AMapNaviListener and ignore their events.
	 */
	@Override
	public void onInitNaviFailure() {
		
	}
	@Override
	public void onStartNavi(int arg0) {
		
	}
	@Override
	public void onTrafficStatusUpdate() {
		
	}
	@Override
	public void onLocationChange(AMapNaviLocation arg0) {
		
	}
	@Override
	public void onGetNavigationText(final int type, final String text) {
		// The current speech is stopped first so that each new prompt replaces the previous one
		// instead of waiting behind it.
		TTSController.getInstance(context).stopSpeaking();
		TTSController.getInstance(context).playText(text);
	}
	@Override
	public void onArriveDestination() {
		TTSController.getInstance(context).stopSpeaking();
		TTSController.getInstance(context).playText("到达目的地");
	}
	@Override
	public void onEndEmulatorNavi() {
		TTSController.getInstance(context).stopSpeaking();
		TTSController.getInstance(context).playText("导航结束");
	}
	@Override
	public void onReCalculateRouteForTrafficJam() {
		TTSController.getInstance(context).stopSpeaking();
		TTSController.getInstance(context).playText("前方路线拥堵，路线重新规划");
	}
	@Override
	public void onReCalculateRouteForYaw() {
		TTSController.getInstance(context).stopSpeaking();
		TTSController.getInstance(context).playText("您已偏航");
	}
	@Override
	public void onCalculateRouteFailure(int arg0) {
		
	}
	@Override
	public void onCalculateRouteSuccess() {
		Intent intent = new Intent(context, SimpleNaviActivity.class);
		Bundle bundle = new Bundle();
		// The launched screen receives an activity index of 2 and a false emulator flag.
		bundle.putInt(NaviConstants.KEY_ACTIVITY_INDEX, 2);
		bundle.putBoolean(NaviConstants.KEY_IS_EMULATOR, false);
		intent.putExtras(bundle);
		DialogHelper.dismissLoading();
		activity.startActivity(intent);
		
	}
	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {
		
	}
	@Override
	public void OnUpdateTrafficFacility(
			AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
		
	}
	@Override
	public void showCross(AMapNaviCross arg0) {
		
	}
	@Override
	public void hideCross() {
		
	}
	@Override
	public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {
		
	}
	@Override
	public void hideLaneInfo() {
		
	}
	@Override
	public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
		
	}
	@Override
	public void onGpsOpenStatus(boolean enabled) {
		
	}
	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {
		
	}
	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
		
	}
	@Override
	public void onArrivedWayPoint(int arg0) {
		
	}
	@Override
	public void onInitNaviSuccess() {
		
	}
	@Override
	public void notifyParallelRoad(int arg0) {
		
	}
	
}
