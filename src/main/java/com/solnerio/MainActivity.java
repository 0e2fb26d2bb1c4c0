package com.solnerio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallelin.core.MllChatCore;
import com.rallelin.core.listeners.MllChatConnectionListener;
import com.rallelin.core.listeners.MllChatMessageListener;
import com.rallelin.core.setting.MllChatSetting;
import com.rallelin.core.vo.MllChatMessage;
import com.solnerio.activity.LoginActivity;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.db.MLLMsgDBDAO;
import com.solnerio.fragment.CategoryFragment;
import com.solnerio.fragment.FirstFragment;
import com.solnerio.fragment.MeFragment;
import com.solnerio.fragment.MessageFragment;
import com.solnerio.fragment.ModelFragment;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.utils.AbAppUtil;
import com.solnerio.utils.CookieTimerUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements
        View.OnClickListener, MllChatConnectionListener {
    private View bottomLayout;
    private Fragment currentFragment;
    private ImageView[] typeImages = new ImageView[5];
    private TextView[] typeTexts = new TextView[5];
    private FragmentManager mFragmentManager;
    public String cityName;
    private MLLMsgDBDAO mllMsgDBDAO;
    private boolean isFirst = true;
    private MllChatMessageListener mllChatMessageListener;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int count = getUnreadCount();
            if (count == 0) {
                try {
                    UILApplication.unreadMessagecount = MllChatCore.getInstance().countAllUnReadMessage();
                } catch (Exception e) {
                }
                setUnreadCount(UILApplication.unreadMessagecount);
            } else {
                UILApplication.unreadMessagecount++;
                setUnreadCount(UILApplication.unreadMessagecount);
            }
        }
    };
    private TextView tv_unread_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_main);
        initParams();
        initViews();
        initListeners();
        if (UILApplication.aMapLocation != null) {
            String currentCity = UILApplication.aMapLocation.getCity();
            if (currentCity != null) {
                currentCity = currentCity.replaceAll("市", "");
                UILApplication.aMapLocation.setCity(currentCity);
            }
        }
        configUMeng();
        MllChatCore.getInstance().addConnectionListener(this);
        SecurityCodeBean securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();
        if (securityCodeBean == null) {
            loginXMPPAlias();
        }
    }

    private void configUMeng() {
        MobclickAgent.updateOnlineConfig(this);
        UILApplication.getInstance().checkVersionByUmeng();
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void setUnreadCount(int count) {
        if (count > 99) {
            count = 99;
        }
        if (count > 0) {
            tv_unread_count.setVisibility(View.VISIBLE);
            tv_unread_count.setText(count + "");
        } else {
            tv_unread_count.setVisibility(View.GONE);
        }

        if (MllChatCore.getInstance().isAnonymously()) {
            UILApplication.unreadMessagecount = 0;
            tv_unread_count.setText("0");
            tv_unread_count.setVisibility(View.GONE);
        }
    }

    private int getUnreadCount() {
        try {
            String count = tv_unread_count.getText().toString();
            if (!TextUtils.isEmpty(count)) {
                return Integer.parseInt(count);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public void initParams() {
        LogUtil.d(this.getApplicationContext(), TAG, "sub mainactivity baseactivity initparmas", true);

        mFragmentManager = getSupportFragmentManager();
        mllMsgDBDAO = MLLMsgDBDAO.getInsDbdao();

        super.initParams();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (isFirst) {
                try {
                    UILApplication.unreadMessagecount = MllChatCore.getInstance().countAllUnReadMessage();
                } catch (Exception e) {
                }
                setUnreadCount(UILApplication.unreadMessagecount);
            }

        }

    }

    @Override
    protected void initViews() {
        bottomLayout = findViewById(R.id.layout_bottom);
        findViewById(R.id.type_first_layout).setOnClickListener(this);// 首页
        findViewById(R.id.type_category_layout).setOnClickListener(this);// 分类
        findViewById(R.id.type_model_layout).setOnClickListener(this);// 模型
        findViewById(R.id.type_message_layout).setOnClickListener(this);// 信息
        findViewById(R.id.type_me_layout).setOnClickListener(this);// 我的

        typeImages[0] = (ImageView) findViewById(R.id.first_imageView);
        typeImages[1] = (ImageView) findViewById(R.id.category_imageView);
        typeImages[2] = (ImageView) findViewById(R.id.model_imageView);
        typeImages[3] = (ImageView) findViewById(R.id.message_imageView);
        typeImages[4] = (ImageView) findViewById(R.id.me_imageView);

        typeTexts[0] = (TextView) findViewById(R.id.first_textView);
        typeTexts[1] = (TextView) findViewById(R.id.category_textView);
        typeTexts[2] = (TextView) findViewById(R.id.model_textView);
        typeTexts[3] = (TextView) findViewById(R.id.message_textView);
        typeTexts[4] = (TextView) findViewById(R.id.me_textView);
        tv_unread_count = (TextView) findViewById(R.id.tv_unread_count);
        changeEffect(0);
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        currentFragment = FirstFragment.getInstance();
        fragmentTransaction.add(R.id.fl_main_group, currentFragment);
        fragmentTransaction.commit();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        if (mllChatMessageListener == null) {
            mllChatMessageListener = new MllChatMessageListener() {

                @Override
                public void sendMessageSuccess(MllChatMessage chatMessage) {

                }

                @Override
                public void sendMessageError(MllChatMessage chatMessage, Exception e) {
                }

                @Override
                public void receiveMessage(MllChatMessage chatMessage) {
                    mHandler.sendEmptyMessage(1);
                }
            };
        }
        MllChatCore.getInstance().addMessageListener(mllChatMessageListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Bundle data = new Bundle();
        data.putString("cityName", cityName);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type_first_layout:
                gotoFragment(currentFragment, FirstFragment.getInstance());
                MobclickAgent.onEvent(mContext, "Home");
                break;
            case R.id.type_category_layout:
                MobclickAgent.onEvent(mContext, "category");
                gotoFragment(currentFragment, CategoryFragment.getInstance());
                mllMsgDBDAO.insertData();
                break;
            case R.id.type_model_layout:
                MobclickAgent.onEvent(mContext, "model");
                gotoFragment(currentFragment, ModelFragment.getInstance());
                break;
            case R.id.type_message_layout:
                MobclickAgent.onEvent(mContext, "message");
                SecurityCodeBean securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();
                if (securityCodeBean == null) {
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(loginIntent, 200);
                } else {
                    gotoFragment(currentFragment, MessageFragment.getInstance());
                }
                break;
            case R.id.type_me_layout:
                MobclickAgent.onEvent(mContext, "mine");
                gotoFragment(currentFragment, MeFragment.getInstance());
                break;
        }

    }

    private void gotoFragment(Fragment from, Fragment to) {

        if (to == FirstFragment.getInstance()) {
            changeEffect(0);

        } else if (to == CategoryFragment.getInstance()) {
            changeEffect(1);
        } else if (to == ModelFragment.getInstance()) {
            changeEffect(2);
        } else if (to == MessageFragment.getInstance()) {
            changeEffect(3);
        } else if (to == MeFragment.getInstance()) {
            changeEffect(4);
        }

        if (to != currentFragment) {
            currentFragment = to;
            FragmentTransaction transaction = mFragmentManager
                    .beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from)
                        .add(R.id.fl_main_group, to)
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 200:
                changeEffect(3);
                gotoFragment(currentFragment, MessageFragment.getInstance());
                break;
        }
        try {
            super.onActivityResult(requestCode, resultCode, data);
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    private void changeEffect(int position) {
        for (int i = 0; i < typeImages.length; i++) {
            if (i == position) {
                typeImages[i].setSelected(true);
                typeTexts[i].setTextColor(getResources()
                        .getColor(R.color.red));
            } else {
                typeImages[i].setSelected(false);
                typeTexts[i].setTextColor(getResources().getColor(
                        R.color.black_text_x));
            }
        }
    }

    public void showBottom(boolean flag) {
        if (flag)
            bottomLayout.setVisibility(View.VISIBLE);
        else
            bottomLayout.setVisibility(View.GONE);
    }

    private boolean twoPressed = false;

    /**
     * 连续两次返回键调用退出
     */
    @Override
    public void onBackPressed() {
        if (twoPressed) {
            finish();
        } else {
            Toast.makeText(this, "再按一次退出.", Toast.LENGTH_SHORT).show();
            twoPressed = true;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    twoPressed = false;
                }
            }, 1500);
        }
    }

    @Override
    protected void onDestroy() {
        CookieTimerUtil.getCookieTimer().cancelTimer();
        new Thread(new Runnable() {
            @Override
            public void run() {
                MllChatCore.getInstance().shutdown();
            }
        }).start();
        super.onDestroy();
    }

    /**
     * 匿名机制
     */
    private void loginXMPPAlias() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MllChatSetting chatSetting = new MllChatSetting();

                chatSetting.setAnonymously(true);
                Log.e("alias name", AbAppUtil.getDeviceId(MainActivity.this));
                chatSetting.setUsername(AbAppUtil.getDeviceId(MainActivity.this));

                MllChatCore.getInstance().login(chatSetting);
            }
        }).start();
    }

    @Override
    public void conncetionError(Exception e) {
        Log.e("conncetionSuccess", "conncetionError");
    }

    @Override
    public void conncetionSuccess() {
        Log.e("conncetionSuccess statu", "" + MllChatCore.getInstance().isAnonymously());
        if (MllChatCore.getInstance().isAnonymously()) {
            UILApplication.chatService = MllChatCore.getInstance().getRosterByUsername(AbAppUtil.getDeviceId(this));
        }
        Log.e("conncetionSuccess", "conncetionSuccess");
    }

    @Override
    public void conflictingResourceError(Exception e) {
        Log.e("ResourceError", "conflictingResourceError");
    }

}
