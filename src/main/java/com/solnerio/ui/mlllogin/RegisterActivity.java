/*
 * Registers an account from a phone number, an SMS code and a password, then logs in with those
 * same details. Requesting a code validates the number and starts a countdown on the get-code
 * button. Field watchers and the agreement toggle keep the register button enabled only while the
 * form is complete. submitRegister checks the password locally and sends the request through
 * AccountApi. Its success posts autologin_success on RxBus and chains a LoginBridge login, and the
 * login's success closes with result 200 and a refresh broadcast. errorCode carries the register
 * reply's code forward to the login step.
 */
package com.solnerio.ui.mlllogin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.solnerio.R;
import com.solnerio.adapter.filter.SimpleTextWatcher;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.login.AccountApi;
import com.solnerio.contentprovider.login.LoginBridge;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.CountdownTextTimer;
import com.solnerio.utils.DeviceUtils;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.ValidationUtil;
import com.solnerio.utils.ViewUtils;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	private final int fieldType = 2;
	private final String REGISTER_FLAG = "register";
	private final String GET_CODE_FLAG = "getCode";
	private final String LOGIN_FLAG = "login";

	private CountdownTextTimer countDownTimer;
	private AccountApi registerRequest;
	private LoginBridge requestHelper; // 登录访问
	private ClearEditText phoneInput, captchaInput, passwordInput;
	private Button getCodeButton, registerButton, agreeButton;
	private String activityType, phoneNumber;
	private ImageView seePassIcon;
	private TextView agreementText;
	/**
	 * agreed starts true. formValid mirrors whether the register button is currently enabled, so
	 * enabling or disabling only happens on a real change.
	 */
	private boolean agreed = true, passwordVisible, formValid;
	private SecurityCodeBean securityCodeData;
	/**
	 * Set from the register reply and read when the login reply arrives, to decide whether
	 * usercenter_success is posted.
	 */
	private String errorCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		// Null or empty here allows usercenter_success to be posted after login.
		activityType = getIntent().getStringExtra("MLL_activityType");
		initParams();
		initViews();
		initListeners();
	}

	@Override
	public void handleMessage(Message msg) {
		// Both branches close with result 200 and a refresh broadcast. Only a what of 2 also
		// dismisses the loading dialog and queues message 1 on mHandler after 1000 ms.
		if (msg.what == 2) {
			mHandler.sendEmptyMessageDelayed(1, 1000);
			DialogHelper.dismissLoading();
			setResult(200);
			sendBroadcast(new Intent("com.mllcom.mll.ui.mllusercenter.fragment.refresh"));
			finish();
		} else {
			setResult(200);
			sendBroadcast(new Intent("com.mllcom.mll.ui.mllusercenter.fragment.refresh"));
			finish();
		}
	}

	@Override
	protected void initParams() {
		super.initParams();
		registerRequest = new AccountApi(this);
		requestHelper = new LoginBridge(this);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setupTitle();
		phoneInput = (ClearEditText) findViewById(R.id.tv_register_phone);
		captchaInput = (ClearEditText) findViewById(R.id.captcha_id);
		passwordInput = (ClearEditText) findViewById(R.id.tv_register_password);
		agreeButton = (Button) findViewById(R.id.cb_register_agree);
		registerButton = (Button) findViewById(R.id.register_btn_id);
		agreementText = (TextView) findViewById(R.id.tv_register_agree);
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		seePassIcon = (ImageView) findViewById(R.id.iv_register_seepass);
	}

	private void setupTitle() {
		((CommonTitle) findViewById(R.id.ll_title)).setActivity(this).setTitleText("注册").setBackButton(null, null)
				.setBackgroundColor(getResources().getColor(R.color.white));
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		setupAgreementText();
		agreeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		bindTextWatchers();
		getCodeButton.setOnClickListener(this);
		seePassIcon.setOnClickListener(this);
	}

	private void bindTextWatchers() {
		// Index 0 is phone, 1 is code and 2 is password. Only index 0 gets the phone-format
		// handling in the watcher.
		passwordInput.addTextChangedListener(new FieldTextWatcher(fieldType));
		captchaInput.addTextChangedListener(new FieldTextWatcher(1));
		phoneInput.addTextChangedListener(new FieldTextWatcher(0));
	}

	private void setupAgreementText() {
		SpannableString span = new SpannableString("我已看过并同意《示例店用户注册协议》");
		// Indices 7 to 18, with the end excluded, run from the opening bracket to the end of the
		// string. Only the bracketed agreement title is clickable and grey, so these numbers must
		// follow any change to the text.
		span.setSpan(new RuleLinkSpan(this), 7, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 7, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementText.setText(span);
		// LinkMovementMethod is what lets RuleLinkSpan receive taps. The transparent highlight
		// hides the press colour.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		agreementText.setHighlightColor(Color.TRANSPARENT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {// 获取验证码
		case R.id.btn_getcode:
			String phone = phoneInput.getText().toString().trim();
			if (phone.equals("")) {
				ToastHelper.showDialogToast(this, null, "手机号码不能为空");
				return;
			}

			// Accepts eleven digits starting with 13 to 19, such as 13812345678. Other
			// prefixes are rejected.
			if (!phone.matches("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$")) {
				ToastHelper.showDialogToast(this, null, "手机号码格式不对");
				return;
			}
			// Stored before the network check. The phone watcher later compares edits against it
			// to decide what happens to a running countdown.
			phoneNumber = phone;
			if (!NetWorkUtils.isConnected(mContext)) {
				showToast(getResources().getString(R.string.internet_problem));
				return;
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("reg_code", "获取验证码");
			MobclickAgent.onEvent(mContext, "reg_code", map);

			DialogHelper.showLoading(this, "正在获取验证码", true);
			requestHelper.updateProfile(phone, false, GET_CODE_FLAG, this);
			break;
		case R.id.iv_register_seepass:
			togglePasswordVisibility();
			break;
		case R.id.cb_register_agree:
			// Unchecking disables the button at once. Checking again re-runs the full form check
			// instead of enabling directly.
			if (agreed) {
				agreed = false;
				agreeButton.setBackgroundResource(R.drawable.register_not_selected);
				disableRegisterButton();
			} else {
				agreed = true;
				agreeButton.setBackgroundResource(R.drawable.register_selected);
				updateRegisterButton();
			}
			break;
		case R.id.register_btn_id:
			submitRegister();
			break;
		default:
			break;
		}

	}

	private void togglePasswordVisibility() {
		if (passwordVisible) {
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordVisible = false;
			ViewUtils.setBackgroundCompat(this, seePassIcon, R.drawable.not_see_pass);
		} else {
			passwordVisible = true;
			passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordInput.setSelection(passwordInput.getText().toString().length());
			ViewUtils.setBackgroundCompat(this, seePassIcon, R.drawable.can_see_pass);
		}
		// After either input-type change, the cursor is put back at the end of the text.
		passwordInput.setSelection(passwordInput.getText().toString().length());
	}

	private void submitRegister() {
		String photoPhone = phoneInput.getText().toString().trim();
		String code = captchaInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		int length = password.length();
		// Rejects any run of three equal characters. For "aaab", i=0 compares a, a, a and stops.
		// The bound length-2 keeps i+2 in range, and passwords shorter than 3 skip the loop.
		for (int i = 0; i < length - 2; i++) {
			if (password.charAt(i) == password.charAt(i + 1) && password.charAt(i + 1) == password.charAt(i + 2)) {
				ToastHelper.showDialogToast(this, null, "密码过于简单，不能设置连续三个字符相同的密码");
				return;
			}
		}

		// Needs 6 to 20 characters, and the lookaheads reject strings that are all digits, all
		// letters or all other characters. So abc123 passes and 123456 fails.
		if (!ValidationUtil.matches2("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$", password)) {
			ToastHelper.showDialogToast(this, null, "密码过于简单，请设置为6-20位字母、数字或符号的组合");
		} else if (ValidationUtil.matches2("[\\u4e00-\\u9fa5]", password)) {
			ToastHelper.showDialogToast(this, null, "密码不能包含中文!");
		} else {
			if (!NetWorkUtils.isConnected(mContext)) {
				showToast(getResources().getString(R.string.internet_problem));
				return;
			}
			DialogHelper.showLoading(this, "正在注册", true);
			// The cookie gets the access token when one is set, and an empty string otherwise.
			if (!TextUtils.isEmpty(UILApplication.accessToken)) {
				CookieHttpUtils.setActivityTypeCookie(this, UILApplication.accessToken);
			} else {
				CookieHttpUtils.setActivityTypeCookie(this, "");
			}

			String phoneSystemVersion = DeviceUtils.getCachedDeviceId(this);
			// The value DeviceUtils caches as the device id is sent as the fourth argument. The
			// reply arrives under REGISTER_FLAG.
			registerRequest.changePassword(photoPhone, code, password, phoneSystemVersion, REGISTER_FLAG, this);
		}
	}

	@Override
	public void onSuccess(ResponseBean bean) {
		switch (bean.flagId) {
		case REGISTER_FLAG:
			if (!NetWorkUtils.isConnected(mContext)) {
				showToast(getResources().getString(R.string.internet_problem));
				return;
			}
			String error = "";
			// An error of 0 posts "success" on autologin_success. An error of 1 posts the reply's
			// activityType, or empty if that key is missing. Other codes post nothing. A missing
			// error key leaves error empty and errorCode unchanged.
			JSONObject data = (JSONObject) bean.data;
			if (data != null) {
				try {
					error = data.getString("error");
					errorCode = error;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (error.equals("0")) {
					RxBus.get().post("autologin_success", "success");
				} else if (error.equals("1")) {
					String type = "";
					try {
						type = data.getString("activityType");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					RxBus.get().post("autologin_success", type);
				}
			}
			// The login runs whatever code came back, using the phone and password still in the
			// fields.
			UILApplication.isNetworkReady = true;
			DialogHelper.showLoading(this, "登录中", false);
			requestHelper.loginWithAlias(phoneInput.getText().toString().trim(), passwordInput.getText().toString()
					.trim(), "", "", false, "", LOGIN_FLAG, this);
			break;
		case GET_CODE_FLAG:
			DialogHelper.dismissLoading();
			// The previous timer is stopped first, so two countdowns never drive the same button.
			if (countDownTimer != null) {
				countDownTimer.setCounting(true);
				countDownTimer.cancel();
			}
			ToastHelper.showSuccessDialog(this, "验证码发送成功");
			// 120000 ms at 1000 ms per tick gives 120 ticks on getCodeButton.
			countDownTimer = new CountdownTextTimer(120000, 1000, getCodeButton);
			countDownTimer.start();
			break;
		case LOGIN_FLAG:
			DialogHelper.dismissLoading();

			// Posted only when no activity type was passed in and the register reply had error 0.
			if (TextUtils.isEmpty(activityType) && errorCode.equals("0")) {
				RxBus.get().post("usercenter_success", "success");
			}

			ToastHelper.showSuccessDialog(this, "注册成功");
			setResult(200);
			sendBroadcast(new Intent("com.mllcom.mll.ui.mllusercenter.fragment.refresh"));
			finish();
			break;
		}
	}

	@Override
	public void onError(ResponseBean bean) {
		super.onError(bean);
		switch (bean.flagId) {
		case REGISTER_FLAG:
			String msg = bean.errorMsg;
			// Server messages are mapped by substring. One containing 6-20位 gets the local
			// password hint, an existing-number message gets a short notice, and anything else is
			// shown as received.
			if (msg.contains("6-20位")) {
				ToastHelper.showDialogToast(this, null, "密码过于简单，请设置为6-20位字母、数字或符号的组合");
			} else if (msg.contains("手机号码已经存在")) {
				ToastHelper.showDialogToast(this, null, "该手机号已被注册!");
			} else {

				ToastHelper.showDialogToast(this, null, bean.errorMsg);
			}
			break;
		case GET_CODE_FLAG:
			ToastHelper.showDialogToast(this, null, "获取验证码失败");
			break;
		default:
			// Here this covers the login that follows registration. On failure the user is sent to
			// MainActivity and this screen closes.
			ToastHelper.showDialogToast(this, null, "自动登录出错，请自行登录");
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		}
	}

	/**
	 * Any empty field disables the button. Enabling also needs a phone of at least 11 characters
	 * and the agreement checked. A full form with a 10-character phone therefore stays disabled,
	 * and formValid skips calls when the button is already in the target state.
	 */
	private void updateRegisterButton() {
		if (TextUtils.isEmpty(captchaInput.getText().toString()) || TextUtils.isEmpty(passwordInput.getText().toString())
				|| TextUtils.isEmpty(phoneInput.getText().toString())) {
			if (formValid)
				disableRegisterButton();
		} else {
			if (!formValid && phoneInput.getText().toString().length() >= 11 && agreed)
				enableRegisterButton();
		}
	}

	private void disableRegisterButton() {
		formValid = false;
		ViewUtils.setBackgroundCompat(this, registerButton, R.drawable.login_button_disable);
		registerButton.setEnabled(false);
	}

	private void enableRegisterButton() {
		formValid = true;
		ViewUtils.setBackgroundCompat(this, registerButton, R.drawable.login_button_able);
		registerButton.setEnabled(true);
	}

	private class FieldTextWatcher extends SimpleTextWatcher {
		private int fieldIndex;

		public FieldTextWatcher(int fieldType) {
			super();
			this.fieldIndex = fieldType;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			super.onTextChanged(s, start, before, count);
			if (fieldIndex == 0) {
				String mx = s.toString();
				// Same pattern as the get-code check. phoneNumber is always set when
				// countDownTimer exists, because the timer is only built after a request that
				// stored the number.
				if (mx.matches("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$")) {
					if (countDownTimer != null) {
						// The same number keeps the countdown counting. A different valid number
						// makes the timer clickable and not counting.
						if (phoneNumber.equals(phoneInput.getText().toString().trim())) {
							countDownTimer.setCounting(true);
						} else {
							countDownTimer.setClickable(true);
							countDownTimer.setCounting(false);
						}
					}
					// Red marks a valid number, and grey marks anything else.
					getCodeButton.setTextColor(getResources().getColor(R.color.red));
				} else {
					getCodeButton.setTextColor(Color.parseColor("#999999"));
				}
			}
			// Every change in any of the three fields re-evaluates the register button.
			updateRegisterButton();
		}
	}

	/**
	 * Inflates the customtoast layout on every call and shows it through ToastHelper, using the
	 * base class's activity field.
	 */
	protected void showToast(String msg) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View toastView = inflater.inflate(R.layout.customtoast, null, false);
		TextView text = (TextView) toastView.findViewById(R.id.custom_toast_text);
		text.setText(msg);
		ToastHelper.showView(toastView, activity);
	}
}
