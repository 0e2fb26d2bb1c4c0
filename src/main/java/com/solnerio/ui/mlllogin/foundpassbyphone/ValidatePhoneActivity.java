/*
 * First step of password recovery by phone. The user enters a phone number, requests an SMS code,
 * and submits the number with the code to get the account to reset. Requests go through LoginApi
 * and come back to onSuccess or onError tagged with one of three flag ids. Sending the code starts
 * a 120-second countdown for the button; focusing the captcha field with a valid number looks up
 * that number's account names; a passed check opens SetNewPassActivity with the returned
 * FoundUserBean. The package-level fields are shared with CaptchaTextWatcher, PhoneTextWatcher and
 * MoreUserAdapter.
 */
package com.solnerio.ui.mlllogin.foundpassbyphone;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.FoundUserBean;
import com.solnerio.contentprovider.login.LoginApi;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.mlllogin.foundpassbyemail.ValidateEmailActivity;
import com.solnerio.utils.CountdownTextTimer;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.ValidationUtil;
import com.solnerio.utils.ViewUtils;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;

public class ValidatePhoneActivity extends BaseActivity {
    /**
     * Flag ids tag each request so that onSuccess and onError can tell which call answered.
     */
    private static final String GET_PHONE_CODE = "getPhoneCode";

    private static final String GET_USER_NAME = "getUserName";
    private static final String CHECK_PHONE = "checkPhone";

    /**
     * 请求中传给服务端的平台标识。
     */
    private static final String ANDROID_PLATFORM = "android";
    /**
     * 获取验证码的按钮。
     */
    Button getCodeButton;
    /**
     * 输入的手机号。
     */
    ClearEditText phoneInput;
    /**
     * 输入的验证码。
     */
    ClearEditText captchaInput;
    /**
     * 下一步的按钮。
     */
    private Button nextButton;
    /**
     * 切换邮箱找回密码的文本按钮。
     */
    private TextView switchEmailView;

    /**
     * 有多个用户返回时的显示列表。
     */
    RecyclerView moreUserList;
    /**
     * ==验证码的定时器==
     */
    public CountdownTextTimer countDownTimer;
    /**
     * 登录相关请求的接口封装。
     */
    private LoginApi requests;
    /**
     * 请求返回的用户时是用户类型，只有一个用户时为1，否则为2。
     */
    String userCountMode = "1";
    /**
     * 标记按钮是否可用的状态。
     */
    boolean nextEnabled = false;
    /**
     * 请求验证码时使用的手机号。
     */
    String requestPhone;

    /**
     * 当前选择出来的用户名。
     * 如果返回的用户名类型为1，那么就将次返回的用户名赋给改参数；
     * 如果返回的用户名类型为2，则先取第一个，用户选择时再重新赋值。
     */
    String selectedUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_phone);
        // initViews must run before initListeners, which attaches listeners to the views it looks
        // up.
        initParams();
        initViews();
        initListeners();

    }

    @Override
    protected void initParams() {
        super.initParams();
        requests = new LoginApi(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        initTitle();

        phoneInput = (ClearEditText) findViewById(R.id.phon_id);
        captchaInput = (ClearEditText) findViewById(R.id.captcha_id);
        getCodeButton = (Button) findViewById(R.id.btn_getcode);
        switchEmailView = (TextView) findViewById(R.id.tv_switch_email);
        nextButton = (Button) findViewById(R.id.validate_email_next);
        moreUserList = (RecyclerView) findViewById(R.id.ls_check_account_moreuser);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        switchEmailView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        // 切换邮箱验证的链接文字的按压时变色效果。
        switchEmailView.setOnTouchListener(this::onSwitchTouch);

        // Both watchers read and write this activity's package-level fields directly.
        captchaInput.addTextChangedListener(new CaptchaTextWatcher(this));
        // The focus handler is attached to the captcha field, so moving into it after typing the
        // number is what triggers the user-name lookup.
        captchaInput.setOnFocusChangeListener(this::onPhoneFocusChanged);
        captchaInput.setOnEditorActionListener(this::onCaptchaEditorAction);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    }

    private boolean onSwitchTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switchEmailView.setTextColor(Color.parseColor("#bbbbbb"));
                break;
            case MotionEvent.ACTION_UP:
                switchEmailView.setTextColor(getResources().getColor(R.color.search_history_text_color));
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still opens the email
        // screen.
        return false;
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        // Forwards the event to the field's own onFocusChange so that its handling still runs
        // alongside this one.
        captchaInput.onFocusChange(v, hasFocus);
        String phone = phoneInput.getText().toString().trim();
        // A valid number on focus gain starts the GET_USER_NAME lookup. For example, 13812345678
        // is looked up, while 12012345678 is not and gets the toast below instead.
        if (hasFocus &&
                ValidationUtil.matches2("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", phone)) {
            DialogHelper.showLoading(ValidatePhoneActivity.this, "正在查找用户名", false);
            requests.verifyCode(phone, GET_USER_NAME, ValidatePhoneActivity.this);
        }
        // This check runs on both focus gain and focus loss. Leaving the captcha field with a bad
        // number also shows the toast and pulls focus back to the phone field.
        if (!ValidationUtil.matches2("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", phone)) {
            ToastHelper.showDialogToast(ValidatePhoneActivity.this, null, "请输入正确的手机号");
            phoneInput.requestFocus();
        }
    }

    private boolean onCaptchaEditorAction(TextView tv, int actionId, KeyEvent ev) {
        boolean action = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            verifyPhone();
            // Only the Done action is consumed; other actions return false and keep their default
            // handling.
            action = true;
        }
        return action;
    }

    private void verifyPhone() {
        String phone = phoneInput.getText().toString().trim();
        // Both fields must be non-blank and the network connected before the loading dialog and
        // request.
        if (TextUtils.isEmpty(captchaInput.getText().toString().trim()) || TextUtils.isEmpty(phone)) {
            ToastHelper.showDialogToast(this, null, "手机号和验证码不能为空");
        } else {
            if (!NetWorkUtils.isConnected(mContext)) {
                showToast(getResources().getString(R.string.internet_problem));
            } else {
                DialogHelper.showLoading(this, "正在验证手机号", false);
                // selectedUserName is null until a user-name lookup succeeds. After that it holds
                // the only name, or the first or picked name when several accounts share the
                // number.
                requests.registerFull(phoneInput.getText().toString(), "12", "/user/?act=get_password", ANDROID_PLATFORM, captchaInput.getText().toString(), "2", selectedUserName, CHECK_PHONE, ValidatePhoneActivity.this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.validate_email_next:
                verifyPhone();
                break;
            case R.id.btn_getcode:
                requestPhoneCode();
                break;
            case R.id.tv_switch_email:
                Intent intent = new Intent(this, ValidateEmailActivity.class);
                startActivity(intent);
                // finish removes this screen, so going back from the email screen does not return
                // here.
                finish();
                break;
        }
    }


    /**
     * ==请求短信验证码。==
     */
    private void requestPhoneCode() {
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            ToastHelper.showDialogToast(this, null, "请填写手机号码!");
            return;
        }
        // requestPhone is stored before the network check, so it changes even when no request goes
        // out; PhoneTextWatcher compares it with the field.
        requestPhone = phoneInput.getText().toString().trim();
        if (!NetWorkUtils.isConnected(mContext)) {
            showToast(getResources().getString(R.string.internet_problem));
        } else {
            DialogHelper.showLoading(this, "正在获取手机验证码", false);
            requests.register(phoneInput.getText().toString().trim(), ANDROID_PLATFORM, GET_PHONE_CODE, this);
        }
    }

    @Override
    public void onSuccess(final ResponseBean responseBean) {
        super.onSuccess(responseBean);
        switch (responseBean.flagId) {
            case GET_PHONE_CODE:
                // Any previous countdown is stopped before a new one is created for the same
                // button.
                if (countDownTimer != null) {
                    countDownTimer.setCounting(true);
                    countDownTimer.cancel();
                }
                ToastHelper.showSuccessDialog(ValidatePhoneActivity.this, "验证码发送成功");
                // Arguments are 120 * 1000 ms and 1000 ms, two minutes in one-second steps, with
                // getCodeButton passed in.
                countDownTimer = new CountdownTextTimer(120 * 1000, 1000, getCodeButton);
                countDownTimer.start();
                break;
            case GET_USER_NAME:
                handleUserNames(responseBean);
                break;
            case CHECK_PHONE:
                // The bean is handed to SetNewPassActivity under user_bean, where its userName and
                // uid are used for the reset. finish keeps this step off the back stack.
                FoundUserBean userBean = (FoundUserBean) responseBean.data;
                Intent intent = new Intent(this, SetNewPassActivity.class);
                intent.putExtra("user_bean", userBean);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void handleUserNames(ResponseBean responseBean) {
        String[] userNames = (String[]) responseBean.data;
        // More than one name switches to mode 2 and shows a pickable list with the first name
        // preselected. Otherwise mode 1 takes the only name directly.
        if (userNames.length > 1) {
            userCountMode = "2";
            findViewById(R.id.ll_tip_more_user).setVisibility(View.VISIBLE);
            ArrayList<String> list = new ArrayList<>();
            Collections.addAll(list, userNames);
            // The same list backs both the display and the position lookup, so a row's position
            // maps straight to its name.
            MoreUserAdapter adapter = new MoreUserAdapter(ValidatePhoneActivity.this, this, list, list);
            selectedUserName = list.get(0);
            moreUserList.setHasFixedSize(true);
            // List height is 56 dp per row for up to two names, for example 112 dp for two.
            // Otherwise it is a fixed 140 dp and the list scrolls.
            if (list.size() <= 2) {
                moreUserList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ToolUtil.dip2px(this, list.size() * 56)));
            } else {
                moreUserList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ToolUtil.dip2px(this, 140)));
            }
            moreUserList.setLayoutManager(new LinearLayoutManager(this));
            moreUserList.setItemAnimator(new DefaultItemAnimator());
            moreUserList.setAdapter(adapter);
            moreUserList.setVisibility(View.VISIBLE);
        } else {
            userCountMode = "1";
            selectedUserName = userNames[0];
        }
    }

    private void showToast(String toast) {
        LayoutInflater inflater = getLayoutInflater();
        View toastView = inflater.inflate(R.layout.customtoast, null, false);
        TextView textView = (TextView) toastView.findViewById(R.id.custom_toast_text);
        textView.setText(toast);
        ToastHelper.showView(toastView, ValidatePhoneActivity.this);
    }

    @Override
    public void onError(ResponseBean errorBean) {
        super.onError(errorBean);
        // Each known flag shows the server's error message; other flags are ignored here.
        switch (errorBean.flagId) {
            case GET_PHONE_CODE:
                ToastHelper.showDialogToast(ValidatePhoneActivity.this, null, errorBean.errorMsg);
                break;
            case GET_USER_NAME:
                ToastHelper.showDialogToast(ValidatePhoneActivity.this, null, errorBean.errorMsg);
                break;
            case CHECK_PHONE:
                ToastHelper.showDialogToast(ValidatePhoneActivity.this, null, errorBean.errorMsg);
                break;
            default:
                break;
        }
    }

    /**
     * disableNext and enableNext keep nextEnabled in step with the button's look and enabled
     * state; the watchers check nextEnabled before calling them.
     */
    final void disableNext() {
        nextEnabled = false;
        ViewUtils.setBackgroundCompat(
                activity,
                nextButton,
                R.drawable.login_button_disable);
        nextButton.setEnabled(false);
    }

    final void enableNext() {
        nextEnabled = true;
        ViewUtils.setBackgroundCompat(
                activity,
                nextButton,
                R.drawable.login_button_able);
        nextButton.setEnabled(true);
    }

    private void initTitle() {
        CommonTitle commonTitle = (CommonTitle) findViewById(R.id.ll_title);
        commonTitle.setActivity(this).setBackButton((Integer) null, (View.OnClickListener) null)
                .setTitleText(getResources().getString(R.string.found_back_pass))
                .setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)));
    }
}
