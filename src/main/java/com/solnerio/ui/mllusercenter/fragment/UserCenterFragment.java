/*
 * Shows the current user's profile, or a sign-in prompt when no user is saved, with unread
 * order-count badges, and sends taps on its rows to other screens, most of which require a login
 * first. The saved user is held in the `user` field, and whether it is null drives every view
 * through refreshLoginState and showLoginState. Network calls go through UserCenterProvider with
 * this fragment as the callback, and onSuccess and onError branch on the flag string sent with
 * each request. A broadcast receiver, registered from onAttach until onDetach, triggers a server
 * logout or reloads the user; a successful logout clears the stored users and resets the views.
 */
package com.solnerio.ui.mllusercenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.apis.mllusercenter.module.OrderInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.AuthWebActivity;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.mllcollect.MyCollectActivity;
import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.ui.mllusercenter.AboutMllInMe;
import com.solnerio.ui.mllusercenter.MyTwoCreateActivity;
import com.solnerio.ui.mllusercenter.MyWalletActivity;
import com.solnerio.ui.mllusercenter.UserSettingActicity;
import com.solnerio.contentprovider.CityCookieManager;
import com.solnerio.contentprovider.mllusercenter.UserCenterProvider;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.utils.ChatLoginHelper;
import com.solnerio.utils.Logger2;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;
import com.solnerio.views.CustomDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * @Title: UserCenterFragment.java
 * @Description: 个人中心页面
 */
public class UserCenterFragment extends BaseFragment implements DialogInterface.OnCancelListener {

    /** 存放UserCenterFragment对象的唯一句柄 */
    private static UserCenterFragment instance = null;

    /**
     * Containers for the two login states; showLoginState and logout keep exactly one of them
     * visible.
     */
    private LinearLayout loggedOutView;
    private View loggedInView;

    private SimpleDraweeView avatarView;
    private TextView userNameView;
    private TextView phoneView;

    /**
     * Count badges for the four order rows, set by setBadge from the "order_info" response and
     * hidden whenever the user is logged out.
     */
    private TextView waitPayView;
    private TextView waitSendView;
    private TextView waitReceiveView;
    private TextView waitCommentView;

    private Button exitButton;

    /**
     * Null means logged out; every login-gated row checks it through isLoginMissing before opening
     * a page.
     */
    private SecurityCodeBean user;

    // 请求json数据对象
    private UserCenterProvider userProvider;

    /** 广播接收者 */
    private UserCenterReceiver logoutReceiver;

    /**
     * onActivityResult compares the result code, not the request code, against this value.
     */
    private static final int LOGIN_RESULT_CODE = 1;

    /**
     * Lazily creates one shared fragment; onDestroyView resets the handle, so the next call after
     * that creates a new fragment.
     */
    public static Fragment getInstance() {
        if (instance == null) {
            instance = new UserCenterFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Listens for two actions, logout and refresh; the receiver lives from attach to detach,
        // and onDetach unregisters it.
        logoutReceiver = new UserCenterReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mllcom.mll.ui.logout.action");
        filter.addAction("com.mllcom.mll.ui.mllusercenter.fragment.refresh");
        mContext.registerReceiver(logoutReceiver, filter);
    }

    @Override
    public void onDetach() {
        // The null check and reset keep a second detach from unregistering again, which Android
        // rejects with IllegalArgumentException.
        if (logoutReceiver != null) {
            mContext.unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        instance = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // initData must run first because initViews ends in refreshLoginState, which reads user;
        // bindClickListeners comes last because it uses the exitButton and loggedInView fields
        // that initViews sets.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        initData();
        initViews(view);
        bindClickListeners(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds the key "recycle" with value "1" to the saved state before the base class saves its
        // own.
        outState.putString("recycle", "1");
        super.onSaveInstanceState(outState);
    }

    private void initViews(View view) {
        initTitle(view);
        loggedInView = view.findViewById(R.id.login_yes);
        loggedOutView = (LinearLayout)view.findViewById(R.id.login_no);
        userNameView = (TextView)view.findViewById(R.id.user_name_id);
        phoneView = (TextView)view.findViewById(R.id.user_phon_id);
        waitPayView = (TextView)view.findViewById(R.id.tv_wait_pay);
        waitSendView = (TextView)view.findViewById(R.id.tv_wait_send);
        waitReceiveView = (TextView)view.findViewById(R.id.tv_wait_rece);
        waitCommentView = (TextView)view.findViewById(R.id.tv_wait_comment);
        avatarView = (SimpleDraweeView)view.findViewById(R.id.head_portrait);
        exitButton = (Button)view.findViewById(R.id.exit);

        // Runs only after every view is looked up, because showLoginState touches all of them.
        refreshLoginState();
    }

    /**
     * @Title: initTitle
     * @Description: 初始化标题
     */
    private void initTitle(View view) {
        CommonTitle title = (CommonTitle)view.findViewById(R.id.ll_title);
        title.setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white))).setTitle(
                getResources().getString(R.string.my_str));
    }

    private void refreshLoginState() {
        if (user == null) {
            showLoginState(false);
        }
        else {
            showLoginState(true);
        }
    }

    /**
     * @Title: initData
     * @Description: 初始化数据
     */
    private void initData() {
        // Reads the stored user; the provider is created here once per view and reused for all
        // later requests.
        user = LocalDataStore.getInstance().getSavedUser();
        userProvider = new UserCenterProvider(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MeFragment");
        // A hidden fragment skips the request here; onHiddenChanged(false) loads the counts when
        // the fragment is shown.
        if (!isHidden()) {
            loadOrderInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeFragment");
    }

    private void loadOrderInfo() {
        // No request without a user; the reply arrives in onSuccess tagged "order_info".
        if (user != null) {
            userProvider.login("order_info", user.user_id,
                    this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // The user is reloaded before the request, so a login made while hidden is shown and
            // its user_id is the one sent.
            reloadUser();
            loadOrderInfo();
        }
        super.onHiddenChanged(hidden);
    }

    private void reloadUser() {
        user = LocalDataStore.getInstance().getSavedUser();
        refreshLoginState();
    }

    private void showLoginState(boolean isLogined) {
        if (isLogined) {
            loggedOutView.setVisibility(View.GONE);
            loggedInView.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.VISIBLE);
            // The alias is preferred; the account name is used only when the alias is null or
            // empty.
            if (TextUtils.isEmpty(user.alias)) {
                userNameView.setText(user.userName);
            }
            else {
                userNameView.setText(user.alias);
            }

            // The phone is shown only if it is 11 digits starting 13 to 19, e.g.
            // "13812345678". Anything else, including empty, falls back to the account name.
            if (TextUtils.isEmpty(user.mobile_phone) == false
                    && user.mobile_phone
                            .matches("^((13[0-9])|(17[0-9])|(15[0-9])|(14[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$")) {
                phoneView.setText(user.mobile_phone);
            }
            else {
                phoneView.setText(user.userName);
            }

            if (user != null) {
                // A null or empty avatar gets the default head image. Otherwise a placeholder
                // hierarchy is set and rounded into a circle before the image is loaded.
                if (user.avatar != null && !"".equals(user.avatar)) {
                    avatarView
                            .setHierarchy(FrescoManager
                                    .getGenericDraweeHierarchy(
                                            mContext,
                                            R.drawable.preset_samll_square));
                    avatarView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
                    // 完整地址直接加载，否则拼接图片服务器前缀
                    if (user.avatar
                            .matches("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]")) {
                        FrescoManager.setImageUri(avatarView, user.avatar);
                    }
                    else {
                        // For example, a bare file name such as "a.jpg" fails the scheme pattern
                        // and is appended to the image-server prefix.
                        FrescoManager.setImageUri(avatarView,
                                "http://image.shop.example/zximages/" + user.avatar);
                    }
                }
                else {
                    avatarView.setHierarchy(FrescoManager
                            .getGenericDraweeHierarchy(mContext,
                                    R.drawable.head));
                }
            }
        }
        else {
            // Badges are hidden on logout so counts from the previous user do not stay on screen.
            hideOrderBadges();
            loggedOutView.setVisibility(View.VISIBLE);
            loggedInView.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);

        }

    }

    private void bindClickListeners(View view) {
        // This fragment is the listener for each of these views; their ids are the cases that
        // widgetClick switches on.
        exitButton.setOnClickListener(this);
        loggedInView.setOnClickListener(this);
        view.findViewById(R.id.my_collect).setOnClickListener(this);
        view.findViewById(R.id.my_order).setOnClickListener(this);
        view.findViewById(R.id.rl_wait_pay).setOnClickListener(this);
        view.findViewById(R.id.rl_wait_send).setOnClickListener(this);
        view.findViewById(R.id.rl_wait_rece).setOnClickListener(this);
        view.findViewById(R.id.rl_wait_comment).setOnClickListener(this);
        view.findViewById(R.id.ll_wallet_bonus).setOnClickListener(this);
        view.findViewById(R.id.ll_wallet_goldbell).setOnClickListener(this);
        view.findViewById(R.id.ll_wallet_lebell).setOnClickListener(this);
        view.findViewById(R.id.login_btn).setOnClickListener(this);
        view.findViewById(R.id.my_shipping_cart).setOnClickListener(this);
        view.findViewById(R.id.my_wallet).setOnClickListener(this);
        view.findViewById(R.id.my_call).setOnClickListener(this);
        view.findViewById(R.id.my_setting).setOnClickListener(this);
        view.findViewById(R.id.about_mll).setOnClickListener(this);
        view.findViewById(R.id.my_safe).setOnClickListener(this);
        view.findViewById(R.id.rl_service).setOnClickListener(this);
    }

    /**
     * When no user is saved it opens the login screen as a side effect and returns true, so the
     * caller skips the gated page.
     */
    private boolean isLoginMissing() {
        if (user == null) {
            goToLogin();
            return true;
        }
        return false;
    }

    /**
     * The url goes in the "urlKey" extra only for WebActivity or AuthWebActivity, matched by class
     * name; for any other class it is ignored.
     */
    private void startPage(Class<?> cls, String url) {
        Intent intent = new Intent(mContext, cls);
        if (url != null && cls.getName().equals(WebActivity.class.getName())) {
            intent.putExtra("urlKey", url);
        }
        else if (url != null
                && cls.getName().equals(AuthWebActivity.class.getName())) {
            intent.putExtra("urlKey", url);
        }
        startActivity(intent);
    }

    @Override
    public void widgetClick(View arg0) {
        Intent intent;
        switch (arg0.getId()) {
        case R.id.exit:// 退出
            // Logout needs the network. It shows a loading dialog and sends the "exit_before"
            // request, and onSuccess shows a toast for either outcome.
            if (NetWorkUtils.isConnected(mContext)) {
                if (mContext != null) {
                    DialogHelper.showLoadingFromContext(mContext, null, false);
                }
                userProvider.logout("exit_before", this);
            }
            else {
                ToastHelper.showShortToast(mContext,
                        getString(R.string.no_net));
            }
            break;
        case R.id.login_yes:
            startPage(MyTwoCreateActivity.class, null);
            break;
        case R.id.login_btn:
            goToLogin();
            break;
        // The four order rows open the same order list; the wait rows add a composite_status query
        // value that filters the list.
        case R.id.my_order:// 我的订单
            if (!isLoginMissing()) {
                startPage(AuthWebActivity.class, "http://m.shop.example/user/?act=order_list");
            }
            break;
        case R.id.rl_wait_pay: // 待支付
            if (!isLoginMissing()) {
                startPage(AuthWebActivity.class, "http://m.shop.example/user/?act=order_list&composite_status=100");
            }

            break;
        case R.id.rl_wait_send: // 待发货
            if (!isLoginMissing()) {
                startPage(AuthWebActivity.class, "http://m.shop.example/user/?act=order_list&composite_status=101");
            }

            break;
        case R.id.rl_wait_rece: // 待收货
            if (!isLoginMissing()) {
                startPage(AuthWebActivity.class, "http://m.shop.example/user/?act=order_list&composite_status=8");
            }

            break;
        case R.id.rl_wait_comment: // 待评论
            if (!isLoginMissing()) {
                startPage(AuthWebActivity.class,
                        "http://m.shop.example/user/?act=comment_center");
            }

            break;
        // After-sales service is not gated; it opens even when no user is saved.
        case R.id.rl_service: // 售后服务
            startPage(AuthWebActivity.class,
                    "http://m.shop.example/return_goods_list.html");
            break;
        case R.id.my_wallet: // 我的钱包
            if (!isLoginMissing()) {
                startPage(MyWalletActivity.class, null);
            }
            break;
        case R.id.ll_wallet_bonus: // 红包
            if (!isLoginMissing()) {
                startPage(AuthWebActivity.class, "http://m.shop.example/user/?act=bonus");
            }

            break;
        case R.id.ll_wallet_lebell: // 乐贝
            if (!isLoginMissing()) {
                startPage(AuthWebActivity.class, "http://m.shop.example/user/?act=lebi");
            }

            break;
        case R.id.ll_wallet_goldbell: // 金币
            if (!isLoginMissing()) {
                startPage(AuthWebActivity.class, "http://m.shop.example/user/?act=coin_log");
            }

            break;
        case R.id.my_shipping_cart: // 购物车
            // The cart is not gated either and opens in WebActivity rather than AuthWebActivity.
            startPage(WebActivity.class, "http://m.shop.example/flow/?step=cart");
            break;
        case R.id.my_collect: // 我的收藏
            // The analytics event is logged before the page opens, whether or not a user is saved.
            MobclickAgent.onEvent(mContext, "collect");
            startPage(MyCollectActivity.class, null);
            break;
        case R.id.my_setting: // 设置
            if (!isLoginMissing()) {
                startPage(UserSettingActicity.class, null);
            }

            break;
        case R.id.my_call: // 我的通话
            // The event is logged before the login check, so it is counted even when the login
            // screen opens instead.
            MobclickAgent.onEvent(mContext, "phone");
            if (isLoginMissing()) {
                return;
            }
            // A user_id must be present, but the call screen is opened with userName.
            if (user.user_id != null) {
                ActivityNavigator.startMyCallActivity((Context) getActivity(),
                        user.userName);
            }
            else {
                ToastHelper.showShortToast(getActivity(), "用户异常，无法查询我的通话！");
            }
            break;
        case R.id.my_safe: // 账号安全
            if (!isLoginMissing()) {
                // Built by hand because it needs the extra "whereFrom" key, which startPage cannot
                // add.
                intent = new Intent(mContext, AuthWebActivity.class);
                intent.putExtra("urlKey",
                        "http://m.shop.example/user/?act=security");
                intent.putExtra("whereFrom",
                        "account_safe");
                startActivity(intent);
            }
            break;
        case R.id.about_mll: // 关于页面
            startPage(AboutMllInMe.class, null);
            break;
        default:
            break;
        }
    }

    private void hideOrderBadges() {
        // INVISIBLE keeps each badge's layout space, so the rows do not shift when counts appear
        // or disappear.
        waitPayView.setVisibility(View.INVISIBLE);
        waitSendView.setVisibility(View.INVISIBLE);
        waitReceiveView.setVisibility(View.INVISIBLE);
        waitCommentView.setVisibility(View.INVISIBLE);
    }

    /**
     * Logs out locally. It resets the views and the main screen's unread badge to 0, clears the
     * stored users and the user field, and resets the retry count. It then asks for the region
     * cookie under the "getCookie" flag, whose reply is only logged, and logs the chat in with
     * null credentials.
     */
    private void logout() {
        loggedOutView.setVisibility(View.VISIBLE);
        loggedInView.setVisibility(View.GONE);
        exitButton.setVisibility(View.GONE);

        MainActivity.instance.setUnreadBadge(0);

        // 清空缓存数据
        LocalDataStore.getInstance().clearUsers();
        user = null;

        UILApplication.retryCount = 0;
        CityCookieManager cityCookieManager = new CityCookieManager();
        cityCookieManager.ensureRegionCookie(mContext,
                "getCookie", this);

        ChatLoginHelper.loginChat(mContext, null, null);
    }

    /**
     * mContext is cast to MainActivity, so this assumes the fragment is hosted by that activity.
     */
    private void onLogoutSuccess() {
        resetState();
        hideOrderBadges();
        logout();
        // 重置Flag
        ((MainActivity)mContext).stateFlag = true;
    }

    // 数据加载返回成功调用方法
    @Override
    public void onSuccess(ResponseBean bResult) {
        super.onSuccess(bResult);
        // A data.error of "0" counts as success. "exit_before" comes from the exit button and
        // shows a toast either way. "exit_back" comes from the broadcast or requestLogoutBack and
        // gives no feedback.
        if (TextUtils.equals(bResult.flagId,
                "exit_before")) {
            if (((MesssageBean)bResult.data).error.equals("0")) {
                onLogoutSuccess();
                ToastHelper.showShortToast(mContext, "注销成功");
            }
            else {
                ToastHelper.showShortToast(mContext, "注销失败");
            }
        }
        else if (TextUtils.equals(bResult.flagId,
                "exit_back")) {
            if (((MesssageBean)bResult.data).error.equals("0")) {
                onLogoutSuccess();
            }
        }
        else if (TextUtils.equals(bResult.flagId,
                "getCookie")) {
            Logger2.logInfo("getCookie", "获取cookie成功");
        }
        else if (TextUtils.equals(bResult.flagId,
                "order_info")) {
            // Views are touched only while the fragment is added. Otherwise, while it is still
            // attached and a user is saved, the same request is sent again with that user; once
            // detached, onResume asks again when the fragment comes back.
            if (isAdded()) {
                // For example, a response with unPay "3" and unEvaluate "0" shows a "3" badge on
                // the pay row and hides the comment badge.
                OrderInfoBean data = (OrderInfoBean)bResult.data;
                setBadge(waitPayView, data.unPay);
                setBadge(waitSendView, data.unShipping);
                setBadge(waitReceiveView, data.unReceipt);
                setBadge(waitCommentView, data.unEvaluate);
            }
            else if (user != null && getActivity() != null) {
                userProvider.login("order_info",
                        user.user_id, UserCenterFragment.this);
            }
        }
    }

    /**
     * The badge is hidden for an empty value, one with any non-digit, or exactly "0". A value of
     * "5" shows "5" at 11sp on a red round background; "120" reaches the 99 threshold, so its text
     * is cleared and the much_msg background is shown instead.
     */
    private void setBadge(TextView badge, String unread) {
        if (TextUtils.isEmpty(unread) || !unread.matches("[0-9]+")
                || TextUtils.equals(unread, "0")) {
            badge.setVisibility(View.INVISIBLE);
        }
        else {
            badge.setVisibility(View.VISIBLE);
            if (Integer.parseInt(unread) >= 99) {
                badge.setText("");
                // View.setBackground exists only from API 16; older versions use
                // setBackgroundDrawable instead.
                if (Build.VERSION.SDK_INT >= 16) {
                    badge.setBackground(getResources().getDrawable(
                            R.drawable.much_msg));
                }
                else {
                    badge.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.much_msg));
                }
            }
            else {
                if (Build.VERSION.SDK_INT >= 16) {
                    badge.setBackground(getResources().getDrawable(
                            R.drawable.red_bg_round));
                }
                else {
                    badge.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.red_bg_round));
                }

                badge.setTextSize(11);
                badge.setText(unread);
            }
        }
    }

    // 数据加载返回失败调用方法
    @Override
    public void onError(ResponseBean bResult) {
        super.onError(bResult);
        // Cookie failures are only logged and order-count failures are silent; any other flag,
        // including both logout flags, shows the logout-failed toast.
        if (TextUtils.equals(bResult.flagId,
                "getCookie")) {
            Logger2.logInfo("getCookie", "获取cookie失败");
        }
        else if (TextUtils.equals(bResult.flagId,
                "order_info")) {
            // 订单数量请求失败时不提示
        }
        else {
            ToastHelper.showShortToast(mContext, "注销失败");
        }
    }

    // 跳转到登录页面
    private void goToLogin() {
        // Uses plain startActivity, so no request code goes with it.
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with this code reloads the stored user and redraws the login state.
        if (resultCode == LOGIN_RESULT_CODE) {
            user = LocalDataStore.getInstance().getSavedUser();
            refreshLoginState();
        }
    }

    private void resetState() {
    }

    /**
     * @Title: requestLogoutBack
     * @Description: 请求注销后的动作
     */
    public void requestLogoutBack() {
        // Sends the same server logout as the logout broadcast, tagged "exit_back", so success
        // shows no toast.
        userProvider.logout("exit_back", this);
    }

    /**
     * UserCenterFragment注销及刷新广播接收者
     *
     * @ClassName: UserCenterReceiver
     */
    class UserCenterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The logout action sends the silent "exit_back" request. The refresh action reloads
            // the user after a login and sets the main activity's stateFlag.
            if ("com.mllcom.mll.ui.logout.action".equals(intent.getAction())) {
                userProvider.logout("exit_back",
                        UserCenterFragment.this);
            }
            else if ("com.mllcom.mll.ui.mllusercenter.fragment.refresh"
                    .equals(intent.getAction())) {
                // 通知登录成功刷新页面
                reloadUser();
                ((MainActivity)mContext).stateFlag = true;
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * The bus message is ignored; the dialog image name comes from UILApplication.refreshToken.
     */
    @Subscribe(tags = {@Tag("usercenter_success")})
    public void onLoginSuccess(String message){
        showFirstShowDialog(UILApplication.refreshToken);
    }


    public void showFirstShowDialog(String imageData) {

        // The layout is inflated without a parent because the dialog hosts it. The image name is
        // appended to the image-server prefix and loaded with Glide.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.fragment_first_show_tran_dialog, null);
        ImageView img = (ImageView) view.findViewById(R.id.updata_bck);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this)
                .load(Uri.parse("http://image.shop.example/"+imageData)).into(img);
        // 281 by 350 dp is converted to pixels for the dialog size.
        final CustomDialog dialog = new CustomDialog(mContext, view, ToolUtil.dip2px(mContext,281), ToolUtil.dip2px(mContext,350), R.style.dialog);
        dialog.show();
        // Touches outside the dialog do not close it; the cancel button below dismisses it.
        dialog.setCanceledOnTouchOutside(false);


        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
