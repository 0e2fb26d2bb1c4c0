/*
 * Drives the verification step of password recovery for the account in the VerifiInfoBean passed
 * as the "data" extra, choosing between a phone check with an SMS code and an email check.
 * initParams masks the phone and email for display, and initViews picks the starting mode from the
 * bean's verified flags. Row clicks then switch modes, with usingPhone and nextEnabled tracking
 * the choice. The next button sends checkPhone or checkEmail, and onSuccess routes by flagId: a
 * passed phone check opens SetPassActivity and an email check opens SendVerifiedActivity.
 */
package com.solnerio.ui.mlllogin;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.watchers.SimpleTextWatcher;
import com.solnerio.apis.mlllogin.bean.VerifiInfoBean;
import com.solnerio.contentprovider.requests.AccountRequest;
import com.solnerio.contentprovider.requests.CodeRequest;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.ButtonStyleUtil;
import com.solnerio.utils.CountDownButton;
import com.solnerio.utils.ToastUtil;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.LoadingDialog;

import java.lang.ref.WeakReference;

public class ValidateInfoActivity extends BaseActivity {
	private TextView contentText;
	private TextView verifiedInfoText;
	private ClearEditText captchaInput;
	private Button nextButton;
	private ImageView arrowIcon;
	private ImageView checkIcon;
	private AlertDialog moreUserDialog;
	private String maskedPhone;
	private String maskedEmail;
	/**
	 * True while the phone row is expanded to also show the email row, which happens only when
	 * both contacts are verified.
	 */
	private boolean phoneExpanded;
	private boolean phoneNotVerified;
	private boolean emailNotVerified;
	private TextView checkEmailText;
	/**
	 * Selects which check the next button sends: true for phone plus code, false for email.
	 */
	private boolean usingPhone;
	private AccountRequest accountRequest;
	private CodeRequest codeRequest;
	/**
	 * Package-private, like enableNext and disableNext, so that CaptchaWatcher outside this class
	 * can read and change it.
	 */
	boolean nextEnabled;
	private VerifiInfoBean verifyInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.validate_info_activity);
		// initParams must come first because initViews reads verifyInfo and the masked strings it
		// builds.
		initParams();
		initViews();
		initListeners();
	}

	final void enableNext() {
		nextEnabled = true;
		ButtonStyleUtil.setBackgroundRes(this, nextButton, R.drawable.login_button_able);
		nextButton.setEnabled(true);
	}
	final void disableNext() {
		nextEnabled = false;
		ButtonStyleUtil.setBackgroundRes(this, nextButton, R.drawable.login_button_disable);
		nextButton.setEnabled(false);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		nextButton.setOnClickListener(this);
		findViewById(R.id.ll_check_phone).setOnClickListener(this);
		findViewById(R.id.ll_check_email).setOnClickListener(this);
		findViewById(R.id.btn_getcode).setOnClickListener(this);
		captchaInput.addTextChangedListener(new CaptchaWatcher(this));
	}

	@Override
	protected void initParams() {
		super.initParams();
		verifyInfo = (VerifiInfoBean) getIntent().getSerializableExtra("data");
		if(verifyInfo!=null && !TextUtils.isEmpty(verifyInfo.email)){
			int atposition = verifyInfo.email.indexOf("@");
			StringBuilder emailBuilder = new StringBuilder(verifyInfo.email);
			if(atposition > 3){
				emailBuilder=emailBuilder.replace(3, atposition, "******");
			}else if(atposition > 1){
				emailBuilder=emailBuilder.replace(1, atposition, "**");
			}
			maskedEmail = emailBuilder.toString();
		}
		if(verifyInfo!=null && !TextUtils.isEmpty(verifyInfo.phone)){
			// Replaces characters 3 to 6 with four stars, so "13812345678" is shown as
			// "138****5678".
			maskedPhone = new StringBuilder(verifyInfo.phone).replace(3, 7, "****").toString();
		}
		codeRequest = new CodeRequest(this);
		accountRequest = new AccountRequest(this);
	}
	
	/**
	 * Phone mode: hides the email row and its divider, and shows the phone row, the code row and
	 * the divider under it.
	 */
	private void showPhoneVerifyLayout() {
		setEmailRowVisibility(View.GONE);
		findViewById(R.id.ll_check_phone).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_check_code).setVisibility(View.VISIBLE);
		findViewById(R.id.v_below_getcode).setVisibility(View.VISIBLE);
	}
	private void setEmailRowVisibility(int state) {
		findViewById(R.id.ll_check_email).setVisibility(state);
		findViewById(R.id.v_below_phone).setVisibility(state);
	}
	/**
	 * Email mode: shows only the phone row, hiding the email row, the code row and both dividers.
	 */
	private void showEmailVerifyLayout() {
		findViewById(R.id.ll_check_email).setVisibility(View.GONE);
		findViewById(R.id.ll_check_phone).setVisibility(View.VISIBLE);
		findViewById(R.id.v_below_phone).setVisibility(View.GONE);
		findViewById(R.id.ll_check_code).setVisibility(View.GONE);
		findViewById(R.id.v_below_getcode).setVisibility(View.GONE);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setupTitle();
		nextButton = (Button) findViewById(R.id.found2_next);
		checkEmailText = (TextView) findViewById(R.id.tv_check_email);
		captchaInput = (ClearEditText) findViewById(R.id.captcha_id);
		verifiedInfoText = (TextView) findViewById(R.id.had_verified_infor);
		arrowIcon = (ImageView) findViewById(R.id.iv_verdate_more);
		contentText = (TextView) findViewById(R.id.tv_validate_content);//验证内容
		checkIcon = (ImageView) findViewById(R.id.iv_check_phone);//验证内容icon
		// Flags count as verified only when equal to 1. Each missing verification applies one
		// layout, and when both are missing the email layout call runs last and stays visible.
		if(verifyInfo.isValidateEmail!=1){
			//还没验证邮箱
			emailNotVerified=true;
			showPhoneVerifyLayout();
		}
		if(verifyInfo.isValidatePhone!=1){
			//还没验证手机
			phoneNotVerified=true;
			showEmailVerifyLayout();
		}
		// Email verified alone starts in email mode with next enabled, since no code is needed.
		// Both verified starts in phone mode with the arrow shown so the email option can be
		// expanded. Any other case, including neither verified, chooses phone mode.
		if(emailNotVerified==false && phoneNotVerified==true){
			//验证邮箱
			contentText.setText("已验证邮箱");
			verifiedInfoText.setText("已验证邮箱："+maskedEmail);
			checkIcon.setImageDrawable(getResources().getDrawable(R.drawable.mailbox));
			enableNext();
		}else if(phoneNotVerified==false && emailNotVerified==false){
			//验证手机
			usingPhone = true;
			arrowIcon.setVisibility(View.VISIBLE);
			showPhoneVerifyLayout();
			verifiedInfoText.setText("已验证手机号：" + maskedPhone);	
		}else{
			usingPhone = true;
			verifiedInfoText.setText("已验证手机号：" + maskedPhone);
		}
	}

	private void setupTitle(){
		CommonTitle commonTitle = (CommonTitle) this.findViewById(R.id.ll_title);
		commonTitle.attach(this)
		.setLeftAction((Integer) null, (View.OnClickListener) null)
		.setTitleText(getResources().getString(R.string.found_pass))
		.setTitleBackgroundColor(getResources().getColor(R.color.white));
	}
	private void showMoreUserDialog() {
		if (moreUserDialog == null) {
			moreUserDialog = new AlertDialog.Builder(this).create();
			moreUserDialog.show();
			Window window = moreUserDialog.getWindow();
			window.setContentView(R.layout.login_moreuser);
			((TextView) window.findViewById(R.id.show_content)).setText(getString(R.string.foundback_pass_email));
			View verifyButton = window.findViewById(R.id.tv_login_moreuser_ok);
			verifyButton.setOnClickListener(this);
		}
		moreUserDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_moreuser_ok:
			moreUserDialog.dismiss();
			break;
		case R.id.btn_getcode:
			requestCode();
			break;
		case R.id.ll_check_phone:
			// Expands only when both contacts are verified and the row is collapsed, showing the
			// email row and turning the arrow. A second tap collapses back to phone mode; in any
			// other state the tap does nothing.
			if(!emailNotVerified && !phoneNotVerified && !phoneExpanded){
				phoneExpanded = true;
				rotateArrowForward();
				setEmailRowVisibility(View.VISIBLE);
			}else if(phoneExpanded){
				phoneExpanded = false;
				showPhoneVerifyLayout();
				rotateArrowBack();
			}
			break;
		case R.id.ll_check_email:
			// Toggles between the two methods. Switching to email enables next at once because no
			// code is needed, while switching to phone disables it until CaptchaWatcher sees six
			// characters.
			phoneExpanded = false;
			if(usingPhone){
				usingPhone = false;
				contentText.setText("已验证邮箱");
				checkEmailText.setText("已验证手机");
				checkIcon.setImageDrawable(getResources().getDrawable(R.drawable.mailbox));
				verifiedInfoText.setText("已验证邮箱：" + maskedEmail);
				rotateArrowBack();
				showEmailVerifyLayout();
				enableNext();
			}else{
				usingPhone = true;
				contentText.setText("已验证手机");
				checkEmailText.setText("已验证邮箱");
				checkIcon.setImageDrawable(getResources().getDrawable(R.drawable.login_phone));
				verifiedInfoText.setText("已验证手机：" + maskedPhone);	
				rotateArrowBack();
				showPhoneVerifyLayout();
				disableNext();
			}
			break;
		case R.id.found2_next:
			if(nextEnabled){
				if(NetWorkUtils.isConnected(this.mContext)){
					LoadingDialog.show(this, "正在验证", false);
					if(usingPhone){
						// The code is read from the field and trimmed; the trailing string matches
						// the flagId cases handled in onSuccess and onError.
						accountRequest.checkPhone(verifyInfo.phone, ((ClearEditText)findViewById(R.id.captcha_id)).getText().toString().trim(), verifyInfo.username, verifyInfo.uid, "check_phone", this);
					}else{
						accountRequest.checkEmail(verifyInfo.email, verifyInfo.username, verifyInfo.uid, "check_email", this);
					}
				}else{
					showToast(getResources().getString(R.string.internet_problem));
				}
			}
			break;
		default:
			break;
		}

	}
	private void rotateArrowBack() {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window
				.getAttributes();
		layoutParams.alpha=1;
		// Turns the arrow from 180 back to 360 degrees about its centre over 200 ms; setFillAfter
		// keeps the final angle after the animation ends.
		Animation rotate = new RotateAnimation( 180,360, Animation.RELATIVE_TO_SELF,0.5f,  Animation.RELATIVE_TO_SELF,0.5f);
		rotate.setDuration(200);
		rotate.setFillAfter(true);
		arrowIcon.startAnimation(rotate);
	}
	private void rotateArrowForward() {
		Animation rotate = new RotateAnimation( 0,180, Animation.RELATIVE_TO_SELF,0.5f,  Animation.RELATIVE_TO_SELF,0.5f);
		rotate.setDuration(200);
		rotate.setFillAfter(true);
		arrowIcon.startAnimation(rotate);
	}
	private void requestCode() {
		if(NetWorkUtils.isConnected(this.mContext)){
			// Requesting a code implies the phone method, so usingPhone is set before the request
			// for verifyInfo.phone goes out.
			usingPhone = true;
			LoadingDialog.show(this, "正在获取验证码", true);
			codeRequest.sendCode(verifyInfo.phone, false, "get_code", this);
		}else{
			showToast(getResources().getString(R.string.internet_problem));
		}
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		super.onSuccess(responseBean);
		switch (responseBean.flagId) {
		case "get_code":
			// Starts a 120-second countdown on the get-code button (1000 * 120 ms, ticking every
			// 1000 ms).
			new CountDownButton(1000 * 120, 1000, (Button) ValidateInfoActivity.this
					.findViewById(R.id.btn_getcode)).start();
			ToastUtil.show(this, null, "获取验证码成功!");
			break;
		case "check_phone":
			Intent intent = new Intent(ValidateInfoActivity.this, SetPassActivity.class);
			intent.putExtra("data", verifyInfo);
			startActivity(intent);
			// Finishing removes this screen, so going back from SetPassActivity skips the
			// verification step.
			finish();
			break;
		default:
			// Any other flag, which here means check_email, opens the sent-mail notice; this
			// screen is not finished.
			Intent intent1 = new Intent(ValidateInfoActivity.this, SendVerifiedActivity.class);
			intent1.putExtra("email", verifyInfo.email);
			startActivity(intent1);
			break;
		}
	}
	private void showToast(String message) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.customtoast,
				null, false);
		TextView text = (TextView) layout
				.findViewById(R.id.custom_toast_text);
		text.setText(message);
		ToastUtil.showView(layout, this);
	}
	@Override
	public void onError(ResponseBean errorBean) {
		super.onError(errorBean);
		// A failed code request falls back to a fixed message when the server gives none, and a
		// failed email check always shows a fixed message.
		if(errorBean.flagId.equals("get_code")){
			ToastUtil.show(this, null, TextUtils.isEmpty(errorBean.errorMsg)?"获取验证码失败！":errorBean.errorMsg);
		}else if(errorBean.flagId.equals("check_email")){
			ToastUtil.show(this, null, "验证邮箱失败");
		}else{
			ToastUtil.show(this, null, errorBean.errorMsg);
		}
		
	}
}

class CaptchaWatcher extends SimpleTextWatcher {

	/**
	 * Held weakly so the watcher does not keep the activity reachable; once the activity is
	 * collected, text changes are ignored.
	 */
	WeakReference<ValidateInfoActivity> activityRef;
	CaptchaWatcher(ValidateInfoActivity activity){
		activityRef = new WeakReference<ValidateInfoActivity> (activity);
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		super.onTextChanged(s, start, before, count);
		ValidateInfoActivity activity = activityRef.get();
		if(activity==null){
			return;
		}
		// Fewer than six characters turns next off and six or more turns it on, so "12345" is off
		// and "123456" is on. nextEnabled is checked first so the button is restyled only on a
		// change.
		if (TextUtils.isEmpty(s) || s.length() < 6) {
			if(activity.nextEnabled){
				activity.disableNext();
			}
		} else if(!activity.nextEnabled){
			activity.enableNext();
		}
	}
}
