/*
 * Runs a phone-number and SMS-captcha login screen: the user asks for a captcha, a countdown locks
 * the resend button, and then a login request is sent with the number and code. Click handlers
 * post codes to myHandler, which sends requests through LoginContentprovider. The replies come
 * back to onSuccess or onError and are told apart by the flag ids "captcha" and "login". A good
 * login reply is saved locally and starts a chat-core login on a background thread. The connection
 * listener registered in initParams then closes the screen with a result code, and the countdown's
 * remaining time is kept in UILApplication so a reopened screen carries on with it.
 */
package com.solnerio.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.rallelin.core.MllChatCore;
import com.rallelin.core.listeners.MllChatConnectionListener;
import com.rallelin.core.setting.MllChatSetting;
import com.rallelin.core.vo.MllChatService;
import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.UILApplication;
import com.solnerio.adapter.TextWatcherAdapter;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.mlllogin.LoginContentprovider;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.IOUtils;
import com.solnerio.service.MLLCOREService;
import com.solnerio.utils.CookieTimerUtil;
import com.solnerio.utils.SharedPreUtil;
import com.solnerio.utils.Validator;
import com.solnerio.utils.ViewUtil;
import com.solnerio.views.ClearEditText;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * @ClassName: LoginActivity
 * @Description:登陆界面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
private ClearEditText captcha;
private ClearEditText phon;

/**
 * Used for the login request only; each captcha request builds its own provider.
 */
private LoginContentprovider loginContentprovider;
/**
 * Countdown that drives the get-code button; a new one is made when a saved remaining time is
 * resumed or after a captcha is sent.
 */
private TimeCount time;
/**
 * Comes from the launching intent, defaulting to 0, and decides the result code set after a
 * successful chat connection.
 */
private int requestCode;
/**
 * Has the same name as its type, so references to it in this class mean this field; it is created
 * in initParams and unregistered and cleared in onDestroy.
 */
private MllChatConnectionListener MllChatConnectionListener;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mll_register_activity);
    // Reads the request code and registers the chat connection listener before any view wiring.
    initParams();
    loginContentprovider=new LoginContentprovider(this);
    captcha=(ClearEditText)findViewById(R.id.captcha_id);
    phon=(ClearEditText)findViewById(R.id.phon_id);
    findViewById(R.id.img).setOnClickListener(this);
    // Must be set before the phone watcher can fire, because setText on the restored last user
    // further down runs that watcher, and the watcher colours this button.
    btnGetcode=(Button)findViewById(R.id.btn_getcode);
    captcha.addTextChangedListener(new TextWatcherAdapter(){
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // While the phone field does not hold exactly 11 characters, typing in the captcha
            // field sends focus back to the phone field.
            if(phon.getText().toString().length()!=11){
                phon.requestFocus();
            }
        }
    });
    phon.addTextChangedListener(new TextWatcherAdapter(){
        @Override
        public void onTextChanged(CharSequence str, int start, int before,
                                  int count) {
            // Accepts 11 digits starting 13x, 17x, 18x or 15x with x not 1. For example,
            // 13812345678 turns the button red and 15112345678 leaves it gray. Only the colour
            // changes; the button stays clickable either way.
            if (Validator.validate(
                    "^((13[0-9])|(17[0-9])|(15[^1,\\D])|(18[0-9]))\\d{8}$",
                    str.toString())) {
                btnGetcode.setTextColor(android.graphics.Color
                        .parseColor("#da0000"));
            } else {
                btnGetcode.setTextColor(android.graphics.Color.GRAY);
            }
            // Moves to the captcha field once 11 characters are typed, and also when a restored
            // 11-character last user is set in onCreate.
            if(phon.getText().toString().length()==11){
                captcha.requestFocus();
            }
        }
    });

    btnGetcode=(Button)findViewById(R.id.btn_getcode);
    btnGetcode.setOnClickListener(new View.OnClickListener() {

                                      @Override
                                      public void onClick(View v) {
                                          // When offline, message 5 only shows a toast and no
                                          // request is made.
                                          boolean ok=UILApplication.isNetworkAvailable(LoginActivity.this);
                                          if(!ok){
                                              myHandler.sendEmptyMessage(5);
                                          }else{
                                              String phonstr=phon.getText().toString();
                                              // The reply reaches this activity's onSuccess with
                                              // flag "captcha", or its onError.
                                              LoginContentprovider contentProvider=new LoginContentprovider(LoginActivity.this);
                                              String url="http://www.shop.example/solr_api/captcha/mobileCaptcha/create_send_captcha.do?phoneNumber="+Uri.encode(phonstr)+"&captchaType=android";
                                              // The dialog's cancel callback does nothing; the
                                              // dialog is closed in the captcha branch of
                                              // onSuccess or by message 2.
                                              showProgressDialog(new DialogInterface.OnCancelListener() {
                                                  @Override
                                                  public void onCancel(DialogInterface dialog) {

                                                  }
                                              });
                                              contentProvider.getCaptcha(url,"captcha", LoginActivity.this);
                                          }
                                      }
                                  }
    );
    loginBtn=(Button)findViewById(R.id.login_btn_id);
    loginBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only emptiness is checked here; the number's format is
                                        // not checked before login.
                                        String usernameStr = phon.getText().toString().trim();
                                        String captchaStr=captcha.getText().toString().trim();
                                        if(TextUtils.isEmpty(usernameStr)){
                                            Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                                        }else if(TextUtils.isEmpty(captchaStr)){
                                            Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
                                        }else{
                                            boolean ok=UILApplication.isNetworkAvailable(LoginActivity.this);
                                            if(!ok){
                                                myHandler.sendEmptyMessage(5);
                                            }else{
                                                // Message 3 disables the login button and message 1
                                                // then sends the request, both in queue order on the
                                                // handler's thread; only message 2 turns the button
                                                // back on.
                                                myHandler.sendEmptyMessage(3);
                                                myHandler.sendEmptyMessage(1);
                                            }
                                        }
                                    }
                                }
    );

    // Fills the phone field with the last number stored by a successful login; the cursor is
    // placed at the end.
    String lastUser=MLLCityDBDAO.getInstanceDao().getLastUser();
    phon.setText(lastUser);
    phon.setSelection(phon.length());
    // Resumes a countdown left from an earlier screen when more than one second of it remains.
    if(UILApplication.publicMillisUntilFinished>1000){
        time=new TimeCount(UILApplication.publicMillisUntilFinished,1000);
        time.start();
    }
}
@Override
public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

}
@Override
protected void initParams() {
    super.initParams();
    requestCode = getIntent().getIntExtra("requestCode", 0);
    // The listener is built only while the field is null, but it is registered on every call to
    // initParams.
    if (MllChatConnectionListener == null) {
        MllChatConnectionListener = new MllChatConnectionListener() {

            @Override
            public void conncetionSuccess() {
                // Message 2 closes the progress dialog. The avatar step needs securityCodeBean,
                // which the login branch of onSuccess sets.
                myHandler.sendEmptyMessage(2);
                if (securityCodeBean != null
                        && securityCodeBean.getMobile_phone() != null) {
                    // Loads the avatar asynchronously and may finish after this activity has
                    // closed; on failure or cancel nothing happens, so no vCard update is sent.
                    ImageLoader.getInstance().loadImage(
                            "http://image.shop.example/zximages/"
                                    + securityCodeBean.getAvatar(),
                            new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {

                                    // The compressed bitmap is encoded to Base64 so it can be put
                                    // into the chat vCard.
                                    loadedImage = ViewUtil
                                            .compressImage(loadedImage);
                                    String avatar = IOUtils
                                            .bitmapToBase64(loadedImage);
                                    // Builds a fresh chat profile that replaces the one set in
                                    // onSuccess, this time with phone, avatar and nickname, and
                                    // pushes it to the chat core.
                                    MllChatService chatService = new MllChatService();
                                    chatService.setUsername(securityCodeBean
                                            .getMobile_phone());
                                    chatService.setTel(securityCodeBean
                                            .getMobile_phone());
                                    chatService.setAvatar(avatar);
                                    // Sex code "1" and "2" pick the two labels; any other value,
                                    // null included, keeps the default label.
                                    String sex = "保密";
                                    if ("1".equals(securityCodeBean.getSex())) {
                                        sex = "男";
                                    } else if ("2".equals(securityCodeBean.getSex())) {
                                        sex = "女";
                                    }
                                    chatService.setSex(sex);
                                    chatService.setNickname(securityCodeBean.getAlias());
                                    UILApplication.chatService = chatService;
                                    MllChatCore.getInstance()
                                            .updateVCardByObject(chatService);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                }

                System.err.println("登陆成功!");
                // The core service is started before this screen closes.
                Intent serviceIntent = new Intent(mContext,
                        MLLCOREService.class);
                mContext.startService(serviceIntent);

                // A positive request code is returned as is (5 returns 5); a code of 0 returns
                // 200.
                LoginActivity.this.setResult(requestCode > 0 ? requestCode : 200);
                LoginActivity.this.finish();
            }

            @Override
            public void conflictingResourceError(Exception e) {
            }

            @Override
            public void conncetionError(Exception e) {
                try {
                    // 登陆异常处理
                    myHandler.sendEmptyMessage(2);
                    System.err.println("登陆失败!");
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                } catch (Exception e2) {
                    // ignore
                }
            }
        };
    }
    // Registered so chat-core connection events call back here; onDestroy removes it.
    MllChatCore.getInstance().addConnectionListener(
            MllChatConnectionListener);
}
@Override
protected void onDestroy() {
    super.onDestroy();
    MllChatCore.getInstance().deleteConnectionListener(
            MllChatConnectionListener);
    MllChatConnectionListener = null;
}
@Override
public void onSuccess(ResponseBean responseBeah) {
    super.onSuccess(responseBeah);
    // Replies are routed by the flag id given when the request was made.
    if(TextUtils.equals(responseBeah.flagId, "captcha")){
        SecurityCodeBean bean = (SecurityCodeBean) responseBeah.data;
        // An error value of "0" means the send worked and starts a 60-second countdown ticking
        // each second; any other value shows the server message and resets the UI.
        if(bean.getError().equals("0")){
            Toast.makeText(mContext, "验证码发送成功",Toast.LENGTH_SHORT).show();
            time=new TimeCount(60000,1000);
            time.start();
        }else{
            myHandler.sendEmptyMessage(2);
            Toast.makeText(mContext, bean.getMsg(),Toast.LENGTH_SHORT).show();;
        }
        removeProgressDialog();
    }else if(TextUtils.equals(responseBeah.flagId, "login")){
        // Kept in a field because the connection listener reads it later for the avatar and phone.
        securityCodeBean  = (SecurityCodeBean) responseBeah.data;
        MLLCityDBDAO mllCityDBDAO=MLLCityDBDAO.getInstanceDao();
        if(securityCodeBean.getError().equals("0")){
            // A new bean is filled from the reply so the stored user can take the typed phone
            // number in place of the server's.
            SecurityCodeBean securityCodeModule=new SecurityCodeBean();
            securityCodeModule.setAlias(securityCodeBean.getAlias());
            securityCodeModule.setAvatar(securityCodeBean.getAvatar());
            securityCodeModule.setError(securityCodeBean.getError());

            // The trimmed typed number wins; the server's mobile_phone is used only when the field
            // is empty, and the chosen value is saved under "mobilePhone".
            if(!"".equals(phon.getText().toString().trim())){
                securityCodeModule.setMobile_phone(phon.getText().toString().trim());
                SharedPreUtil.saveObject("mobilePhone", phon.getText().toString().trim(), LoginActivity.this);
            }else{
                securityCodeModule.setMobile_phone(securityCodeBean.getMobile_phone());
                SharedPreUtil.saveObject("mobilePhone", securityCodeBean.getMobile_phone(), LoginActivity.this);
            }

            securityCodeModule.setMsg(securityCodeBean.getMsg());

            securityCodeModule.setSex(securityCodeBean.getSex());
            securityCodeModule.setToken(securityCodeBean.getToken());
            securityCodeModule.setUser_id(securityCodeBean.getUser_id());
            securityCodeModule.setUserName(securityCodeBean.getUserName());
            // Stores the user and records it as the last user, which onCreate puts back in the
            // phone field next time.
            mllCityDBDAO.UpdateUser(securityCodeModule);
            mllCityDBDAO.addLastUser(securityCodeModule.getMobile_phone());
            MllChatService chatService = new MllChatService();
            String sex = "保密";
            if ("1".equals(securityCodeModule.getSex())) {
                sex = "男";
            } else if ("2".equals(securityCodeModule.getSex())) {
                sex = "女";
            }
            chatService.setSex(sex);
            chatService.setUsername(securityCodeModule.getMobile_phone());
            chatService.setNickname(securityCodeModule.getAlias());
            UILApplication.chatService = chatService;
            // The chat login name is the phone number, falling back to the account's userName when
            // the phone is empty or blank.
            String username = securityCodeModule.getMobile_phone();
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(username.trim())) {
                username = securityCodeModule.getUserName();
            }
            // The chat login runs off the main thread; its outcome comes back through the
            // connection listener.
            new Thread(new LoginTask(username, securityCodeModule.getToken())).start();
        }else{
            // On a rejected login, message 2 resets the button and dialog, and the cookie timer is
            // cancelled and started again when the app reports its cookie as not valid.
            myHandler.sendEmptyMessage(2);
            Toast.makeText(this, "登录失败，请重试.", Toast.LENGTH_SHORT).show();
            if (!UILApplication.getInstance().isECSCookieValuable()) {
                CookieTimerUtil.getCookieTimer().cancelTimer();
                CookieTimerUtil.getCookieTimer().startTimer();
            }
        }
    }
}
@Override
public void onError(ResponseBean responseBeah) {
    super.onError(responseBeah);

    // Any failed request closes the progress dialog and re-enables the login button.
    myHandler.sendEmptyMessage(2);
}
/**
 * Built during field setup on the main thread, so messages posted from LoginTask's thread run on
 * that thread. Codes: 1 send login, 2 reset, 3 disable login, 4 close dialog and clear message, 5
 * offline toast, 6 busy.
 */
Handler myHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:

                // peekDecorView can return null before the window is set up, so the keyboard is
                // hidden only when there is a view to give a token.
                View view = LoginActivity.this.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) LoginActivity.this
                            .getSystemService(LoginActivity.this.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                showProgressDialog(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                String usernameStr = phon.getText().toString().trim();
                String captchaStr=captcha.getText().toString().trim();
                // The number and captcha are re-read and URL-encoded at send time, so what was
                // checked on the button click is what gets sent.
                String url="https://www.shop.example/java_api/Order/login.do?act=act_login_app&username="+Uri.encode(usernameStr)+"&captcha="+Uri.encode(captchaStr)+"&appId=android&captchaType=android";
                // The reply comes back to onSuccess with flag "login", or to onError.
                loginContentprovider.Login(url, "login", LoginActivity.this);
                break;
            case 2:
                loginBtn.setEnabled(true);
                removeProgressDialog();
                break;

            case 3:
                loginBtn.setEnabled(false);
                break;
            case 4:
                removeProgressDialog();
                setMsg("");
                break;
            case 5:
                Toast.makeText(mContext, "似乎已断开与互联网的连接", Toast.LENGTH_SHORT).show();
                break;
            case 6:// 显示进度条
                loginBtn.setEnabled(false);
                showProgressDialog(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
};
/**
 * Carries the chat username and token from the login reply to the chat-core login.
 */
class LoginTask implements Runnable {
    private String username;
    private String token;

    public LoginTask(String username, String token) {
        this.username = username;
        this.token = token;
    }

    @SuppressLint("SdCardPath")
    @Override
    public void run() {
        // Shuts down any current chat session before logging in again; message 6 then disables
        // login and shows the dialog on the handler thread.
        MllChatCore.getInstance().shutdown();
        myHandler.sendEmptyMessage(6);

        MllChatSetting setting = new MllChatSetting();
        setting.setUsername(username);
        setting.setToken(token);
        // The chat settings point the core at this app's database file at a fixed path.
        setting.setDbPathAndName("/data/data/com.solnerio/databases/MLL.db");
        MllChatCore.getInstance().login(setting);
    }
}
/**
 * Inner class so it can update btnGetcode and mirror its remaining time into the shared
 * application field.
 */
class TimeCount extends CountDownTimer {
    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
    }
    @Override
    public void onFinish() {//计时完毕时触发
        // Clearing the shared value stops a later onCreate from resuming a finished countdown.
        UILApplication.publicMillisUntilFinished=0;
        btnGetcode.setEnabled(true);
        btnGetcode.setText("获取验证码");
        btnGetcode.setTextColor(Color.parseColor("#da0000"));
    }
    @Override
    public void onTick(long millisUntilFinished){//计时过程显示
        // Saved on every tick so a new screen can resume from it once more than 1000 ms are left.
        UILApplication.publicMillisUntilFinished=millisUntilFinished;
        // Integer division drops the fraction: 42999 ms remaining shows "42秒".
        btnGetcode.setText(millisUntilFinished / 1000 + "秒");
        btnGetcode.setTextColor(Color.GRAY);
        btnGetcode.setEnabled(false);
    }
}
@Override
public void onClick(View v) {
    // Only the close image is handled: it hides the keyboard for both fields and ends the screen
    // with result 201.
    switch (v.getId()) {
        case R.id.img:
            hideInput(phon);
            hideInput(captcha);
            LoginActivity.this.setResult(201);
            LoginActivity.this.finish();
            break;
        default:
            break;
    }

}
/**
 * Set by the login reply in onSuccess and read by the connection listener; it stays null until a
 * login reply arrives.
 */
private SecurityCodeBean securityCodeBean;
private Button loginBtn;
private Button btnGetcode;
}
