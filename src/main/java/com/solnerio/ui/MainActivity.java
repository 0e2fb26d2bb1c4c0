package com.solnerio.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.LoginManager;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.service.MessageService;
import com.solnerio.service.MllLocationService;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;
import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.ui.mllhome.clicks.FirstPageFragment;
import com.solnerio.ui.mllcategory.fragment.CategoryFragment;
import com.solnerio.ui.mllybjroom.listeners.ModelFragment;
import com.solnerio.ui.mllmessage.fragment.MessageListFragment;
import com.solnerio.ui.mllusercenter.fragment.UserCenterFragment;
import com.solnerio.utils.ChatLoginHelper;
import com.solnerio.utils.DeviceUtils;
import com.solnerio.utils.Logger2;
import com.solnerio.utils.PreferenceUtils2;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.DialogHelper;
import com.evtevia.MChatClient;
import com.taobao.sophix.SophixManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Host for the five bottom tabs. One fragment at a time is visible in R.id.fl_main_group. Others
 * are hidden rather than removed, so each tab keeps its state between switches. It also reacts to
 * chat conflict events and to connectivity and tab-switch broadcasts.
 */
public class MainActivity extends BaseActivity {

    private static final int MSG_INIT = 1;

    private static final int MSG_LOGOUT_NOTICE = 291;

    private static final int MSG_GO_HOME = 292;

    private static final int MSG_FORCED_LOGOUT = 293;

    private static final int MSG_SCHEME_JUMP = 801;
    /**
     * Set in initParams and cleared in onDestroy, so it is null whenever no MainActivity is alive.
     */
    public static MainActivity instance;
    public Fragment currentFragment;
    boolean exitPending = false;
    private FragmentManager fragmentManager;
    private MyReceiver myReceiver;
    private SecurityCodeBean securityCodeBean;
    private boolean welcomeShown = true;
    private boolean schemeHandled = false; // scheme是否已经处理过
    private boolean destroyed = false;
    /**
     * The handler is created on the main thread and holds the activity only weakly. Messages
     * queued after onDestroy are dropped in handleMessage.
     */
    public MainActivity.MainHandler handler = new MainActivity.MainHandler(this);
    private boolean loginRequested;
    private boolean networkDisconnected;
    /**
     * Index order is home, category, model, message, me. selectTab, switchFragment and
     * onActivityResult pass these positions as 0 to 4.
     */
    private final ImageView[] tabIcons = new ImageView[5];
    private final TextView[] tabTitles = new TextView[5];
    private View bottomLayout;
    private TextView unreadCountView;

    public Boolean stateFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_group_main);

        // initParams must run first: it creates fragmentManager, which addHomeFragment uses, and
        // myReceiver, which registerReceivers registers.
        initParams();
        initViews();
        initListeners();
        registerReceivers();
        trimCityName();
        checkAppUpdate();
        RxBus.get().register(this);

        // Runs on every launch. The chat login below does not wait for this result.
        loginGuest(); // 游客登录
        ChatLoginHelper.loginChat(this, null, null);
        Intent intent = new Intent(mContext, MessageService.class);
        mContext.startService(intent);
    }

    /**
     * 游客登录
     */
    private void loginGuest() {
        SecurityCodeBean savedUser = LocalDataStore.getInstance().getSavedUser();
        // 没有保存的用户时,就用游客数据创建用户
        if (savedUser == null) {
            savedUser = new SecurityCodeBean();
            // A guest is keyed by the cached device id, so repeated launches send the same id
            // while that cache holds.
            savedUser.user_id = DeviceUtils.getCachedDeviceId(mContext);
            savedUser.userName = "Android游客";
            savedUser.avatar = "";
            savedUser.sex = "0";
            savedUser.mobile_phone = "";
        }
        // The request runs on the io scheduler, and MainObserver gets the result on the main
        // thread.
        LoginManager.getInstance().createCustomer(savedUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainObserver(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Removes every "市" from the city, e.g. "北京市" becomes "北京". Nothing happens if location or
     * city is null.
     */
    private void trimCityName() {
        if (UILApplication.location != null) {
            String city = UILApplication.location.getCity();
            if (city != null) {

                city = city.replaceAll("市", "");
                UILApplication.location.setCity(city);
            }
        }
    }

    /**
     * 注册广播接收者
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.mllcategory");
        filter.addAction("com.mllmy");
        filter.addAction("com.mllshowRoom");
        // Unregistered in onDestroy. Besides connectivity changes, the three app actions switch
        // tabs in MyReceiver.dispatchAction.
        registerReceiver(myReceiver, filter);
    }

    /**
     * 检查新版本
     */
    private void checkAppUpdate() {
        //如果是强制更新，wifi下 静默更新。否则 强制更新
        String forceUpdate = OnlineConfigAgent.getInstance().getConfigParams(mContext, "forceUpdate");
        // Any forceUpdate value other than "true", including null, falls through to a normal
        // update check.
        if ("true".equals(forceUpdate) && NetWorkUtils.isWifi(mContext)) {
            UmengUpdateAgent.silentUpdate(mContext);
        } else if ("true".equals(forceUpdate)) {
            UmengUpdateAgent.forceUpdate(mContext);
        } else {
            UmengUpdateAgent.update(mContext);
        }
        if ("baidu".equals("baidu")) {
            try {
                BDAutoUpdateSDK.uiUpdateAction(getApplicationContext(), () -> Logger2.logVerbose("checkVersionByBaidu", "没有最新版本或已经关闭更新弹窗或点击了更新"));
            } catch (SecurityException e) {
                Logger2.logVerbose("BaiduUpdate", "百度检测更新权限获取失败");
            }

            // 360版本更新
        } else if ("_360".equals("baidu")) {
            com.qihoo.appstore.common.updatesdk.lib.a_2.a().a(getApplicationContext(), Color.parseColor("#0A93DB"));
            com.qihoo.appstore.common.updatesdk.lib.a_2.a().a(false);
            com.qihoo.appstore.common.updatesdk.lib.a_2.a().a(getPackageName());
        }
    }

    /**
     * 获取未读消息角标的数量
     *
     * @return 未读消息角标的数量
     */
    private int getUnreadCount() {
        // Reads the number back from the badge text. Empty or non-numeric text gives 0.
        int count = 0;
        try {
            String unreadStr = unreadCountView.getText().toString();
            if (!TextUtils.isEmpty(unreadStr))
                count = Integer.parseInt(unreadStr);
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * 显示消息未读的提示
     *
     * @param count 未读消息的条数
     */
    public void setUnreadBadge(int count) {
        // 只有确定是账号登录状态才需要显示未读消息条目的数量
        if (LocalDataStore.getInstance().getSavedUser() != null) {
            // Display is capped, e.g. 150 shows "99". Zero or negative hides the badge. With no
            // saved user, the badge is left as it was.
            if (count > 99)
                count = 99;
            if (count > 0) {
                unreadCountView.setVisibility(View.VISIBLE);
                unreadCountView.setText(count + "");
            } else
                unreadCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initParams() {
        instance = this;
        fragmentManager = getSupportFragmentManager();
        myReceiver = new MyReceiver();
        super.initParams();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger2.logVerbose("onNewIntent", "onNewIntent");
        // A new intent may carry a new scheme. Resetting the flag and calling setIntent lets
        // handleSchemeJump read it through getIntent().
        schemeHandled = false;
        setIntent(intent);
        // The "from" extra picks the landing tab. Any other value keeps the current tab.
        if ("aboutPayActivity".equals(intent.getStringExtra("from"))) {
            MobclickAgent.onEvent(mContext, "mine");
            switchFragment(currentFragment, UserCenterFragment.getInstance());
        }
        else if ("goAround".equals(intent.getStringExtra("from"))) {
            switchFragment(currentFragment, FirstPageFragment.getInstance());
            MobclickAgent.onEvent(mContext, "Home");
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        Logger2.logVerbose("onStart", "onStart");
        super.onStart();
        // Each onStart schedules a ResetMessageTask on a new Timer thread 2000 ms later.
        new Timer().schedule(new ResetMessageTask(this), 2000);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 隐藏欢迎页面
        if (hasFocus && welcomeShown) {
            try {
                RxBus.get().post("FINISH_WELCOME", "FINISH_WELCOME");
                welcomeShown = false;
                // 刷新未读消息
                UILApplication.retryCount = MChatClient.getInstance().getUnReadMessageCount();
            } catch (Exception e) {
            }
            // Runs even if the SDK read threw, and then shows the last stored
            // UILApplication.retryCount.
            setUnreadBadge(UILApplication.retryCount);
        }
    }

    @Override
    protected void initViews() {
        bottomLayout = findViewById(R.id.layout_bottom);
        this.tabIcons[0] = (ImageView) findViewById(R.id.first_imageView);
        this.tabIcons[1] = (ImageView) findViewById(R.id.category_imageView);
        this.tabIcons[2] = (ImageView) findViewById(R.id.model_imageView);
        this.tabIcons[3] = (ImageView) findViewById(R.id.message_imageView);
        this.tabIcons[4] = (ImageView) findViewById(R.id.me_imageView);
        this.tabTitles[0] = (TextView) findViewById(R.id.first_textView);
        this.tabTitles[1] = (TextView) findViewById(R.id.category_textView);
        this.tabTitles[2] = (TextView) findViewById(R.id.model_textView);
        this.tabTitles[3] = (TextView) findViewById(R.id.message_textView);
        this.tabTitles[4] = (TextView) findViewById(R.id.me_textView);
        unreadCountView = (TextView) findViewById(R.id.tv_unread_count);
        // 切换到第一个标签
        selectTab(0);
        // 初始化Fragment
        addHomeFragment();
    }

    /**
     * 添加首页Fragment
     */
    private void addHomeFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // currentFragment must be set here, because the first switchFragment call hides it as
        // `from`.
        currentFragment = FirstPageFragment.getInstance();
        transaction.add(R.id.fl_main_group, currentFragment);
        transaction.commit();
    }

    private void bindTabClicks() {
        this.findViewById(R.id.type_first_layout).setOnClickListener(this);
        this.findViewById(R.id.type_category_layout).setOnClickListener(this);
        this.findViewById(R.id.type_model_layout).setOnClickListener(this);
        this.findViewById(R.id.type_message_layout).setOnClickListener(this);
        this.findViewById(R.id.type_me_layout).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        bindTabClicks();
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            // 首页
            case R.id.type_first_layout:
                switchFragment(currentFragment, FirstPageFragment.getInstance());
                MobclickAgent.onEvent(mContext, "Home");
                break;
            // 分类
            case R.id.type_category_layout:
                MobclickAgent.onEvent(mContext, "category");
                switchFragment(currentFragment, CategoryFragment.newInstance());
                break;
            // 橱窗
            case R.id.type_model_layout:
                MobclickAgent.onEvent(mContext, "model");
                switchFragment(currentFragment, ModelFragment.getInstance());
                break;
            // 消息
            case R.id.type_message_layout: {
                //点击底部消息按钮 友盟底部消息计数
                MobclickAgent.onEvent(mContext, "message");

                //首先判断网络状态
                if (!NetWorkUtils.isConnected(this)) { // 无网络
                    ToastHelper.showShortToast(mContext, "网络开小差啦~请重试");
                } else {
                    //判断用户是否登陆
                    if (LocalDataStore.getInstance().getSavedUser() == null) {
                        // Tells onActivityResult that a successful login should open the message
                        // tab.
                        loginRequested = true;
                        startActivityForResult(new Intent(mContext, LoginActivity.class), 200);
                    } else {
                        // 聊天未连接时提示
                        if (!MChatClient.getInstance().isConnected()) {
                            DialogHelper.showLoginFailDialogAlt(this);
                        } else {
                            switchFragment(currentFragment, MessageListFragment.getInstance());
                        }
                    }
                }
            }
            break;
            // 我
            case R.id.type_me_layout:
                MobclickAgent.onEvent(mContext, "mine");
                switchFragment(currentFragment, UserCenterFragment.getInstance());
                break;

        }
    }

    public void switchFragment(Fragment from, Fragment to) {
        // 切换Tab
        if (to == FirstPageFragment.getInstance()) {
            selectTab(0);
        } else if (to == CategoryFragment.newInstance()) {
            selectTab(1);
        } else if (to == ModelFragment.getInstance()) {
            selectTab(2);
        } else if (to == MessageListFragment.getInstance()) {
            selectTab(3);
        } else if (to == UserCenterFragment.getInstance()) {
            selectTab(4);
        }
        // 切换Fragment
        if (to != currentFragment) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {
                // commitAllowingStateLoss lets broadcasts and handler messages switch tabs after
                // onSaveInstanceState without throwing. The change may then be lost if the state
                // is restored.
                transaction.hide(from).add(R.id.fl_main_group, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 将结果转给当前Fragment的 onActivityResult 方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode. Any result code 200 clears loginRequested, but
        // it only opens the message tab when a login was requested from the tab click.
        switch (resultCode) {
            case 200:
                if (loginRequested) {
                    selectTab(3);
                    switchFragment(currentFragment, MessageListFragment.getInstance());
                }
                loginRequested = false;
                break;
        }
        // super dispatches to fragments by the framework's request-code routing. currentFragment
        // is also called directly. Any exception, such as a null currentFragment, is ignored.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    /**
     * A pos outside 0..4 greys out every tab.
     */
    private void selectTab(int pos) {
        for (int i = 0; i < tabIcons.length; i++) {
            if (i == pos) {
                tabIcons[i].setSelected(true);
                tabTitles[i].setTextColor(getResources().getColor(R.color.red));
            } else {
                tabIcons[i].setSelected(false);
                tabTitles[i].setTextColor(getResources().getColor(R.color.black_text_x));
            }
        }
    }

    /**
     * 显示或隐藏主页底部标签栏
     *
     * @param shown 显示或隐藏
     */
    public void setBottomBarVisible(boolean shown) {
        if (shown) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    // ======================== 双击退出 ========================

    @Override
    public void onBackPressed() {
        // If ModelFragment handles back, only its bottom panel closes and no exit is counted.
        if (currentFragment instanceof ModelFragment && ((ModelFragment) currentFragment).onBackPressed()) {
            ((ModelFragment) currentFragment).dismissBottomPanel();
        } else if (exitPending) {
            // 清除保存的手机号
            PreferenceUtils2.putString("getThirdBonusPhone", "", this);
            MobclickAgent.onKillProcess(this);
            MChatClient.getInstance().logout();
            // 停止后台服务
            stopService(new Intent(this, MllLocationService.class));
            stopService(new Intent(this, MessageService.class));
            // 杀死主进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            Toast.makeText(this, "再按一次退出.", Toast.LENGTH_SHORT).show();
            // The first press only arms exitPending and shows the toast.
            exitPending = true;
            // 1.5秒后将状态恢复至最初
            new Timer().schedule(new ResetFlagTask(this), 1500);
        }
    }

    @Override
    protected void onDestroy() {
        // Set first so handler messages still queued are ignored from here on.
        destroyed = true;
        if (instance != null)
            instance = null;
        MChatClient.getInstance().logout();
        unregisterReceiver(myReceiver);
        RxBus.get().unregister(this);

        super.onDestroy();
    }

    /**
     * 发送登出广播，并根据前后台状态处理
     *
     * @param errorCode
     */
    @Subscribe(tags = {@Tag("CONNECTING_CONFLICT_ERROR")})
    public void conflictingResourceError(MChatClient.ErrorCode errorCode) {
        sendBroadcast(new Intent("com.mllcom.mll.ui.logout.action"));
        if (isForeground()) {
            if (currentFragment instanceof MessageListFragment) {
                handler.sendEmptyMessage(MSG_LOGOUT_NOTICE);
            } else {
                handler.sendEmptyMessage(MSG_FORCED_LOGOUT);
            }
        } else {
            // In the background, no dialog is shown. pendingDialog is set only when the app
            // process is not foreground, and the message list is replaced by home.
            sendBroadcast(new Intent("com.mllcom.mll.offline.manmade"));

            if (!isAppForeground()) {
                pendingDialog = true;
            }
            // 退回到首页
            if (currentFragment instanceof MessageListFragment) {
                handler.sendEmptyMessage(MSG_GO_HOME);
            }
        }
    }

    /**
     * True only for a process named exactly the package name with IMPORTANCE_FOREGROUND. A null
     * process list gives false.
     */
    public boolean isAppForeground() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;

        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(packageName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    class MainHandler extends Handler {
        WeakReference<MainActivity> activityRef;

        MainHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Starts the goods detail page at most once per intent. schemeHandled is set after
         * starting and reset in onNewIntent. Nothing happens unless "goodsid=" is followed by at
         * least one digit.
         */
        private void handleSchemeJump(MainActivity activity) {
            if (activity.schemeHandled)
                return;
            // 页面跳转到对应商品详情页
            String scheme = activity.getIntent().getStringExtra("scheme");
            if (scheme != null && scheme.contains("goodsid=")) {
                String goodsId = parseGoodsId(scheme);
                if (!"".equals(goodsId)) {
                    Intent intent = new Intent(mContext, GooddescriptionActivity.class);
                    intent.putExtra("goodsId", goodsId);
                    // Matches "befavor=1" anywhere in the scheme, not just next to goodsid.
                    if (scheme.contains("befavor=1")) {
                        intent.putExtra("needCollect", "1");
                    }
                    activity.startActivity(intent);
                    activity.schemeHandled = true;
                }
            }
        }

        /**
         * Takes the digits right after the first "goodsid=" (8 characters), stopping at the first
         * non-digit. "a?goodsid=123&befavor=1" gives "123", and "goodsid=&x" gives "".
         */
        private String parseGoodsId(String scheme) {
            int indexOfGoodsId = scheme.indexOf("goodsid=");
            scheme = scheme.substring(indexOfGoodsId + 8, scheme.length());
            String goodsId = "";
            for (char c : scheme.toCharArray()) {
                if (Character.isDigit(c)) {
                    goodsId += c;
                } else {
                    break;
                }
            }
            return goodsId;
        }

        /**
         * 强制下线了, 清除数据并提示用户
         */
        private void handleForcedLogout(MainActivity activity) {
            // 清除数据, 角标
            LocalDataStore.getInstance().clearUsers();
            UILApplication.retryCount = 0;
            // The text is reset as well as hidden, so getUnreadCount returns 0 and the next
            // refresh reads from the chat SDK.
            activity.unreadCountView.setText("0");
            activity.unreadCountView.setVisibility(View.GONE);
            // 先注销再登陆
            MChatClient.getInstance().logout();
            ChatLoginHelper.loginChat(mContext, null, null);
            // 提示对话框
            new AlertDialogBuilder(activity)
                    .build().setTitle("提示")
                    .showForceLogoutMessage(v -> goHome(activity, v))
                    .show();
        }

        /**
         * 切换到首页
         */
        void goHome(MainActivity activity, View v) {
            activity.switchFragment(activity.currentFragment, FirstPageFragment.getInstance());
        }

        private void showLoginExpired(MainActivity activity) {
            // Must run before clearUsers, because setUnreadBadge does nothing once no user is
            // saved.
            setUnreadBadge(0);
            // 清除数据并提示用户
            LocalDataStore.getInstance().clearUsers();
            UILApplication.retryCount = 0;
            // 先注销再登陆
            MChatClient.getInstance().logout();
            ChatLoginHelper.loginChat(mContext, null, null);
            // 提示对话框
            try {
                // 窗口可能已失效, 捕获 BadTokenException
                new AlertDialogBuilder(activity)
                        .build().setTitle("提示")
                        .showForceLogoutMessage(null)
                        .show();
            } catch (WindowManager.BadTokenException e) {
                // Falls back to a toast when the activity window can no longer host a dialog.
                ToastHelper.showShortToast(activity, "你的账号已经在其它设备登录，此设备账户被迫退出.");
            }
        }

        /**
         * At 0 the count is resynced from the chat SDK. Otherwise one new message is assumed, e.g.
         * badge "5" becomes 6. The stored count keeps growing past the 99 display cap.
         */
        private void refreshUnread(MainActivity activity) {
            if (activity.getUnreadCount() == 0) {
                // 角标为0时从聊天SDK读取未读消息条目数
                UILApplication.retryCount = MChatClient.getInstance().getUnReadMessageCount();
                activity.setUnreadBadge(UILApplication.retryCount);// 显示未读消息的条数
            } else {
                UILApplication.retryCount += 1;// 每次都 + 1
                activity.setUnreadBadge(UILApplication.retryCount);// 显示未读消息的条数
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // 检查activity是否已消亡
            MainActivity activity = activityRef.get();
            if (activity == null || activity.destroyed) {
                return;
            }
            if (msg.what == MSG_SCHEME_JUMP) {
                handleSchemeJump(activity);
            }
            else if (msg.what == MSG_LOGOUT_NOTICE) {
                handleForcedLogout(activity);
            }
          else if (msg.what == MSG_FORCED_LOGOUT) {
                showLoginExpired(activity);
            }
            else if (msg.what == MSG_GO_HOME) {
                goHome(activity, null);
            }
            else {
                refreshUnread(activity);
            }
        }
    }

    /**
     * Every registered broadcast, including tab actions, also runs the connectivity check. A toast
     * appears whenever the device is offline at that moment.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 检测网络是否可用
            checkNetwork(context);
            // 分发Action
            dispatchAction(intent);
        }

        /**
         * 当网络断开时进行提示
         *
         * @param context
         */
        private void checkNetwork(Context context) {
            if (!NetWorkUtils.isConnected(MainActivity.this)) {
                Toast.makeText(context, "网络断开了连接", Toast.LENGTH_SHORT).show();
                networkDisconnected = true;
            } else {
                if (networkDisconnected) {
                    networkDisconnected = false;
                }
            }
        }

        /**
         * 根据Action切换页面
         *
         * @param intent
         */
        private void dispatchAction(Intent intent) {
            // Only the filter's four actions arrive here. The connectivity action falls to
            // default.
            switch (intent.getAction()) {
                case "com.mllcategory":
                    switchFragment(currentFragment, CategoryFragment.newInstance());
                    break;
                case "com.mllshowRoom":
                    switchFragment(currentFragment, ModelFragment.getInstance());
                    break;
                case "com.mllmy":
                    switchFragment(currentFragment, UserCenterFragment.getInstance());
                    break;

                default:
                    break;
            }
        }
    }

}
