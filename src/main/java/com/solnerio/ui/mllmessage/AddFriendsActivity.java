/*
 * Lets the user look up another chat user by the text typed into the input field and send that
 * user a friend request, or add one by scanning a QR code. A search first checks the input, then
 * shows a loading dialog and calls ChatManager.findUser with a SearchCallback. Results and errors
 * come back as message codes that handleMessage turns into list updates or toasts. The activity's
 * user and chat listeners are created once in onCreate and are registered with ChatManager only
 * while its window has focus. Leaving through the back key or the title's left button sets result
 * code 6004 for the caller.
 */
package com.solnerio.ui.mllmessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rallelin.core.ChatManager;
import com.rallelin.core.listener.MessageListener;
import com.rallelin.core.listener.RoomListener;
import com.rallelin.core.vo.MllChatService;
import com.solnerio.R;
import com.solnerio.account.AccountStore;
import com.solnerio.adapter.message.RosterAdapter;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.ScanResultHandler;
import com.solnerio.utils.ToastUtil;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.LoadingDialog;
import com.solnerio.views.zxing.scan.CaptureHelper;
import com.solnerio.views.zxing.scan.ScanResult;

import java.util.ArrayList;
import java.util.List;

public class AddFriendsActivity extends AuthorityActivity implements View.OnClickListener, RosterAdapter.OnAddListener {
    ImageView searchIcon;
    private ClearEditText phoneInput;
    private LinearLayout searchLayout;

    private RosterAdapter adapter;
    /**
     * The same list instance is given to the adapter in initParams and passed again to
     * adapter.setData when MSG_SHOW_RESULTS arrives, so it is kept final and is never reassigned.
     */
    final List<MllChatService> results = new ArrayList<MllChatService>();

    ListView roasterList;
    RelativeLayout qrCodeLayout;

    private RoomListener userListener;
    private MessageListener chatListener;

    /**
     * Read only for MSG_ADD_FAILED; when it is still null the toast falls back to the generic
     * failure text.
     */
    String errorMessage;

    /**
     * What codes the activity's handler accepts; handleMessage switches on them, and a code
     * outside 1 to 4 is ignored.
     */
    private final static int MSG_USER_NOT_FOUND = 1;
    private final static int MSG_SHOW_RESULTS = 2;
    private final static int MSG_ADD_FAILED = 3;
    private final static int MSG_EMPTY_INPUT = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        // Views must be looked up before initListeners attaches handlers to them, and initParams
        // must build the adapter before initListeners sets it on the list, so this order matters.
        initViews();
        initParams();
        initListeners();
        initTitle();
    }

    @Override
    protected void initViews() {
        super.initViews();
        searchIcon = (ImageView) findViewById(R.id.user_search);
        searchLayout = (LinearLayout) findViewById(R.id.rl_user_search);
        phoneInput = (ClearEditText) findViewById(R.id.input_telnum);
        roasterList = (ListView) findViewById(R.id.lv_roaster);
        qrCodeLayout = (RelativeLayout) findViewById(R.id.rl_erweima);
    }

    @Override
    protected void initParams() {
        super.initParams();
        adapter = new RosterAdapter(results, mContext, this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        searchLayout.setOnClickListener(this);
        SearchTouchListener searchTouchListener = new SearchTouchListener(this);
        searchLayout.setOnTouchListener(searchTouchListener);
        roasterList.setAdapter(adapter);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        qrCodeLayout.setOnClickListener(QrCodeListenerFactory.create(this));
    }

    /**
     * Starts the scanner with request code 12345, the only request code that onActivityResult acts
     * on.
     */
    final void startQrScan(View v) {
        CaptureHelper helper = new CaptureHelper(activity);
        helper.startScan(12345);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled scan, are ignored, and so is any
        // request code other than 12345.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12345:
                    ScanResult scanResult;
                    scanResult = CaptureHelper.parseResult(requestCode, resultCode, data);
                    if (null != scanResult) {
                        ScanResultHandler handler = new ScanResultHandler(this);
                        // The decoded text is treated as a username and handed on to be added; a
                        // null parse result adds nobody.
                        handler.addByUsername(scanResult.getText());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initTitle() {
        CommonTitle commonTitle = (CommonTitle) findViewById(R.id.ll_title);
        commonTitle.init(this)
                .setLeftButton(null, this)
                .setBgColor(getResources().getColor(R.color.white))
                .setTitle("添加好友");
        // The null checks keep one listener instance for each kind, so the instance removed on
        // focus loss is the same one that was added on focus gain.
        if (userListener == null) {
            userListener = new UserListener(this);
        }
        if (chatListener == null) {
           chatListener = new ChatListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        userListener = null;
        chatListener = null;
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Listeners are attached only while the window has focus, so ChatManager callbacks stop
        // while a dialog or another activity covers this screen.
        if (!hasFocus) {
            ChatManager.getInstance().removeListener(userListener);
            ChatManager.getInstance().removeListener(chatListener);
        } else {
            ChatManager.getInstance().addListener(userListener);
            ChatManager.getInstance().addListener(chatListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_search:
                searchUser();
                break;
            case R.id.rl_title_left:
                phoneInput.setFocusable(false);
                // Result code 6004 is the one the calling share screen uses as its request code
                // for this activity.
                setResult(6004);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        phoneInput.setFocusable(false);
        setResult(6004);
        super.onBackPressed();
    }

    /**
     * With input "  abc  " the trimmed text "abc" is searched. Input that is empty after trimming
     * only posts MSG_EMPTY_INPUT, and the user's own mobile number is rejected before any lookup.
     */
    private void searchUser() {
        String phone = phoneInput.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            mHandler.sendEmptyMessage(MSG_EMPTY_INPUT);
            return;
        }

        SecurityCodeBean currentUser = AccountStore.getInstance().getCurrentUser();
        if (currentUser != null && TextUtils.equals(phone, currentUser.mobile_phone)) {
            ToastUtil.show(mContext, "不能添加自己为好友!");
            return;
        }

        // The dialog is opened before the asynchronous findUser call; the search result is
        // delivered to SearchCallback.
        LoadingDialog.show(this, "搜索中...", true);

        ChatManager.getInstance().findUser(phone, new SearchCallback(this));
    }

    @Override
    public void onAddClick(final MllChatService service) {
        SecurityCodeBean currentUser = AccountStore.getInstance().getCurrentUser();
        // The same self-check as searchUser, but applied to the username of the chosen result row.
        if (currentUser != null && TextUtils.equals(service.getUsername(), currentUser.mobile_phone)) {
            ToastUtil.show(mContext, "不能添加自己为好友!");
            return;
        }

        // The add request is not run at once: AddFriendRunnable is posted to run 1000 ms later on
        // a Handler bound to the current thread's looper.
        new Handler().postDelayed(new AddFriendRunnable(this, service), 1000);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Every Enter key event, down and up alike, is consumed and never reaches the focused
        // view; only the key-down starts a search.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                searchUser();
            }
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
             case MSG_USER_NOT_FOUND:
                 ToastUtil.show(activity, "无法找到该用户，请重新输入");
                 break;
             case MSG_SHOW_RESULTS:
                 // Showing the results list hides the QR-code area, so the two take turns
                 // occupying the screen.
                 roasterList.setVisibility(View.VISIBLE);
                 qrCodeLayout.setVisibility(View.GONE);
                 adapter.setData(results);
                 break;
             case MSG_ADD_FAILED:
                 if (errorMessage != null) {
                     ToastUtil.show(activity, errorMessage);
                 } else {
                     ToastUtil.show(activity, "添加失败请重试");
                 }
                 break;
             case MSG_EMPTY_INPUT:
                 ToastUtil.show(activity, "请输入用户名！");
                 break;
         }
     }
}
