/*
 * Logs in with a phone number and an SMS code. The get-code button checks the number and requests
 * a code; a successful reply starts a 120 second countdown on the button. The login button or the
 * keyboard's Done key checks both fields, then queues handler messages that disable the button and
 * send the login request. A login reply with code 7 sends the user to AccountLoginActivity with a
 * list of names. Otherwise an error of "0" starts the chat login, and the chat callbacks from
 * LoginBaseActivity either open BindPhoneActivity for code 2 or return result 200.
 */
package com.solnerio.ui.mlllogin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.CookieLoader;
import com.solnerio.contentprovider.account.CodeRequest;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.storage.AccountStore;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.ButtonStyleUtil;
import com.solnerio.utils.CountDownButton;
import com.solnerio.utils.CookieUtils;
import com.solnerio.utils.LogUtil;
import com.solnerio.utils.LoginManager;
import com.solnerio.utils.RegexUtils;
import com.solnerio.utils.ToastUtil;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.LoadingDialog;

import java.util.ArrayList;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 登录界面
 */
@SuppressLint("HandlerLeak") 
public class LoginActivity extends LoginBaseActivity {

	ClearEditText phoneInput;
	ClearEditText captchaInput;
	Button getCodeButton;
	private Button loginButton;
	/**
	 * Countdown shown on the get-code button; it is cancelled before each code reply is handled
	 * and replaced when the code is sent.
	 */
	CountDownButton countDownTimer;
	private CodeRequest loginRequester;
	String phoneNumber = "";
	boolean loginEnabled = false;

	private AlertDialog moreUserDialog;
	/**
	 * Both are kept after the login reply, because onChatLoginSucceeded runs later from the chat
	 * layer, reads loginResponse.code and saves loginResult.
	 */
	private SecurityCodeBean loginResult;//登录返回结果
	private ResponseBean loginResponse;//登录返回响应体
	/**
	 * Counts cookie reloads after failures; it is never reset, so there are at most three retries
	 * for each instance of this screen.
	 */
	private int cookieRetryCount;
	private ArrayList<String> accountNames;//返回多个用户时的用户名集合

	//tag标识
	private final String captchaFlag = "captcha";//验证码请求回调tag
	private final String loginFlag = "login";//登录请求回调tag
	private final String cookieFlag = "getCookie";//获取Cookie任务回调的tag
	//跳转请求码
	private final int accountLoginRequest = 1;
	private final int registerRequest = 2;
	//消息what值
	private final int loginWhatOne = 1;
	private final int loginWhatTwo = 2;
	private final int loginWhatThree = 3;
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		
		// Runs after loginWhatThree has disabled the button; when offline, the button is
		// re-enabled here because no reply will come back to do it.
		case loginWhatOne:
			hideKeyboard();
			String usernameText = phoneInput.getText().toString().trim();
			String codeNumber = captchaInput.getText().toString().trim();
			if (!NetWorkUtils.isConnected(mContext)) {
				showCustomToast(getResources()
						.getString(R.string.internet_problem));
				loginButton.setEnabled(true);
			} else {
				LoadingDialog.show(this, "登录中...", false);
				// Only the phone number and the code are filled in; the other string arguments are
				// empty and the flag is false.
				loginRequester.request(usernameText, "","", codeNumber, false, "",
						loginFlag, this);
			}
			break;
		case loginWhatTwo:
			ToastUtil.showMessage(mContext, null, "登录失败，请重试");
			loginButton.setEnabled(true);
			LoadingDialog.dismiss();
			break;
		case loginWhatThree:
			loginButton.setEnabled(false);
			break;
		case 4:
			LoadingDialog.dismiss();
			break;
		case 6:
			loginButton.setEnabled(false);
			LoadingDialog.show(mContext, null, false);
			break;
		}
	}
	
	//设置焦点
	private void focusAndCheckLogin(ClearEditText editText,boolean hasFoucs){
		if (hasFoucs){
			editText.setHasFoucs(true);
		}
		if (!TextUtils.isEmpty(phoneInput.getText().toString())
				&&! TextUtils.isEmpty(captchaInput.getText().toString())
				&& hasFoucs)
			enableLogin();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mll_register_activity);
		initParams();
		initViews();
		initListeners();
		// A value above one second in the app-wide codeCountDown restarts the countdown on the
		// get-code button with that many milliseconds left.
		if (UILApplication.codeCountDown > 1000) {
			countDownTimer = new CountDownButton(UILApplication.codeCountDown, 1000,
					getCodeButton);
			countDownTimer.start();
		}
	}
	final void disableLogin() {
		loginEnabled = false;
		ButtonStyleUtil.setStyle(this, loginButton,
				R.drawable.login_button_disable);
		loginButton.setEnabled(false);
	}
	//修改密码完成后返回登录界面时，打开账号登录界面
	private void openAccountLoginIfReady() {
		if (SetPassActivity.passwordChanged) {
			SetPassActivity.passwordChanged = false;
			startActivityForResult(new Intent(this, AccountLoginActivity.class),accountLoginRequest);
			overridePendingTransition(R.anim.activity_right_to_left,
					R.anim.activity_to_left_gone);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//账号登录和注册返回
		if ((requestCode == accountLoginRequest || requestCode == registerRequest)
				&& resultCode == 200) {
			//登录成功,返回200，关闭登录界面
			setResult(200);
			finish();
		} 
		else if ((requestCode == accountLoginRequest || requestCode == registerRequest)
				&& resultCode == 201) 
		{
			Intent broadcast = new Intent("com.mllmy");
			mContext.sendBroadcast(broadcast);
			finish();
		} 
		else
		{
			//绑定手机界面返回
			if (requestCode == 0 && (resultCode == 200 || resultCode == 4))
			{
				setResult(200);
				finish();
			}
			else if (requestCode == 0 && resultCode == 202)
			{
				return;
			}
			else if (resultCode == 3 || resultCode == 6)
			{
				setResult(200, new Intent());
				finish();
			}
			// Reached for every result in this branch except the 202 case, including results that
			// just called finish().
			openAccountLoginIfReady();
		}
	}

	final void enableLogin() {
		loginEnabled = true;
		ButtonStyleUtil.setStyle(this, loginButton,
				R.drawable.login_button_able);
		loginButton.setEnabled(true);
	}

	/**
	 * An empty phone number or code only shows a toast. Otherwise loginWhatThree is queued before
	 * loginWhatOne, so the handler disables the button before the request goes out.
	 */
	private void submitLogin() {
		String phoneText = phoneInput.getText().toString().trim();
		String codeNumber = captchaInput.getText().toString().trim();
		if (TextUtils.isEmpty(phoneText)) {
			Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			if (TextUtils.isEmpty(codeNumber)) {
				Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				mHandler.sendEmptyMessage(loginWhatThree);
				mHandler.sendEmptyMessage(loginWhatOne);
			}
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		captchaInput = (ClearEditText) findViewById(R.id.captcha_id);
		phoneInput = (ClearEditText) findViewById(R.id.phon_id);
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		loginButton = (Button) findViewById(R.id.login_btn_id);
		loginRequester = new CodeRequest(this);

		String pdPhone = AccountStore.getInstance()
				.getString(AccountStore.PHONE_KEY);

		if (!TextUtils.isEmpty(pdPhone)) {
			// Accepts 11 digits starting with 13, 14, 15, 17 or 18. A stored number that passes is
			// filled in, colours the get-code button as active and moves focus to the code field.
			if (pdPhone
					.matches("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9]))\\d{8}$")) {
				phoneInput.setText(pdPhone);
				getCodeButton.setTextColor(getResources().getColor(
						R.color.line_true));
				captchaInput.requestFocus();
			}
		}
		// Runs after the stored phone, so a valid number in the saved security code overwrites it;
		// this path does not move focus.
		SecurityCodeBean codeBean = AccountStore.getInstance()
				.getSecurityCode();
		if (codeBean != null && !TextUtils.isEmpty(codeBean.mobile_phone)) {
			if (codeBean.mobile_phone
					.matches("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9]))\\d{8}$")) 
			{
				phoneInput.setText(codeBean.mobile_phone);
			}
		}
		
		phoneInput.setSelection(phoneInput.length());
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		// The close image, the login button and the register link share onClick, while account
		// login and get-code use their own method references.
		findViewById(R.id.img).setOnClickListener((View.OnClickListener)this);
		
		findViewById(R.id.tv_login_login).setOnClickListener(this::onAccountLoginClick);
		
		getCodeButton.setOnClickListener(this::onGetCodeClick);
		
		loginButton.setOnClickListener((View.OnClickListener)this);
		
		findViewById(R.id.tv_login_logon).setOnClickListener((View.OnClickListener)this);
		
		initTextWatchers();
	}
	//转到账号登录界面
    final void onAccountLoginClick(View v) {
		startActivityForResult(new Intent(this, AccountLoginActivity.class),accountLoginRequest);
		overridePendingTransition(R.anim.activity_right_to_left,R.anim.activity_to_left_gone);
    }
	//获取验证码按钮被点击
	private void onGetCodeClick(View v) {
    	 String phoneText = phoneInput.getText().toString();
    	 if(StringUtils.isNullOrEmpty(phoneText))
    	 {
    		ToastUtil.showMessage(mContext, null, "手机号码不能为空");
    	 } 
    	 else if(!RegexUtils.matches( "^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9]))\\d{8}$", phoneText))
    	 {
    		getCodeButton.setTextColor(Color.GRAY);
    		ToastUtil.showMessage(mContext, null, "手机号码格式错误");
    	 }
    	 else
   	 	{
			phoneNumber = phoneInput.getText().toString().trim();
			if (!NetWorkUtils.isConnected(mContext)) 
			{
				showCustomToast(getResources().getString(R.string.internet_problem));
			} 
			else 
			{
				LoadingDialog.show(this, "正在获取验证码...", true);
				loginRequester.request(phoneText, false,captchaFlag, this);
				// Disabled only once a request is sent. The captcha error paths here re-enable it.
				getCodeButton.setEnabled(false);
			}
		}
    }
	private void initTextWatchers() 
	{
		captchaInput.addTextChangedListener(new LoginCaptchaWatcher(this));
		//软键盘的完成键点击事件监听
		captchaInput.setOnEditorActionListener(this::onEditorAction);
    	//输入的手机号发生变更
		phoneInput.addTextChangedListener(new LoginPhoneWatcher(this));
    }
	//软键盘的完成键点击响应事件
	final boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
    {
    	// Done on the code field acts like the login button; for any other action the method
    	// returns false and leaves it to the keyboard.
    	if (actionId == EditorInfo.IME_ACTION_DONE)
    	{
    		hideKeyboard();//隐藏键盘操作
    		submitLogin();
    		return true;
    	}
    	return false;
    }
	
	@Override
	protected void initParams() {
		super.initParams();
		// A cookie is loaded only when none is held; its reply arrives under cookieFlag.
		if (!CookieUtils.hasCookie()) {
			CookieLoader loader = new CookieLoader();
			loader.load(this, cookieFlag, this);
		}
	}

	@Override
	public void onSuccess(ResponseBean resp) {
		switch (resp.flagId) {
			//验证码获取结果
			case captchaFlag:{
				// Any running countdown is stopped first, so the old and new countdowns never run
				// at the same time on the button.
				if (countDownTimer != null) {
					countDownTimer.setStopped(true);
					countDownTimer.cancel();
				}
				LoadingDialog.dismiss();
				SecurityCodeBean securityCode = (SecurityCodeBean) resp.data;
				// "0" means the code was sent, so a fresh countdown starts: 120000 ms ticking
				// every 1000 ms, which is 120 ticks. Any other value re-enables the button and
				// reports failure through loginWhatTwo.
				if (securityCode.error.equals("0")) 
				{
					Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();
					countDownTimer = new CountDownButton(120 * 1000, 1000,getCodeButton);
					countDownTimer.start();
				}
				else
				{
					getCodeButton.setEnabled(true);
					mHandler.sendEmptyMessage(loginWhatTwo);
					Toast.makeText(mContext, securityCode.msg, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			//登录结果
			case loginFlag:{
				loginButton.setEnabled(true);
				loginResponse = resp;
				// A code 7 reply carries a list of account names instead of a SecurityCodeBean.
				if (loginResponse.code == 7) //多个用户同个手机号，选择弹出更多用户对话框
				{
					LoadingDialog.dismiss();
					accountNames = (ArrayList<String>) loginResponse.data;
					showMoreUserDialog();
				} 
				else//执行登录操作
				{
					loginResult = (SecurityCodeBean) loginResponse.data;
					handleLoginResult();
				}
				break;
			}
			//获取Cookie的结果
			case cookieFlag:{
				LoadingDialog.dismiss();
				LogUtil.debug(cookieFlag, "获取cookie成功");
				break;
			}
		}
	}
	/**
	 * 执行登录操作
	 */
	private void handleLoginResult() 
	{
		// On "0", the chat listener is registered before LoginManager.login is called, so the chat
		// callbacks reach this screen. On any other value, the cookie is reloaded if it is
		// missing.
		if (loginResult.error.equals("0")) 
		{
			registerChatListener();
			LoginManager.getInstance().login(loginResult, this);
		} 
		else 
		{
			LoadingDialog.dismiss();
			mHandler.sendEmptyMessage(loginWhatTwo);
			Toast.makeText(this, loginResult.msg, Toast.LENGTH_SHORT).show();
			if (!CookieUtils.hasCookie()) {
				new CookieLoader().load(this, cookieFlag, this);
			}
		}
	}

	/**
	 * 登录成功回调
	 */
	@Override
	public void onChatLoginSucceeded() 
	{
		super.onChatLoginSucceeded();
		LoginManager.getInstance().saveUser(loginResult);
		//绑定手机分支
		if (loginResponse.code == 2) 
		{
			if (loginResult != null) 
			{
				//只有loginResult不为空，才进入绑定手机界面
				Intent intent = new Intent(activity, BindPhoneActivity.class);
				intent.putExtra("user_data", loginResult);
				// 刷新用户中心界面
				Intent broadcast = new Intent("com.mllcom.mll.ui.mllusercenter.fragment.refresh");
				activity.sendBroadcast(broadcast);
				Intent chatInvalidation = new Intent(
						"com.mllcom.mll.session.invalidation.finishweb");
				activity.sendBroadcast(chatInvalidation);
				activity.startActivityForResult(intent, 0);
			} 
			else 
			{
				mHandler.sendEmptyMessage(loginWhatTwo);
			}
		} 
		else 
		{
			// For any other code, the screen returns 200 after broadcasting the refresh and
			// session-invalidation actions.
			activity.setResult(200);
			// 刷新用户中心界面
			Intent broadcast = new Intent("com.mllcom.mll.ui.mllusercenter.fragment.refresh");
			activity.sendBroadcast(broadcast);
			Intent chatInvalidation = new Intent("com.mllcom.mll.session.invalidation.finishweb");
			activity.sendBroadcast(chatInvalidation);
			activity.finish();
		}
	}

	/**
	 * 聊天登录失败时回调
	 */
	@Override
	public void onChatLoginFailed(Exception error) 
	{
		// The base implementation calls onChatLoginSucceeded, which runs the override above, so a
		// failed chat login still saves the user and completes the login.
		super.onChatLoginFailed(error);
	}

	private void showMoreUserDialog() {
		// The layout is set on the dialog's window after show(); its OK button goes through
		// onClick to open account login with accountNames.
		moreUserDialog = new AlertDialog.Builder(this).create();
		moreUserDialog.show();
		Window window = moreUserDialog.getWindow();
		window.setContentView(R.layout.login_moreuser);
		window.findViewById(R.id.tv_login_moreuser_ok).setOnClickListener(
				(View.OnClickListener)this);
	}

	@Override
	public void onError(ResponseBean resp) {
		super.onError(resp);

		switch (resp.flagId) {
		case cookieFlag:
			LogUtil.debug(cookieFlag, "获取cookie失败");
			// 最多重试三次
			if (cookieRetryCount < 3) {
				cookieRetryCount++;
				new CookieLoader().load(this, cookieFlag, this);
			} else {
				ToastUtil.showMessage(mContext, null, "系统异常");
			}
			break;
		case captchaFlag:
			ToastUtil.showMessage(mContext, null, resp.errorMsg);
			getCodeButton.setEnabled(true);
			break;
		// Covers login failures; a message containing "ECS_ID" reloads the cookie and shows a
		// general retry message instead.
		default:
			loginButton.setEnabled(true);
			if (resp.errorMsg.contains("ECS_ID")) {
				new CookieLoader().load(this, cookieFlag, this);
				ToastUtil.showMessage(mContext, null, "登录失败,请重试");
			} else {
				ToastUtil.showMessage(mContext, null, resp.errorMsg);
			}
			break;
		}

	}

	/**
	 * 点击关闭按钮时调用
	 */
	private void closeAndBroadcastLogout() {
		hideKeyboard();
		hideKeyboard();
		Intent chatInvalidation = new Intent("com.mllcom.mll.session.invalidation.finishweb");
		sendBroadcast(chatInvalidation);
		setResult(201);
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) 
		{
			// 选择多个用户对话框
			case R.id.tv_login_moreuser_ok: 
			{
				Intent intent = new Intent(this, AccountLoginActivity.class);
				intent.putExtra("names", accountNames);
				startActivityForResult(intent, accountLoginRequest);
				moreUserDialog.dismiss();
				overridePendingTransition(R.anim.activity_right_to_left,R.anim.activity_to_left_gone);
				break;
			}
			case R.id.tv_login_logon: 
			{
				startActivityForResult(new Intent(this, RegisterActivity.class), registerRequest);
				break;
			}
			case R.id.img: 
			{
				closeAndBroadcastLogout();
				break;
			}
			// 登录按钮
			case R.id.login_btn_id: 
			{
				hideKeyboard();
				submitLogin();
				break;
			}
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// While a loading dialog is showing, back only dismisses it; otherwise the
		// session-invalidation broadcast is sent and the screen finishes.
		if (LoadingDialog.isShowing())
			LoadingDialog.dismiss();
		else {
			// 登录界面取消时广播消息
			Intent chatInvalidation = new Intent("com.mllcom.mll.session.invalidation.finishweb");
			sendBroadcast(chatInvalidation);
			finish();
		}
	}

}
