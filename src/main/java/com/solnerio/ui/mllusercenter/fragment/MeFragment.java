/*
 * Renders the "me" page from the user record stored in the local database. It shows either a
 * signed-in panel or a signed-out panel, and routes taps to the collect, call, setting, about and
 * login screens. Logout goes through the user-center provider with this fragment as the callback.
 * onSuccess uses the response's flagId to tell the user-tapped path ("exit_before") from the
 * broadcast-triggered one ("exit_back"). When the server's error value is "0", both paths stop the
 * chat core and its service, wipe shared preferences and the stored user, and zero the unread
 * count. They then log the device in anonymously and request a fresh cookie.
 */
package com.solnerio.ui.mllusercenter.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallelin.core.MllChatCore;
import com.rallelin.core.setting.MllChatSetting;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.contentprovider.CookieProvider;
import com.solnerio.contentprovider.mllusercinter.UserCenterContentprovider;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.fragment.ADKBaseFragment;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.service.MLLCOREService;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mllcollect.MyCollectActivity;
import com.solnerio.ui.mlllogin.LoginActivity;
import com.solnerio.ui.mllusercenter.AboutMllInMe;
import com.solnerio.ui.mllusercenter.MyTwoCreateActivity;
import com.solnerio.ui.mllusercenter.MycollActivity;
import com.solnerio.ui.mllusercenter.UserSettingActicity;
import com.solnerio.utils.AbAppUtil;
import com.solnerio.utils.LogerUtil;
import com.solnerio.utils.SharedPreUtil;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.views.circularimg.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows the signed-in or signed-out "me" page and handles logout, either tapped by the user or
 * triggered by the "com.solnerio.offline.manmade" broadcast.
 */
public class MeFragment extends ADKBaseFragment implements
		View.OnClickListener {
	/**
	 * Alternate panels, with exactly one visible at a time; inintLoginView and the logout success
	 * branches keep them and the exit button in step.
	 */
	private LinearLayout login_yes, login_no;
	private TextView userName, userPhon;

	private CircularImage head_portrait;
	private Button exit;
	private View view;
	public static final int REQUESTCODE = 1;

	private UserCenterContentprovider centerprovider;
	/**
	 * Cached stored user, where null means signed out; onClick checks it to decide between opening
	 * a screen and sending the user to login.
	 */
	private SecurityCodeBean securityCodeBean;
	/**
	 * 广播接受者
	 */
	private MsgBroadCastReceiver receiver;
	/**  上下文参数  **/
	private Context mContext;

	/**
	 * Shared instance returned by getInstance; onDestroyView clears it, so the next getInstance
	 * call builds a new fragment.
	 */
	private static MeFragment instance;

	public static Fragment getInstance() {
		if (instance == null) {
			instance = new MeFragment();
		}
		return instance;
	}

	/**
	 * Listens for the offline broadcast and starts the same logout request as the exit button, but
	 * tagged "exit_back" so onSuccess can treat it without the success toast.
	 */
	class MsgBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.solnerio.offline.manmade".equals(intent.getAction())) {
				// Passes this fragment as the callback, so the result arrives in onSuccess
				// under "exit_back".
				centerprovider.exit("exit_back", MeFragment.this);

			}
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity is kept as the context for the receiver, provider, image loader and
		// intents; the logout branches cast it to MainActivity, so the host is expected to be that
		// activity.
		mContext=activity;
		// 注册广播接收者
		receiver = new MsgBroadCastReceiver();
		// Registered here and unregistered in onDetach, so the broadcast is heard for as long as
		// the fragment is attached, even before its view exists.
		mContext.registerReceiver(receiver, new IntentFilter(
				"com.solnerio.offline.manmade"));

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Nulling the receiver after unregistering keeps a repeated onDetach from unregistering it
		// twice.
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onDestroyView() {
		instance = null;
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_me, container, false);
		// The user is read before initView because initView picks the visible panel from it.
		securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();
		initView();
		initListeners();
		// Runs after initView because the avatar load needs head_portrait to be found first; it
		// also creates centerprovider, which the exit button and the receiver depend on.
		initparms();
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Adds a "recycle" marker to the saved state before the base class saves its own.
		outState.putString("recycle","1");	
		super.onSaveInstanceState(outState);
	}

	// 初始化所有控件
	public void initView() {

		View titleview = view.findViewById(R.id.title_view);
		titleview.setBackgroundColor(getResources().getColor(R.color.white));
		new TitleBuilder(getActivity(), titleview)
				.builderTitlecontent(getResources().getString(R.string.my_str));

		login_yes = (LinearLayout) view.findViewById(R.id.login_yes);
		login_no = (LinearLayout) view.findViewById(R.id.login_no);
		view.findViewById(R.id.login_btn).setOnClickListener(this);
		userName = (TextView) view.findViewById(R.id.user_name_id);
		userPhon = (TextView) view.findViewById(R.id.user_phon_id);
		view.findViewById(R.id.me_info_layout).setOnClickListener(this);
		head_portrait = (CircularImage) view.findViewById(R.id.head_portrait);
		view.findViewById(R.id.my_collect).setOnClickListener(this);
		view.findViewById(R.id.my_call).setOnClickListener(this);
		view.findViewById(R.id.my_setting).setOnClickListener(this);
		view.findViewById(R.id.about_mll).setOnClickListener(this);
		exit = (Button) view.findViewById(R.id.exit);

		if (securityCodeBean == null) {
			inintLoginView(false);
		} else {
			inintLoginView(true);
		}
	}

	// 数据操做控件
	public void initparms() {
		centerprovider = new UserCenterContentprovider(mContext);
		// The avatar is loaded only when its name is non-null and non-empty; the name is appended
		// to a fixed image base path.
		if (securityCodeBean != null && securityCodeBean.getAvatar() != null
				&& !"".equals(securityCodeBean.getAvatar())) {

			// 显示用户头像
			ImageLoader imageLoader = ImageManager.getImageLoader(mContext);
			imageLoader.displayImage("http://image.furniture-store.example/zximages/"
					+ securityCodeBean.getAvatar(), head_portrait,
					ImageManager.getCommonOption(null));
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		// Re-reads the user each time the fragment becomes visible again, so a login or logout
		// done on another screen shows up here.
		if (hidden == false) {

			updateUserBean();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * 更换信息
	 */
	public void updateUserBean() {
		securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();
		if (securityCodeBean != null) {
			inintLoginView(true);
		} else {
			inintLoginView(false);
		}
	}

	// 初始化界面数据
	private void inintLoginView(boolean islogin) {
		if (islogin) {
			login_no.setVisibility(View.GONE);
			login_yes.setVisibility(View.VISIBLE);
			exit.setVisibility(View.VISIBLE);
			// The alias wins only when it is non-blank after trimming; for example, an alias of "
			// " falls back to the user name.
			if (securityCodeBean.getAlias() != null
					&& !"".equals(securityCodeBean.getAlias().trim())) {
				userName.setText(securityCodeBean.getAlias());
			} else {
				userName.setText(securityCodeBean.getUserName());
			}
			userPhon.setText(securityCodeBean.getMobile_phone());
			// The same avatar load as in initparms, repeated here so a login completed later also
			// refreshes the picture.
			if (securityCodeBean != null
					&& securityCodeBean.getAvatar() != null
					&& !"".equals(securityCodeBean.getAvatar())) {
				// 显示用户头像
				ImageLoader imageLoader = ImageManager.getImageLoader(mContext);
				imageLoader.displayImage("http://image.furniture-store.example/zximages/"
						+ securityCodeBean.getAvatar(), head_portrait,
						ImageManager.getCommonOption(null));
			}
		} else {
			login_no.setVisibility(View.VISIBLE);
			login_yes.setVisibility(View.GONE);
			// The exit button is hidden together with the signed-in panel, so logout can only be
			// tapped while a user is stored.
			exit.setVisibility(View.GONE);
		}
	}

	// 初始化监听事件
	public void initListeners() {
		exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳转到 个人信息界面
		case R.id.me_info_layout:
			Intent caIntent = new Intent(mContext, MyTwoCreateActivity.class);
			startActivity(caIntent);
			break;
		// 去登录页面
		case R.id.login_btn:
			longin();
			break;
		case R.id.my_collect:
			MobclickAgent.onEvent(mContext, "collect");
			Intent mycollIntent = new Intent(mContext, MyCollectActivity.class);
			startActivity(mycollIntent);
			break;
		case R.id.my_call:
			MobclickAgent.onEvent(mContext, "phone");
			// Call and setting need a stored user and otherwise redirect to login, while collect
			// and about open without one.
			if (securityCodeBean == null) {
				longin();
			} else {  // 跳转到最新的联系此界面
				Intent callIntent = new Intent(mContext, MycollActivity.class);
				startActivity(callIntent);
			}
			break;
		case R.id.my_setting:
			if (securityCodeBean == null) {
				longin();
			} else {
				Intent intent2 = new Intent(mContext,
						UserSettingActicity.class);
				startActivity(intent2);
			}
			break;
		case R.id.about_mll:
			Intent about = new Intent(mContext, AboutMllInMe.class);
			startActivity(about);
			break;
		case R.id.exit:
			// The logout request is sent only while the device is connected; offline, a toast is
			// shown and no local state changes.
			if (NetWorkUtils.isConnected(mContext)) {
				centerprovider.exit("exit_before", this);
			} else {
				Toast.makeText(mContext, "没有网络连接，请检查您的网络设置!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(ResponseBean responseBeah) {

		super.onSuccess(responseBeah);
		if (TextUtils.equals(responseBeah.flagId, "exit_before")) {
			MesssageBean messsageBean = (MesssageBean) responseBeah.data;
			// An error value of "0" means the server accepted the logout; any other value leaves
			// the local user in place and shows a failure toast.
			if (messsageBean.getError().equals("0")) {
				stopService();
				login_no.setVisibility(View.VISIBLE);
				login_yes.setVisibility(View.GONE);
				exit.setVisibility(View.GONE);
				// 清除本地用户的信息
				MLLCityDBDAO mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
				// Clearing preferences and deleting the stored user makes the next QueryUser
				// return null, so later screens see the user as signed out.
				SharedPreUtil.clearnAll(mContext);
				mllCityDBDAO.deleteUser();
				securityCodeBean = null;
				// The shared counter and the main activity's badge are both reset so that no
				// unread count survives the logout.
				UILApplication.unreadMessagecount = 0;
				((MainActivity) mContext).setUnreadCount(0);
				Toast.makeText(mContext, "注销成功", Toast.LENGTH_SHORT).show();
				// 无论用户登并不登陆xmpp,都进行匿名登陆
				loginXMPPAlias();

				// A new cookie is requested under "getCookie"; its result is only logged in
				// onSuccess or onError.
				new CookieProvider().getCookie(mContext, "getCookie", this);
			} else {
				Toast.makeText(mContext, "注销失败", Toast.LENGTH_SHORT).show();
			}
		} else if (TextUtils.equals(responseBeah.flagId, "exit_back")) {
			// Same cleanup as the tapped path, but it shows no toast on success, and a non-"0"
			// reply is silently ignored.
			MesssageBean messsageBean = (MesssageBean) responseBeah.data;
			if (messsageBean.getError().equals("0")) {
				stopService();
				login_no.setVisibility(View.VISIBLE);
				login_yes.setVisibility(View.GONE);
				exit.setVisibility(View.GONE);

				SharedPreUtil.clearnAll(mContext);
				// 清除本地的用户信息
				MLLCityDBDAO.getInstanceDao().deleteUser();
				securityCodeBean = null;
				UILApplication.unreadMessagecount = 0;
				// 主页面的消息也消失
				if (mContext != null) {
					UILApplication.unreadMessagecount = 0;
					((MainActivity) mContext).setUnreadCount(0);
				}
				loginXMPPAlias();
				new CookieProvider().getCookie(mContext, "getCookie", this);
			}
		} else if (TextUtils.equals(responseBeah.flagId, "getCookie")) {
			LogerUtil.d("getCookie", "获取cookie成功");
		}
	}

	@Override
	public void onError(ResponseBean responseBeah) {
		super.onError(responseBeah);
		// Every failure other than the cookie request, including the broadcast-triggered logout,
		// shows the logout-failed toast.
		if (TextUtils.equals(responseBeah.flagId, "getCookie")) {
			LogerUtil.d("getCookie", "获取cookie失败");
		} else {
			Toast.makeText(mContext, "注销失败", Toast.LENGTH_SHORT).show();
		}
	}

	// 去登陆
	public void longin() {
		Intent loginIntent = new Intent(mContext, LoginActivity.class);
		loginIntent.putExtra("requestCode", 1);
		// Request code 1 is passed both as an extra and to startActivityForResult;
		// onActivityResult reacts to result code 1 instead.
		startActivityForResult(loginIntent, 1);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 from the login screen triggers a fresh read of the stored user and a
		// redraw of the panels.
		if (resultCode == 1) {
			MLLCityDBDAO mllCityDBdao = MLLCityDBDAO.getInstanceDao();
			securityCodeBean = mllCityDBdao.QueryUser();
			if (securityCodeBean != null) {
				inintLoginView(true);
			} else {
				inintLoginView(false);
			}

		}
	}

	/**
	 * 关闭服务
	 */
	private void stopService() {
		// Runs the chat shutdown and the service stop on a new thread rather than the caller's.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 首先关闭之前的正式用户，出错时最多重试5次
				for (int i = 0; i < 5; i++) {
					MllChatCore.getInstance().shutdown();
					try {
						// isConnect works as a probe: if it returns without throwing, the loop
						// ends; if it throws, the error is logged and shutdown is tried again, up
						// to five times, after which the service is stopped anyway.
						MllChatCore.getInstance().isConnect();
						break;
					} catch (Exception e) {
						LogerUtil.e("正式用户注销失败", "关闭之前的正式用户");
					}
				}

				Intent serviceItent = new Intent(mContext,
						MLLCOREService.class);
				mContext.stopService(serviceItent);
			}
		}).start();
	}

	/**
	 * Logs in to chat anonymously on a new thread, using the device ID as the username, so a
	 * connection exists even with no stored user.
	 */
	private void loginXMPPAlias() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				MllChatSetting mlSetting = new MllChatSetting();
				mlSetting.setAnonymously(true);
				Log.e("alias name", AbAppUtil.getDeviceId(mContext));
				mlSetting.setUsername(AbAppUtil.getDeviceId(mContext));
				MllChatCore.getInstance().login(mlSetting);
			}
		}).start();
	}

}
