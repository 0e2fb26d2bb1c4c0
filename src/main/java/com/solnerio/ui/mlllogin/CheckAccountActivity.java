/*
 * Drives the first step of password recovery. The user types an account (a phone number or an
 * email) and an image captcha, and the screen sends both through AccountRequest. Replies reach
 * onSuccess or onError and are told apart by flagId: imageCodeFlag replies carry a captcha Bitmap,
 * and any other successful reply is routed by its code. Code 0 opens ValidateInfoActivity, code 1
 * shows the no-verified-contact tip, and code 2 opens a drop-down of account names. checkMode and
 * usernameText carry that code 2 choice over to the next submitCheckUser call.
 */
package com.solnerio.ui.mlllogin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.VerifiInfoBean;
import com.solnerio.contentprovider.account.AccountRequest;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.ButtonStyleUtil;
import com.solnerio.utils.ToastUtil;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.LoadingDialog;

import java.util.ArrayList;

/**
 * 输入账号界面
 */
public class CheckAccountActivity extends BaseActivity 
{

    /**
     * Arrow beside the account drop-down; it is turned to 180 degrees while the list is open and
     * to 360 when it closes.
     */
    private ImageView moreUserArrow;
    
    ClearEditText accountInput;
    ClearEditText captchaInput;
    
    private TextView usernameText;
    private Button nextButton;
    private ImageView captchaImage;
    private TextView noCodeText;
    
    /**
     * Request tags; onSuccess and onError compare resp.flagId with these to tell a captcha image
     * reply from an account check reply.
     */
    private final String imageCodeFlag = "imageCode";
    private final String checkUserFlag = "checkuser";

    private AccountRequest requester;
    /**
     * Account names from the last code 2 reply; collapseMoreUser indexes into it, and the adapter
     * receives it when the list is first built.
     */
    private ArrayList<String> userNames;
    private RecyclerView moreUserList;
    
    /**
     * True while the account list is shown; onClick uses it to toggle between opening and
     * collapsing the list.
     */
    boolean moreUserOpen;
    /**
     * Mirrors the enabled state of nextButton, and is set together with the button's style by
     * disableNext and enableNext.
     */
    boolean nextEnabled;
    boolean focusPending;
    
    /**
     * Sent with each account check: "1" for a normal check, "2" after the server reported several
     * accounts sharing the contact. It goes back to "1" once a check request has been sent.
     */
    String checkMode = "1";
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_account_acitivty);
		// A loading dialog that cannot be cancelled is shown before initParams sends the first
		// captcha request.
		LoadingDialog.show(this, "", false);
		initParams();
		initViews();
		initListeners();
	}

	@Override
	protected void initParams()
	{
		super.initParams();
		requester = new AccountRequest(this);

		// When offline, no captcha is requested and the user only sees the network toast.
		if(!NetWorkUtils.isConnected(mContext)){
			showToast(getResources().getString(R.string.internet_problem));
		}else{
			requester.request(imageCodeFlag,this);			
		}
	}
	
	@Override
	public void onSuccess(ResponseBean resp)
	{
		super.onSuccess(resp);
		
		// Captcha replies are matched by tag before any code is checked, so their code is never
		// read.
		if (resp.flagId.equals(imageCodeFlag)) {
			// A new image makes the text typed for the old one useless, so the field is cleared.
			captchaInput.setText("");
			Bitmap bp = (Bitmap) resp.data;
			// A null bitmap leaves the current image or the no-code text as it is.
			if (bp != null) {
				noCodeText.setVisibility(View.GONE);
				captchaImage.setVisibility(View.VISIBLE);
				captchaImage.setImageBitmap(bp);
			}
		}else if(resp.code == 0){//校验通过，进入验证信息界面
			VerifiInfoBean bean = (VerifiInfoBean)resp.data;
			if(bean != null){
				Intent intent = new Intent(this,ValidateInfoActivity.class);
				intent.putExtra("data", bean);
				startActivity(intent);
				finish();
			}
		}else if(resp.code == 2){//多个用户共用一个手机验证，此时进入下拉用户列表
			
			// Hides the tip that a code 1 reply may have shown, since these accounts do have a
			// contact.
			findViewById(R.id.ll_foundpass_tip).setVisibility(View.GONE);
			checkMode = "2";
			
			//提示用户选择一个用户作为查找密码的参数
			if(accountInput.getText().toString().contains("@"))
			{
				ToastUtil.showMessage(CheckAccountActivity.this, null, "当前邮箱绑定多个账号，请选择账号进行找回密码");
			}
			else
			{
				ToastUtil.showMessage(CheckAccountActivity.this, null, "当前手机号绑定多个账号，请选择账号进行找回密码");
			}
			
			captchaInput.setText("");
			// The captcha was just cleared and a new one is being fetched, so Next stays disabled
			// until the input changes again.
			disableNext();
			setMoreUserVisibility(View.VISIBLE);
			
			if(!NetWorkUtils.isConnected(mContext)){
				showToast(getResources().getString(R.string.internet_problem));
			}else{
				requester.request(imageCodeFlag,this);			
				
			}

			userNames = (ArrayList<String>) resp.data;
			
			// This prompt is shown as a hint, so the selected-name text stays empty until a name
			// is picked. submitCheckUser prefers any non-empty text here over the typed account.
			usernameText.setText("");
			usernameText.setHint(getString(R.string.choose_accout));
			
			// Simulates a tap on the selector so that onClick opens the list right away; if
			// moreUserOpen was already true, this tap collapses the list instead.
			findViewById(R.id.ll_foundpass_moreuser).performClick();
			
		}else if(resp.code == 1){//未验证过手机邮箱，找回密码不可用
			showNoVerifiedContact();
		}
	}

	private void setMoreUserVisibility(int visible) {
		findViewById(R.id.v_check_tip).setVisibility(visible);
		findViewById(R.id.ll_foundpass_moreuser).setVisibility(visible);
	}
	
	/**
	 * Handles the code 1 case, where the account has no verified phone or email: Next is disabled
	 * and an HTML tip with the recovery contacts is shown.
	 */
	private void showNoVerifiedContact() {
		disableNext();
		findViewById(R.id.ll_foundpass_tip).setVisibility(View.VISIBLE);
		TextView tip = (TextView) findViewById(R.id.tv_foundpass_tip);
		tip.setText(Html
				.fromHtml("抱歉，因为您的账号没有验证过手机或邮箱，没有可用的找回密码途径你可以拨打<span><font color=\"#da0000\">400-000-0000</span>(8:00-23:00)或发送邮件至<span><font color=\"#da0000\">service@shop.example</span>找回密码"));
	}
	
	@Override
	public void onError(ResponseBean resp)
	{
		super.onError(resp);
		// A failed account check fetches a fresh captcha so the next attempt uses a new image; an
		// error on the captcha request itself does not fetch again. Every error still ends in a
		// toast of resp.errorMsg.
		if (resp.flagId.equals(checkUserFlag)) {
			if(!NetWorkUtils.isConnected(mContext)){
				showToast(getResources().getString(R.string.internet_problem));
			}else{
				requester.request(imageCodeFlag,this);			
				
			}
		}

		ToastUtil.showMessage(CheckAccountActivity.this, null, resp.errorMsg);
	}
	
	@Override
	protected void initListeners()
	{
		super.initListeners();
		findViewById(R.id.ll_foundpass_moreuser).setOnClickListener(this);
		captchaInput.addTextChangedListener(new CheckCaptchaWatcher(this));
		accountInput.addTextChangedListener(new CheckAccountWatcher(this));
		captchaImage.setOnClickListener(this);
		noCodeText.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	
	/**
	 * Keeps nextEnabled, the button's drawable and the button's enabled flag in step; enableNext
	 * below does the reverse.
	 */
	final void disableNext(){
		nextEnabled = false;
		ButtonStyleUtil.setStyle(this, nextButton,
				R.drawable.login_button_disable);
		nextButton.setEnabled(false);
	}
	
	final void enableNext(){
		nextEnabled = true;
		ButtonStyleUtil.setStyle(this, nextButton,
				R.drawable.login_button_able);
		nextButton.setEnabled(true);
	}
	
	@Override
	protected void initViews()
	{
		super.initViews();
		initTitle();
		nextButton = (Button) findViewById(R.id.found1_next);
		accountInput = (ClearEditText) findViewById(R.id.account_id);
		captchaInput = (ClearEditText) findViewById(R.id.captcha_id);
		captchaImage = (ImageView) findViewById(R.id.iv_code);
		usernameText = (TextView) findViewById(R.id.tv_foundpass_username);
		moreUserArrow = (ImageView) findViewById(R.id.iv_more_user);
		noCodeText = (TextView) findViewById(R.id.tv_nocode);
	}
	
	private void initTitle() {
		CommonTitle title = (CommonTitle) findViewById(R.id.ll_title);
		title.setBackActivity(this).setRightButton(null, null)
				.setTitleText(getResources().getString(R.string.found_pass))
				.setTitleColor(getResources().getColor(R.color.white));

	}
	
	/**
	 * Used by both the captcha image and the no-code text; unlike the first fetch, the loading
	 * dialog shown here can be cancelled.
	 */
	private void refreshCaptcha() {
		if(!NetWorkUtils.isConnected(mContext)){
			showToast(getResources().getString(R.string.internet_problem));
		}else{
			LoadingDialog.show(this, "正在获取验证码", true);	
			requester.request(imageCodeFlag,this);			
		}
	}
	
	@Override
	public void onClick(View clickView)
	{
		switch (clickView.getId())
		{
			case R.id.ll_foundpass_moreuser:
			{
				if (moreUserOpen) {
					collapseMoreUser(-1);
				} else {
					// Opening turns the arrow from 0 to 180 degrees, and setFillAfter keeps it
					// turned; collapseMoreUser handles closing.
					moreUserOpen = true;
					RotateAnimation ra = new RotateAnimation(0, 180,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					ra.setDuration(200);
					ra.setFillAfter(true);
					moreUserArrow.startAnimation(ra);
					showMoreUserList();
				}
				break;
			}
			case R.id.found1_next:{
				submitCheckUser();
				break;
			}
			case R.id.iv_code:{
				refreshCaptcha();
				break;
			}
			case R.id.tv_nocode:{
				refreshCaptcha();
				break;
			}
		}
	}
	
	/**
	 * Closes the account list. Position -1 closes it without a choice. Any other value is an index
	 * into userNames, and that name becomes usernameText and so the account that submitCheckUser
	 * sends. The method also resets the window alpha to fully opaque.
	 */
	final void collapseMoreUser(int position) {
		moreUserOpen = false;
		if(position != -1){
			usernameText.setText(userNames.get(position));
		}
		getWindow().getAttributes().alpha = 1f;
		// Turning from 180 to 360 degrees brings the arrow back to its starting position and keeps
		// the rotation in one direction.
		RotateAnimation ra = new RotateAnimation(180, 360,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(200);
		ra.setFillAfter(true);
		moreUserArrow.startAnimation(ra);
		moreUserList.setVisibility(View.GONE);
	}
	
	
		
	/**
	 * The list is built only on the first open, with the userNames list present at that moment;
	 * later opens only make it visible again.
	 */
	private void showMoreUserList() {
		if (moreUserList == null) {
			moreUserList = (RecyclerView) findViewById(R.id.ls_check_account_moreuser);
			MoreUserAdapter adapter = new MoreUserAdapter(this,this,userNames);
			moreUserList.setHasFixedSize(true);
			// 每个用户项高50dp
			int itemHeight = ToolUtil.dip2px(this, 50 * userNames.size());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
			moreUserList.setLayoutParams(layoutParams);
			moreUserList.setLayoutManager(new LinearLayoutManager(this));
			moreUserList.setItemAnimator(new DefaultItemAnimator());
			moreUserList.setAdapter(adapter);
		}
		moreUserList.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 提交用户名和验证码
	 */
	private void submitCheckUser() {
		String account = "";
		//如果存在手动选中的账号，则用用户手动选中的账号去查找密码，否则用输入的账号
		account = !TextUtils.isEmpty(usernameText.getText().toString()) ? usernameText
				.getText().toString() : accountInput.getText().toString().trim();
		// 提交信息请求数据
			
		if(!NetWorkUtils.isConnected(mContext)){
			showToast(getResources().getString(R.string.internet_problem));
		}else{
			LoadingDialog.show(this, "正在验证", true);		
			requester.request(account, captchaInput.getText().toString().trim(),checkMode, checkUserFlag,
					this);	
			// The mode is reset only after sending, so an attempt made while offline keeps mode
			// "2" for the next try.
			checkMode = "1";
		}
		

	}
	
	
	
	/**
	 * Inflates the shared custom toast layout, puts the message in it and shows it through
	 * ToastUtil.
	 */
	private void showToast(String toastContent) {
		View view = getLayoutInflater().inflate(R.layout.customtoast,
				null, false);
		TextView errorTip = (TextView) view
				.findViewById(R.id.custom_toast_text);
		errorTip.setText(toastContent);
		ToastUtil.showView(view, this);
	}

	
	
	
}
