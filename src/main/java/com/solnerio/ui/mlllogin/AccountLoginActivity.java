/*
 * Account-and-password login screen whose requests all report back through onSuccess and onError,
 * told apart by the flag each was sent with. onCreate runs initParams (fetch a cookie if none is
 * stored, create the two request objects), then initViews, loadUserNames and initListeners, in
 * that order. The login button sends the trimmed fields. A reply with code 7 opens a dialog to
 * pick an account, and any other success goes to handleSecurityCode, which saves the returned
 * SecurityCodeBean and registers a chat-login listener. onChatLoginSucceeded then either opens
 * BindPhoneActivity for code 2 or finishes with result 200; cancelling sets 201 and the
 * tv_login_login link sets 9.
 */
package com.solnerio.ui.mlllogin;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.base.SimpleTextWatcher;
import com.solnerio.adapter.login.MoreUserAdapter;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.data.AccountStore;
import com.solnerio.contentprovider.CookieLoader;
import com.solnerio.contentprovider.login.AccountRequest;
import com.solnerio.contentprovider.login.CodeRequest;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.utils.ButtonStyleUtil;
import com.solnerio.utils.CookieUtils;
import com.solnerio.utils.LogUtil;
import com.solnerio.utils.LoginManager;
import com.solnerio.utils.ToastUtil;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 帐号登录页
 */

public class AccountLoginActivity extends LoginBaseActivity {

	/**
	 * Each request is sent with one of these flags, which comes back as response.flagId, so the
	 * switches in onSuccess and onError can tell which request answered.
	 */
	private final String loginFlag = "login"; // 登录
	private final String imageFlag = "get_image"; // 获取验证码
	private final String cookieFlag = "getCookie"; // 获取CookID
	/**
	 * Counts cookie reloads after failures. Reloads happen while the count is 0, 1 or 2, and the
	 * count is never reset, so the fourth cookie failure in this activity shows the error toast
	 * instead.
	 */
	private int retryCount = 0; // 重试次数
	private boolean loginEnabled;
	private boolean passwordVisible;
	private boolean moreUsersShown;
	private Button loginButton;
	ClearEditText accountEdit, passwordEdit;
	private ClearEditText captchaEdit;
	private ImageView seePassButton, codeImage, moreUsersArrow;
	private TextView noCodeText;
	private RecyclerView moreUsersList;
	private MoreUserAdapter moreUsersAdapter;
	private AlertDialog moreUsersDialog;
	private CodeRequest loginService; // 登录服务类
	private AccountRequest codeService; // 验证码服务类
	private ResponseBean response;
	private SecurityCodeBean securityCode; // 用户登录成功,服务器返回数据
	/**
	 * Filled from the "names" extra or from a multi-account login reply; the dropdown adapter and
	 * the dialog's OK button read it.
	 */
	List<String> userNames;
	final int loginRequestCode = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_login_activity);
		// initViews must run before loadUserNames, which writes to accountEdit and moreUsersArrow.
		// Listeners are added last, so the account prefills do not reach LoginTextWatcher.
		initParams();
		initViews();
		loadUserNames();
		initListeners();
	}

	/**
	 * Message 2 is sent when a login reply or the saved user data is unusable; it closes the
	 * loading dialog and shows a failure toast.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				LoadingDialog.dismiss();
				ToastUtil.show(mContext, null, "登录失败，请重试");
				break;
			default:
				break;
		}
	}

	private void loadUserNames() {
		userNames = getIntent().getStringArrayListExtra("names");
		// With at least one name, the first fills the account field and the dropdown opens at
		// once; a missing or empty extra leaves the saved account in place.
		if (userNames != null && userNames.size() > 0) {
			accountEdit.setText(userNames.get(0));
			moreUsersArrow.setVisibility(View.VISIBLE);
			toggleMoreUsers();
		}
	}

	@Override
	protected void initParams() {
		super.initParams();
		// The cookie is fetched only when none is stored; its result arrives tagged cookieFlag.
		if (!CookieUtils.hasCookie()) {
			new CookieLoader().load(this, cookieFlag, this);
		}
		loginService = new CodeRequest(this);
		codeService = new AccountRequest(this);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		passwordEdit.addTextChangedListener(new LoginTextWatcher());
		accountEdit.addTextChangedListener(new LoginTextWatcher());
		seePassButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		findViewById(R.id.img).setOnClickListener(this);
		findViewById(R.id.tv_login_login).setOnClickListener(this);
		findViewById(R.id.tv_login_forget).setOnClickListener(this);
		findViewById(R.id.iv_login_dismiss).setOnClickListener(this);
		moreUsersArrow.setOnClickListener(this);
		codeImage.setOnClickListener(this);
		noCodeText.setOnClickListener(this);
	}

	/**
	 * Keeps loginEnabled, the button's background and its enabled state in step; enableLogin does
	 * the reverse.
	 */
	private void disableLogin() {
		loginEnabled = false;
		ButtonStyleUtil.setBackground(this, loginButton, R.drawable.login_button_disable);
		loginButton.setEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 200 is checked first and wins over any requestCode. Request 4, and request 0
		// with result 202, stay on this screen; every other case, including request 6, finishes
		// with result 200. Example: a screen started with request 0 that returns 202 leaves the
		// user here, while one that returns 200 closes the login.
		if (resultCode == 200) {
			ToastUtil.show(this, null, "绑定手机号成功");
		} else if (requestCode == 4) {
			ToastUtil.show(this, null, "取消绑定后，用户初始化失败，请手动登录");
			return;
		} else if (requestCode == 6) {
			ToastUtil.show(this, null, "手机解绑成功");
		} else if (requestCode == 0 && resultCode == 202) {
			return;
		}
		setResult(200);
		finish();
	}

	private void enableLogin() {
		loginEnabled = true;
		ButtonStyleUtil.setBackground(this, loginButton, R.drawable.login_button_able);
		loginButton.setEnabled(true);
	}

	@Override
	public void onSuccess(ResponseBean response) {
		switch (response.flagId) {
			case loginFlag: // 登录
				this.response = response;
				if (this.response.code == 7) { // 多个账户，弹出选择提示
					LoadingDialog.dismiss();
					onMultiUserLogin(this.response);
				} else {
					handleSecurityCode();
				}
				break;
			case imageFlag: // 获取图像验证码
				LoadingDialog.dismiss();
				// The captcha field is cleared on every image reply; a null bitmap leaves the
				// previous image or the no-code text showing.
				captchaEdit.setText("");
				Bitmap bitmap = (Bitmap) response.data;
				if (bitmap != null) {
					codeImage.setVisibility(View.VISIBLE);
					noCodeText.setVisibility(View.GONE);
					codeImage.setImageBitmap(bitmap);
				}
				break;
			case cookieFlag:
				LoadingDialog.dismiss();
				LogUtil.debug(cookieFlag, "获取cookie成功");
				break;
			default:
				break;
		}
	}

	private void onMultiUserLogin(ResponseBean response) {
		// The multi-account reply carries the candidate names in data; they replace userNames
		// before the dialog opens.
		userNames = (ArrayList<String>) response.data;
		showMoreUserDialog();
	}

	private void showMoreUserDialog() {
		// The content view is set on the dialog's window after show(), since AlertDialog builds
		// its own content when first shown. The OK button is routed to onClick as
		// tv_login_moreuser_ok.
		moreUsersDialog = new AlertDialog.Builder(this).create();
		moreUsersDialog.show();
		Window window = moreUsersDialog.getWindow();
		window.setContentView(R.layout.login_moreuser);
		window.findViewById(R.id.tv_login_moreuser_ok).setOnClickListener(this);
	}

	private void setCodeVisibility(int visibility) {
		findViewById(R.id.ll_login_code).setVisibility(visibility);
		findViewById(R.id.v_code_line).setVisibility(visibility);
	}

	@Override
	public void onError(ResponseBean response) {
		super.onError(response);
		switch (response.flagId) {
			case loginFlag: // 登录错误
				// The server message is toasted before branching, so the ECS_ID and fallback
				// branches show a second toast after it.
				ToastUtil.show(this, null, response.errorMsg);
				if (response.code == 8) { // 需要显示验证码
					// The captcha row is shown even when offline; only the image request is
					// replaced by the network warning.
					setCodeVisibility(View.VISIBLE);
					if (!NetWorkUtils.isConnected(mContext)) {
						showCustomToast(getResources().getString(R.string.internet_problem));
					} else {
						codeService.requestCode(imageFlag, this);
					}
				} else if (response.errorMsg != null && response.errorMsg.contains("ECS_ID")) {// 获取cookie
					new CookieLoader().load(this, cookieFlag, this);
					ToastUtil.show(mContext, null, "登录失败,请重试");
				} else {
					ToastUtil.show(this, null, TextUtils.isEmpty(response.errorMsg) ? "登录失败" : response.errorMsg);
				}
				break;
			case imageFlag: // 获取验证码错误
				ToastUtil.show(this, null, "获取图形验证码失败");
				break;
			case cookieFlag: // 获取cookie错误
				if (retryCount < 3) { // 重试小于3次
					retryCount += 1;
					new CookieLoader().load(this, cookieFlag, this);
				} else {
					ToastUtil.show(this, null, "系统异常");
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		loginButton = (Button) findViewById(R.id.login_btn_id);
		accountEdit = (ClearEditText) findViewById(R.id.tv_login_account);
		passwordEdit = (ClearEditText) findViewById(R.id.tv_login_password);
		seePassButton = (ImageView) findViewById(R.id.iv_login_seepass);
		captchaEdit = (ClearEditText) findViewById(R.id.captcha_id);
		codeImage = (ImageView) findViewById(R.id.iv_code);
		noCodeText = (TextView) findViewById(R.id.tv_nocode);
		moreUsersArrow = (ImageView) findViewById(R.id.iv_login_moreuser);
		// The stored account prefills the field; loadUserNames may overwrite it with the first
		// name from the intent.
		String account = AccountStore.getInstance().getString(AccountStore.ACCOUNT_KEY);
		accountEdit.setText(account);
		moreUsersList = (RecyclerView) findViewById(R.id.ls_account_login_moreuser);
	}

	private void togglePasswordVisibility() {
		if (!passwordVisible) {
			passwordVisible = true;
			passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordEdit.setSelection(passwordEdit.getText().toString().length());
			ButtonStyleUtil.setBackground(this, seePassButton, R.drawable.can_see_pass);
		} else {
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordVisible = false;
			ButtonStyleUtil.setBackground(this, seePassButton, R.drawable.not_see_pass);
		}
		// Changing the input type can move the cursor, so it is put back at the end of the text.
		passwordEdit.setSelection(passwordEdit.getText().toString().length());
	}

	private void toggleMoreUsers() {
		if (!moreUsersShown) {
			moreUsersShown = true;
			// Rotates the arrow half a turn about its centre over 200 ms. fillAfter keeps it
			// turned, and hideMoreUsers turns it the rest of the way, from 180 to 360 degrees.
			RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(200);
			animation.setFillAfter(true);
			moreUsersArrow.startAnimation(animation);
			showMoreUsers();
		} else {
			hideMoreUsers();
		}
	}

	final void hideMoreUsers() {
		moreUsersShown = false;
		getWindow().getAttributes().alpha = 1;
		RotateAnimation animation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		animation.setFillAfter(true);
		moreUsersArrow.startAnimation(animation);
		// v_account_beformore and the list are set to opposite visibilities here and in
		// showMoreUsers.
		findViewById(R.id.v_account_beformore).setVisibility(View.VISIBLE);
		moreUsersList.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_login_dismiss:
				cancelLogin();
				break;
			case R.id.iv_login_moreuser:
				toggleMoreUsers();
				break;
			case R.id.iv_login_seepass:
				togglePasswordVisibility();
				break;
			case R.id.iv_code:
				refreshCode();
				break;
			case R.id.tv_nocode:
				refreshCode();
				break;
			case R.id.login_btn_id:
				if (!NetWorkUtils.isConnected(mContext)) {
					showCustomToast(getResources().getString(R.string.internet_problem));
				} else {
					// The captcha is sent as typed, so it is empty unless the user filled the
					// captcha field.
					LoadingDialog.show(this, "正在登录", false);
					loginService.login(accountEdit.getText().toString().trim(),
							passwordEdit.getText().toString().trim(), captchaEdit.getText().toString().trim(), "",
							false, "", loginFlag, this);
				}

				break;
			case R.id.tv_login_forget:
				startActivity(new Intent(this, CheckAccountActivity.class));
				break;
			case R.id.tv_login_login:
				setResult(9);
				finish();
				overridePendingTransition(R.anim.activity_left_to_right, R.anim.activity_to_right_gone);
				break;
			case R.id.tv_login_moreuser_ok:
				// Fills the first name returned by the multi-account reply and opens the dropdown;
				// if the dropdown is already open, toggleMoreUsers closes it instead.
				moreUsersDialog.dismiss();
				accountEdit.setText(userNames.get(0));
				moreUsersArrow.setVisibility(View.VISIBLE);
				toggleMoreUsers();
				break;
			default:
				break;
		}
	}

	private void showMoreUsers() {
		// The adapter and list size are set up on the first show only. The height is 50 dp per
		// name, so 3 names give 150 dp converted to pixels.
		if (moreUsersAdapter == null) {
			moreUsersAdapter = new UserListAdapter(this, this, userNames);
			moreUsersList.setHasFixedSize(true);
			moreUsersList.setLayoutParams(
					new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
							ToolUtil.dip2px(this, userNames.size() * 50)));
			moreUsersList.setLayoutManager(new LinearLayoutManager(this));
			moreUsersList.setItemAnimator(new DefaultItemAnimator());
			moreUsersList.setAdapter(moreUsersAdapter);
		}
		findViewById(R.id.v_account_beformore).setVisibility(View.GONE);
		moreUsersList.setVisibility(View.VISIBLE);
	}

	private void cancelLogin() {
		// Result 201 marks a cancelled login; the back press takes the same path.
		setResult(201);
		finish();
	}

	private void refreshCode() {
		if (!NetWorkUtils.isConnected(mContext)) {
			showCustomToast(getResources().getString(R.string.internet_problem));
		} else {
			LoadingDialog.show(this, "正在获取图形验证码", false);
			codeService.requestCode(imageFlag, this);
		}
	}

	@Override
	public void onBackPressed() {
		cancelLogin();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class LoginTextWatcher extends SimpleTextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			super.onTextChanged(s, start, before, count);
			// Enables the button only when both fields have text and it is off, and disables it
			// when either field is empty and it is on; loginEnabled stops each keystroke from
			// restyling the button.
			if (!accountEdit.getText().toString().equals("") && !passwordEdit.getText().toString().equals("")
					&& !loginEnabled) { // 判断账户栏与密码栏不为空,且登录按钮处于不可操作状态
				enableLogin();
			} else if ((accountEdit.getText().toString().equals("") || passwordEdit.getText().toString().equals(""))
					&& loginEnabled) {
				disableLogin();
			}
			// An empty account hides the captcha row. If the dropdown is open, it is closed and
			// the arrow hidden, and clearAnimation drops the rotation that fillAfter kept.
			if (accountEdit.getText().toString().equals("")) {
				setCodeVisibility(View.GONE);
				if (moreUsersShown) {
					hideMoreUsers();
					moreUsersArrow.clearAnimation();
					moreUsersArrow.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onChatLoginFailed(Exception error) {
		super.onChatLoginFailed(error);
	}

	@Override
	public void onChatLoginSucceeded() {
		super.onChatLoginSucceeded();
		// Runs once the chat listener registered in handleSecurityCode reports success;
		// securityCode is saved again before the branch on the login reply's code.
		LoginManager.getInstance().save(securityCode);
		if (response.code == 2) { // 用户未绑定手机号重定向页面
			if (securityCode != null) {
				Intent intent = new Intent(activity, BindPhoneActivity.class);
				intent.putExtra("user_data", securityCode);
				activity.sendBroadcast(new Intent("com.mllcom.mll.ui.mllusercenter.fragment.refresh"));// 发送广播刷新用户中心
				activity.sendBroadcast(new Intent("com.mllcom.mll.session.invalidation.finishweb"));// 发送广播关闭web上次登陆未关闭的会话
				activity.startActivityForResult(intent, 0);
			} else { // 用户信息为空，提示用户失败，请重试
				mHandler.sendEmptyMessage(2);
			}
		} else { // finish登录页面，重定向至原页面
			activity.setResult(200);
			activity.sendBroadcast(new Intent("com.mllcom.mll.ui.mllusercenter.fragment.refresh")); // 发送广播刷新用户中心
			activity.sendBroadcast(new Intent("com.mllcom.mll.session.invalidation.finishweb")); // 发送广播关闭web上次登陆未关闭的会话
			activity.finish();
		}
	}

	private void handleSecurityCode() {
		securityCode = (SecurityCodeBean) response.data;
		// An error of "0" registers the chat-login listener before saving with this activity as
		// callback, so onChatLoginSucceeded can follow; any other value sends message 2.
		if ("0".equals(securityCode.error)) {
			registerChatListener(); // 注册登录成功监听
			LoginManager.getInstance().save(securityCode, this);
		} else {
			mHandler.sendEmptyMessage(2);
		}
	}
}
