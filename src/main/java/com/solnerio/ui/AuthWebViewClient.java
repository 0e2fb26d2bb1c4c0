/*
 * Drives an AuthWebActivity from its WebView's callbacks by reading and writing the activity's
 * fields directly. onPageStarted records the current URL and the history and sets the title and
 * share mode. onPageFinished injects page scripts and switches between the two title bars, and
 * onReceivedError shows the no-network layout and wires the retry button. shouldOverrideUrlLoading
 * sorts each clicked URL by type, then opens a native screen, starts a payment request or loads
 * the URL itself. The enabled flag links the error and finish paths: an error clears it, so the
 * next finish keeps the error layout visible until a retry sets it again.
 */
package com.solnerio.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.pay.PayService;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.ui.mllmessage.ChatActivity;
import com.solnerio.utils.Logger2;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.DialogHelper;
import com.umeng.analytics.MobclickAgent;

class AuthWebViewClient extends WebViewClient {
    final AuthWebActivity webActivity;

    AuthWebViewClient(AuthWebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger2.logVerbose("onPageStarted", url);
        // Stored so that RetryClickListener can reload the page that was loading when an error
        // occurred.
        webActivity.currentUrl = url;
        webActivity.commonTitle.setTitle("");
        // Only the "activity" class shows the info icon and sets share mode 1; every other class
        // hides the icon, keeping its space, and sets -1.
        switch (webActivity.shareParser.classifyUrl(webActivity.mContext, url)) {
            case "activity": {
                webActivity.commonTitle.getInfoIcon().setVisibility(View.VISIBLE);
                webActivity.shareMode = 1;
                break;
            }
            default: {
                webActivity.commonTitle.getInfoIcon().setVisibility(View.INVISIBLE);
                webActivity.shareMode = -1;
                break;
            }
        }
        // The title was cleared just above, so a page that matches none of these keeps an empty
        // title here; the order-done page sets no title but makes back open the order list.
        if (url != null && (url.toLowerCase().startsWith("https://wappaygw.alipay.com/") || url.toLowerCase().startsWith("https://mclient.alipay.com/"))) {
            webActivity.commonTitle.setTitle("在线支付");
        } else if (url != null && url.toLowerCase().contains("http://chat.shop.example/mchat/mobile.html")) {
            webActivity.commonTitle.setTitle("总部客服");
        } else if (url != null && url.toLowerCase().startsWith("http://m.shop.example/flow/?step=done")) {
            webActivity.openOrderListOnBack = true;
        }
        // Appends the URL unless it equals the last entry, so reloads and repeated start events
        // add nothing: with history [A], A is skipped and B gives [A, B].
        if (webActivity.urlHistory.size() < 1) {
            webActivity.urlHistory.add(url);
        } else if (!url.equals(webActivity.urlHistory.get(webActivity.urlHistory.size() - 1))) {
            if (webActivity.urlHistory.size() > 1) {
                if (url != null && !url.equals(webActivity.urlHistory.get(webActivity.urlHistory.size() - 1))) {
                    webActivity.urlHistory.add(url);
                }
            } else
                webActivity.urlHistory.add(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The layout stays up through onPageFinished, because enabled stays false until
        // RetryClickListener sets it back.
        webActivity.noNetworkLayout.setVisibility(View.VISIBLE);
        webActivity.enabled = false;
        // Each error attaches a new retry listener, which replaces the previous one.
        webActivity.refreshButton.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webActivity.shareParser.injectPageScripts(view, false);
        // Dismisses any loading dialog, including the one a retry shows.
        DialogHelper.dismissLoading();
        if (webActivity.enabled)
            webActivity.noNetworkLayout.setVisibility(View.GONE);

        //判断是不是客对客详情
        if (url.contains(".shop.example/show_activity.html")) {
            webActivity.customerShowTitleLayout.setVisibility(View.VISIBLE);
            webActivity.commonTitle.setVisibility(View.INVISIBLE);
            webActivity.bindTagViews(view, url);
        } else if (!url.contains(".shop.example/user/?act=login")) {
            webActivity.customerShowTitleLayout.setVisibility(View.GONE);
            webActivity.commonTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.logVerbose("shouldOverrideUrlLoading", url);
        // The method returns true after every case, so the WebView never loads a URL on its own,
        // and each case that should stay in the page calls loadUrl itself.
        switch (webActivity.shareParser.resolveUrlType(webActivity.url, url, null)) {
            case "toHome":
                webActivity.startActivity(new Intent(webActivity.activity, MainActivity.class));
                // The message goes out only when the main activity instance and its handler exist,
                // and this screen finishes either way.
                if (MainActivity.instance != null && MainActivity.instance.handler != null)
                    MainActivity.instance.handler.sendEmptyMessage(292);
                webActivity.finish();
                break;
            case "shippingCart":
                Intent intent = new Intent(webActivity.activity, WebActivity.class);
                intent.putExtra("urlKey", "http://m.shop.example/flow/?step=cart");
                webActivity.startActivity(intent);
                break;
            case "login":
                webActivity.startActivity(new Intent(webActivity.activity, LoginActivity.class));
                break;
            case "shippingAddress":
                intent = new Intent(webActivity.activity, AuthWebActivity.class);
                intent.putExtra("urlKey", url);
                webActivity.startActivity(intent);
                break;
            case "bouns":
                intent = new Intent(webActivity.activity, AuthWebActivity.class);
                intent.putExtra("urlKey", "http://m.shop.example/user/?act=bonus");
                webActivity.startActivity(intent);
                break;
            case "tel":
                // No call dialog is offered when this screen was opened on the bonus page.
                if (!webActivity.url.equals("http://m.shop.example/user/?act=bonus")) {
                    // Any earlier dialog is dismissed first so that only one stays open.
                    if (webActivity.dialog != null) {
                        webActivity.dialog.dismiss();
                        webActivity.dialog = null;
                    }
                    webActivity.dialog = new AlertDialogBuilder(webActivity.activity).build().setConfirmMessage(url.replaceAll("tel:", "")).setPositiveButton("拨打", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without the CALL_PHONE permission the button does nothing.
                            if (webActivity.getPackageManager().checkPermission(Manifest.permission.CALL_PHONE, webActivity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                                webActivity.startActivity(intent);
                            }
                        }
                    }).setNegativeButton("取消", null);
                    webActivity.dialog.show();
                }
                break;
            case "goods":
                // The number is taken from the tail that starts at "goods-", so digits earlier in
                // the URL are not read.
                String goodsId = webActivity.shareParser.extractFirstNumber(url.substring(url.indexOf("goods-"), url.length()));
                //添加详情统计
                MobclickAgent.onEvent(webActivity.mContext, "entry_goodsdescription");
                ActivityNavigator.startGoodsDetailActivity(webActivity.activity, goodsId);
                break;
            case "activity":
                intent = new Intent(webActivity.activity, WebActivity.class);
                intent.putExtra("goodsId", webActivity.shareParser.extractFirstNumber(url));
                // The needLoadJs extra is added only for the two path markers checked here.
                if (url.contains("miaosha/ms-") || url.contains("paimai/pm-"))
                    intent.putExtra("needLoadJs", true);
                intent.putExtra("urlKey", url);
                webActivity.startActivity(intent);
                break;
            case "alpayError":
                // Falls through to the next case, so after going back nothing else happens.
                webActivity.goBack();
            case "alipayOverride":
                break;
            case "localPay":
                webActivity.openOrderListOnBack = true;
                String orderSn;
                // The "sn" query value is kept on the activity even when it is empty, and an empty
                // one falls back to the activity's orderSn.
                webActivity.defaultOrderSn = Uri.parse(url).getQueryParameter("sn");
                orderSn = webActivity.defaultOrderSn;
                orderSn = TextUtils.isEmpty(orderSn) ? webActivity.orderSn : orderSn;
                // With an order number, a network and a saved user, the order info is requested
                // natively. With no saved user, or no order number, the URL loads in the page, and
                // offline only a toast appears.
                if (!TextUtils.isEmpty(orderSn)) {
                    if (NetWorkUtils.isConnected(webActivity.mContext)) {
                        PayService presenter = new PayService(webActivity);
                        SecurityCodeBean bean = LocalDataStore.getInstance().getSavedUser();
                        if (bean != null) {
                            presenter.requestPay(
                                    bean.user_id, orderSn, "getOrderInfo", webActivity);
                            webActivity.showLoading();
                        } else {
                            view.loadUrl(url);
                        }
                    } else {
                        webActivity.showToast(webActivity.getString(R.string.no_net));
                    }
                } else {
                    view.loadUrl(url);
                }
                break;
            case "orderDetail":
                intent = new Intent(webActivity.activity,AuthWebActivity.class);
                intent.putExtra("urlKey",url);
                intent.putExtra("whereFrom","WebActivity");
                webActivity.startActivity(intent);
                break;
            // Refund and chat links both open ChatActivity through the activity's login check.
            case "refund":
            case "localChat":
                //退款聊天
                intent = new Intent(webActivity.mContext, ChatActivity.class);
                webActivity.startWithLoginCheck(intent);
                break;
            case "customer_show":
                // Binds the tab views for the target URL, then loads it in place.
                webActivity.bindTagViews(view, url);
                view.loadUrl(url);
                break;
            default:
                view.loadUrl(url);
                break;
        }
        return true;
    }


}
