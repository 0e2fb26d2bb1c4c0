/*
 * Lets the user enter and confirm a new password after identity checks, then submits it with the
 * username and uid from the VerifiInfoBean passed as the "data" extra. A PasswordWatcher on both
 * fields enables the submit button only while both are non-empty, and two eye icons toggle each
 * field's input type. Submission first runs local checks, then calls AccountRequest.changePassword
 * with this activity as the callback. onSuccess marks the step indicator done, sets the static
 * resetSuccess flag and finishes, while onError re-enables the button.
 */
package com.solnerio.ui.mlllogin;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.watchers.SimpleTextWatcher;
import com.solnerio.apis.mlllogin.bean.VerifiInfoBean;
import com.solnerio.contentprovider.requests.AccountRequest;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.ButtonStyleUtil;
import com.solnerio.utils.ToastUtil;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.CommonTitle;

public class SetPassActivity extends BaseActivity {
	
	/**
	 * Per-field visibility state: index 0 is the first password field and index 1 the confirmation
	 * field, matching the indices passed to togglePasswordVisibility.
	 */
	private boolean[] passVisible = new boolean[2];
	private ClearEditText firstPassEdit;
	private ClearEditText confirmPassEdit;
	private ImageView firstSeeIcon;
	private ImageView confirmSeeIcon;
	private Button submitButton;
	/**
	 * Records whether the button is styled as enabled, so the watcher restyles only when the
	 * fields switch between empty and non-empty.
	 */
	private boolean canSubmit;
	private AccountRequest accountRequest;
	private VerifiInfoBean verifyInfo;
	/**
	 * Static, so it outlives this activity; it is set true after a reset succeeds and is never
	 * cleared in this class.
	 */
	public static boolean resetSuccess;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_pass_activity);
		// initParams runs before initViews and initListeners so that the request object and
		// verification data exist before any click can submit.
		initParams();
		initViews();
		initListeners();
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		firstPassEdit.addTextChangedListener(new PasswordWatcher());
		confirmPassEdit.addTextChangedListener(new PasswordWatcher());
		submitButton.setOnClickListener(this);
		confirmSeeIcon.setOnClickListener(this);
		firstSeeIcon.setOnClickListener(this);
	}
	@Override
	public void onSuccess(ResponseBean responseBean) {
		super.onSuccess(responseBean);
		findViewById(R.id.view2).setBackgroundColor(
				getResources().getColor(R.color.red));
		((TextView) findViewById(R.id.tv_foundback_four))
				.setTextColor(getResources().getColor(R.color.white));
		ButtonStyleUtil.setBackgroundRes(this, findViewById(R.id.tv_foundback_four), R.drawable.red_bg_round);
		((TextView) findViewById(R.id.tv_four_title))
				.setTextColor(getResources().getColor(R.color.red));
		ToastUtil.show(this, null, "密码已重置");
		resetSuccess = true;
		finish();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
        case R.id.iv_firstpass_seepass:
            togglePasswordVisibility(0, firstPassEdit, firstSeeIcon);
            break;
        case R.id.iv_surepass_seepass:
            togglePasswordVisibility(1, confirmPassEdit, confirmSeeIcon);
            break;
		case R.id.btn_surepass:
			// The button is disabled before validation to block double submits. Each rejection
			// path below turns it back on, and after a network call onError does so.
			submitButton.setEnabled(false);
			String pass1 = firstPassEdit.getText().toString();
			String pass2 = confirmPassEdit.getText().toString();
			if(!pass1.equals(pass2)){
				submitButton.setEnabled(true);
				ToastUtil.show(this, null, "两次密码输入不相同！");
			}else if(!pass1.matches("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$")){
				ToastUtil.show(this, null, getResources().getString(R.string.wrong_pass));
				submitButton.setEnabled(true);
			}else {
				if(NetWorkUtils.isConnected(this.mContext)){
					// pass1 and pass2 are equal at this point; both are sent along with the
					// username and uid loaded in initParams.
					accountRequest.changePassword(pass1, pass2, verifyInfo.username, verifyInfo.uid, "change_pass", this);
				}else{
					showToast(getResources().getString(R.string.internet_problem));
					submitButton.setEnabled(true);
				}
				
			}
			break;
		default:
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
	/**
	 * Flips the stored state for this field, sets the matching input type and swaps the eye icon,
	 * then puts the caret back at the end of the text.
	 */
	private void togglePasswordVisibility(int index, EditText passEdit, ImageView seeIcon) {
        if (!passVisible[index]) { // 不可见 ->> 可见
            passVisible[index] = true;
            passEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passEdit.setSelection(passEdit.getText().toString().length());
            ButtonStyleUtil.setBackgroundRes(this, seeIcon, R.drawable.can_see_pass);
        } else {
        	passEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passVisible[index] = false;
            ButtonStyleUtil.setBackgroundRes(this, seeIcon, R.drawable.not_see_pass);
        }
        passEdit.setSelection(passEdit.getText().toString().length());
    }

	@Override
	public void onError(ResponseBean errorBean) {
		super.onError(errorBean);
		submitButton.setEnabled(true);
		ToastUtil.show(this, null, errorBean.errorMsg);
	}
	@Override
	protected void initParams() {
		super.initParams();
		verifyInfo = (VerifiInfoBean) getIntent().getSerializableExtra("data");
		accountRequest = new AccountRequest(this);
	}
	private void enableSubmit() {
		canSubmit = true;
		ButtonStyleUtil.setBackgroundRes(this, submitButton, R.drawable.login_button_able);
		submitButton.setEnabled(true);
	}
	private void disableSubmit() {
		canSubmit = false;
		ButtonStyleUtil.setBackgroundRes(this, submitButton, R.drawable.login_button_disable);
		submitButton.setEnabled(false);
	}
	@Override
	protected void initViews() {
		super.initViews();
		setupTitle();
		firstPassEdit = (ClearEditText) findViewById(R.id.et_firstpass);
		confirmPassEdit = (ClearEditText) findViewById(R.id.et_surepass);
		submitButton = (Button) findViewById(R.id.btn_surepass);
		firstSeeIcon = (ImageView) findViewById(R.id.iv_firstpass_seepass);
		confirmSeeIcon = (ImageView) findViewById(R.id.iv_surepass_seepass);
	}	
	private void setupTitle(){
		CommonTitle commonTitle = (CommonTitle) this.findViewById(R.id.ll_title);
		commonTitle.attach(this)
		.setLeftAction((Integer) null, (View.OnClickListener) null)
		.setTitleText(getResources().getString(R.string.found_pass))
		.setTitleBackgroundColor(getResources().getColor(R.color.white));
		
	}
	private class PasswordWatcher extends SimpleTextWatcher{

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			super.onTextChanged(s, start, before, count);
			// Both watchers run this same check over both fields, whichever one changed; the
			// canSubmit test keeps the button from being restyled on every keystroke.
			if((!firstPassEdit.getText().toString().equals(""))
					&& (!confirmPassEdit.getText().toString().equals("")) && !canSubmit){
				enableSubmit();
			}else if(((firstPassEdit.getText().toString().equals("")) 
					|| (confirmPassEdit.getText().toString().equals(""))) && canSubmit){
				disableSubmit();
			}
			
		}
		
	}
}
