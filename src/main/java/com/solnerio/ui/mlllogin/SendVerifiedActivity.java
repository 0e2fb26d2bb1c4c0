/*
 * Shows a notice that a verification email was sent to the address passed as the "email" extra.
 * The title's back action, the system back key and the back_to_main button all lead to the same
 * return to LoginActivity.
 */
package com.solnerio.ui.mlllogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.ui.BaseActivity;
import com.solnerio.views.CommonTitle;

public class SendVerifiedActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_verified);
		initViews();
		initListeners();
	}

	@Override
	protected void initViews() {
		super.initViews();
		setupTitle();
		findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_vermail_tip)).setText("已发送邮件至"+getIntent().getStringExtra("email")+",验证邮件24小时之内有效，请您及时登录邮箱验证");
	}

	private void setupTitle(){
		CommonTitle commonTitle = (CommonTitle) this.findViewById(R.id.ll_title);
		commonTitle.attach(this)
		.setLeftAction((Integer) null, this::onBackClick)
		.setTitleBackgroundColor(getResources().getColor(R.color.white))
		.setTitleText(getResources().getString(R.string.found_pass));
		
	}
	final void onBackClick(View v) {
		navigateToLogin();
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.back_to_main).setOnClickListener(this);
	}
	@Override
	public void onBackPressed() {
		navigateToLogin();
	}
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP means that when LoginActivity is already in the task, the screens
	 * stacked above it are closed instead of a new copy being pushed.
	 */
	private void navigateToLogin() {
		Intent navIntent = new Intent(this, LoginActivity.class);
		navIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(navIntent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_to_main:
			navigateToLogin();
			break;
		default:
			break;
		}
	}
}
