/*
 * Phone-number-and-code login form hosted by LoginActivity. onCreateView inflates the layout,
 * caches the activity and binds views, prefilling the last stored mobile number. It then wires
 * CaptchaWatcher to the phone field, PhoneNumberWatcher and the editor-action listener to the code
 * field, and the get-code click listener to the button. Requesting a code validates the number,
 * stores it in phoneNumber and calls activity.onUserSelected. A login attempt validates both
 * fields and posts messages to the activity's handler. The package-private fields are shared with
 * those helper classes, which read loginEnabled and call enableLogin or disableLogin.
 */
package com.solnerio.ui.mlllogin.activity.loginforms;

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

public class PhoneLoginFragment extends Fragment {
    private static PhoneLoginFragment instance;
    /**
     * attemptLogin posts the same numbers as literals: 5 when offline, and 3 followed by 1 when
     * sending a login.
     */
    private final int MSG_LOGIN = 1;
    private final int MSG_LOADING = 3;
    private final int MSG_NO_NETWORK = 5;
    ClearEditText captchaInput;
    LoginActivity activity;
    ClearEditText phoneInput;
    /**
     * Trimmed number from the last get-code request that passed validation. It starts empty, and
     * CaptchaWatcher compares the phone field against it.
     */
    String phoneNumber = "";
    public Button getCodeButton;
    /**
     * Kept in step with the activity's login button by enableLogin and disableLogin; both watchers
     * test it to avoid redundant switches.
     */
    boolean loginEnabled = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_by_phone, container, false);
        bindActivity();
        bindViews(view);
        bindListeners();
        return view;
    }

    private void bindActivity() {
        this.activity = (LoginActivity) getActivity();
    }

    /**
     * Checks stop at the first failure: empty phone, then empty code, then no network. On success,
     * message 3 is posted, then message 1 carrying "phone,code", such as "13812345678,1234". Both
     * go to the same handler in that order. The phone pattern is not rechecked here.
     */
    public void attemptLogin() {
        String phone = this.phoneInput.getText().toString().trim();
        String pass = this.captchaInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showDialogToast(this.activity, null, "手机号码不能为空");
        } else if (TextUtils.isEmpty(pass)) {
            ToastHelper.showDialogToast(this.activity, null, "验证码不能为空");
        } else if (!NetWorkUtils.isConnected(this.activity)) {
            this.activity.getHandler().sendEmptyMessage(5);
        } else {
            this.activity.getHandler().sendEmptyMessage(3);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = phone + "," + pass;
            this.activity.getHandler().sendMessage(msg);
        }
    }

    private void bindListeners() {
        // PhoneNumberWatcher goes on the code field and CaptchaWatcher on the phone field.
        // Login-button checks therefore run as the code is typed, and get-code checks as the
        // number is typed.
        this.captchaInput.addTextChangedListener(new PhoneNumberWatcher(this));
        this.captchaInput.setOnEditorActionListener(PhoneEditorActionListener.create(this));
        this.phoneInput.addTextChangedListener(new CaptchaWatcher(this));
        bindGetCodeClick();
    }

    /**
     * Returning true consumes the done action; any other action id returns false and is left to
     * default handling.
     */
    final boolean handleEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // 6 is the IME "done" action
        if (id == 6) {
            attemptLogin();
            return true;
        }
        return false;
    }

    protected void showToast(String show) {
        View view = this.activity.getLayoutInflater().inflate(R.layout.customtoast, (ViewGroup) null, false);
        ((TextView) view.findViewById(R.id.custom_toast_text)).setText(show);
        ToastHelper.showView(view, this.activity);
    }

    private void bindGetCodeClick() {
        this.getCodeButton.setOnClickListener(PhoneGetCodeClickListener.create(this));
    }

    /**
     * Blank and pattern checks use the untrimmed text, so surrounding spaces fail the pattern.
     * Trimming for phoneNumber therefore changes nothing. phoneNumber is updated before the
     * network check, so it changes even when offline.
     */
    final void onGetCodeClicked(View v) {
        String phone = this.phoneInput.getText().toString();
        if (StringUtil.isBlank((CharSequence) phone)) {
            ToastHelper.showDialogToast(this.activity, null, "手机号码不能为空");
        } else if (!ValidationUtil.matches2("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", phone)) {
            this.getCodeButton.setTextColor(Color.GRAY);
            ToastHelper.showDialogToast(this.activity, null, "手机号码格式错误");
        } else {
            this.phoneNumber = this.phoneInput.getText().toString().trim();
            if (!NetWorkUtils.isConnected(this.activity)) {
                showToast(getResources().getString(R.string.internet_problem));
            } else {
                DialogHelper.showLoading(this.activity, "正在获取验证码...", true);
                this.activity.onUserSelected(phone);
                // Disabled only once a request is sent; offline, the button stays usable.
                this.getCodeButton.setEnabled(false);
            }
        }
    }

    public String getPhoneText() {
        return this.phoneInput.getText().toString();
    }

    public String getCaptchaText() {
        return this.captchaInput.getText().toString();
    }

    /**
     * Writes the activity's loginBtn, which AccountLoginFragment also switches.
     */
    final void disableLogin() {
        this.loginEnabled = false;
        ViewUtils.setBackgroundCompat(this.activity, this.activity.loginBtn, R.drawable.login_button_disable);
        this.activity.loginBtn.setEnabled(false);
    }

    final void enableLogin() {
        this.loginEnabled = true;
        ViewUtils.setBackgroundCompat(this.activity, this.activity.loginBtn, R.drawable.login_button_able);
        this.activity.loginBtn.setEnabled(true);
    }

    private void bindViews(View view) {
        this.phoneInput = (ClearEditText) view.findViewById(R.id.phon_id);
        this.captchaInput = (ClearEditText) view.findViewById(R.id.captcha_id);
        this.getCodeButton = (Button) view.findViewById(R.id.btn_getcode);
        // A stored number also colors the get-code button; otherwise the button keeps its layout
        // color. bindListeners runs after this, so CaptchaWatcher does not see the prefill.
        if (!TextUtils.isEmpty(LocalDataStore.getInstance().getLastUserField(LocalDataStore.COLUMN_USERMOBILE))) {
            this.phoneInput.setText(LocalDataStore.getInstance().getLastUserField(LocalDataStore.COLUMN_USERMOBILE));
            this.getCodeButton.setTextColor(getResources().getColor(R.color.line_true));
        }
    }

    /**
     * Lazily creates the shared fragment; callers get the same object until onDestroyView clears
     * it.
     */
    public static PhoneLoginFragment getInstance() {
        if (instance == null) {
            instance = new PhoneLoginFragment();
        }
        return instance;
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroyView() {
        instance = null;
        super.onDestroyView();
    }
}
