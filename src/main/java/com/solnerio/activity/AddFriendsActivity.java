/*
 * Lets the user find a chat contact by phone number, either typed or read from a scanned QR code,
 * and ask to add them. Typing switches between the result list and the QR-scan entry. Search runs
 * from the search icon or the Enter key, asks MllChatCore for matching users and reports outcomes
 * to mHander by message code (1 no match, 2 show results, 4 add failed, 5 empty input). Room and
 * roster listeners are registered with MllChatCore while the window has focus. Adding a contact,
 * from the list or from a scan, is handed to RwoDimensionalCodeResponse.
 */
package com.solnerio.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rallelin.core.MllChatCore;
import com.rallelin.core.callback.SearchUserCallBack;
import com.rallelin.core.listeners.MllChatRoomListener;
import com.rallelin.core.listeners.MllChatRosterListener;
import com.rallelin.core.vo.MllChatMessage;
import com.rallelin.core.vo.MllChatRoom;
import com.rallelin.core.vo.MllChatService;
import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.adapter.AddFriendAdapter;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.utils.RwoDimensionalCodeResponse;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.views.AlertDialog;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 添加好友界面
 */
public class AddFriendsActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener, AddFriendAdapter.OnAddFriendClickListener {
    private TitleBuilder titleBuilder;
    private ImageView user_search;
    private View title_view;
    private ClearEditText input_telnum;
    private ListView lv_roaster;
    private RelativeLayout rl_erweima;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        // initParams creates friendAdapter before initListeners attaches it to lv_roaster;
        // builderTitle creates the chat listeners that onWindowFocusChanged later registers.
        initViews();
        initParams();
        initListeners();
        builderTitle();
    }

    @Override
    protected void initViews() {
        super.initViews();
        title_view = findViewById(R.id.title_view);
        titleBuilder = new TitleBuilder(this, title_view);
        user_search = (ImageView) findViewById(R.id.user_search);
        input_telnum = (ClearEditText) this.findViewById(R.id.input_telnum);
        lv_roaster = (ListView) findViewById(R.id.lv_roaster);
        rl_erweima = (RelativeLayout) findViewById(R.id.rl_erweima);

    }

    @Override
    protected void initParams() {
        super.initParams();
        // The adapter is given chatServices, the same list that search results are written into
        // and later passed to update.
        friendAdapter = new AddFriendAdapter(chatServices, mContext, this);
        if (fSearchString != null) {
        }
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        user_search.setOnClickListener(this);
        user_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                switch (event.getAction()) {
                    // The icon shows the pressed drawable while the finger is down and the grey
                    // one on release.
                    case MotionEvent.ACTION_DOWN:
                        user_search.setBackgroundResource(R.drawable.mll_message_search);
                        break;
                    case MotionEvent.ACTION_UP:
                        user_search.setBackgroundResource(R.drawable.message_addfriends_searchgrey);
                        break;
                }
                return false;
                //此处必须返回false，否则OnClickListener获取不到监听
            }
        });
        lv_roaster.setAdapter(friendAdapter);
        input_telnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-blank text shows the list and hides the QR entry, and blanking the field
                // clears the results and brings the QR entry back. Typing alone never starts a
                // search.
                if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
                    // The field is static, so the last typed text outlives this activity instance.
                    fSearchString = s.toString();
                    lv_roaster.setVisibility(View.VISIBLE);
                    rl_erweima.setVisibility(View.GONE);

                } else {
                    chatServices.clear();
                    friendAdapter.update(chatServices);
                    lv_roaster.setVisibility(View.GONE);
                    rl_erweima.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rl_erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent to = new Intent(mContext, CaptureActivity.class);
                // 12345 is the request code that onActivityResult matches.
                startActivityForResult(to, 12345);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 12345:
                // A scan screen that closes without setting a result returns null data, and then
                // nothing happens.
                if (data != null) {
                    String res = data.getStringExtra("result");
                    // Only a string of exactly 11 digits counts as a phone number; "abc" or a
                    // 10-digit string goes to the dialog, which shows the raw scanned text.
                    if (Pattern.matches("^\\d{11}$", res)) {
                        RwoDimensionalCodeResponse rowCodeResponse = new RwoDimensionalCodeResponse(AddFriendsActivity.this);
                        rowCodeResponse.CodeResponse(res);
                    } else {
                        AlertDialog alertDialog = new AlertDialog(AddFriendsActivity.this).builder();
                        alertDialog.setUnrecognitionUrl("\n" + res + "\n");
                        alertDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }


    private void builderTitle() {
        // The back button uses this activity as its click listener, so the rl_title_left case in
        // onClick handles it.
        titleBuilder.builderTitlecontent("添加好友").
                builderBack(null, this);
        titleBuilder.builderBackgroudColor(getResources().getColor(R.color.white));
        // The listeners are created only once. The room listener ignores its callbacks, and the
        // roster listener only reports add failures, by copying the exception message into error
        // and posting code 4.
        if (mllChatRoomListener == null) {
            mllChatRoomListener = new MllChatRoomListener() {

                @Override
                public void createChatRoom(MllChatRoom chatRoom, List<MllChatMessage> chatMessages) {

                }
            };
        }
        if (mllChatroasterListener == null) {
            mllChatroasterListener = new MllChatRosterListener() {

                @Override
                public void addRosterSuccess(MllChatService chatService) {

                }

                @Override
                public void addRosterError(MllChatService chatService, Exception e) {
                    error = e.getMessage();
                    mHander.sendEmptyMessage(4);
                }
            };
        }
    }


    @Override
    protected void onDestroy() {
        mllChatRoomListener = null;
        mllChatroasterListener = null;
        super.onDestroy();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Registration follows window focus: losing focus removes both listeners from MllChatCore
        // and regaining it adds them again, so no callbacks are handled while another window or
        // dialog has focus.
        if (!hasFocus) {
            MllChatCore.getInstance().deleteRoomListener(mllChatRoomListener);
            MllChatCore.getInstance().deleteRosterListener(mllChatroasterListener);
        } else {
            MllChatCore.getInstance().addRoomListener(mllChatRoomListener);
            MllChatCore.getInstance().addRosterListener(mllChatroasterListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_search:
                search();
                break;
            case R.id.rl_title_left:
                input_telnum.setFocusable(false);
                // The caller receives 6004 when the user leaves by the title back button, and
                // onBackPressed sends the same code.
                setResult(6004);
                finish();
                break;
            default:
                break;
        }
    }

    private AddFriendAdapter friendAdapter;
    MllChatRoomListener mllChatRoomListener;
    MllChatRosterListener mllChatroasterListener;
    private String error;
    private static String fSearchString;

    @Override
    public void onBackPressed() {
        input_telnum.setFocusable(false);
        setResult(6004);
        super.onBackPressed();
    }

    private List<MllChatService> chatServices = new ArrayList<MllChatService>();
    /**
     * 搜索用户
     */
    private void search() {
        // The input is trimmed, so "   " counts as empty and posts code 5.
        String keyString = input_telnum.getText().toString().trim();
        if (TextUtils.isEmpty(keyString)) {
            this.mHander.sendEmptyMessage(5);
        } else {
            MLLCityDBDAO mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
            SecurityCodeBean user = mllCityDBDAO.QueryUser();
            // The user's own number is rejected, compared against the mobile number of the locally
            // stored user.
            if (TextUtils.equals(keyString, user.getMobile_phone())) {
                Toast.makeText(mContext, "不能添加自己为好友!", Toast.LENGTH_SHORT).show();
            } else {
                showProgressDialog(this);
                // The callback clears chatServices first, so each search replaces earlier results
                // instead of adding to them. UI changes are posted to mHander 200 ms later, and a
                // null or empty result and an error both post code 1.
                MllChatCore.getInstance().searchUserByUsername(keyString, new SearchUserCallBack() {

                    @Override
                    public void onResponse(List<MllChatService> services) {
                        chatServices.clear();
                        removeProgressDialog();
                        if (services != null && services.size() > 0) {
                            chatServices.addAll(services);
                            mHander.sendEmptyMessageDelayed(2, 200);
                        } else {
                            mHander.sendEmptyMessageDelayed(1, 200);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        removeProgressDialog();
                        mHander.sendEmptyMessageDelayed(1, 200);

                    }
                });
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(mContext, "无法找到该用户，请重新输入", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    lv_roaster.setVisibility(View.VISIBLE);
                    rl_erweima.setVisibility(View.GONE);
                    friendAdapter.update(chatServices);
                    break;
                case 4:
                    // error holds the last roster failure message; if it is null, a generic retry
                    // text is shown instead.
                    if (error != null) {
                        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "添加失败请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 5:
                    Toast.makeText(mContext, "请输入手机号码！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        ;
    };

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onAddFriendClick(final MllChatService chatService) {
        MLLCityDBDAO mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
        SecurityCodeBean user = mllCityDBDAO.QueryUser();
        // This is the same self-check as in search, here against the username of the tapped entry.
        if (TextUtils.equals(chatService.getUsername(), user.getMobile_phone())) {
            Toast.makeText(mContext, "不能添加自己为好友", Toast.LENGTH_SHORT).show();
        } else {
            RwoDimensionalCodeResponse rowCodeResponse = new RwoDimensionalCodeResponse(AddFriendsActivity.this);
            rowCodeResponse.CodeResponse(chatService.getUsername());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                search();
                ret = true;
                break;
            default:
                ret = super.dispatchKeyEvent(event);
                break;
        }
        return ret;
    }

}
