/*
 * Drives the email branch of password recovery. On start it requests a captcha image; when the
 * captcha field gains focus it checks the email and asks the server for the accounts bound to it;
 * the next button then submits the email, the chosen user name and the captcha. Every server reply
 * returns through onSuccess or onError and is routed by the flag string sent with the request. A
 * successful check opens SendEmailActivity and finishes this screen, and a tab switches to the
 * phone branch. The helper listener classes call back into the package-private fields and methods
 * here.
 */
package com.solnerio.ui.mlllogin.foundpassbyemail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.contentprovider.login.LoginApi;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.mlllogin.foundpassbyphone.ValidatePhoneActivity;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.ValidationUtil;
import com.solnerio.utils.ViewUtils;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通过邮箱找回密码
 */
public class ValidateEmailActivity extends BaseActivity {

    /**
     * Package-private so that EmailTextWatcher can read the email text.
     */
    ClearEditText emailEdit;
    ClearEditText captchaEdit;

    /**
     * These flags tag each request and are matched as case labels in onSuccess and onError. They
     * must stay final with literal initializers so they remain constant expressions that a switch
     * accepts.
     */
    private final String captchaFlag = "imageCode";
    private final String userNameFlag = "getUserName";
    private final String checkEmailFlag = "checkEmail";
    /*
     * 下一步按钮是否可用
	 */
    boolean nextEnabled;
    private LoginApi provider;
    private ImageView captchaImage;
    private Button nextButton;
    private TextView noCodeText;

    /**
     * Set to "2" when the email maps to several accounts and back to "1" when it maps to one, in
     * the userNameFlag success branch.
     */
    String userMode = "1";

    /**
     * The account name sent with bindAccount. It is filled from the first name the lookup returns,
     * so it stays null until that lookup succeeds.
     */
    String userName;
    RecyclerView userList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_email);

        initParams();
        initViews();
        // initListeners runs last because it attaches listeners to the views that initViews looks
        // up; in the other order those lookups would still be null.
        initListeners();

    }

    @Override
    protected void initParams() {
        super.initParams();
        provider = new LoginApi(this);

        loadCaptcha();
    }

    private void loadCaptcha() {
        // With no connection it only shows the custom toast, so no loading dialog is opened and no
        // request is sent.
        if (!NetWorkUtils.isConnected(mContext)) {
            showCustomToast(getResources().getString(R.string.internet_problem));
            return;
        }
        DialogHelper.showLoading(this, "正在获取验证码", true);
        provider.fetchUserInfo(captchaFlag, this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupTitle();

        emailEdit = (ClearEditText) findViewById(R.id.email_edit_id);
        captchaEdit = (ClearEditText) findViewById(R.id.imagecode_id);
        nextButton = (Button) findViewById(R.id.validate_email_next);
        noCodeText = (TextView) findViewById(R.id.tv_nocode);
        captchaImage = (ImageView) findViewById(R.id.iv_code);

        userList = (RecyclerView) findViewById(R.id.ls_check_account_moreuser);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The next button, the captcha image and the phone tab all go to onClick, which picks the
        // action by view id.
        nextButton.setOnClickListener(this);
        captchaImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        findViewById(R.id.tv_switch_phone).setOnClickListener(this);
        findViewById(R.id.tv_switch_phone).setOnTouchListener(TabTouchListener.create(this));
        // Although named for email, the watcher and the focus listener are attached to the captcha
        // field; the email field gets EmailTextWatcher2.
        captchaEdit.addTextChangedListener(new EmailTextWatcher(this));
        captchaEdit.setOnFocusChangeListener(EmailFocusListener.create(this));
        emailEdit.addTextChangedListener(new EmailTextWatcher2(this));
    }

    boolean onTabTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((TextView) findViewById(R.id.tv_switch_phone)).setTextColor(Color.parseColor(""));
                break;
            case MotionEvent.ACTION_UP:
                ((TextView) findViewById(R.id.tv_switch_phone)).setTextColor(getResources().getColor(R.color.search_history_text_color));
                break;
        }
        // Always returns false, so the touch is not consumed and the tab's click listener still
        // reaches onClick.
        return false;
    }

    void onEmailFocus(View v, boolean hasFocus) {
        // Forwards the focus change to captchaEdit's own onFocusChange handler before the checks
        // below.
        captchaEdit.onFocusChange(v, hasFocus);
        if (hasFocus) {//验证码输入框获得焦点时先校验邮箱
            if (emailEdit.getText().toString().equals("")) {
                ToastHelper.showDialogToast(this, null, "");
                // Focus goes back to the email field, so the captcha field cannot keep focus until
                // the email passes both checks.
                emailEdit.requestFocus();
            } else if (!ValidationUtil.matches2("", emailEdit.getText().toString())) {
                ToastHelper.showDialogToast(this, null, "请输入正确的邮箱");
                emailEdit.requestFocus();
            } else {
                DialogHelper.showLoading(this, "", false);
                // The accounts lookup reply comes back under userNameFlag; an error puts focus
                // back on the email field.
                provider.verifyCode(emailEdit.getText().toString(), userNameFlag, this);
            }
        }
    }

    @Override
    public void onSuccess(ResponseBean response) {
        super.onSuccess(response);
        // flagId tells which request this reply belongs to; an unknown flag is ignored.
        switch (response.flagId) {
            case captchaFlag:
                // Clearing the old captcha text fires EmailTextWatcher, which disables next if it
                // was enabled.
                captchaEdit.setText("");
                Bitmap bitmap = (Bitmap) response.data;
                // A null bitmap leaves the previous image and the no-code text as they were.
                if (bitmap != null) {
                    noCodeText.setVisibility(View.GONE);
                    captchaImage.setVisibility(View.VISIBLE);
                    captchaImage.setImageBitmap(bitmap);
                }
                break;
            case userNameFlag:
                // data must be a non-empty String[], since both branches read name[0].
                String[] name = (String[]) response.data;
                if (name.length > 1) {
                    userMode = "2";
                    // With several accounts, the first one is preselected as userName.
                    userName = name[0];
                    findViewById(R.id.ll_foundpass_tip).setVisibility(View.VISIBLE);
                    ArrayList<String> usersListWithForeignKey = new ArrayList<>();
                    Collections.addAll(usersListWithForeignKey, name);
                    EmailAccountAdapter adapter = new EmailAccountAdapter(this, this, usersListWithForeignKey, usersListWithForeignKey);
                    userList.setHasFixedSize(true);

                    // The list grows by 56 dp per row, up to 140 dp. This branch needs more than
                    // one name, so the first case is exactly two rows: 2 × 56 = 112 dp. Five
                    // accounts get 140 dp, which is two and a half rows, and the list scrolls.
                    if (usersListWithForeignKey.size() <= 2) {
                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                                                     LinearLayout.LayoutParams.MATCH_PARENT,
                                                   ToolUtil.dip2px(this, usersListWithForeignKey.size() * 56));
                        userList.setLayoutParams(para);
                    } else {
                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                                                     LinearLayout.LayoutParams.MATCH_PARENT,
                                                   ToolUtil.dip2px(this, 140));
                        userList.setLayoutParams(para);
                    }
                    userList.setLayoutManager(new LinearLayoutManager(this));
                    userList.setItemAnimator(new DefaultItemAnimator());
                    userList.setAdapter(adapter);
                    userList.setVisibility(View.VISIBLE);
                } else {
                    userMode = "1";
                    userName = name[0];
                }
                break;
            case checkEmailFlag:
                // Carries the chosen user name and the typed email to SendEmailActivity, whose
                // extra keys must match. It then finishes this screen so back does not return
                // here.
                Intent messageIntent = new Intent(ValidateEmailActivity.this, SendEmailActivity.class);
                messageIntent.putExtra("user_name", userName);
                messageIntent.putExtra("email", emailEdit.getText().toString());
                startActivity(messageIntent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ResponseBean response) {
        super.onError(response);
        switch (response.flagId) {
            case captchaFlag:
                ToastHelper.showDialogToast(this, null, "");
                break;
            case checkEmailFlag:
                // After a failed check a new captcha is fetched straight away. The call goes to
                // the provider directly, so the connectivity check and loading dialog in
                // loadCaptcha are skipped.
                provider.fetchUserInfo(captchaFlag, this);
                ToastHelper.showDialogToast(this, null, response.errorMsg);
                break;
            case userNameFlag:
                emailEdit.requestFocus();
                ToastHelper.showDialogToast(this, null, response.errorMsg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_code:
                loadCaptcha();
                break;
            case R.id.validate_email_next:
                if (!NetWorkUtils.isConnected(mContext)) {
                    showCustomToast(getResources().getString(R.string.internet_problem));
                    return;
                }
                DialogHelper.showLoading(this, "正在验证邮箱...", false);
                // Sends the email, the userName from the lookup (null if the lookup has not
                // succeeded) and the captcha; the reply comes back under checkEmailFlag.
                provider.bindAccount(emailEdit.getText().toString(), userName, captchaEdit.getText().toString(), checkEmailFlag, this);
                break;
            case R.id.tv_switch_phone:
                Intent messageIntent = new Intent(ValidateEmailActivity.this, ValidatePhoneActivity.class);
                startActivity(messageIntent);
                finish();
                break;
        }
    }

    /**
     * disableNext and enableNext keep nextEnabled, the background drawable and the enabled state
     * in step. EmailTextWatcher relies on nextEnabled matching the button.
     */
    final void disableNext() {
        nextEnabled = false;
        ViewUtils.setBackgroundCompat(this, nextButton, R.drawable.login_button_disable);
        nextButton.setEnabled(false);
    }

    final void enableNext() {
        nextEnabled = true;
        ViewUtils.setBackgroundCompat(this, nextButton, R.drawable.login_button_able);
        nextButton.setEnabled(true);
    }

    private void setupTitle() {
        ((CommonTitle) findViewById(R.id.ll_title))
                .setActivity(this)
                .setInfo(null, null)
                .setTitle(getResources().getString(R.string.found_back_pass))
                .setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)));
    }

    /**
     * Inflates customtoast, puts the message in its text view and hands the view to
     * ToastHelper.showView; it is used for the offline message.
     */
    private void showCustomToast(String message) {
        View toastView = getLayoutInflater().inflate(R.layout.customtoast, null, false);
        ((TextView) toastView.findViewById(R.id.custom_toast_text)).setText(message);
        ToastHelper.showView(toastView, this);
    }

}
