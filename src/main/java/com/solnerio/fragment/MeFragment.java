/*
 * Shows the user's "me" page. It reads the stored user record from the local database and switches
 * between a logged-in panel and a login prompt. Taps on each entry open the matching screen, or
 * the login screen when a login is needed. Logging out runs from the exit button or from a
 * chat-core resource-conflict callback (routed through mHandler). Either way it sends a logout
 * request, stops the push service, wipes preferences and the stored user, resets the unread count,
 * and logs the chat core back in anonymously by device id. onCreateView must run first, because
 * the click, handler and result paths use the views and the provider it sets up.
 */
package com.solnerio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallelin.core.MllChatCore;
import com.rallelin.core.listeners.MllChatConnectionListener;
import com.rallelin.core.setting.MllChatSetting;
import com.solnerio.MainActivity;
import com.solnerio.R;
import com.solnerio.UILApplication;
import com.solnerio.activity.AboutMllInMe;
import com.solnerio.activity.LoginActivity;
import com.solnerio.activity.MyCollectActivity;
import com.solnerio.activity.MyTwoCreateActivity;
import com.solnerio.activity.MycollActivity;
import com.solnerio.activity.UserSettingActicity;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.mllusercinter.UserCenterContentprovider;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.sdk.fragment.ADKBaseFragment;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.service.MLLCOREService;
import com.solnerio.utils.AbAppUtil;
import com.solnerio.utils.CookieTimerUtil;
import com.solnerio.utils.SharedPreUtil;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.views.circularimg.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class MeFragment extends ADKBaseFragment implements View.OnClickListener,MllChatConnectionListener {
	private View view;

	private LinearLayout login_yes;
	private LinearLayout login_no;
	public static final int REQUESTCODE = 1;
	private Context mContext;
	private Button exit;
	
	private TextView userName;
	private TextView userPhon;
	// 个人头像
	private CircularImage head_portrait;
	/**
	 * The stored user record. Null means logged out, and the login checks in onClick and the panel
	 * choice both depend on it.
	 */
	private SecurityCodeBean securityCodeBean;
	/**
	 * Cached instance handed out by getInstance. onDestroyView clears it, so the next call builds
	 * a fresh fragment. mHandler passes it to the logout request.
	 */
	private static MeFragment instance;
	private UserCenterContentprovider centerprovider;

	/**
	 * Creates the fragment lazily on first call and returns the same object until onDestroyView
	 * resets instance.
	 */
	public static Fragment getInstance() {
		if (instance == null) {
			instance = new MeFragment();
		}
		return instance;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onDestroyView() {
		// Pairs with addConnectionListener in initListeners, so a fragment whose view is gone no
		// longer receives conflict callbacks that would touch released views.
		MllChatCore.getInstance().deleteConnectionListener(this);
		instance = null;
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_me, container, false);

		// Read before initView, because initView chooses the logged-in or logged-out panel from
		// this value.
		securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();
		
		initView();
		initListeners();

		// Runs after initView because it needs head_portrait. It also creates centerprovider,
		// which the exit paths require.
		initparms();

		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("recycle", "1");
		super.onSaveInstanceState(outState);
	}
	

	public void initView() {
		View title_view = view.findViewById(R.id.title_view);
		title_view.setBackgroundColor(getResources().getColor(R.color.white));
		TitleBuilder titleBuilder = new TitleBuilder(getActivity(), title_view);
		titleBuilder.builderTitlecontent(getResources().getString(
				R.string.my_str));

		login_yes = (LinearLayout) view.findViewById(R.id.login_yes);
		login_no = (LinearLayout) view.findViewById(R.id.login_no);
		
		view.findViewById(R.id.login_btn).setOnClickListener(this);
		// 名字
		userName = (TextView) view.findViewById(R.id.user_name_id);
		// 电话
		userPhon = (TextView) view.findViewById(R.id.user_phon_id);
		view.findViewById(R.id.me_info_layout).setOnClickListener(this);
		// 头像
		head_portrait = (CircularImage) view.findViewById(R.id.head_portrait);
		
		view.findViewById(R.id.my_collect).setOnClickListener(this);
		view.findViewById(R.id.my_call).setOnClickListener(this);
		view.findViewById(R.id.my_setting).setOnClickListener(this);
		view.findViewById(R.id.about_mll).setOnClickListener(this);

		exit = (Button) view.findViewById(R.id.exit);
		
		//判断登录状态
		if (securityCodeBean == null) {
			inintLoginView(false);
		} else {
			inintLoginView(true);
		}
		
		
	}

	public void initparms() {
		centerprovider = new UserCenterContentprovider(mContext);
	    // The avatar is fetched only when the stored file name is non-null and non-empty. The name
	    // is appended to the fixed image path.
	    if (securityCodeBean != null && securityCodeBean.getAvatar() != null && !"".equals(securityCodeBean.getAvatar())) {
			ImageLoader imageLoader = ImageManager.getImageLoader(mContext);
			imageLoader.displayImage("http://image.store.example/zximages/"
					+ securityCodeBean.getAvatar(), head_portrait,
					ImageManager.getCommonOption(null));
	    }
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Rereads the user each time the fragment becomes visible again, so a login or logout made
		// on another screen shows up here.
		if (hidden == false) {
		   updateUserBean();
		}
		super.onHiddenChanged(hidden);
	}
	public void updateUserBean() {
		securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();
		if (securityCodeBean != null) {
			inintLoginView(true);
		} else {
			inintLoginView(false);
		}
	}
	/**
	 * When islogin is true, securityCodeBean must be non-null. For the display name, a non-blank
	 * alias wins; an alias of "  " trims to empty, so the user name is shown instead.
	 */
	private void inintLoginView(boolean islogin){
		if (islogin) {
			login_no.setVisibility(View.GONE);
			login_yes.setVisibility(View.VISIBLE);
			exit.setVisibility(View.VISIBLE);
			if (securityCodeBean.getAlias() != null
					&& !"".equals(securityCodeBean.getAlias().trim())) {
				userName.setText(securityCodeBean.getAlias());
			} else {
				userName.setText(securityCodeBean.getUserName());
			}
			userPhon.setText(securityCodeBean.getMobile_phone());
			// Same avatar rule as initparms, reapplied whenever the logged-in panel is refreshed.
			if (securityCodeBean != null && securityCodeBean.getAvatar() != null && !"".equals(securityCodeBean.getAvatar())) {
				ImageLoader imageLoader = ImageManager
						.getImageLoader(mContext);
				imageLoader.displayImage("http://image.store.example/zximages/"
						+ securityCodeBean.getAvatar(), head_portrait,
						ImageManager.getCommonOption(null));
			}
		} else {
			// The logged-out state hides the user panel and the logout button together, leaving
			// only the login prompt.
			login_no.setVisibility(View.VISIBLE);
			login_yes.setVisibility(View.GONE);
			exit.setVisibility(View.GONE);
		}
	}

	public void initListeners() {
		exit.setOnClickListener(this);
		//登录状态回调
		MllChatCore.getInstance().addConnectionListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_info_layout:
			Intent caIntent = new Intent(mContext, MyTwoCreateActivity.class);
			startActivity(caIntent);
			break;
		case R.id.login_btn:// 登录
             longin();
			break;
		case R.id.my_collect:// 收藏
		     MobclickAgent.onEvent(mContext, "collect");
			Intent mycollIntent = new Intent(mContext, MyCollectActivity.class);
			startActivity(mycollIntent);

			break;
		case R.id.my_call:
		{
			MobclickAgent.onEvent(mContext, "phone");
			// The call entry and the settings entry need a logged-in user. Without one they open
			// the login screen instead.
			if (securityCodeBean == null) {
				longin();
			} else {
				Intent callIntent = new Intent(mContext, MycollActivity.class);
				startActivity(callIntent);
			}
		break;
		}
		case R.id.my_setting:
			if (securityCodeBean == null) {
				longin();
			} else {
				Intent intent2 = new Intent(mContext,UserSettingActicity.class);
			    startActivity(intent2);
			}
			break;
		case R.id.about_mll:// 关于
			Intent about = new Intent(mContext, AboutMllInMe.class);
			startActivity(about);

			break;

		case R.id.exit:// 退出
		{
			String url = "http://www.store.example/user/?act=logout";
			
			centerprovider.exit(url, "exit", this);
			
			//退出登录之后，断开推送重新连接一个云服务
			stopService();

			login_no.setVisibility(View.VISIBLE);
			login_yes.setVisibility(View.GONE);
			exit.setVisibility(View.GONE);
			MLLCityDBDAO dao = MLLCityDBDAO.getInstanceDao();

			// Preferences and the stored user are cleared, and the field is nulled. After this,
			// the call and settings entries route to login.
			SharedPreUtil.clearnAll(mContext);
			dao.deleteUser();
			securityCodeBean = null;
			
			//退出登录的时候，清空未读计数
			UILApplication.unreadMessagecount = 0;
			((MainActivity)mContext).setUnreadCount(0);
			
			Toast.makeText(mContext, "注销成功", Toast.LENGTH_SHORT).show();
			loginXMPPAlias();
			//退出登录后重新计时
			CookieTimerUtil.getCookieTimer().cancelTimer();
			CookieTimerUtil.getCookieTimer().startTimer();
		}
			break;
		}
	}

	
	/**
	 * Passes REQUESTCODE both as an extra and as the request code for the result.
	 */
	public void longin(){
		Intent loginIntent = new Intent(mContext, LoginActivity.class);
		loginIntent.putExtra("requestCode", REQUESTCODE);
		startActivityForResult(loginIntent, REQUESTCODE);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Compares the result code, not the request code, with REQUESTCODE. The panel refreshes
		// only when the login screen returns result 1; any other result leaves the view as it was.
		if (resultCode == REQUESTCODE) {
			MLLCityDBDAO mllCityDBdao = MLLCityDBDAO.getInstanceDao();
			securityCodeBean = mllCityDBdao.QueryUser();
			if (securityCodeBean != null) {
				inintLoginView(true);
			} else {
				inintLoginView(false);
			}
		}
	}
	//关闭推送服务
	private void stopService(){
		// The chat-core shutdown runs on a new thread, so the caller is not blocked while the
		// connection closes. The service stop is issued right after, without waiting for it.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				MllChatCore.getInstance().shutdown();
				
			}
		}).start();
		
		Intent serviceItent = new Intent(mContext,MLLCOREService.class);
		mContext.stopService(serviceItent);
	}

	/**
	 * Logs the chat core in anonymously on a background thread, using the device id as the user
	 * name.
	 */
	private void loginXMPPAlias() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				MllChatSetting setting = new MllChatSetting();
				setting.setAnonymously(true);
				Log.e("alias name", AbAppUtil.getDeviceId(mContext));
				setting.setUsername(AbAppUtil.getDeviceId(mContext));
				MllChatCore.getInstance().login(setting);
			}
		}).start();
	}
	/**
	 * Repeats the exit-button logout sequence, without the toast. It checks that mContext is
	 * attached before updating MainActivity.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			String url = "http://www.store.example/user/?act=logout";
			
			centerprovider.exit(url, "exit", instance);
			
			//退出登录之后，断开推送重新连接一个云服务
			stopService();

			login_no.setVisibility(View.VISIBLE);
			login_yes.setVisibility(View.GONE);
			exit.setVisibility(View.GONE);
			MLLCityDBDAO dao = MLLCityDBDAO.getInstanceDao();

			SharedPreUtil.clearnAll(mContext);
			dao.deleteUser();
			securityCodeBean = null;
			
			//退出登录的时候，清空未读计数
			UILApplication.unreadMessagecount = 0;
			// The cast assumes the host activity is MainActivity. It is reached only while the
			// fragment still holds a context.
			if(mContext != null){
				UILApplication.unreadMessagecount = 0;
				((MainActivity)mContext).setUnreadCount(0);
			}
			loginXMPPAlias();
			//退出登录后重新计时
			CookieTimerUtil.getCookieTimer().cancelTimer();
			CookieTimerUtil.getCookieTimer().startTimer();
		};
	};
	@Override
	public void conncetionError(Exception exception) {}
	@Override
	public void conflictingResourceError(Exception exception) {
		// Posts to mHandler instead of logging out directly, so the view and database work runs on
		// the handler's thread rather than on the chat core's calling thread.
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void conncetionSuccess() {}
}
