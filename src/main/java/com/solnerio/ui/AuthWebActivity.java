/*
 * Hosts a web page whose URL comes from the launching intent, and lets that page talk back to the
 * app. The page can set the title bar, supply share data and an order number, and open a share
 * popup. `onCreate` fixes the setup order: it reads parameters, builds views, attaches the web
 * clients, prepares sharing, loads the URL, then registers for RxBus events and the JavaScript
 * bridge; `onDestroy` tears the WebView down and unregisters. A hand-kept `urlHistory` list drives
 * back navigation, login recovery and file-result handling next to the WebView's own history.
 * Share buttons read either page-supplied data or data parsed from the current URL, depending on
 * `shareMode`. An order-info response either rejects the order with a toast and reload, or opens
 * the payment screen.
 */
package com.solnerio.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.solnerio.apis.mllpay.bean.OrderInfosBean;
import com.solnerio.entity.share.BannerEntity;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.LogUtils;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.share.ShareHelper;
import com.solnerio.ui.mllpay.MllPayActivity;
import com.solnerio.utils.Logger2;
import com.solnerio.utils.PopupHelper;
import com.solnerio.utils.ShareUrlParser;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.ActionSheet;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;
import com.solnerio.views.MyWebView;
import com.evtevia.util.Jtd;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

public class AuthWebActivity extends AuthorityActivity implements ActionSheet.OnItemClickListener {

	/**
	 * Intent extra key holding the URL to load; `initParams` reads it, and `goBack` reuses it when
	 * it reopens this activity on the order list.
	 */
	public static final String URL_KEY = "urlKey";
	String url;
	String currentUrl;
	MyWebView webView;
	ProgressBar progressBar;
	AlertDialogBuilder dialog;
	RelativeLayout noNetworkLayout;
	RelativeLayout customerShowTitleLayout;
	Button refreshButton;
	private String sourcePage;

	/**
	 * URLs this activity treats as its page history; `goBack`, `loginSuccess` and
	 * `onActivityResult` read the last entry and trim it.
	 */
	ArrayList<String> urlHistory;

	/**
	 * Pending file-chooser callbacks; `onActivityResult` answers whichever one alone is non-null,
	 * then clears it so it gets exactly one reply.
	 */
	ValueCallback<Uri[]> filePathCallback;
	ValueCallback<Uri> filePathCallbackLegacy;
	ShareUrlParser shareParser;

	/**
	 * When set by the bridge this holds exactly three entries in the order title, description,
	 * link, and the share handlers index it as 0, 1 and 2.
	 */
	private ArrayList<String> shareData; // 分享需要的数据（标题，描述，链接）。
	private BannerEntity shareBean;
	private ShareHelper shareHelper;
	private PopupWindow popupWindow;

	// 评论发表页是否已弹出过本地提示窗口
	private boolean commentAlerted;

	// tag
	RelativeLayout tagLayout;
	TextView lastShow, choicenessShow;
	private ImageView backImage;
	View tagLine;

	CommonTitle commonTitle;

	@SuppressLint("AddJavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initParams();
		initViews();
		initListeners();
		shareHelper = new ShareHelper();
		shareHelper.initPlatforms();
		loadInitialUrl();
		RxBus.get().register(this);
		// The bridge is added after the first `loadUrl` call; the page reaches it under the name
		// `Js_app_interact_obj`.
		this.webView.addJavascriptInterface(new JsInterface(), "Js_app_interact_obj");
	}

	/**
	 * 分享页的类型 0 使用网页传入的数据 1 解析当前页面的数据
	 */
	int shareMode = -1;

	class JsInterface {

		@JavascriptInterface
		public void setImageTitleToAPP(final String title) {
			// The title view may only be touched on the UI thread, hence `runOnUiThread`.
			runOnUiThread(() -> commonTitle.setTitleText(title));
		}

		@JavascriptInterface
		public void shareTitleDescriptionUrlString(final String title, final String descri, final String url) {
			// Reuses the existing list when there is one, so the three values always replace the
			// previous share data instead of being appended to it.
			shareMode = 0;
			if (shareData != null) {
				shareData.clear();
			} else {
				shareData = new ArrayList<>();
			}
			shareData.add(title);
			shareData.add(descri);
			shareData.add(url);
			// Message 256 is handled in `handleMessage`, which replaces any open popup with a
			// fresh share popup.
			mHandler.sendEmptyMessage(256);
		}

		@JavascriptInterface
		public void setOrderSn(final String orderSn) {
			// Kept for `onSuccess`, where a page-set order number takes priority over
			// `defaultOrderSn`.
			AuthWebActivity.this.orderSn = orderSn;
		}

		@JavascriptInterface
		public void shareToNative(final String shareStr) {
			LogUtils.d(this.getClass().getSimpleName(), "shareToNative::" + shareStr);
			System.out.println(shareStr);
			Gson gson = new Gson();
			// Gson maps the page's JSON string onto `BannerEntity`; the popup is then opened
			// through `Jtd.dispatch_to_main` instead of on this bridge thread.
			shareBean = gson.fromJson(shareStr, BannerEntity.class);
			assert shareBean != null;
			// The share targets use the page's data: its title, also as the description, and its link.
			shareMode = 0;
			shareData = new ArrayList<>(Arrays.asList(shareBean.getTitle(), shareBean.getTitle(), shareBean.getLink()));
			Jtd.dispatch_to_main(this::showDimmedPopup);

		}

		/**
		 * Halves the window's alpha to dim the activity behind the popup, then anchors the share
		 * popup to the bottom centre of the WebView.
		 */
		final void showDimmedPopup() {
			Window window = getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = .5f;
			getWindow().setAttributes(lp);
			popupWindow = PopupHelper.createGoodsSharePopup(activity, AuthWebActivity.this);
			popupWindow.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Closing the old popup first ensures only one share popup is ever held in `popupWindow`.
		case 256:
			dismissPopup();
			popupWindow = PopupHelper.createGoodsSharePopup(activity, AuthWebActivity.this);
			popupWindow.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}

	/**
	 * 登录成功后，重新加载历史记录中的页面
	 */
	@Subscribe(tags = { @Tag(value = "login_success") })
	public void loginSuccess(String url) {
		// Checks run in order on the last history entry: the activity page gets its "mine"
		// variant; a non-login page is reloaded as is; a login page is dropped and the entry
		// before it is loaded. Example: history [A, login] gives size 2 and a last entry
		// containing "login", so it becomes [A] and A loads. An empty history falls through every
		// branch and nothing is loaded.
		if (urlHistory.size() > 1
				&& "http://m.shop.example/show_activity.html?act=wqxj".equals(urlHistory.get(urlHistory.size() - 1))) {
			webView.loadUrl("http://m.shop.example/show_activity.html?act=wqxj&pagetype=mine");
		} else if (urlHistory.size() > 0 && !urlHistory.get(urlHistory.size() - 1).toLowerCase().contains("login")) {
			webView.loadUrl(urlHistory.get(urlHistory.size() - 1));
		} else if (urlHistory.size() > 1) {
			urlHistory.remove(urlHistory.size() - 1);
			webView.loadUrl(urlHistory.get(urlHistory.size() - 1));
		}
	}

	@Subscribe(tags = { @Tag(value = "login_cancel") })
	public void loginCancel(String url) {
		// On cancel the current page is simply reloaded.
		webView.reload();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The share SDK must see every result so its share callbacks can finish.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// A request and result pair of 200/200 drops the newest history entry and returns to the
		// page before it, but only when at least two entries exist.
		if (requestCode == 200 && resultCode == 200 && urlHistory.size() > 1) {
			urlHistory.remove(urlHistory.size() - 1);
			webView.loadUrl(urlHistory.get(urlHistory.size() - 1));
		}
		// Request code 0 is the one `openFileChooser` uses. A cancelled pick or missing data is
		// passed on as null so the page's file input is released.
		if (requestCode == 0) {
			if (filePathCallback != null && filePathCallbackLegacy == null) {
				Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
				if (result != null) {
					Uri[] results = new Uri[] { result };
					filePathCallback.onReceiveValue(results);
				} else {
					filePathCallback.onReceiveValue(null);
				}
				filePathCallback = null;
			} else if (filePathCallback == null && filePathCallbackLegacy != null) {
				Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
				filePathCallbackLegacy.onReceiveValue(result);
				filePathCallbackLegacy = null;
			}
		}
	}

	@Override
	protected void initParams() {
		super.initParams();
		Intent intent = getIntent();
		this.url = intent.getStringExtra(URL_KEY);
		// The extra `whereFrom` names the calling screen; `goBack` compares it against fixed
		// screen names.
		this.sourcePage = intent.getStringExtra("whereFrom");
		this.urlHistory = new ArrayList<>();
		this.shareParser = new ShareUrlParser();
	}

	@Override
	protected void initViews() {
		super.initViews();
		progressBar = (ProgressBar) findViewById(R.id.web_progressBar);
		webView = (MyWebView) findViewById(R.id.wb_view);
		noNetworkLayout = (RelativeLayout) findViewById(R.id.no_network_layout);
		customerShowTitleLayout = (RelativeLayout) findViewById(R.id.customer_show_title);
		refreshButton = (Button) findViewById(R.id.refresh);

		// The back button routes to `goBack` and the info icon to `showSharePopup`; the icon
		// starts INVISIBLE, so sharing stays disabled until something makes it visible.
		commonTitle = ((CommonTitle) findViewById(R.id.web_title)).setActivity(this)
				.setBackButton((Integer) null, this::onBackClick)
				.setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)))
				.setInfo(getResources().getDrawable(R.drawable.detail_share),
						this::showSharePopup);

		commonTitle.getInfoIcon().setVisibility(View.INVISIBLE);
	}

	final void onBackClick(final View v) {
		goBack();
	}

	// 分享图标可见时才弹出分享窗口
	final void showSharePopup(final View v) {
		if (commonTitle.getInfoIcon().getVisibility() == View.VISIBLE) {
			dismissPopup();
			popupWindow = PopupHelper.createGoodsSharePopup(activity, this);
			popupWindow.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		this.webView.setWebChromeClient(new AuthWebChromeClient(this));
		this.webView.setWebViewClient(new AuthWebViewClient(this));
		this.webView.setOnLongClickAadater(new ImageTypeListener(this));
	}

	/**
	 * 打开系统的文件选择器选择图片
	 */
	final void openFileChooser() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");

		startActivityForResult(Intent.createChooser(i, "File Chooser"), 0);
	}

	String defaultOrderSn;
	String orderSn;
	/**
	 * A compile-time constant, which is why it can serve as a `case` label in the string switches
	 * of `onSuccess` and `onError`.
	 */
	private final String orderInfoFlag = "getOrderInfo";
	private final int retryCount = 2;
	/**
	 * When true, back leaves by opening a new instance of this activity on the order list and
	 * closing this one.
	 */
	boolean openOrderListOnBack;

	@Override
	public void onSuccess(ResponseBean responseBean) {
		super.onSuccess(responseBean);
		Intent intent;
		String action = responseBean.flagId;
		switch (action) {
		case orderInfoFlag:
			hideLoading();
			OrderInfosBean orderInfos = (OrderInfosBean) responseBean.data;
			if (orderInfos == null) {
				showToast("订单异常，请稍候再试");
				// 重新加载url
				webView.reload();
			} else {

				// Checks run in order: a status starting with "1" rejects the order, and an unpaid
				// amount of exactly "0" rejects it as already paid. Any other order opens the
				// payment screen, and this activity finishes.
				if (orderInfos.orderStatus.startsWith("1")) {
					showToast("抱歉，订单已失效，请重新下单吧~");
					webView.reload();
				} else {
					if (orderInfos.unPaidAmount.equals("0")) {
						showToast("土豪~请勿重复支付喔!");
						webView.reload();
					} else {
						intent = new Intent(activity, MllPayActivity.class);
						// 优先使用网页设置的订单号
						if (TextUtils.isEmpty(orderSn) && !TextUtils.isEmpty(defaultOrderSn)) {
							intent.putExtra("sn", defaultOrderSn);
						} else {

							intent.putExtra("sn", orderSn);
						}
						intent.putExtra("orderInfos", orderInfos);
						startActivity(intent);
						finish();
					}
				}
			}
			break;
		}
	}

	@Override
	public void onError(ResponseBean responseBean) {
		String flagId = responseBean.flagId;
		switch (flagId) {
		case orderInfoFlag:
			hideLoading();
			showToast("订单异常，请稍候再试");
			webView.reload();
			break;
		}
	}

	boolean enabled = true;

	/**
	 * Rules are tried in order, and the first one that matches decides what back does. Coming back
	 * from a payment screen onto an order detail switches `sourcePage`, so the next back uses the
	 * normal rules. Example: entering from `account_safe`, back finishes only while the WebView
	 * still shows the start URL; otherwise it loads the security page.
	 */
	final void goBack() {
		if (("MllPayActivity".equals(sourcePage) || "MllPayResultActivity".equals(sourcePage))
				&& url.contains("act=order_detail&order_sn=")) {
			sourcePage = "WebActivity";
			url = "http://m.shop.example/user/?act=order_list";
			webView.loadUrl(url);
		} else if ("account_safe".equals(sourcePage)) {
			if (webView.getUrl().contains(url)) {
				finish();
			} else {
				webView.loadUrl("http://m.shop.example/user/?act=security");
			}
		} else if (url.contains("mobile.html?type=1&href=undefined&click=undefined")) {
			finish();
		} else if (openOrderListOnBack) {
			Intent intent = new Intent(mContext, AuthWebActivity.class);
			intent.putExtra(URL_KEY, "http://m.shop.example/user/?act=order_list");
			startActivity(intent);
			finish();
		} else if (webView.canGoBack()) {
			if (currentUrl.startsWith("http://m.shop.example/user/?act=order_list")
					|| currentUrl.startsWith("http://m.shop.example/user/?act=comment_list")) {
				finish();
			} else if (currentUrl.startsWith("http://m.shop.example/user/?act=bonus")) {
				finish();
			} else if (currentUrl.contains("user/?act=address")) {
				finish();
			}
			// 评论发表页：第一次返回先弹出网页的提示窗口，再次返回才后退
			else if ("http://m.shop.example/user/?act=comment_publish".equals(currentUrl)) {
				// Alternates on each press: the first press asks the page to show its alert, the
				// next one goes back and resets the flag.
				if (!commentAlerted) {
					commentAlerted = true;
					webView.loadUrl("javascript:localStore.alertWindow()");
				} else {
					commentAlerted = false;
					webView.goBack();
				}
			} else if (currentUrl.startsWith("http://m.shop.example/user/?act=comment_success")) {
				ArrayList<String> temList = new ArrayList<String>();
				// Cuts history back to just before the comment-publish page. Example: [A, B,
				// publish, success] gives pos 2, so [A, B] remains and B loads. If the publish
				// page is missing, `indexOf` gives -1, nothing is copied, history empties and the
				// activity finishes.
				int pos = urlHistory.indexOf("http://m.shop.example/user/?act=comment_publish");
				for (int i = 0; i < pos; i++) {
					temList.add(urlHistory.get(i));
				}
				urlHistory.clear();
				urlHistory.addAll(temList);
				temList.clear();
				commonTitle.setTitle("");
				// url历史为空时直接关闭
				if (urlHistory.size() == 0) {
					finish();
				} else {
					webView.loadUrl(urlHistory.get(urlHistory.size() - 1));
				}
			} else if (currentUrl.contains("show_activity.html")) {

				ArrayList<String> temList = new ArrayList<String>();
				int pos = urlHistory.indexOf("http://m.shop.example/show_activity.html");
				for (int i = 0; i < pos; i++) {
					temList.add(urlHistory.get(i));
				}
				urlHistory.clear();
				urlHistory.addAll(temList);
				temList.clear();
				commonTitle.setTitle("");
				// url历史为空时直接关闭
				if (urlHistory.size() == 0) {
					finish();
				} else {
					webView.loadUrl(urlHistory.get(urlHistory.size() - 1));
				}
				// 将标签下划线移回第一个标签
				int initialPos = tagLayout.getWidth() - ToolUtil.dip2px(mContext, 35);
				TranslateAnimation animation = new TranslateAnimation(initialPos, 0, 0, 0);
				animation.setDuration(0);
				animation.setFillAfter(true);
				tagLine.startAnimation(animation);
			} else {
				// 当前页只在历史的第一条出现时直接关闭
				if (urlHistory.indexOf(this.currentUrl) == 0
						&& urlHistory.lastIndexOf(this.currentUrl) == 0) {
					finish();
				}
				// The WebView moves back one step and the last history entry is removed, keeping
				// the two histories in step.
				if (urlHistory.size() > 1) {
					webView.goBackOrForward(-1);
					urlHistory.remove(urlHistory.size() - 1);
				}
			}
		} else {
			finish();
		}
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	private void loadInitialUrl() {
		// Being offline only shows a toast; the URL is still loaded.
		if (!NetWorkUtils.isConnected(mContext)) {
			ToastHelper.showShortToast(mContext, getString(R.string.no_net));
		}
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// Any open dialog is closed before the back rules run.
		if (dialog != null) {
			dialog.dismiss();
		}
		goBack();
	}

	@Override
	public void onDestroy() {
		// The WebView's data is cleared and the view destroyed before `super.onDestroy`;
		// unregistering matches the `register` call in `onCreate`.
		webView.clearFormData();
		webView.clearCache(true);
		webView.clearHistory();
		webView.removeAllViews();
		webView.destroy();

		RxBus.get().unregister(this);
		super.onDestroy();
	}

	public void showShareSheet() {
		// The theme is set before the `ActionSheet` is built so the sheet picks up its style;
		// `sheetItems` supplies the button titles.
		this.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet actionSheet = new ActionSheet(this);
		actionSheet.setCancelTitle("取消");
		actionSheet.setOtherButtonList(sheetItems);
		actionSheet.setOnItemClickListener(this);
		actionSheet.setCancelableOnOverlay(true);
		actionSheet.present();
	}

	final List<String> sheetItems = new ArrayList<>();
	String imageUrl = "";

	@Override
	public void onItemClick(int position) {
		switch (position) {
		case 0:
			ToastHelper.showShortToast(mContext, "开始下载");
			// Item 0 downloads `imageUrl` through Fresco's decoding pipeline; results go to
			// `ImageDownloadSubscriber` on a newly created single-thread executor.
			ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
			Logger2.logVerbose("uri", imageUrl);
			Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null)
					.subscribe(new ImageDownloadSubscriber(this), Executors.newSingleThreadExecutor());
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The popup is closed whatever was tapped.
		dismissPopup();
		switch (v.getId()) {
		case R.id.share_wx_circle:
			// In mode 0 the page's link gets `?from=Androidappshare` appended and no image is
			// passed; in mode 1 title, content, link and image come from the map `buildShareData`
			// builds, and a null map ends in a toast.
			if (shareMode == 0) {
				if (shareData == null && shareData.size() != 3) {
					ToastHelper.showShortToast(this, "分享数据不完整，无法分享");
					return;
				}
				shareHelper.shareToWeixinCircle(shareData.get(0), shareData.get(1), shareData.get(2) + "?from=Androidappshare",
						null, this);
			} else if (shareMode == 1) {
				HashMap<String, String> orderParams = shareParser.buildShareData(mContext, currentUrl);
				if (orderParams == null) {
					ToastHelper.showShortToast(this, "获取数据不完整，无法分享");
				} else {
					shareHelper.shareToWeixinCircle(orderParams.get("title"), orderParams.get("content"),
							orderParams.get("url"), orderParams.get("src"), this);
				}
			}
			break;
		case R.id.share_wx:
			if (shareMode == 0) {
				if (shareData == null && shareData.size() != 3) {
					ToastHelper.showShortToast(this, "分享数据不完整，无法分享");
					return;
				}
				shareHelper.shareToWeixin(shareData.get(0), shareData.get(1), shareData.get(2) + "?from=Androidappshare", null,
						this);
			} else if (shareMode == 1) {
				HashMap<String, String> orderParams = shareParser.buildShareData(mContext, currentUrl);
				if (orderParams == null) {
					ToastHelper.showShortToast(this, "获取数据不完整，无法分享");
				} else {
					shareHelper.shareToWeixin(orderParams.get("title"), orderParams.get("content"),
							orderParams.get("url"), orderParams.get("src"), this);
				}
			}
			break;
		case R.id.share_qq:
			if (shareMode == 0) {
				if (shareData == null && shareData.size() != 3) {
					ToastHelper.showShortToast(this, "分享数据不完整，无法分享");
					return;
				}
				shareHelper.shareToQQ(shareData.get(0), shareData.get(1), shareData.get(2) + "?from=Androidappshare", null,
						this);
			} else if (shareMode == 1) {
				HashMap<String, String> orderParams = shareParser.buildShareData(mContext, currentUrl);
				if (orderParams == null) {
					ToastHelper.showShortToast(this, "获取数据不完整，无法分享");
				} else {
					shareHelper.shareToQQ(orderParams.get("title"), orderParams.get("content"),
							orderParams.get("url"), orderParams.get("src"), this);
				}
			}
			break;
		case R.id.share_qzone:
			if (shareMode == 0) {
				if (shareData == null && shareData.size() != 3) {
					ToastHelper.showShortToast(this, "分享数据不完整，无法分享");
					return;
				}
				shareHelper.shareToQZone(shareData.get(0), shareData.get(1), shareData.get(2) + "?from=Androidappshare", null,
						this);
			} else if (shareMode == 1) {
				HashMap<String, String> orderParams = shareParser.buildShareData(mContext, currentUrl);
				if (orderParams == null) {
					ToastHelper.showShortToast(this, "获取数据不完整，无法分享");
				} else {
					shareHelper.shareToQZone(orderParams.get("title"), orderParams.get("content"),
							orderParams.get("url"), orderParams.get("src"), this);
				}
			}
			break;
		case R.id.share_sina:
			if (shareMode == 0) {
				if (shareData == null && shareData.size() != 3) {
					ToastHelper.showShortToast(this, "分享数据不完整，无法分享");
					return;
				}
				// This target takes one text string, so title, description, tagged link and a
				// download line are joined with commas.
				shareHelper.shareToSina(shareData.get(0) + "," + shareData.get(1) + ","
						+ shareData.get(2) + "?from=Androidappshare"
						+ ",下载优家APP查看更多商品:http://m.shop.example/special/m_downloadmz.html", null, this);
			} else if (shareMode == 1) {
				// Here the share text is the parsed content followed directly by the parsed URL,
				// and the image comes from the `src` entry.
				HashMap shareParams = shareParser.buildShareData(mContext, currentUrl);
				if (shareParams != null) {
					shareHelper.shareToSina((String) shareParams.get("content") + (String) shareParams.get("url"),
							(String) shareParams.get("src"), this);
				} else {
					ToastHelper.showShortToast(this, "获取数据不完整，无法分享");
				}
			}
			break;
		case R.id.share_past:
			ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData;
			// Copies the page-supplied link in mode 0; in any other mode it copies `currentUrl`.
			// Either way `?from=Androidappshare` is appended.
			if (shareMode == 0) {
				clipData = (shareData == null && shareData.size() != 3)
						? ClipData.newPlainText("URI", currentUrl + "?from=Androidappshare")
						: ClipData.newPlainText("URI", shareData.get(2) + "?from=Androidappshare");
			} else {
				clipData = ClipData.newPlainText("URI", currentUrl + "?from=Androidappshare");
			}
			clipboardManager.setPrimaryClip(clipData);
			ToastHelper.showShortToast(this, "已复制");
			break;
		}
	}

	void showToast(String content) {
		// Inflates the custom toast layout, so the message appears in that view rather than in a
		// standard toast.
		View toastView = getLayoutInflater().inflate(R.layout.customtoast, null, false);
		TextView logoutText = (TextView) toastView.findViewById(R.id.custom_toast_text);
		logoutText.setText(content);
		ToastHelper.showView(toastView, this);
	}

	final void showLoading() {
		DialogHelper.showLoading(this, "订单信息获取中", true);
	}

	private void hideLoading() {
		DialogHelper.dismissLoading();
	}

	/**
	 * 加载顶部标签并设置点击事件
	 */
	void bindTagViews(final WebView webView, final String url) {
		lastShow = (TextView) findViewById(R.id.last_show);
		choicenessShow = (TextView) findViewById(R.id.choiceness_show);
		backImage = (ImageView) findViewById(R.id.customer_show_back);
		tagLine = findViewById(R.id.tag_line);
		tagLayout = (RelativeLayout) findViewById(R.id.tag_layout);
		lastShow.setOnClickListener(new TabActivityClickListener(this, webView));
		choicenessShow.setOnClickListener(new TabWebClickListener(this, webView));
		backImage.setOnClickListener(new CloseClickListener(this));
	}
}
