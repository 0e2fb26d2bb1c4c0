/*
 * Splash screen that opens MainActivity and finishes only once two flags are set: hasLocation and
 * hasGetCity. Each path that sets a flag calls gotoMain, so whichever finishes last does the
 * navigation. onCreate starts AMap location updates and a thread that restarts the cookie timer
 * and then posts message 1, which runs the stored-token auto-login. A "login" response fills the
 * shared chat profile and runs LoginTask to sign into MllChatCore. The connection listener then
 * uploads the avatar and starts MLLCOREService. The city list is fetched on first window focus
 * only when the local database has none and a network is connected; flag "1" responses are
 * flattened and stored.
 */
package com.solnerio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.rallelin.core.MllChatCore;
import com.rallelin.core.listeners.MllChatConnectionListener;
import com.rallelin.core.setting.MllChatSetting;
import com.rallelin.core.vo.MllChatService;
import com.solnerio.BaseActivity;
import com.solnerio.MainActivity;
import com.solnerio.R;
import com.solnerio.UILApplication;
import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.mllhome.HomeContentprovider;
import com.solnerio.contentprovider.mlllogin.LoginContentprovider;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.IOUtils;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.service.MLLCOREService;
import com.solnerio.utils.CookieTimerUtil;
import com.solnerio.utils.SharedPreUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity implements 
	AMapLocationListener,GeocodeSearch.OnGeocodeSearchListener{
	private LoginContentprovider loginContentprovider;
	/**
	 * isFirst lets the city check in onWindowFocusChanged run only on the first gain of focus, not
	 * on every return to the window.
	 */
	private boolean isFirst=true ;
	private boolean hasLocation;
	private boolean hasGetCity;
	private SecurityCodeBean securityCodeBean;
	
	private LocationManagerProxy mLocationManagerProxy;
	/**
	 * Counts failed location callbacks; the first failure lets startup continue, and a zero count
	 * when a fix arrives triggers the short pause.
	 */
	private int locationCount=0;
	/**
	 * Set on each successful fix and read elsewhere; onRegeocodeSearched later writes the cleaned
	 * city name into the copy held on UILApplication.
	 */
	public static AMapLocation aMapLocation;
	MllChatConnectionListener MllChatConnectionListener;
	MLLCityDBDAO mllCityDBDAO;
	/**
	 * @param savedInstanceState
	 * @see BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);	
		mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
		location_gd();
		getServerCookie();
		initParams();		
		initViews();
		initListeners();		
	}
	@Override
	protected void initParams() {
		super.initParams();		
		loginContentprovider = new LoginContentprovider(WelcomeActivity.this);
		// The listener is created once per instance, but it is registered with MllChatCore on
		// every initParams call.
		if(MllChatConnectionListener==null){
			MllChatConnectionListener=new MllChatConnectionListener(){
				@Override
				public void conncetionError(Exception error) {
					System.err.println("登陆失败!");
				}
				@Override
				public void conncetionSuccess() {	
					// The avatar and profile are uploaded only when a logged-in user with a phone
					// number is known. MLLCOREService is started on every successful connection,
					// whether or not the avatar loads.
					if(securityCodeBean!=null&&securityCodeBean.getMobile_phone()!=null){
						ImageLoader.getInstance().loadImage("http://image.shop.example/zximages/"+securityCodeBean.getAvatar(),		
								new ImageLoadingListener(){
									@Override
									public void onLoadingStarted(String imageUri,
											View view) {
										
									}
									@Override
									public void onLoadingFailed(String imageUri,
											View view, FailReason failReason) {
										
									}
									@Override
									public void onLoadingComplete(String imageUri,
											View view, Bitmap loadedImage) {
										// The profile is sent only after the image arrives, with
										// the bitmap as a Base64 string. Sex code "1" maps to 男,
										// "2" maps to 女, and any other value, including null, maps
										// to 保密.
										String str = IOUtils.bitmapToBase64(loadedImage);										
										MllChatService chatService =new MllChatService();
										chatService.setUsername(securityCodeBean.getMobile_phone());
										chatService.setTel(securityCodeBean.getMobile_phone());		
										chatService.setAvatar(str);
										String sex="保密";
										if("1".equals(securityCodeBean.getSex())){
											sex="男";
										}else if("2".equals(securityCodeBean.getSex())){
											sex="女";
										}
										chatService.setSex(sex);
										chatService.setNickname(securityCodeBean.getAlias());
										UILApplication.chatService=chatService;
										MllChatCore.getInstance().updateVCardByObject(chatService);							
									}
									@Override
									public void onLoadingCancelled(String imageUri,
											View view) {								
									}																														
						});
					}	
					System.err.println("登陆成功!");
					Intent i=new Intent(mContext,MLLCOREService.class);
					mContext.startService(i);
				}
				@Override
				public void conflictingResourceError(Exception error) {
					
				}
			};		
		}		
		MllChatCore.getInstance().addConnectionListener(MllChatConnectionListener);				
	}	
	/**
	 * 定位
	 */
	private void location_gd() {
		mLocationManagerProxy = null;		
		// Updates keep arriving through onLocationChanged(AMapLocation) until stopLocation removes
		// this listener and destroys the proxy.
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);	
		mLocationManagerProxy.setGpsEnable(true);
		mLocationManagerProxy.requestLocationData(
				"lbs", 500, 10, this);		
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		
		// Both branches run at most once. With cities already stored, or with no network, the city
		// step counts as done at once and only the location flag is still awaited.
		if (hasFocus && isFirst) {
			isFirst = false;
			if (!mllCityDBDAO.hasCityInfo()&& NetWorkUtils.isConnected(getApplicationContext())) {
				getCity();
			}else {
				hasGetCity = true;
				gotoMain();
			}
		}
    }
	/**
	 * 自动登陆商城
	 */
	public void Login(){	
		MLLCityDBDAO mllCityDBDAO=MLLCityDBDAO.getInstanceDao();
		// Without a stored user, no login request is made, and no "login" response will reach
		// onSuccess.
		securityCodeBean = mllCityDBDAO.QueryUser();		
		if(securityCodeBean!=null){		
			String url="https://www.shop.example/java_api/Order/login.do?act=act_login_app&token="+securityCodeBean.getToken();		
			loginContentprovider.AutoLogin(url,"login" ,WelcomeActivity.this);
		}				
	}		
	/**
	 * 获取cookie
	 */
	public void getServerCookie(){			
		// The cookie timer is restarted off the main thread. Login is triggered through myHandler,
		// which was created during construction on the main thread, so Login runs there. It runs
		// only after onCreate returns, by which point initParams has set loginContentprovider.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CookieTimerUtil.getCookieTimer().cancelTimer();
				CookieTimerUtil.getCookieTimer().startTimer();
				Message message=new Message();
				message.what=1;
				myHandler.sendMessage(message);
			}
		}).start();			
	}	
	Handler myHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {				
			switch (msg.what) {
			case 1:
				Login();		
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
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
	public void onLocationChanged(AMapLocation location) {
	
		// A reading counts as good only when it is non-null and its error code is 0; only then is
		// it stored and the reverse geocode started.
		if(location!=null&&location.getAMapException().getErrorCode()==0){	
			aMapLocation=location;
			UILApplication.aMapLocation=location;
			getAddress(mContext, aMapLocation.getLongitude(), aMapLocation.getLatitude());
		}		
		if(location!=null&&location.getAMapException().getErrorCode()==0){	
			double geoLat = location.getLatitude();
			// After the first good fix, updates stop and the location step is done. When no
			// failure came before it (locationCount 0), the thread pauses 300 ms before gotoMain.
			stopLocation();			
			hasLocation = true;
			if (locationCount==0) {			
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			}
			gotoMain();
		}else {
			// On a failed reading the count goes up and updates keep running. Only the first
			// failure sets hasLocation, so a failure followed by a fix calls gotoMain twice, and
			// the fix skips the pause because the count is then 1.
			locationCount++;
			String errText = "count:"+locationCount;
			Log.e("AmapErr","Location ERR:" + (location != null ? location.getAMapException().getErrorCode() : "null")+errText);				
			if(locationCount ==1){
				hasLocation = true;
				gotoMain();	
			}
		}
		
	}
	/**
	 * 停止定位并释放定位资源
	 */
	private void stopLocation() {
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
		// Nulling the proxy makes repeat calls harmless, so both onLocationChanged and onDestroy
		// can call this.
		mLocationManagerProxy = null;	
	}
	/**
	 * 请求城市列表
	 */
	private void getCity() {
		HomeContentprovider homeContentprovider = new HomeContentprovider(getApplicationContext());
		// Flag "1" tags the request, so its response arrives in onSuccess under flagId "1".
		homeContentprovider.getCityList("1", WelcomeActivity.this);

}
	/**
	 * @see BaseActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		stopLocation();	
		MllChatConnectionListener=null;
		super.onDestroy();
	}
	/**
	 * @param responseBeah
	 * @see BaseActivity#onSuccess(com.solnerio.sdk.bean.ResponseBean)
	 */
	@Override
	public void onSuccess(ResponseBean responseBeah) {
		super.onSuccess(responseBeah);
		
		// flagId tells the responses apart: "1" comes from getCity, and "login" from the AutoLogin
		// call in Login.
		if (TextUtils.equals(responseBeah.flagId, "1")) {
			CityBean cityBean = (CityBean) responseBeah.data;
			
			CityListBean list = cityBean.city_list;
			
			List<CityListBean.City> lists = getSectionIndices(list);
			mllCityDBDAO.insertData(lists);
			
			hasGetCity = true;
			gotoMain();
			
		}else if(TextUtils.equals(responseBeah.flagId, "login")){
			// The login response replaces the user loaded from the database, so LoginTask and the
			// connection listener see the server's fields.
			securityCodeBean=(SecurityCodeBean)responseBeah.data;
			MllChatService chatService =new MllChatService();
			String sex="保密";
			if("1".equals(securityCodeBean.getSex())){
				sex="男";
			}else if("2".equals(securityCodeBean.getSex())){
				sex="女";
			}
			chatService.setSex(sex);
			chatService.setUsername(securityCodeBean.getMobile_phone());		
			chatService.setNickname(securityCodeBean.getAlias());
			UILApplication.chatService=chatService;					
			new LoginTask().execute("");					
		}		
	}
	class LoginTask extends AsyncTask<String, Integer,String>{
		@Override
		protected String doInBackground(String... params) {
			MllChatSetting mllChatSetting=new MllChatSetting();
			// The chat username is the phone number from the login response. When that is null, it
			// falls back to the "mobilePhone" preference, whose default is the stored user's
			// phone. Nothing is sent when securityCodeBean is null.
			String username=(String)SharedPreUtil.getObject(WelcomeActivity.this, "mobilePhone", mllCityDBDAO.QueryUser().getMobile_phone());			
			if(securityCodeBean!=null){
				if(securityCodeBean.getMobile_phone()!=null){
					mllChatSetting.setUsername(securityCodeBean.getMobile_phone());
				}else if(username!=null){
					mllChatSetting.setUsername(username);
				}
				mllChatSetting.setToken(securityCodeBean.getToken());
				String dir="/data/data/com.solnerio/databases/MLL.db";
				mllChatSetting.setDbPathAndName(dir);
				MllChatCore.getInstance().login(mllChatSetting);
			}	
			return "";
		}	
	}
	/**
	 * @param responseBeah
	 * @see BaseActivity#onError(com.solnerio.sdk.bean.ResponseBean)
	 */
	@Override
	public void onError(ResponseBean responseBeah) {

		super.onError(responseBeah);	
		// Any failed request, including the auto-login, marks the city step done, so the splash
		// does not wait for a city list that may never arrive.
		if (!hasGetCity) {
			hasGetCity = true;
			gotoMain();
		}
	}
	/**
	 * Concatenates the letter groups in order A to Z and skips null groups, so cities come out
	 * grouped alphabetically. When every group is null, an empty list is returned.
	 */
	private List<CityListBean.City> getSectionIndices(CityListBean city_list){
		List<CityListBean.City> lists = new ArrayList<CityListBean.City>();
		if (city_list.A != null) {
			lists.addAll(city_list.A);
		}
		if (city_list.B != null) {
			lists.addAll(city_list.B);
		}
		if (city_list.C != null) {
			lists.addAll(city_list.C);
		}
		if (city_list.D != null) {
			lists.addAll(city_list.D);
		}
		if (city_list.E != null) {
			lists.addAll(city_list.E);
		}
		if (city_list.F != null) {
			lists.addAll(city_list.F);
		}
		if (city_list.G != null) {
			lists.addAll(city_list.G);
		}
		if (city_list.H != null) {
			lists.addAll(city_list.H);
		}
		if (city_list.I != null) {
			lists.addAll(city_list.I);
		}
		if (city_list.J != null) {
			lists.addAll(city_list.J);
		}
		if (city_list.K != null) {
			lists.addAll(city_list.K);
		}
		if (city_list.L != null) {
			lists.addAll(city_list.L);
		}
		if (city_list.M != null) {
			lists.addAll(city_list.M);
		}
		if (city_list.N != null) {
			lists.addAll(city_list.N);
		}
		if (city_list.O != null) {
			lists.addAll(city_list.O);
		}
		if (city_list.P != null) {
			lists.addAll(city_list.P);
		}
		if (city_list.Q != null) {
			lists.addAll(city_list.Q);
		}
		if (city_list.R != null) {
			lists.addAll(city_list.R);
		}
		if (city_list.S != null) {
			lists.addAll(city_list.S);
		}
		if (city_list.T != null) {
			lists.addAll(city_list.T);
		}
		if (city_list.U != null) {
			lists.addAll(city_list.U);
		}
		if (city_list.V != null) {
			lists.addAll(city_list.V);
		}
		if (city_list.W != null) {
			lists.addAll(city_list.W);
		}
		if (city_list.X != null) {
			lists.addAll(city_list.X);
		}
		if (city_list.Y != null) {
			lists.addAll(city_list.Y);
		}
		if (city_list.Z != null) {
			lists.addAll(city_list.Z);
		}
		return lists;
    }
	private void gotoMain() {
		
		// Both steps must report done; this method is called from several paths and does nothing
		// until the second flag is set.
		if (hasGetCity && hasLocation) {
			gotoActivity(MainActivity.class);
			finish();
		}
	}
	/**
	 * 根据经纬度发起异步逆地理编码，结果在onRegeocodeSearched中处理
	 * @param context
	 * @param longitude
	 * @param latitude
	 * @return 始终为null
	 */
	private String getAddress(Context context, double longitude,
			double latitude) {
		// The address is resolved asynchronously, so this method always returns null and the
		// result is handled in onRegeocodeSearched. The query uses a search radius of 200 around
		// the point.
		String  locationAddress=null ;
		GeocodeSearch geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f,
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
		
		return locationAddress;
	}
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		
		// An rCode of 0 means success. The raw city name is kept in locateCityName, and a copy
		// with every 市 removed goes into the shared location, so "上海市" becomes "上海".
		// UILApplication.aMapLocation was set before this query was started.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) 
			{
			String areaName = result.getRegeocodeAddress().getCity();
			UILApplication.locateCityName=areaName;
			areaName=areaName.replaceAll("市", "");
			UILApplication.aMapLocation.setCity(areaName);
			}else {
				Log.e("AmapErr",  "Decode Location ERR: result is null");
			}
			
		} else {
			Log.e("AmapErr",  "Decode Location ERR: 高德地理位置解析 error code:"+rCode);
		}
	}
	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
		
	}
				
}
