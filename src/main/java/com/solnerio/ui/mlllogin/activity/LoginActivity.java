/*
 * Hosts the login screen, swapping two singleton input fragments, a phone-code form and an
 * account/password form, inside one container, and acting as the LoginView that
 * SecurityCodePresenter reports back to. Clicks go through onClick, which hands a login attempt to
 * whichever fragment is current; other code reaches the activity through the codes in
 * handleMessage, getHandler and getSecurityCodePresenter. Presenter callbacks end the screen with
 * result 200, open BindPhoneActivity for binding, or show errors, and child-screen results are
 * mapped in onActivityResult. Success and cancel paths post login_result, login_success or
 * login_cancel events on RxBus.
 */
package com.solnerio.ui.mlllogin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.solnerio.R;
import com.solnerio.apis.CommBean;
import com.solnerio.apis.mlllogin.LoginManager;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.CityCookieManager;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.mlllogin.BindPhoneActivity;
import com.solnerio.ui.mlllogin.RegisterActivity;
import com.solnerio.ui.mlllogin.contract.LoginContract;
import com.solnerio.ui.mlllogin.activity.loginforms.AccountLoginFragment;
import com.solnerio.ui.mlllogin.activity.loginforms.PhoneLoginFragment;
import com.solnerio.ui.mlllogin.presenter.SecurityCodePresenter;
import com.solnerio.ui.mlllogin.foundpassbyphone.ValidatePhoneActivity;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.CountdownTextTimer;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.WindowUtils;
import com.solnerio.views.DialogHelper;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    @Bind({R.id.login_btn_id})
    public Button loginBtn;
    /**
     * Key passed to CityCookieManager whenever the region cookie is not ready, both at start and
     * after a failed login.
     */
    private final String cookieKey = "getCookie";
    private final int modePhone = 1;
    private final int modePass = 2;
    private final int typePhone = 1;
    private final int typePass = 2;
    private final int typeBind = 3;
    /**
     * Replaced on every send-code result; showSendCodeResult cancels the previous timer first.
     */
    public CountdownTextTimer codeTimer;
    private AlertDialog moreUserDialog;
    public List<String> moreUsers;
    /**
     * Holds whichever singleton fragment is shown; it is compared by identity with getInstance()
     * to pick the form that handles login and to make a click on the current tab a no-op.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    private SecurityCodePresenter securityCodePresenter;

    @Bind(R.id.tv_login_by_phone)
    TextView tvLoginByPhone;

    @Bind(R.id.tv_login_by_pass)
    TextView tvLoginBYPass;

    @Bind(R.id.v_login_by_phone)
    View vLoginByPhone;

    @Bind(R.id.v_login_by_pass)
    View vLoginByPass;


    /**
     * Codes: 1 logs in with the phone form, 2 reports failure and re-enables the login button, 3
     * disables it, 4 dismisses loading, 6 disables it and shows loading; any other code is
     * ignored.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                hideKeyboard();
                // Code 1 is ignored while the password form is current, even when obj is set.
                if (currentFragment == PhoneLoginFragment.getInstance()) {
                    if (message.obj != null) {
                        DialogHelper.showLoading(this, "登录中...", false);
                        // obj is read as "account,code"; e.g. "user,4821" gives account "user" and
                        // code "4821", sent with empty password, captcha and extra and
                        // passwordLogin false.
                        String[] up = ((String) message.obj).split(",");
                        securityCodePresenter.login(up[0], "", "", false, up[1], "");
                    }
                }
                break;
            case 2:
                ToastHelper.showDialogToast(this.mContext, null, "登录失败，请重试");
                this.loginBtn.setEnabled(true);
                DialogHelper.dismissLoading();
                break;
            case 3:
                this.loginBtn.setEnabled(false);
                break;
            case 4:
                DialogHelper.dismissLoading();
                break;
            case 6:
                this.loginBtn.setEnabled(false);
                DialogHelper.showLoadingFromContext(mContext, null, false);
                break;
            default:
                break;
        }
    }

    public void enableLoginButton() {
        this.loginBtn.setEnabled(true);
    }

    /**
     * Asks the presenter to check the account picked by the user.
     */
    public void onUserSelected(String user) {
        securityCodePresenter.checkUser(user);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.mll_register_activity, null);
        setContentView(view);
        // Binding must come before initListeners, which sets a listener on loginBtn.
        ButterKnife.bind(this, view);
        securityCodePresenter = new SecurityCodePresenter(this,
                new CompositeSubscription(),
                LoginManager.getInstance(), this);
        // initParams must run before initViews, because addDefaultFragment uses the fragment
        // manager set there.
        initParams();
        initViews();
        initListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 2 is RegisterActivity and request 0 is BindPhoneActivity, both started here;
        // result 200 from request 1 or 2 ends the screen as a login success.
        if ((requestCode == 1 || requestCode == 2) && resultCode == 200) {
            setResult(200);

            RxBus.get().post("login_result", 200);
            finish();
        } else if ((requestCode == 1 || requestCode == 2) && resultCode == 201) {
            Intent intentstart = new Intent("com.mllmy");
            this.mContext.sendBroadcast(intentstart);
            finish();
        } else if (requestCode == 0 && (resultCode == 200 || resultCode == 4)) {
            setResult(200);
            RxBus.get().post("login_result", 200);
            finish();
        } else if (requestCode != 0 || resultCode != 202) {
            if (resultCode == 3 || resultCode == 6) {
                Intent bindSuccessedIntent = new Intent();
                setResult(200, bindSuccessedIntent);
                RxBus.get().post("login_result", 200);
                finish();
            }
        }
    }

    /**
     * Exposes mHandler so other code can send the message codes handled in handleMessage.
     */
    public Handler getHandler() {
        return this.mHandler;
    }

    protected void initViews() {
        super.initViews();
        addDefaultFragment();
    }

    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.rl_login_back).setOnClickListener(this);
        findViewById(R.id.tv_forget_pass).setOnClickListener(this);
        findViewById(R.id.ll_login_by_pass).setOnClickListener(this);
        findViewById(R.id.ll_login_by_phone).setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        findViewById(R.id.tv_login_logon).setOnClickListener(this);

        // The touch listeners only recolour the text on press and release and return false, so the
        // click listeners set above still get the click.
        findViewById(R.id.tv_login_logon).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((TextView) findViewById(R.id.tv_login_logon)).setTextColor(Color.parseColor("#bbbbbb"));
                        break;
                    case MotionEvent.ACTION_UP:
                        ((TextView) findViewById(R.id.tv_login_logon)).setTextColor(Color.parseColor("#ffffff"));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        findViewById(R.id.tv_forget_pass).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((TextView) findViewById(R.id.tv_forget_pass)).setTextColor(Color.parseColor("#bbbbbb"));
                        break;
                    case MotionEvent.ACTION_UP:
                        ((TextView) findViewById(R.id.tv_forget_pass)).setTextColor(getResources().getColor(R.color.search_history_text_color));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    protected void initParams() {
        super.initParams();
        WindowUtils.applyWindowFlags(this);
        this.fragmentManager = getSupportFragmentManager();
        // Starts the region cookie fetch only when CookieHttpUtils reports no cookie ready.
        if (!CookieHttpUtils.isCookieReady()) new CityCookieManager().ensureRegionCookie(this, cookieKey, this);
    }

    /**
     * The phone form is the starting form; later switches in onClick and showPasswordLogin hide
     * one fragment and add or show the other.
     */
    private void addDefaultFragment() {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        this.currentFragment = PhoneLoginFragment.getInstance();
        transaction.add(R.id.login_input_view, currentFragment);
        transaction.commit();
    }

    /**
     * Stops any running countdown before acting on the result, so a resend does not leave the old
     * timer running. On error 0 it reports success and starts a new countdown on the phone form's
     * get-code button; otherwise it re-enables that button, sends message 2 and toasts the server
     * message. Both paths need the phone fragment's view to exist.
     */
    public void showSendCodeResult(CommBean commBean) {
        if (codeTimer != null) {
            codeTimer.setCounting(true);
            codeTimer.cancel();
        }
        DialogHelper.dismissLoading();
        if (commBean.error == 0) {
            ToastHelper.showSuccessDialog(this, "验证码发送成功");
            codeTimer = new CountdownTextTimer(120000, 1000, (Button) PhoneLoginFragment.getInstance()
                    .getView().findViewById(R.id.btn_getcode));
            codeTimer.start();
            return;
        }
        PhoneLoginFragment.getInstance().getView().findViewById(R.id.btn_getcode).setEnabled(true);
        this.mHandler.sendEmptyMessage(2);
        Toast.makeText(this.mContext, commBean.msg, Toast.LENGTH_SHORT).show();
    }

    public SecurityCodePresenter getSecurityCodePresenter() {
        return securityCodePresenter;
    }


    public void onLoginFailed(String msg) {
        DialogHelper.dismissLoading();
        ToastHelper.showDialogToast(this.mContext, null, msg);
        // Also retries the region cookie fetch if it is still not ready.
        if (!CookieHttpUtils.isCookieReady()) {
            new CityCookieManager().ensureRegionCookie(this, cookieKey, this);
        }
    }


    public void onLoginSuccess() {
        // Reads the phone number of the user saved in LocalDataStore, so a saved user must exist
        // by the time this callback runs.
        CookieHttpUtils.setReceivePhoneCookie(this, LocalDataStore.getInstance().getSavedUser().mobile_phone);
        Intent loginFragmentsendBroadcast = new Intent("com.mllcom.mll.ui.mllusercenter.fragment.refresh");
        activity.sendBroadcast(loginFragmentsendBroadcast);

        RxBus.get().post("login_success", "login_success");
        RxBus.get().post("login_result", new Integer(200));
        setResult(200);
        activity.finish();
    }

    public void showMoreUsers(List<String> users) {
        this.moreUsers = users;
        moreUserDialog = new AlertDialog.Builder(this).create();
        moreUserDialog.show();
        Window window = moreUserDialog.getWindow();
        // The layout is set on the window after show(), so it replaces the layout the AlertDialog
        // installs when first shown; its OK button routes back to onClick.
        window.setContentView(R.layout.login_moreuser);
        window.findViewById(R.id.tv_login_moreuser_ok).setOnClickListener(this);
    }

    /**
     * Passes the user data as the user_data extra and starts BindPhoneActivity with request 0,
     * whose results onActivityResult handles.
     */
    public void showBindPhone(SecurityCodeBean data) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("user_data", data);
        Intent refreshAvatorIntent = new Intent("com.mllcom.mll.ui.mllusercenter.fragment.refresh");
        activity.sendBroadcast(refreshAvatorIntent);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Cancels with result 201 and posts both login_result 201 and login_cancel, hiding the
     * keyboard before finishing.
     */
    private void exitWithCancel() {
        hideKeyboard();
        setResult(201);

        RxBus.get().post("login_result", new Integer(201));
        RxBus.get().post("login_cancel", "login_cancel");
        finish();
    }

    /**
     * Highlights the chosen tab in line_true with its underline shown and greys the other in
     * text_color_44; INVISIBLE keeps the hidden underline's space, so the tabs do not shift.
     */
    private void updateTabs(boolean isPassword) {
        tvLoginBYPass.setTextColor(
                isPassword ? getResources().getColor(R.color.line_true)
                        : getResources().getColor(R.color.text_color_44));
        vLoginByPass.setVisibility(isPassword ? View.VISIBLE : View.INVISIBLE);

        tvLoginByPhone.setTextColor(
                isPassword ? getResources().getColor(R.color.text_color_44)
                        : getResources().getColor(R.color.line_true));
        vLoginByPhone.setVisibility(!isPassword ? View.VISIBLE : View.INVISIBLE);
    }

    public void onClick(View view) {
        FragmentTransaction transaction;
        switch (view.getId()) {
            // OK of the more-users dialog: on the phone form it switches to the password form,
            // otherwise it asks the account form to toggle its user list.
            case R.id.tv_login_moreuser_ok:
                moreUserDialog.dismiss();
                if (currentFragment == PhoneLoginFragment.getInstance())
                    showPasswordLogin();
                else
                    AccountLoginFragment.getInstance().toggleMoreUsers();

                break;
            case R.id.rl_login_back:
                exitWithCancel();
                break;
            case R.id.tv_login_logon:
                startActivityForResult(new Intent(this, RegisterActivity.class), 2);
                break;
            case R.id.ll_login_by_phone:
                // Does nothing when the phone form is already current. The fragment is added on
                // its first display and only shown after that; commitAllowingStateLoss lets the
                // switch run even after state is saved, at the cost that it may be lost on
                // restore.
                if (currentFragment != PhoneLoginFragment.getInstance()) {
                    loginBtn.setText("验证并登录");
                    findViewById(R.id.tv_forget_pass).setVisibility(View.INVISIBLE);
                    updateTabs(false);
                    currentFragment = PhoneLoginFragment.getInstance();
                    transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.activity_left_to_right, R.anim.activity_to_right_gone);
                    if (!PhoneLoginFragment.getInstance().isAdded()) {
                        transaction
                                .hide(AccountLoginFragment.getInstance())
                                .add(R.id.login_input_view, PhoneLoginFragment.getInstance()).commitAllowingStateLoss();
                        return;
                    } else {
                        transaction
                                .hide(AccountLoginFragment.getInstance())
                                .show(PhoneLoginFragment.getInstance()).commitAllowingStateLoss();
                        return;
                    }
                }
                break;
            case R.id.ll_login_by_pass:
                this.showPasswordLogin();
                break;
            // Hides the keyboard, then lets the current form check its input and start its own
            // login.
            case R.id.login_btn_id:
                hideKeyboard();
                if (currentFragment == PhoneLoginFragment.getInstance())
                    PhoneLoginFragment.getInstance().attemptLogin();
                else
                    AccountLoginFragment.getInstance().login();
                break;
            case R.id.tv_forget_pass:
                startActivity(new Intent(this, ValidatePhoneActivity.class));
                break;
        }
    }

    /**
     * Mirrors the phone-tab branch of onClick: relabels the button, shows the forgot-password link
     * and slides in the account form, adding it on first use.
     */
    private void showPasswordLogin() {
        if (currentFragment != AccountLoginFragment.getInstance()) {
            loginBtn.setText("登录");
            findViewById(R.id.tv_forget_pass).setVisibility(View.VISIBLE);
            updateTabs(true);
            currentFragment = AccountLoginFragment.getInstance();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.activity_right_to_left, R.anim.activity_to_left_gone);
            if (!AccountLoginFragment.getInstance().isAdded()) {
                fragmentTransaction
                        .hide(PhoneLoginFragment.getInstance())
                        .add(R.id.login_input_view, AccountLoginFragment.getInstance()).commitAllowingStateLoss();
            } else {
                fragmentTransaction
                        .hide(PhoneLoginFragment.getInstance())
                        .show(AccountLoginFragment.getInstance()).commitAllowingStateLoss();
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        // While a loading dialog is showing, this only dismisses it; otherwise it posts
        // login_cancel and finishes. Unlike exitWithCancel it sets no result and posts no
        // login_result.
        if (DialogHelper.isLoadingShowing()) {
            DialogHelper.dismissLoading();
            return;
        }
        RxBus.get().post("login_cancel", "login_cancel");
        finish();
    }

    @Override
    public void setData(LoginContract.LoginPresenter data) {

    }

    @Override
    public void showMessage(String dialog) {

    }

    @Override
    public Context getContext() {
        return null;
    }


    /**
     * Forwards the captcha image to the account form, which displays it.
     */
    public void showCaptcha(Bitmap captcha) {
        AccountLoginFragment.getInstance().showCaptcha(captcha);
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showDialogToast(this, null, msg);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onFinish() {

    }

    public void hideLoading() {
        DialogHelper.showLoading(this, "请稍等", true);
    }

    @Override
    public void onRetry() {
        DialogHelper.dismissLoading();
    }

    /**
     * Inflates the customtoast layout, fills its text view and hands the view to ToastHelper for
     * display.
     */
    protected void showCustomToast(String toast) {
        View view = getLayoutInflater().inflate(R.layout.customtoast, null, false);
        ((TextView) view.findViewById(R.id.custom_toast_text)).setText(toast);
        ToastHelper.showView(view, this);
    }

}
