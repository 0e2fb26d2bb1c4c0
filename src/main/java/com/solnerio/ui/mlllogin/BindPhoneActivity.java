/*
 * Lets a user bind the current account to the phone number passed in, or decline. Every request
 * goes through LoginBridge with this activity as the callback, and onSuccess and onError route
 * each reply by the flag string it was sent with. Asking for a code reveals the code-entry views
 * and starts a countdown, and submitting the code performs the bind. Declining when bindingFlag is
 * non-zero asks for confirmation, sends an unbind request, and then logs in again with the stored
 * token. initParams must run before initViews, because initViews reads userData.
 */
package com.solnerio.ui.mlllogin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.CityCookieManager;
import com.solnerio.contentprovider.login.LoginBridge;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.CountdownTextTimer;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;

/**
 * Offers to bind the account to the phone number from the user_data extra. Leaving without binding
 * sets result 3, a successful bind sets 200, and onForceLogoutConfirm sets 202.
 */
public class BindPhoneActivity extends BaseActivity {
    /**
     * Each request is tagged with one of these strings so the reply can be routed; they must stay
     * distinct from one another.
     */
    private static final String LOGIN_FLAG = "login";
    private static final String GET_CODE_FLAG = "get_code";
    private static final String BIND_PHONE_FLAG = "bind_phone";
    private static final String UNBIND_FLAG = "unbind";

    private LoginBridge requester;
    private SecurityCodeBean userData;

    boolean buttonEnabled;
    /**
     * Null until showBindViews runs after a code has been sent. Being package-private, it can be
     * reached by other classes in this package.
     */
    Button saveButton;
    /**
     * captchaInput and timerText also stay null until showBindViews. Their click cases in onClick
     * can only fire after that, because the listeners are attached there.
     */
    private ClearEditText captchaInput;
    private TextView timerText;
    /**
     * Confirmation dialog for unbinding. A new one is created on each showUnbindDialog call, and
     * both of its buttons dismiss it.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_activity);
        // Order matters: initViews reads userData, which initParams loads from the intent.
        initParams();
        initViews();
        initListeners();
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Null if the extra is missing; initViews checks for this and closes the screen.
        userData = (SecurityCodeBean) getIntent().getSerializableExtra("user_data");
        requester = new LoginBridge(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.btn_bind_ok).setOnClickListener(this);
        findViewById(R.id.btn_bind_no).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupTitle();
        // With no bean or no phone number there is nothing to bind, so the screen shows a toast
        // and closes with result 3 before the tip text is built.
        if (userData == null || userData.mobile_phone == null) {
            ToastHelper.showShortToast(getApplicationContext(), "绑定信息异常，请下次再试");
            finishWithCode();
            return;
        }
        // The tip is the phone number followed by the bind_tip string resource.
        String tip = userData.mobile_phone + getResources().getString(R.string.bind_tip);
        ((TextView) findViewById(R.id.tv_bind_tip)).setText(tip);
    }

    /**
     * The title's back button uses BindPhoneClickListener, which calls onBackClick.
     */
    private void setupTitle() {
        ((CommonTitle) findViewById(R.id.ll_title)).setActivity(this).setBackButton(null, BindPhoneClickListener.of(this))
                .setBackgroundColor((Integer) getResources().getColor(R.color.white))
                .setTitleText(getResources().getString(R.string.bind_account));
    }

    final void onBackClick(View view) {
        finishWithCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // First step: the server is asked to send a code to userData's phone. The reply comes
            // back under GET_CODE_FLAG.
            case R.id.btn_bind_ok:
                if (!NetWorkUtils.isConnected(mContext)) {
                    showToast(getResources().getString(R.string.internet_problem));
                    return;
                }
                DialogHelper.showLoading(this, "正在获取验证码", false);
                requester.updateProfile(userData.mobile_phone, true, GET_CODE_FLAG, this);
                break;
            case R.id.btn_bind_save:
            	// A code that is empty after trimming stops here with a prompt, before any network
            	// check.
            	String code = captchaInput.getText().toString().trim();
            	if(code.equals("")){
            		ToastHelper.showDialogToast(this, null, "请输入验证码");
            		return;
            	}
            	if (!NetWorkUtils.isConnected(mContext)) {
            		showToast(getResources().getString(R.string.internet_problem));
            		return;
            	}
            	DialogHelper.showLoading(this, "正在绑定", true);
            	// A successful reply under BIND_PHONE_FLAG closes the screen with result 200.
            	requester.register(userData.mobile_phone, captchaInput.getText().toString().trim(), "", BIND_PHONE_FLAG, this);
            	break;
            case R.id.btn_bind_no:
                // A bindingFlag of 0 leaves at once with result 3. Any other value asks for
                // confirmation before the unbind request is sent.
                if (userData.bindingFlag == 0) {
                    finishWithCode();
                } else {
                    showUnbindDialog();
                }
                break;
            case R.id.tv_bind_time:
                // A resend happens only when the text exactly equals the idle label. Any other
                // text makes the click do nothing.
                if (timerText.getText().equals("获取验证码")) {
                    if (!NetWorkUtils.isConnected(mContext)) {
                        showToast(getResources().getString(R.string.internet_problem));
                        return;
                    }
                    DialogHelper.showLoading(this, "正在获取验证码", true);
                    requester.updateProfile(userData.mobile_phone, true, GET_CODE_FLAG, this);
                }
                break;
            case R.id.tv_binddialog_no:
                dialog.dismiss();
                break;
            // The dialog is dismissed before the network check, so a failed check leaves only a
            // toast on the main screen.
            case R.id.tv_binddialog_ok:
                dialog.dismiss();
                if (!NetWorkUtils.isConnected(mContext)) {
                    showToast(getResources().getString(R.string.internet_problem));
                    return;
                }
                DialogHelper.showLoading(this, "正在解绑", false);
                // A successful reply under UNBIND_FLAG leads to a fresh login with the stored
                // token.
                requester.sendCode(UNBIND_FLAG, this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finishWithCode();
    }

    /**
     * Result 3 is shared by the back key, the title back button, declining with bindingFlag 0, bad
     * intent data and a login reply with error 0.
     */
    private void finishWithCode() {
        setResult(3);
        finish();
    }

    private void handleLoginResult() {
        // An error of "0" dismisses the loading dialog and closes with result 3. Any other code
        // dismisses the loading dialog, shows the server message, and fetches a region cookie if
        // none is ready.
        if (!userData.error.equals("0")) {
            DialogHelper.dismissLoading();
            Toast.makeText(this, userData.msg, Toast.LENGTH_SHORT).show();
            if (!CookieHttpUtils.isCookieReady()) {
                new CityCookieManager().ensureRegionCookie(this, "getCookie", this);
            }
        } else {
            DialogHelper.dismissLoading();
            finishWithCode();
        }
    }

    private void showUnbindDialog() {
        // AlertDialog builds its own content while being shown. Calling show before setContentView
        // lets the custom layout replace that content instead of being overwritten.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        //设置布局
        window.setContentView(R.layout.bind_dialog);

        //设置文本
        TextView uNbindTip = (TextView) window.findViewById(R.id.tv_binddialog_tip);
        String text = "确定不将当前账号作为手机\n"+userData.mobile_phone+"的唯一绑定账号？";
        uNbindTip.setText(text);

        //设置点击事件
        window.findViewById(R.id.tv_binddialog_ok).setOnClickListener(this);
        window.findViewById(R.id.tv_binddialog_no).setOnClickListener(this);
    }

    /**
     * ViewStub.inflate replaces the stub in the layout, so on a later call the lookup returns null
     * and the inflated views are reused.
     */
    private void showBindViews() {
        //add ViewStub
        ViewStub stub = (ViewStub) findViewById(R.id.vs_bind_phone);
        if (stub != null) {
            stub.inflate();
        }

        String tip = "系统已向手机号" + userData.mobile_phone + "发送验证码";
        ((TextView) findViewById(R.id.tv_bind_tip_success)).setText(tip);
        // These assignments are what the save and resend cases in onClick and the countdown in
        // onSuccess rely on.
        saveButton = (Button) findViewById(R.id.btn_bind_save);
        captchaInput = (ClearEditText) findViewById(R.id.captcha_id);
        timerText = (TextView) findViewById(R.id.tv_bind_time);

        saveButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        timerText.setOnClickListener(this);
        captchaInput.addTextChangedListener(new BindPhoneTextWatcher(this));
    }

    @Override
    public void handleOfflineBroadcast(Context con, Intent intent) {
        // Reacts only while this activity is in the foreground and the broadcast action matches
        // exactly.
        if (isForeground() && "com.mllcom.mll.offline.manmade".equals(intent.getAction())) {
            new AlertDialogBuilder(this).build().setTitle("提示").showForceLogoutMessage(BindPhoneClickListener2.create(this)).show();
        }
    }

    final void onForceLogoutConfirm(View view) {
        // Differs from the result 3 used by every other exit that does not bind.
        setResult(202);
        finish();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        super.onSuccess(responseBean);
        // A flag not listed here falls through, so only the base class's onSuccess handles it.
        switch (responseBean.flagId) {
            case LOGIN_FLAG:
                // The loading dialog is shown here and handleLoginResult dismisses it.
                DialogHelper.showLoading(this, "正在初始化", false);
                // The login reply replaces userData, so handleLoginResult reads error and msg from
                // the new bean rather than from the intent's bean.
                userData = (SecurityCodeBean) responseBean.data;
                handleLoginResult();
                break;
            case GET_CODE_FLAG:
                ToastHelper.showDialogToast(this, null, "发送验证码成功");
                findViewById(R.id.ll_bind_tip).setVisibility(View.GONE);
                // showBindViews must run before the timer is built, because it assigns timerText.
                // Each successful send starts a new 120000 ms countdown that ticks every 1000 ms,
                // which is 120 ticks.
                showBindViews();
                CountdownTextTimer timer = new CountdownTextTimer(120000, 1000, timerText);
                timer.start();
                break;
            case BIND_PHONE_FLAG:
                setResult(200);
                finish();
                break;
            case UNBIND_FLAG:
                if (!NetWorkUtils.isConnected(mContext)) {
                    showToast(getResources().getString(R.string.internet_problem));
                    return;
                }
                // Logs in again using only the token from userData, with the other credential
                // arguments left empty. The reply arrives under LOGIN_FLAG.
                requester.loginWithAlias("", "", "", "", true, userData.token, LOGIN_FLAG, this);
                break;
        }
    }

    @Override
    public void onError(ResponseBean responseBean) {
        super.onError(responseBean);
        // Only code and unbind failures have their own fallback text; every other flag gets the
        // bind-failure text. When the server sends a non-empty message, it replaces the fallback.
        switch (responseBean.flagId) {
            case GET_CODE_FLAG:
                ToastHelper.showDialogToast(this, null, "发送验证码失败");
                break;
            case UNBIND_FLAG:
                ToastHelper.showDialogToast(this, null, TextUtils.isEmpty(responseBean.errorMsg)? "解绑失败" : responseBean.errorMsg);
                break;
            default:
            	ToastHelper.showDialogToast(this, null, TextUtils.isEmpty(responseBean.errorMsg)? "绑定失败" : responseBean.errorMsg);
            	break;
        }
    }

    /**
     * Inflates the customtoast layout on every call and shows it through ToastHelper, using the
     * base class's activity field.
     */
    protected void showToast(String msg) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View toastView = inflater.inflate(R.layout.customtoast, null, false);
        TextView text = (TextView) toastView.findViewById(R.id.custom_toast_text);
        text.setText(msg);
        ToastHelper.showView(toastView, activity);
    }
}
