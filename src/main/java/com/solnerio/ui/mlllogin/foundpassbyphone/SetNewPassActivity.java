/*
 * Final step of password recovery. It shows the user name carried in the FoundUserBean intent
 * extra, lets the user type the new password twice with a show/hide toggle per field, and sends it
 * through LoginApi. Text watchers on both fields keep the submit button enabled only while both
 * are non-empty. Submit checks that the entries match and meet the password rule before sending
 * the request. A successful response shows a success dialog and closes the screen; an error shows
 * the server's message.
 */
package com.solnerio.ui.mlllogin.foundpassbyphone;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.solnerio.R;
import com.solnerio.adapter.filter.SimpleTextWatcher;
import com.solnerio.apis.mlllogin.bean.FoundUserBean;
import com.solnerio.contentprovider.login.LoginApi;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.ViewUtils;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;

import java.util.concurrent.TimeUnit;

public class SetNewPassActivity extends BaseActivity {
    private static final String RESET_PASS_FLAG = "resetPass";
    /**
     * 登录相关请求的接口封装。
     */
    private LoginApi requests;
    private ClearEditText firstPassInput;
    private ClearEditText surePassInput;

    /**
     * 取得前一个Activity进来时传进的登录用户信息。
     */
    private FoundUserBean userBean;

    /**
     * 下一步的按钮。
     */
    private Button submitButton;
    /**
     * 判断当前按钮是否可以点击的状态。
     */
    private boolean buttonEnabled;

    /**
     * ==布尔数组，保存以下眼睛按钮的显示状态==
     */
    private boolean[] passVisible = new boolean[2];

    private ImageView firstPassEye;
    private ImageView surePassEye;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_pass);
        // initParams must run before initViews, since initViews reads userBean.userName to fill
        // the name label.
        initParams();
        initViews();
        initListeners();

    }

    @Override
    protected void initParams() {
        super.initParams();
        requests = new LoginApi(this);
        // Put here by ValidatePhoneActivity under the key user_bean after a successful phone
        // check.
        userBean = (FoundUserBean) getIntent().getSerializableExtra("user_bean");
    }

    @Override
    protected void initViews() {
        super.initViews();

        initTitle();

        firstPassInput = (ClearEditText) findViewById(R.id.et_firstpass);
        surePassInput = (ClearEditText) findViewById(R.id.et_surepass);
        submitButton = (Button) findViewById(R.id.validate_phone_next);
        firstPassEye = (ImageView) findViewById(R.id.iv_firstpass_seepass);
        surePassEye = (ImageView) findViewById(R.id.iv_surepass_seepass);

        TextView userNameText = (TextView) findViewById(R.id.tv_user_name);
        userNameText.setText(userBean.userName);

        // throttleFirst keeps only the first click in each two-second window, so a double tap does
        // not send the reset twice.
        RxView.clicks(findViewById(R.id.validate_phone_next))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(this::submit);
    }

    private void submit(Void v) {
        String pass1 = firstPassInput.getText().toString();
        String pass2 = surePassInput.getText().toString();
        // Checks run in order: mismatch first, then the format rule. Only when both pass is the
        // loading dialog shown and the request sent.
        if (!pass1.equals(pass2)) {
            ToastHelper.showDialogToast(this, null, "两次密码输入不相同！");
        } else if (!pass1.matches("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$")) {
            ToastHelper.showDialogToast(this, null, getResources().getString(R.string.wrong_pass));
        } else {
            DialogHelper.showLoading(this, "正在修改密码", false);
            // Both entries are sent with the recovered user name and uid; the result comes back
            // through onSuccess or onError.
            requests.login(pass1, pass2, userBean.userName, userBean.uid, RESET_PASS_FLAG, SetNewPassActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_firstpass_seepass:
                togglePasswordVisible(0, firstPassInput, firstPassEye);
                break;
            case R.id.iv_surepass_seepass:
                togglePasswordVisible(1, surePassInput, surePassEye);
                break;
            default:
                break;
        }
    }


    @Override
    protected void initListeners() {
        super.initListeners();

        firstPassInput.addTextChangedListener(new PasswordTextWatcher());
        surePassInput.addTextChangedListener(new PasswordTextWatcher());
        surePassEye.setOnClickListener(this);
        firstPassEye.setOnClickListener(this);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // Only the reset request is sent from this screen, so any success is taken as a changed
        // password and the screen closes.
        super.onSuccess(responseBean);
        ToastHelper.showSuccessDialog(this, "修改密码成功");
        finish();

    }

    @Override
    public void onError(ResponseBean errorBean) {
        super.onError(errorBean);
        ToastHelper.showDialogToast(this, null, errorBean.errorMsg);
    }

    /**
     * ==根据点击事件切换密码的可见与否状态。==
     * editText,眼睛设置密码可见
     */
    private void togglePasswordVisible(int position, EditText editText, ImageView imageView) {
        // passVisible index 0 tracks the first field and index 1 the confirm field. false, the
        // starting value, means hidden; each click flips it and swaps the eye drawable.
        if (!passVisible[position]) {
            passVisible[position] = true;
            // 不带输入类别，文字以明文显示
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setSelection(editText.getText().toString().length());
            ViewUtils.setBackgroundCompat(SetNewPassActivity.this, imageView, R.drawable.can_see_pass);

        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passVisible[position] = false;
            ViewUtils.setBackgroundCompat(SetNewPassActivity.this, imageView, R.drawable.not_see_pass);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        editText.setSelection(editText.getText().toString().length());
    }

    private void showToast(String toast) {
        LayoutInflater inflater = getLayoutInflater();
        View toastView = inflater.inflate(R.layout.customtoast, null, false);
        TextView textView = (TextView) toastView.findViewById(R.id.custom_toast_text);
        textView.setText(toast);
        ToastHelper.showView(toastView, this);
    }

    /**
     * One instance is added to each password field, and a change in either field re-reads both
     * fields.
     */
    private class PasswordTextWatcher extends SimpleTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // buttonEnabled is checked so the button's background and state change only when it
            // has to move between enabled and disabled.
            if (!firstPassInput.getText().toString().equals("")
                    && !surePassInput.getText().toString().equals("")
                    && !buttonEnabled) {
                enableSubmit();
            } else if ((firstPassInput.getText().toString().equals("") || surePassInput.getText().toString().equals(""))
                    && buttonEnabled) {
                disableSubmit();
            }
        }
    }

    private void initTitle() {
        CommonTitle commonTitle = (CommonTitle) findViewById(R.id.ll_title);
        commonTitle.setActivity(this).setBackButton((Integer) null, (View.OnClickListener) null)
                .setTitleText(getResources().getString(R.string.found_back_pass))
                .setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)));
    }

    private void enableSubmit() {
        buttonEnabled = true;
        ViewUtils.setBackgroundCompat(SetNewPassActivity.this, submitButton, R.drawable.login_button_able);
        submitButton.setEnabled(true);
    }

    private void disableSubmit() {
        buttonEnabled = false;
        ViewUtils.setBackgroundCompat(SetNewPassActivity.this, submitButton, R.drawable.login_button_disable);
        submitButton.setEnabled(false);
    }

}
