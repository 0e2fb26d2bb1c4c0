/*
 * Hosts a web page in a WebView and adds native actions to it: back navigation that follows the
 * page's own history, sharing to social platforms, adding goods to a collection, opening customer
 * chat and passing unpaid orders to the payment screen. onCreate reads intent extras into fields,
 * builds the title bar, attaches the WebView clients and a JS bridge, sends the collect and
 * goods-detail requests, and then loads the URL. Network replies return through onSuccess and
 * onError, routed by flagId. The shared fields goodsInfo, shareBean, lastUrl and orderSn decide
 * what the share buttons and the pay hand-off use. The activity registers with RxBus in onCreate
 * and unregisters in onDestroy so it can receive login results.
 */
package com.solnerio.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solnerio.R;
import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.apis.mllpay.bean.OrderInfosBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.CityCookieManager;
import com.solnerio.contentprovider.mllcollect.CollectRequest;
import com.solnerio.contentprovider.mlldescription.GoodsDetailService;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.entity.share.BannerEntity;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.LogUtils;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.share.ShareHelper;
import com.solnerio.ui.mllpay.MllPayActivity;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.Logger2;
import com.solnerio.utils.PopupHelper;
import com.solnerio.utils.ShareUrlParser;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.ActionSheet;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;
import com.solnerio.views.MyWebView;
import com.evtevia.MChatClient;
import com.evtevia.entity.ChatRoom;
import com.evtevia.util.Jtd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * h5页面
 */
public class WebActivity extends BaseActivity implements View.OnClickListener, ShareHelper.ShareCompleteListener, ActionSheet.OnItemClickListener {
    /**
     * Intent extra key that holds the address to load; handleBack uses the same "urlKey" string
     * when it launches AuthWebActivity.
     */
    public static final String KEY_URL = "urlKey";
    /**
     * Picks which data the share buttons use: 0 uses the fetched goodsInfo, 1 uses data built from
     * lastUrl, and 2 uses the shareBean posted by the page. With the default -1, the platform
     * buttons only close the popup.
     */
    int shareType = -1;
    MyWebView webView;
    ProgressBar progressBar;
    RelativeLayout noNetworkLayout;
    GoodsDetailService descriptionApi;
    private CollectRequest collectApi;
    private GoodsInfoModulebean goodsInfo;
    private ShareHelper shareHelper;
    Button refreshButton;
    /**
     * Source address for the image download in onItemClick; it starts empty.
     */
    String imageUrl = "";
    ShareUrlParser dataHelper;
    /**
     * 保存点开当前页面之前浏览过的页面历史
     */
    ArrayList<String> history;

    /**
     * Current page address. It is read from the intent and rewritten by handleBack when it
     * switches to the order list, so later back presses compare against the new value.
     */
    String url;

    /**
     * Goods id from the intent. When it is empty, no goods-detail request is sent, goodsInfo stays
     * null, and type-0 shares show the incomplete-data toast.
     */
    String goodsId;
    /**
     * 为true时返回跳转到订单列表页面
     */
    boolean needAuth;

    /**
     * 上一个网页
     */
    String lastUrl;
    /**
     * Filled from page JSON by JsBridge.shareToNative; type-2 shares need it to be non-null.
     */
    private BannerEntity shareBean;

    /**
     * Intent extra names. handleBack uses TYPE_TUWEN as both the extra key and its expected value.
     */
    public static final String TYPE_PINGJIA_SAITU = "pingjiasaitu";
    public static final String TYPE_TUWEN = "tuwen";
    /**
     * Dismissed and cleared by onBackPressed before back handling runs.
     */
    AlertDialogBuilder actionSheet;
    /**
     * Holds at most one popup; dismissPopup closes and clears it before a new one is created from
     * the title icon.
     */
    private PopupWindow popupWindow;
    /**
     * 来源页面，如MllPayActivity / MllPayResultActivity
     */
    private String whereFrom;
    /**
     * orderSn is set by page script through JsBridge.setOrderSn; pendingSn is used only as a
     * fallback when orderSn is empty at pay hand-off.
     */
    String orderSn, pendingSn;

    CommonTitle title;

    /**
     * The order matters. initParams must fill url and goodsId before initViews picks the title
     * style from url. initListeners needs the webView found in initViews. loadPage runs last, once
     * the clients and url are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Lets loginResult receive "login_result" events; paired with the unregister call in
        // onDestroy.
        RxBus.get().register(this);
        initParams();
        initViews();
        initListeners();
        // An extra "needCollect" equal to "1" adds the goods to the collection at once; the reply
        // arrives in onSuccess under "add_collect".
        if (getIntent().getStringExtra("needCollect") != null && "1".equals(getIntent().getStringExtra("needCollect"))) {
            collectApi.addToCollect(goodsId, "add_collect", this);
        }
        // Goods detail is fetched only when there is a goods id and the caller did not set
        // needLoadJs to true.
        if (!TextUtils.isEmpty(goodsId) && !getIntent().getBooleanExtra("needLoadJs", false)) {
            descriptionApi.getGoodsInfo(goodsId, "goodsDetail", this);
        }

        shareHelper = new ShareHelper();
        shareHelper.initPlatforms();
        loadPage();
    }

    @Override
    protected void initParams() {
        super.initParams();
        Intent data = getIntent();
        // May be null if the extra is absent; initViews checks for null before testing it.
        url = data.getStringExtra(KEY_URL);
        whereFrom = data.getStringExtra("whereFrom");
        goodsId = data.getStringExtra("goodsId");
        history = new ArrayList<>();
        collectApi = new CollectRequest();
        descriptionApi = new GoodsDetailService(mContext);
        dataHelper = new ShareUrlParser();
    }

    @Override
    protected void initViews() {
        super.initViews();
        progressBar = (ProgressBar) findViewById(R.id.web_progressBar);
        webView = (MyWebView) findViewById(R.id.wb_view);
        noNetworkLayout = (RelativeLayout) findViewById(R.id.no_network_layout);
        refreshButton = (Button) findViewById(R.id.refresh);
        // Addresses that start with "http" and contain "wechatb2c" get no share icon: a null
        // drawable with a no-op click. All other pages get the share icon, which opens the share
        // popup. Both back buttons end in handleBack.
        if (url != null && url.startsWith("http") && url.contains("wechatb2c")) {
            title = ((CommonTitle) findViewById(R.id.web_title)).setActivity(this).setBackButton((Integer) null, this::onBackClick) // 返回按钮监听函数
                    .setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)))// 背景颜色
                    .setInfo((Drawable) null, WebActivity::noOp);
        } else {
            title = ((CommonTitle) findViewById(R.id.web_title)).setActivity(this).setBackButton((Integer) null, this::onCloseClick) // 返回按钮监听函数
                    .setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)))// 背景颜色
                    .setInfo(getResources().getDrawable(R.drawable.detail_share), this::showSharePopup);
        }
    }

    void onBackClick(View v) {
        handleBack();
    }

    /**
     * Empty click handler for the info slot when no share icon is shown.
     */
    static void noOp(View v) {
    }

    void onCloseClick(View v) {
        handleBack();
    }

    /**
     * Acts only while the share icon is visible. Any open popup is closed first so two popups
     * never stack.
     */
    void showSharePopup(View v) {
        if (title.getInfoIcon().getVisibility() == View.VISIBLE) {
            dismissPopup();
            popupWindow = PopupHelper.createGoodsSharePopup(this, this);
            popupWindow.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Each listener object receives this activity so it can reach its fields and methods.
        webView.setWebChromeClient(new WebActivityChromeClient(this));
        webView.setWebViewClient(new WebActivityViewClient(this));
        webView.setOnLongClickAadater(new WebActivityImageListener(this));
    }

    /**
     * 返回处理：按页面历史后退，无可后退页面时关闭
     */
    void handleBack() {
        // A "tuwen" extra whose value is also "tuwen" closes the screen outright and skips all
        // history handling.
        if (getIntent().getStringExtra(TYPE_TUWEN) != null && TYPE_TUWEN.equals(getIntent().getStringExtra(TYPE_TUWEN))) {
            finish();
        } else {
            // When the screen was opened from a pay screen and shows an order-detail page, back
            // loads the order list in the same WebView instead of leaving. whereFrom is reset so
            // the next back press falls through to the other rules.
            if (("MllPayActivity".equals(whereFrom) || "MllPayResultActivity".equals(whereFrom)) && url.contains("act=order_detail&order_sn=")) {
                whereFrom = "WebActivity";
                webView.loadUrl("http://m.shop.example/user/?act=order_list");
                url = "http://m.shop.example/user/?act=order_list";
            } else if (url.contains("mobile.html?type=1&href=undefined&click=undefined")) {
                finish();
            } else if (needAuth) {// needAuth为true时返回跳转到订单列表页面
                Intent intent = new Intent(mContext, AuthWebActivity.class);
                intent.putExtra("urlKey", "http://m.shop.example/user/?act=order_list");
                startActivity(intent);
                finish();
            } else {
                if (webView.canGoBack()) {// 如果这个页面有上一个页面进行后退
                    if (url.equals(lastUrl)) {// 如果当前页面的网址等于最后一次访问的网址

                        // Closing from here reports RESULT_OK to the caller only when collection
                        // was requested, the same as in the no-history branch below.
                        if (getIntent().getStringExtra("needCollect") != null && "1".equals(getIntent().getStringExtra("needCollect"))) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    } else {
                        if (lastUrl.startsWith("http://m.shop.example/user/?act=order_list")) {
                            finish();// 上一页是订单列表时退出页面
                            return;
                        }

                        if (url.startsWith("http://m.shop.example/user/?act=bonus")) {
                            finish();// 优惠券页面直接退出
                            return;
                        }

                        // If lastUrl appears once in history, or not at all (both indexes are then
                        // -1), the WebView steps back one page and the last history entry is
                        // dropped. If it appears more than once, the WebView jumps back to its
                        // first occurrence and history is cut to the entries before it. Example:
                        // with history [A, B, C, B, D] and lastUrl B, foundAt is 1, steps is 1 - 5
                        // = -4, and history becomes [A].
                        int foundAt = history.indexOf(lastUrl);
                        if (foundAt == history.lastIndexOf(lastUrl)) {
                            foundAt = history.size() - 1;// 最后一项
                            // With a single entry nothing is removed, so this branch never empties
                            // history.
                            if (foundAt > 0) {
                                history.remove(foundAt);
                            }
                            // The title is blanked before moving back; nothing in this method sets
                            // it again.
                            title.setTitle("");
                            webView.goBackOrForward(-1);
                        } else {
                            int steps = foundAt - (history.size());
                            // Rebuilds history from the entries at indexes 0 to foundAt - 1 only.
                            ArrayList<String> copyhistory = new ArrayList<String>();
                            for (int i = 0; i < foundAt; i++) {
                                copyhistory.add(history.get(i));
                            }
                            history.clear();
                            history.addAll(copyhistory);
                            copyhistory.clear();
                            title.setTitle("");
                            webView.goBackOrForward(steps);
                        }
                    }
                } else {
                    if (getIntent().getStringExtra("needCollect") != null && "1".equals(getIntent().getStringExtra("needCollect"))) {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
            }
        }
    }

    /**
     * Does nothing when no popup is open; otherwise it dismisses the popup and drops the
     * reference.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void loadPage() {
        // Being offline only raises a toast; the load is still attempted.
        if (!NetWorkUtils.isConnected(mContext)) {
            ToastHelper.showShortToast(mContext, getString(R.string.no_net));
        }
        webView.loadUrl(url);
        // 注册供网页调用的JS接口
        webView.addJavascriptInterface(new JsBridge(), "Js_app_interact_obj");
    }

    /**
     * Share-completion callback, intentionally left empty.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onBackPressed() {
        // Any open action sheet is closed first. super.onBackPressed is never called, so leaving
        // the screen always goes through handleBack.
        if (actionSheet != null) {
            actionSheet.dismiss();
            actionSheet = null;
        }
        handleBack();
    }

    @Override
    public void onDestroy() {
        // Form data, cache and history are cleared and child views removed before destroy(). RxBus
        // unregistration pairs with the register call in onCreate.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * A non-static inner class, so its methods can write the activity's shareBean, orderSn and
     * popupWindow.
     */
    class JsBridge {
        /**
         * Called from page script with a JSON string that Gson maps to BannerEntity. Bridge calls
         * arrive off the UI thread, so the popup is shown through Jtd.dispatch_to_main.
         */
        @JavascriptInterface
        public void shareToNative(String jsonInfo) {
            LogUtils.d(getClass().getSimpleName(), "shareToNative::" + jsonInfo);
            System.out.println(jsonInfo);
            shareBean = new Gson().fromJson(jsonInfo, BannerEntity.class);
            assert shareBean != null;
            Jtd.dispatch_to_main(this::showShareSheetOnMain);
        }

        /**
         * Stores the order number the page reports; onSuccess prefers it over pendingSn when it
         * opens the pay screen.
         */
        @JavascriptInterface
        public void setOrderSn(String sn) {
            orderSn = sn;
        }

        /**
         * Dims the whole window to half opacity, then shows the goods share popup anchored at the
         * bottom centre of the WebView.
         */
        final void showShareSheetOnMain() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);
            popupWindow = PopupHelper.createGoodsSharePopup(activity, WebActivity.this);
            popupWindow.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Checks three things in order: network, chat client connection, and at least one chat room.
     * Each failed check shows its own toast or dialog. Chat opens with the first room, and the
     * current url is passed along only when ShareUrlParser recognises it as a product page.
     */
    final void openChat() {
        if (NetWorkUtils.isConnected(mContext)) {
            if (MChatClient.getInstance().isConnected()) {
                List<ChatRoom> chatRooms = MChatClient.getInstance().getChatRooms();
                if (chatRooms.size() > 0) {
                    MobclickAgent.onEvent(this, "gdetailchat");
                    if (dataHelper.isProductUrl(url)) {
                        ActivityNavigator.startChatWithLoginCheck(this, goodsId, "single_chat", chatRooms.get(0), url, null);
                    } else {
                        ActivityNavigator.startChatWithLoginCheck(this, goodsId, "single_chat", chatRooms.get(0), null, null);
                    }

                } else {
                    ToastHelper.showShortToast(this, "没有分配客服");
                }
            } else {
                DialogHelper.showLoginFailDialog(this);
            }
        } else {
            ToastHelper.showShortToast(this, getString(R.string.no_net));
        }
    }

    /**
     * Handles "login_result" events from RxBus. A result of 200 reloads the page; 201 closes the
     * screen only if a saved user exists; other codes do nothing.
     */
    @Subscribe(tags = {@Tag("login_result")})
    public void loginResult(Integer result) {

        if (result == 200) {
            webView.reload();
        } else if (result == 201) {
            if (LocalDataStore.getInstance().getSavedUser() != null) {
                finish();
            }
        }
    }

    /**
     * Forwards results to the Umeng share SDK so platform share callbacks complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A private final String initialised with a literal is a compile-time constant, which is what
     * allows it to be a case label in onSuccess and onError.
     */
    private final String orderInfoFlag = "getOrderInfo";

    /**
     * Replies are routed by the flagId that was given when each request was sent.
     */
    @Override
    public void onSuccess(ResponseBean response) {
        super.onSuccess(response);
        switch (response.flagId) {
            case "add_collect": {
                MessageBean bean = (MessageBean) response.data;
                // Error "0" shows a success toast and "3" (already collected) is only logged. Any
                // other code shows the server message and, if the cookie is not ready, requests
                // the region cookie under flag "getCookie".
                switch (bean.error) {
                    case "0":
                        ToastHelper.showShortToast(mContext, "收藏成功");
                        break;
                    case "3":
                        Logger2.logVerbose("exist", "该商品已经存在于您的收藏夹中。");
                        break;
                    default:
                        ToastHelper.showShortToast(mContext, bean.msg);
                        if (!CookieHttpUtils.isCookieReady()) {
                            new CityCookieManager().ensureRegionCookie(this, "getCookie", this);
                        }
                        break;
                }
                break;
            }
            case "goodsDetail":
                // The stored goodsInfo supplies the type-0 share text and getShareImageUrl.
                goodsInfo = (GoodsInfoModulebean) response.data;
                Logger2.logVerbose("detail", goodsInfo.toString());
                break;

            case orderInfoFlag: {
                // Closes the loading dialog first. A null reply, a status starting with "1", or an
                // unpaid amount of "0" each shows a toast and reloads the page. Otherwise the pay
                // screen opens and this one finishes.
                hideLoading();
                OrderInfosBean bean = (OrderInfosBean) response.data;
                if (bean == null) {
                    showToast("订单异常，请稍候再试");
                    webView.reload();
                } else {
                    if (bean.orderStatus.startsWith("1")) {
                        showToast("抱歉，订单已失效，请重新下单吧~");
                        webView.reload();
                    } else if (bean.unPaidAmount.equals("0")) {
                        showToast("土豪~请勿重复支付喔!");
                        webView.reload();
                    } else {
                        Intent intent = new Intent(activity, MllPayActivity.class);
                        // Example: if orderSn is empty and pendingSn is "P1", the pay screen gets
                        // "P1"; in every other case it gets orderSn, even when orderSn is null.
                        if (TextUtils.isEmpty(orderSn) && !TextUtils.isEmpty(pendingSn)) {
                            intent.putExtra("sn", pendingSn);
                        } else {
                            intent.putExtra("sn", orderSn);
                        }
                        intent.putExtra("orderInfos", bean);
                        startActivity(intent);
                        finish();
                    }
                }

                break;
            }
        }
    }

    /**
     * Mirrors the flags in onSuccess: a collection failure shows a toast, a goods-detail failure
     * is only logged, and an order-info failure closes the loading dialog, shows a toast and
     * reloads.
     */
    @Override
    public void onError(ResponseBean errMessageBean) {
        super.onError(errMessageBean);
        switch (errMessageBean.flagId) {
            case "add_collect":
                if (TextUtils.equals(errMessageBean.flagId, "add_collect")) {
                    ToastHelper.showShortToast(mContext, "添加收藏失败");
                }
                break;

            case "goodsDetail":
                Logger2.logVerbose("goodsDetail", "获取商品详细信息失败");
                break;
            case orderInfoFlag:
                hideLoading();
                showToast("订单异常，请稍候再试");
                webView.reload();
                break;
        }
    }

    public void showActionSheet() {
        // The theme is set before the sheet is built so the sheet picks up its style. Items come
        // from actionItems, and taps return through onItemClick.
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet sheet = new ActionSheet(this);
        sheet.setCancelTitle("取消");
        sheet.setOtherButtonList(actionItems);
        sheet.setOnItemClickListener(this);
        sheet.setCancelableOnOverlay(true);
        sheet.present();
    }

    @Override
    public void onClick(View v) {
        // The popup closes on every button before the platform is chosen.
        dismissPopup();
        switch (v.getId()) {
            case R.id.share_wx_circle:// 微信朋友圈分享按钮
                if (shareType == 0)// 分享
                {
                    if (goodsInfo == null) {
                        ToastHelper.showShortToast(this, "商品详细数据不完整，无法分享");
                    } else {
                        // The share title is built as "[brand] style goods". Example: brand X,
                        // style Y, name Z gives "[X] Y Z". The link is the current url with
                        // "?from=Androidappshare" appended.
                        shareHelper.shareToWeixinCircle("[" + goodsInfo.brand_name + "] " + goodsInfo.style_name + " " + goodsInfo.goods_name, "推荐一个优品家的商品给你, 快来看看吧!", url + "?from=Androidappshare", getShareImageUrl(), this);
                    }
                } else if (shareType == 1) {
                    // Share data is built from lastUrl; a null map means the data is incomplete,
                    // and a toast is shown instead.
                    HashMap<String, String> share = dataHelper.buildShareData(mContext, lastUrl);
                    if (share != null) {
                        shareHelper.shareToWeixinCircle(share.get("title"), share.get("content"), share.get("url"), share.get("src"), this);
                    } else {
                        ToastHelper.showShortToast(this, "获取数据不完整，无法分享");
                    }
                } else if (shareType == 2) {
                    // Type-2 shares need both a network connection and a bean received from the
                    // page; either failure shows the same no-network toast.
                    if (NetWorkUtils.isConnected(this) && shareBean != null) {
                        shareHelper.shareToWeixinCircle(shareBean.getTitle(), shareBean.getTitle(), shareBean.getLink(), shareBean.getImgUrl(), this, this);
                    } else {
                        ToastHelper.showShortToast(this, getString(R.string.share_no_net));
                    }
                }
                break;

            case R.id.share_wx:// 微信分享按钮
                if (shareType == 0)// 分享
                {
                    if (goodsInfo == null) {
                        ToastHelper.showShortToast(this, "商品详细数据不完整，无法分享");
                    } else {
                        shareHelper.shareToWeixin("[" + goodsInfo.brand_name + "] " + goodsInfo.style_name + " " + goodsInfo.goods_name, "推荐一个优品家的商品给你, 快来看看吧!", url + "?from=Androidappshare", getShareImageUrl(), this);
                    }
                } else if (shareType == 1) {
                    HashMap<String, String> share = dataHelper.buildShareData(mContext, lastUrl);
                    if (share != null) {
                        shareHelper.shareToWeixin(share.get("title"), share.get("content"), share.get("url"), share.get("src"), this);
                    } else {
                        ToastHelper.showShortToast(this, "获取数据不完整，无法分享");
                    }
                } else if (shareType == 2) {
                    if (NetWorkUtils.isConnected(this) && shareBean != null) {
                        shareHelper.shareToWeixin(shareBean.getTitle(), shareBean.getTitle(), shareBean.getLink(), shareBean.getImgUrl(), this);
                    } else {
                        ToastHelper.showShortToast(this, getString(R.string.share_no_net));
                    }
                }
                break;
            case R.id.share_qq: // qq分享按钮
                if (shareType == 0)// 分享
                {
                    if (goodsInfo == null) {
                        ToastHelper.showShortToast(this, "商品详细数据不完整，无法分享");
                    } else {
                        shareHelper.shareToQQ("[" + goodsInfo.brand_name + "] " + goodsInfo.style_name + " " + goodsInfo.goods_name, "推荐一个优品家的商品给你, 快来看看吧!", url + "?from=Androidappshare", getShareImageUrl(), this);
                    }
                } else if (shareType == 1) {
                    HashMap<String, String> share = dataHelper.buildShareData(mContext, lastUrl);
                    if (share != null) {
                        shareHelper.shareToQQ(share.get("title"), share.get("content"), share.get("url"), share.get("src"), this);
                    } else {
                        ToastHelper.showShortToast(this, "获取数据不完整，无法分享");
                    }
                } else if (shareType == 2) {
                    if (NetWorkUtils.isConnected(this) && shareBean != null) {
                        shareHelper.shareToQQ(shareBean.getTitle(), shareBean.getTitle(), shareBean.getLink(), shareBean.getImgUrl(), this);
                    } else {
                        ToastHelper.showShortToast(this, getString(R.string.share_no_net));
                    }
                }
                break;
            case R.id.share_qzone:// qq空间分享
                if (shareType == 0)// 分享
                {
                    if (goodsInfo == null) {
                        ToastHelper.showShortToast(this, "商品详细数据不完整，无法分享");
                    } else {
                        shareHelper.shareToQZone("[" + goodsInfo.brand_name + "] " + goodsInfo.style_name + " " + goodsInfo.goods_name, "推荐一个优品家的商品给你, 快来看看吧!", url + "?from=Androidappshare", getShareImageUrl(), this);
                    }
                } else if (shareType == 1) {
                    HashMap<String, String> share = dataHelper.buildShareData(mContext, lastUrl);
                    if (share != null) {
                        shareHelper.shareToQZone(share.get("title"), share.get("content"), share.get("url"), share.get("src"), this);
                    } else {
                        ToastHelper.showShortToast(this, "获取数据不完整，无法分享");
                    }
                } else if (shareType == 2) {
                    if (NetWorkUtils.isConnected(this) && shareBean != null) {
                        shareHelper.shareToQZone(shareBean.getTitle(), shareBean.getTitle(), shareBean.getLink(), shareBean.getImgUrl(), this);
                    } else {
                        ToastHelper.showShortToast(this, getString(R.string.share_no_net));
                    }
                }
                break;

            case R.id.share_sina:// 新浪微博分享按钮
                if (shareType == 0)// 分享
                {
                    if (goodsInfo == null) {
                        ToastHelper.showShortToast(this, "商品详细数据不完整，无法分享");
                    } else {
                        // Sina takes one combined text plus an image. In the type-1 case below,
                        // content and url are joined with no separator.
                        shareHelper.shareToSina("推荐一个优品家的商品给你:" + goodsInfo.goods_name + ",点击查看：" + url + "?from=Androidappshare,下载优品家APP查看更多商品:http://m.shop.example/special/m_downloadmz.html", getShareImageUrl(), this);
                    }
                } else if (shareType == 1) {
                    HashMap<String, String> share = dataHelper.buildShareData(mContext, lastUrl);
                    if (share != null) {
                        shareHelper.shareToSina(share.get("content") + share.get("url"), share.get("src"), this);
                    } else {
                        ToastHelper.showShortToast(this, "获取数据不完整，无法分享");
                    }
                } else if (shareType == 2) {
                    if (NetWorkUtils.isConnected(this) && shareBean != null) {
                        shareHelper.shareToSina("推荐一个优品家的家装内容给你:" + shareBean.getLink(), shareBean.getImgUrl(), this);
                    } else {
                        ToastHelper.showShortToast(this, getString(R.string.share_no_net));
                    }
                }
                break;

            case R.id.share_past:// 复制到剪贴板
                // Copies lastUrl plus "?from=Androidappshare" whatever the value of shareType.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("URI", lastUrl + "?from=Androidappshare");
                cm.setPrimaryClip(mClipData);
                ToastHelper.showShortToast(this, "已复制");
                break;

        }

    }

    /**
     * Needs goodsInfo to be non-null, which every caller checks first. It prefers no_water_565
     * and, when that is empty, prefixes goods_img with the image host.
     */
    private String getShareImageUrl() {
        String no = goodsInfo.no_water_565;// 获取不带水印的商品切图
        if (TextUtils.isEmpty(no)) {
            no = "http://image.shop.example/" + goodsInfo.goods_img;
        }

        return no;
    }

    @Override
    public void onItemClick(int index) {
        // Only index 0 is handled. It fetches the decoded image at imageUrl through Fresco and
        // delivers it to SaveImageSubscriber on a new single-thread executor, so that callback
        // runs off the UI thread.
        switch (index) {
            case 0:
                ToastHelper.showShortToast(this, "开始下载");
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
                Logger2.logVerbose("uri", imageUrl);
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null).subscribe(new SaveImageSubscriber(this), Executors.newSingleThreadExecutor());
                break;
        }
    }

    /**
     * Shows msg in the custom toast layout instead of a plain text toast.
     */
    void showToast(String msg) {
        View toastView = getLayoutInflater().inflate(R.layout.customtoast, null, false);
        ((TextView) toastView.findViewById(R.id.custom_toast_text)).setText(msg);
        ToastHelper.showView(toastView, this);
    }

    /**
     * Shows a non-cancellable loading dialog; hideLoading closes it when an order-info reply or
     * error arrives.
     */
    final void showSubmitDialog() {
        DialogHelper.showLoading(this, "提交订单中", false);
    }

    private void hideLoading() {
        DialogHelper.dismissLoading();
    }

    /**
     * Button labels handed to the ActionSheet built in showActionSheet.
     */
    final List<String> actionItems = new ArrayList<>();

}
