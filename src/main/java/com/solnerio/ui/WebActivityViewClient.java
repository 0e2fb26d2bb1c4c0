/*
 * Drives WebActivity's page navigation. Each page start classifies the URL to set the share type
 * and info icon, picks special titles, may flag needAuth and appends to the history. Load errors
 * show a retry panel, and page finish injects scripts and hides the loading dialog.
 * shouldOverrideUrlLoading asks dataHelper.resolveUrlType for a route name, then opens a native
 * screen, shows a dialog, starts payment, or loads the URL in this same WebView. It always returns
 * true, so WebView never loads a URL on its own.
 */
package com.solnerio.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnerio.R;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.pay.PayService;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.utils.Logger2;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.DialogHelper;
import com.umeng.analytics.MobclickAgent;

class WebActivityViewClient extends WebViewClient {
    final WebActivity webActivity;

    WebActivityViewClient(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        Logger2.logVerbose("onPageStarted", str);
        // lastUrl is what the retry button reloads after a load error.
        this.webActivity.lastUrl = str;
        // The title is cleared first so the previous page's title does not carry over; later
        // branches may set a new one.
        this.webActivity.title.setTitle("");
        // shareType becomes 0, 1 or 2 for product, activity and zx pages, and -1 otherwise. Only
        // product and activity pages show the info icon.
        switch (this.webActivity.dataHelper.classifyUrl(this.webActivity.mContext, str)) {
            case "product":
                this.webActivity.title.getInfoIcon().setVisibility(View.VISIBLE);
                webActivity.shareType = 0;
                break;
            case "activity":
                this.webActivity.title.getInfoIcon().setVisibility(View.VISIBLE);
                webActivity.shareType = 1;
                break;
            case "zx":
                this.webActivity.title.getInfoIcon().setVisibility(View.INVISIBLE);
                webActivity.shareType = 2;
                break;
            default:
                this.webActivity.title.getInfoIcon().setVisibility(View.INVISIBLE);
                webActivity.shareType = -1;
                break;
        }
        // Matching is done on the lower-cased URL, so letter case does not matter. The branches
        // are exclusive, so a payment URL never reaches the needAuth check.
        if (str != null && (str.toLowerCase().startsWith("https://wappaygw.alipay.com/") || str.toLowerCase().startsWith("https://mclient.alipay.com/"))) {
            this.webActivity.title.setTitle("在线支付");
        } else if (str != null && str.toLowerCase().contains("http://chat.shop.example/mchat/mobile.html")) {
            this.webActivity.title.setTitle("总部客服");
        } else if (str != null && str.toLowerCase().startsWith("http://m.shop.example/flow/?step=done")) {
            webActivity.needAuth = true;
        }
        // With more than one entry, a URL equal to the newest entry is skipped. With zero or one
        // entry the URL is always added, so history [A] plus A becomes [A, A], and a third A is
        // then skipped.
        if (this.webActivity.history.size() > 1) {
            if (str != null && !str.equals(this.webActivity.history.get(this.webActivity.history.size() - 1))) {
                this.webActivity.history.add(str);
            }
        } else {
            this.webActivity.history.add(str);
        }
        // A URL containing wechatb2c hides the info icon even after the switch above showed it.
        if (str.contains("wechatb2c")) {
            this.webActivity.title.getInfoIcon().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        this.webActivity.noNetworkLayout.setVisibility(View.VISIBLE);
        // The retry listener is set again on every error. It reloads lastUrl and shows a loading
        // dialog that onPageFinished dismisses.
        this.webActivity.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webActivity.webView.loadUrl(webActivity.lastUrl);
                DialogHelper.showLoading(webActivity, "加载中", true);
            }
        });
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        if ("1".equals(this.webActivity.getIntent().getStringExtra("pingjiasaitu"))) {
            // A second later, without holding up the main thread, triggers the fifth comment filter on the page
            this.webActivity.webView.postDelayed(() -> this.webActivity.webView.loadUrl("javascript:$('#JS_goods_comment_box .cm_fliter').eq(4).trigger('click');"), 1000);
        }
        // Scripts are injected on every page finish. The needLoadJs extra is set true for miaosha,
        // paimai and tuangou URLs in the activity route below.
        this.webActivity.dataHelper.injectPageScripts(webView, this.webActivity.getIntent().getBooleanExtra("needLoadJs", false));
        DialogHelper.dismissLoading();
        // The offline panel is hidden only when a connection exists, so a page that finishes while
        // still offline keeps the panel showing.
        if (NetWorkUtils.isConnected(this.webActivity.mContext)) {
            this.webActivity.noNetworkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Logger2.logVerbose("shouldOverrideUrlLoading", str);
        // Cases are matched against the exact strings resolveUrlType returns. Any other value
        // falls to default and loads inline.
        switch (this.webActivity.dataHelper.resolveUrlType(this.webActivity.url, str, this.webActivity.goodsId)) {
            case "toHome":
                // The handler message is sent only when both the MainActivity instance and its
                // handler exist, and this page is then closed.
                this.webActivity.startActivity(new Intent(this.webActivity.activity, MainActivity.class));
                if (!(MainActivity.instance == null || MainActivity.instance.handler == null)) {
                    MainActivity.instance.handler.sendEmptyMessage(292);
                }
                this.webActivity.finish();
                break;
            case "localChat":
                this.webActivity.openChat();
                break;
            case "shippingCart":
                Intent intent = new Intent(this.webActivity.activity, WebActivity.class);
                intent.putExtra("urlKey", "http://m.shop.example/flow/?step=cart");
                this.webActivity.startActivity(intent);
                break;
            case "login":
                // The login result comes back to WebActivity with request code 200.
                this.webActivity.startActivityForResult(new Intent(this.webActivity.activity, LoginActivity.class), 200);
                break;
            case "shippingAddress":
                intent = new Intent(this.webActivity.activity, AuthWebActivity.class);
                intent.putExtra("urlKey", str);
                this.webActivity.startActivity(intent);
                break;
            case "bouns":
                intent = new Intent(this.webActivity.activity, AuthWebActivity.class);
                intent.putExtra("urlKey", "http://m.shop.example/user/?act=bonus");
                this.webActivity.startActivity(intent);
                break;
            case "tel":
                if (this.webActivity.actionSheet != null) {
                    this.webActivity.actionSheet.dismiss();
                    this.webActivity.actionSheet = null;
                }
                // The displayed number has every "tel:" removed, but the call intent uses the
                // unmodified str.
                this.webActivity.actionSheet = new AlertDialogBuilder(this.webActivity.activity).build().setConfirmMessage(str.replaceAll("tel:", "")).setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, the
                        // button does nothing.
                        if (webActivity.getPackageManager().checkPermission("android.permission.CALL_PHONE", webActivity.getPackageName()) == 0) {
                            Intent intent = new Intent("android.intent.action.CALL", Uri.parse(str));
                            WebActivityViewClient.this.webActivity.startActivity(intent);
                        }
                    }
                }).setNegativeButton("取消", null);
                this.webActivity.actionSheet.show();
                break;
            case "goods":
                // When url carries from=VR_GoodsPicture the link is dropped and nothing loads.
                // Otherwise the id comes from the text starting at "goods-", the detail screen
                // opens, and this WebView goes back, or the activity finishes if there is no
                // history, so the link page is not left showing.
                if (!this.webActivity.url.contains("from=VR_GoodsPicture")) {
                    String goodsId = this.webActivity.dataHelper.extractFirstNumber(str.substring(str.indexOf("goods-"), str.length()));
                    MobclickAgent.onEvent(this.webActivity.mContext, "entry_goodsdescription");
                    ActivityNavigator.startGoodsDetailActivity(this.webActivity.activity, goodsId);
                    if (webView.canGoBack()) {
                        webView.goBack();
                        break;
                    }
                    this.webActivity.finish();
                    break;
                }
                break;
            case "activity":
                intent = new Intent(this.webActivity.activity, WebActivity.class);
                intent.putExtra("goodsId", this.webActivity.dataHelper.extractFirstNumber(str));
                // These paths make the new activity inject scripts with needLoadJs set true.
                if (str.contains("miaosha/ms-") || str.contains("paimai/pm-") || str.contains("tuangou/info-")) {
                    intent.putExtra("needLoadJs", true);
                }
                intent.putExtra("urlKey", str);
                this.webActivity.startActivity(intent);
                break;
            case "alpayError":
                this.webActivity.handleBack();
                break;
            // The URL is dropped: nothing loads, and true is still returned.
            case "alipayOverride":
                break;
            case "orderDetail":
            case "refund":
                intent = new Intent(this.webActivity.activity, AuthWebActivity.class);
                intent.putExtra("urlKey", str);
                intent.putExtra("whereFrom", "WebActivity");
                this.webActivity.startActivity(intent);
                break;
            case "localPay":
                this.webActivity.needAuth = true;
                // The sn parameter is stored in pendingSn even when it is empty, and orderSn is
                // used as the fallback.
                String queryParameter = Uri.parse(str).getQueryParameter("sn");
                this.webActivity.pendingSn = queryParameter;
                if (TextUtils.isEmpty(queryParameter)) {
                    queryParameter = this.webActivity.orderSn;
                }
                // With an sn and a network, a saved user starts requestPay and shows the submit
                // dialog. If there is no saved user, or no sn at all, the URL loads inline. If
                // there is no network, only a toast is shown.
                if (!TextUtils.isEmpty(queryParameter)) {
                    if (!NetWorkUtils.isConnected(this.webActivity.mContext)) {
                        this.webActivity.showToast(this.webActivity.getString(R.string.no_net));
                        break;
                    } else {
                        PayService payService = new PayService(this.webActivity);
                        LocalDataStore instance = LocalDataStore.getInstance();
                        if (instance.getSavedUser() != null) {
                            payService.requestPay(instance.getSavedUser().user_id, queryParameter, "getOrderInfo", this.webActivity);
                            this.webActivity.showSubmitDialog();
                            break;
                        }
                        webView.loadUrl(str);
                        break;
                    }
                }
                webView.loadUrl(str);
                break;
            default:
                webView.loadUrl(str);
                break;
        }
        return true;
    }
}
