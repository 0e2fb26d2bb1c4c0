/*
 * SMS-code login screen. CaptchaWatcher checks the phone field and PhoneNumberWatcher checks the
 * code field; together they keep the activity's login button and buttonEnabled in step. Sending a
 * code validates the number, records it in phoneNumber and hands it to the activity. Logging in
 * validates both fields and posts messages to the activity's handler. A static instance is handed
 * out until the view is destroyed.
 */
package com.solnerio.ui.mlllogin.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.utils.StringUtil;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.ValidationUtil;
import com.solnerio.utils.ViewUtils;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 手机动态码登录
 */
public class LoginByPhoneFragment extends Fragment {
	/**
	 * Package-private so the watchers and listeners in this package can read them.
	 */
	ClearEditText phoneInput;
	ClearEditText captchaInput;
	public Button sendCodeButton;
	LoginActivity activity;

	/**
	 * Message codes posted to the activity's handler: the login message carries "phone,code", and
	 * loading and network error are sent as empty messages.
	 */
	private final int loginMessage = 001;
	private final int loadingMessage = 003;
	private final int networkErrorMessage = 005;

	/**
	 * The trimmed number of the last code request; CaptchaWatcher compares the phone field with it
	 * to resume or reset the countdown.
	 */
	String phoneNumber = "";
	private static LoginByPhoneFragment instance;
	/**
	 * Mirrors the login button; only disableLogin and enableLogin change it.
	 */
	boolean buttonEnabled = false;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_login_by_phone, container, false);
		bindActivity();
		bindViews(rootView);
		bindListeners();
		return rootView;
	}

	private void bindActivity() {
		activity = (LoginActivity) getActivity();
	}

	/**
	 * An empty field gives a dialog toast and sends nothing. For 13812345678 and code 1234, the
	 * loading message goes first, then a login message carrying 13812345678,1234.
	 */
	public void submitLogin() {
		String phone = phoneInput.getText().toString().trim();
		String code = captchaInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastHelper.showDialogToast(activity, null, "手机号码不能为空");
		} else if (TextUtils.isEmpty(code)) {
			ToastHelper.showDialogToast(activity, null, "验证码不能为空");
		} else {
			if (!NetWorkUtils.isConnected(activity)) {
				activity.getHandler().sendEmptyMessage(networkErrorMessage);
			} else {
				activity.getHandler().sendEmptyMessage(loadingMessage);
				Message message = new Message();
				message.what = loginMessage;
				message.obj = phone + "," + code;
				activity.getHandler().sendMessage(message);
			}
		}
	}

	private void bindListeners() {
		// The code field gets PhoneNumberWatcher and the Done action; the phone field gets
		// CaptchaWatcher.
		captchaInput.addTextChangedListener(new PhoneNumberWatcher(this));
		captchaInput.setOnEditorActionListener(PhoneEditorActionListener.create(this));
		phoneInput.addTextChangedListener(new CaptchaWatcher(this));
		bindSendCodeClick();
	}

	/**
	 * Only the Done action submits and consumes the event; any other action returns false so
	 * default handling runs.
	 */
	final boolean onEditorDone(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			submitLogin();
			return true;
		}
		return false;
	}

	/**
	 * toast 信息显示
	 */
	protected void showToast(String showInfo) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.customtoast, null, false);
		TextView mTextView = (TextView) view.findViewById(R.id.custom_toast_text);
		mTextView.setText(showInfo);
		ToastHelper.showView(view, activity);
	}

	private void bindSendCodeClick() {
		sendCodeButton.setOnClickListener(PhoneSendCodeClickListener.create(this));
	}

	final void requestSmsCode(View v) {
		String phone = phoneInput.getText().toString();

		if (StringUtil.isEmpty((CharSequence) phone)) {
			ToastHelper.showDialogToast(activity, null, "手机号码不能为空");
			return;
		} else {
			// Accepts 11 digits: a prefix of 13 to 19, followed by 8 digits.
			if (!ValidationUtil.matches2("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", phone)) {
				sendCodeButton.setTextColor(Color.GRAY);
				ToastHelper.showDialogToast(activity, null, "手机号码格式错误");

			} else {
				// The pattern admits digits only, so this trimmed copy equals phone. It is stored
				// before the network check, so it is kept even when offline.
				phoneNumber = phoneInput.getText().toString().trim();
				if (!NetWorkUtils.isConnected(activity)) {
					showToast(this.getResources().getString(R.string.internet_problem));
				} else {
					// Logs a quick-login analytics event, shows a loading dialog, then passes the
					// number to the activity to request the code.
					HashMap<String, String> map = new HashMap();
					map.put("quick_login_code", "快速登录验证码");
					MobclickAgent.onEvent(getActivity(), "quick_login_code", map);
					DialogHelper.showLoading(activity, "正在获取验证码...", true);
					activity.onUserSelected(phone);
					// Disabled only once a request is sent; offline, the button stays usable.
					sendCodeButton.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Both getters return the untrimmed field text.
	 */
	public String getPhone() {
		return phoneInput.getText().toString();
	}

	public String getCaptcha() {
		return captchaInput.getText().toString();
	}

	final void disableLogin() {
		buttonEnabled = false;
		ViewUtils.setBackgroundCompat(activity, activity.loginBtn, R.drawable.login_button_disable);
		activity.loginBtn.setEnabled(false);
	}

	final void enableLogin() {
		buttonEnabled = true;
		ViewUtils.setBackgroundCompat(activity, activity.loginBtn, R.drawable.login_button_able);
		activity.loginBtn.setEnabled(true);
	}

	private void bindViews(View rootView) {
		phoneInput = (ClearEditText) rootView.findViewById(R.id.phon_id);
		captchaInput = (ClearEditText) rootView.findViewById(R.id.captcha_id);
		sendCodeButton = (Button) rootView.findViewById(R.id.btn_getcode);
		// Set before bindListeners attaches CaptchaWatcher, so the send button is coloured here
		// directly.
		if (!TextUtils.isEmpty(LocalDataStore.getInstance().getLastUserField(LocalDataStore.COLUMN_USERMOBILE))) {
			phoneInput.setText(LocalDataStore.getInstance().getLastUserField(LocalDataStore.COLUMN_USERMOBILE));
			sendCodeButton.setTextColor(getResources().getColor(R.color.line_true));
		}
	}

	/**
	 * One shared instance, rebuilt after onDestroyView clears it.
	 */
	public static LoginByPhoneFragment getInstance() {
		if (instance == null) {
			instance = new LoginByPhoneFragment();
		}
		return instance;
	}

	@Override
	public void onDestroyView() {
		instance = null;
		super.onDestroyView();
	}
}
