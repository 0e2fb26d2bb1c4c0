/*
 * Password login screen. It fills the account field from the last saved user or the activity's
 * stored accounts, and shows that list under a rotating arrow. It keeps the activity's login
 * button enabled only while both account and password hold text. Image-code and login requests go
 * through two service objects built from the hosting LoginActivity, and showCode displays a
 * returned image. A static instance stays reachable until the view is destroyed.
 */
package com.solnerio.ui.mlllogin.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.filter.SimpleTextWatcher;
import com.solnerio.adapter.name.UsernameAdapter;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.login.LoginApi;
import com.solnerio.contentprovider.login.LoginBridge;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.ViewUtils;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.DialogHelper;

import java.util.List;

/**
 * 密码登录
 */
public class LoginByPassFragment extends Fragment implements View.OnClickListener {
	private LoginActivity activity;

	/**
	 * Package-private so AccountListAdapter can clear and fill them.
	 */
	ClearEditText accountInput;
	ClearEditText passwordInput;
	private ClearEditText captchaInput;
	private TextView noCodeText;
	private RecyclerView accountList;
	private UsernameAdapter accountAdapter;
	/**
	 * Mirrors the login button state, so the watcher changes the button only when the state flips.
	 */
	private boolean loginButtonEnabled;
	private boolean passwordVisible;
	/**
	 * Whether the saved-account list is open; toggleAccountList and hideAccountList keep it in
	 * step with the arrow's rotation.
	 */
	private boolean accountListExpanded;
	private ImageView seePassButton;
	private ImageView moreUserArrow;
	private ImageView codeImage;
	private View rootView;

	private LoginBridge loginService;
	/**
	 * Reread from activity.moreUsers on each show or toggle; AccountListAdapter indexes it by row
	 * position.
	 */
	List<String> accounts;
	private LoginApi codeService;

	private final String loginType = "login";
	private final String getImageAction = "get_image";

	private static LoginByPassFragment instance;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_login_by_pass, container, false);
		initServices();
		bindViews(rootView);
		// Runs before bindListeners, so text set here and in bindViews does not pass through
		// AccountTextWatcher and leaves the login button as it was.
		showSavedAccount();
		bindListeners();
		return rootView;
	}

	private void bindListeners() {
		passwordInput.addTextChangedListener(new AccountTextWatcher());
		accountInput.addTextChangedListener(new AccountTextWatcher());
		seePassButton.setOnClickListener(this);
		moreUserArrow.setOnClickListener(this);
		codeImage.setOnClickListener(this);
	}

	/**
	 * Shows the code row, then requests an image code without a loading dialog; offline it only
	 * shows a toast and leaves the row visible.
	 */
	public void loadCode() {
		setCodeVisible(View.VISIBLE);
		if (!NetWorkUtils.isConnected(activity)) {
			showToast(getResources().getString(R.string.internet_problem));
		} else {
			codeService.fetchUserInfo(getImageAction, activity);
		}
	}

	private void initServices() {
		activity = (LoginActivity) getActivity();
		loginService = new LoginBridge(activity);
		codeService = new LoginApi(activity);
	}

	private void bindViews(View parentView) {
		accountInput = (ClearEditText) parentView.findViewById(R.id.tv_login_account);
		passwordInput = (ClearEditText) parentView.findViewById(R.id.tv_login_password);
		captchaInput = (ClearEditText) parentView.findViewById(R.id.captcha_id);
		noCodeText = (TextView) parentView.findViewById(R.id.tv_nocode);
		accountList = (RecyclerView) parentView.findViewById(R.id.ls_account_login_moreuser);
		seePassButton = (ImageView) parentView.findViewById(R.id.iv_login_seepass);
		moreUserArrow = (ImageView) parentView.findViewById(R.id.iv_login_moreuser);
		codeImage = (ImageView) parentView.findViewById(R.id.iv_code);
		// The last user's name is written first, and showSavedAccount overwrites it with the first
		// stored account if there is one.
		if (!TextUtils.isEmpty(LocalDataStore.getInstance().getLastUserField(LocalDataStore.COLUMN_USERNAME))) {
			accountInput.setText(LocalDataStore.getInstance().getLastUserField(LocalDataStore.COLUMN_USERNAME));
		}
	}

	private void enableLoginButton() {
		loginButtonEnabled = true;
		ViewUtils.setBackgroundCompat(activity, activity.loginBtn, R.drawable.login_button_able);
		activity.loginBtn.setEnabled(true);
	}

	private void disableLoginButton() {
		loginButtonEnabled = false;
		ViewUtils.setBackgroundCompat(activity, activity.loginBtn, R.drawable.login_button_disable);
		activity.loginBtn.setEnabled(false);
	}

	/**
	 * Flips passwordVisible, swaps the input type and the eye icon, and each time leaves the
	 * cursor after the last character.
	 */
	private void togglePasswordVisibility() {
		if (!passwordVisible) {
			passwordVisible = true;
			// 未设置 TYPE_CLASS_TEXT，密码以明文显示
			passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordInput.setSelection(passwordInput.getText().toString().length());
			ViewUtils.setBackgroundCompat(activity, seePassButton, R.drawable.can_see_pass);
		} else {
			passwordInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordVisible = false;
			ViewUtils.setBackgroundCompat(activity, seePassButton, R.drawable.not_see_pass);
		}
		passwordInput.setSelection(passwordInput.getText().toString().length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_login_seepass:
				togglePasswordVisibility();
				break;
			case R.id.iv_code:
				requestCode();
				break;
			case R.id.iv_login_moreuser:
				toggleAccountList();
				break;
		}
	}

	/**
	 * Unlike loadCode, shows a loading dialog and leaves the code row's visibility alone; showCode
	 * dismisses that dialog.
	 */
	private void requestCode() {
		if (!NetWorkUtils.isConnected(activity)) {
			showToast(getResources().getString(R.string.internet_problem));
		} else {
			DialogHelper.showLoading(activity, "正在获取图形验证码", false);
			codeService.fetchUserInfo(getImageAction, activity);
		}
	}

	private void setCodeVisible(int visibility) {
		rootView.findViewById(R.id.ll_login_code).setVisibility(visibility);
		rootView.findViewById(R.id.v_code_line).setVisibility(visibility);
	}

	/**
	 * With a non-empty stored list, prefills the first account, reveals the arrow and toggles the
	 * list. Toggling flips it, so a call while the list is open closes it. A null or empty list
	 * changes nothing.
	 */
	private void showSavedAccount() {
		accounts = activity.moreUsers;
		if (accounts != null && accounts.size() > 0) {
			accountInput.setText(accounts.get(0));
			moreUserArrow.setVisibility(View.VISIBLE);
			toggleAccountList();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			showSavedAccount();
		}
	}

	/**
	 * 展开列表点击事件
	 */
	public void toggleAccountList() {
		// Rereads the list first so the adapter, when it is first built, uses the current
		// accounts.
		accounts = activity.moreUsers;
		if (!accountListExpanded) {
			accountListExpanded = true;
			// Turns the arrow from 0 to 180 degrees about its centre over 200 ms; fillAfter keeps
			// it there until hideAccountList turns it from 180 to 360.
			RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
			rotateAnimation.setDuration(200);
			rotateAnimation.setFillAfter(true);
			moreUserArrow.startAnimation(rotateAnimation);
			showAccountList();
		} else {
			hideAccountList();
		}
	}

	private void showAccountList() {
		// The adapter is built once, and its height of 50 dp per row is set only here; three
		// accounts, for example, give dip2px of 150.
		if (accountAdapter == null) {
			accountAdapter = new AccountListAdapter(this, activity, accounts);
			accountList.setHasFixedSize(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ToolUtil.dip2px(activity, 50 * accounts.size()));
			accountList.setLayoutParams(params);
			accountList.setLayoutManager(new LinearLayoutManager(activity));
			accountList.setItemAnimator(new DefaultItemAnimator());
			accountList.setAdapter(accountAdapter);
		}
		// The divider under the account field is hidden while the list is open and restored by
		// hideAccountList.
		rootView.findViewById(R.id.v_account_beformore).setVisibility(View.GONE);
		accountList.setVisibility(View.VISIBLE);
	}

	/**
	 * Also called by AccountListAdapter after a row is chosen. It always clears the flag and plays
	 * the closing rotation, even when the list is already closed.
	 */
	final void hideAccountList() {
		accountListExpanded = false;
		activity.getWindow().getAttributes().alpha = 1.0f;
		RotateAnimation rotateAnimation = new RotateAnimation(180f, 360f, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
		rotateAnimation.setDuration(200);
		rotateAnimation.setFillAfter(true);
		moreUserArrow.startAnimation(rotateAnimation);
		rootView.findViewById(R.id.v_account_beformore).setVisibility(View.VISIBLE);
		accountList.setVisibility(View.GONE);
	}

	/**
	 * Creates the shared instance on first use; onDestroyView clears it, so the next call builds a
	 * new fragment.
	 */
	public static LoginByPassFragment getInstance() {
		if (instance == null) {
			instance = new LoginByPassFragment();
		}
		return instance;
	}

	@Override
	public void onDestroyView() {
		instance = null;
		super.onDestroyView();
	}

	/**
	 * Sends the trimmed account, password and image code, with fixed empty, false and empty values
	 * and the login type; offline it only shows a toast.
	 */
	public void login() {
		if (!NetWorkUtils.isConnected(activity)) {
			showToast(getResources().getString(R.string.internet_problem));
		} else {
			DialogHelper.showLoading(activity, "正在登录", false);
			loginService.loginWithAlias(accountInput.getText().toString().trim(),
					passwordInput.getText().toString().trim(),
					captchaInput.getText().toString().trim(),
					"",
					false,
					"",
					loginType,
					activity);
		}
	}

	/**
	 * Dismisses the loading dialog and clears the typed code every time. The image is swapped only
	 * when data is non-null, and data is cast to Bitmap. Otherwise the earlier image and "no code"
	 * text stay.
	 */
	public void showCode(ResponseBean responseBean) {
		DialogHelper.dismissLoading();
		captchaInput.setText("");
		Bitmap bmp = (Bitmap) responseBean.data;
		if (bmp != null) {
			codeImage.setVisibility(View.VISIBLE);
			noCodeText.setVisibility(View.GONE);
			codeImage.setImageBitmap(bmp);
		}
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

	/**
	 * Attached to both the account and password fields, so an edit in either one re-checks the
	 * same rules.
	 */
	private class AccountTextWatcher extends SimpleTextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			super.onTextChanged(s, start, before, count);

			// Login is enabled only when both fields hold text; the flag checks stop repeated
			// background updates.
			if (!accountInput.getText().toString().equals("") && !passwordInput.getText().toString().equals("") && !loginButtonEnabled) {
				enableLoginButton();
			}
			if ((accountInput.getText().toString().equals("") || passwordInput.getText().toString().equals("")) && loginButtonEnabled) {
				disableLoginButton();
			}
			// An empty account hides the code row. If the list is open, it also closes the list,
			// stops the arrow's animation and hides the arrow until showSavedAccount shows it
			// again.
			if (accountInput.getText().toString().equals("")) {
				setCodeVisible(View.GONE);
				if (accountListExpanded) {
					hideAccountList();
					moreUserArrow.clearAnimation();
					moreUserArrow.setVisibility(View.GONE);
				}
			}
		}
	}
}
