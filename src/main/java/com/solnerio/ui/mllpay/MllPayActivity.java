/*
 * Shows an order's amounts and payment countdown and lets the user pay it with Alipay (payWay 25)
 * or WeChat (payWay 24), in full or in a user-entered part. The chosen way's signed parameters are
 * requested through PayService, then handed to the WeChat SDK or to a PayRunnable on a new thread
 * for Alipay. Every server reply comes back into onSuccess or onError and is routed by its flagId
 * string. WeChat's outcome arrives as a broadcast to PayResultReceiver, and Alipay's as a handler
 * message. Either outcome leads to queryPayResult, which guards the query with a 20-second Timer,
 * and a confirmed query fetches order details and opens MllPayResultActivity.
 */
package com.solnerio.ui.mllpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllpay.bean.AlipayPayInfo;
import com.solnerio.apis.mllpay.bean.BaseRespBean;
import com.solnerio.apis.mllpay.bean.ErrorBean;
import com.solnerio.apis.mllpay.bean.OrderInfosBean;
import com.solnerio.apis.mllpay.bean.PayInfosBean;
import com.solnerio.apis.mllpay.bean.QueryPayInfoBean;
import com.solnerio.apis.mllpay.bean.ReqPayInfosBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.pay.PayService;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.AuthWebActivity;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.AlipayResultParser;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/** 
 * 订单支付类，微信支付，支付宝支付
 */
public class MllPayActivity extends AuthorityActivity {

	/**
	 * Dispatches on msg.what using the message ids declared at the bottom of the class; TimerTask
	 * subclasses post here so their UI work runs in handleMessage rather than on the Timer thread.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == networkRetryMessage) { // 网络
			
			ToastHelper.showShortToast(appContext, "网络开小差啦~请重新支付");
			dismissLoading();
			
		} else if (msg.what == countdownMessage && orderInfo != null) { // 倒计时
			
			// elapsedMinutes is incremented after use, so the first tick subtracts nothing; e.g.
			// validTime "90061" gives 1 day, 1 hour, 1 minute, and the next tick uses 90001,
			// giving 1 day, 1 hour, 0 minutes.
			Long validTime = Long.parseLong(orderInfo.validTime) - 60 * elapsedMinutes++;
			int day = (int) (validTime / (24 * 60 * 60));
			int hour = (int) ((validTime - day * 24 * 60 * 60)) / 3600;
			int minute = (int) ((validTime - day * 24 * 60 * 60 - hour * 60 * 60)) / 60;
			orderTimeOutText.setText("请您在" + day + "天" + hour + "小时" + minute + "分钟内完成支付，否则订单会被自动取消");
			// Below one minute the text is hidden, but the tick below still re-arms every minute.
			if (validTime <= 59) {
				orderTimeOutText.setVisibility(View.GONE);
			}
			// Keeps the per-minute chain started in bindViews going while orderInfo is non-null.
			mHandler.sendEmptyMessageDelayed(countdownMessage, 60 * 1000);
			
		} else if (msg.what == queryTimeoutMessage) { // 查询超时处理

			// The 20-second timer from queryPayResult fired before the query answered, so the
			// result is treated as uncertain.
			showWaitForPayResult();
			
		} else if (msg.what == retryQueryMessage) { // 重试查询支付结果
			
			// Reached only through the single delayed retry armed on pay_err_3002, and it queries
			// with flag "1" instead of "0".
			queryPayResult("1");
			dismissLoading();
			
		} else if(msg.what == alipayResultMessage){ // 支付宝支付
			
			// The status code is kept in a field so the reload button can run handleAlipayResult
			// again later.
			payResultCode = new AlipayResultParser((String) msg.obj).getResultStatus();
			handleAlipayResult();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics needs onResume and onPause paired per activity to measure page sessions.
		MobclickAgent.onResume(this);
	}
	
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_we_chat_pay);
		// bindViews reads the intent extras and renders through updateOrderView, so it must run
		// before listeners are attached to the views it binds.
		bindViews();
		initParams();
		initListeners();
	}
	
	@Override
	protected void onDestroy() {
		// The receiver is registered in bindViews, and unregisterReceiver throws if called twice;
		// clearing the field guards against that.
		if (payResultReceiver != null) {
			unregisterReceiver(payResultReceiver);
			payResultReceiver = null;
		}
		super.onDestroy();
	}

	private void bindViews() {
		CommonTitle commonTitle = (CommonTitle) findViewById(R.id.pay_title);
		// The title's back button leads to the order list and closes this page, rather than only
		// finishing.
		commonTitle.setActivity(this).setBackButton((Integer)null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openOrderList(v);
			}
		}).setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)))
				.setInfo((Drawable) null, (View.OnClickListener) null).setTitle("在线支付");

		LocalDataStore localDataStore = LocalDataStore.getInstance();
		// userId stays null when no user is saved, and it is sent as sessionId in every request.
		if (localDataStore.getSavedUser() != null) {
			userId = localDataStore.getSavedUser().user_id;
		}
		orderSn = getIntent().getStringExtra("sn");
		// updateOrderView dereferences orderInfo right away, so the launching intent must carry
		// this extra.
		orderInfo = (OrderInfosBean) getIntent().getSerializableExtra("orderInfos");
		payRequestSender = new PayService(this);
		appContext = getApplicationContext();

		// Starts the countdown chain one minute from now; the first countdown text comes from
		// updateOrderView.
		mHandler.sendEmptyMessageDelayed(countdownMessage, 60 * 1000);
		orderTimeOutText = (TextView) findViewById(R.id.order_time_out);
		orderTotalMoneyText = (TextView) findViewById(R.id.order_total_money);
		hasPaidMoneyText = (TextView) findViewById(R.id.has_pay_money);
		needPayMoneyText = (TextView) findViewById(R.id.has_need_pay_money);
		wechatWayCheck = (Button) findViewById(R.id.wechat_way_check);
		alipayWayCheck = (Button) findViewById(R.id.alipay_way_check);
		confirmPayButton = (Button) findViewById(R.id.confirm_pay);
		mutablePayText = (TextView) findViewById(R.id.mutablepay_text);
		mutablePayLayout = (RelativeLayout) findViewById(R.id.mutablepay_layout);
		noNetworkLayout = (RelativeLayout) findViewById(R.id.no_network_layout);
		hasNetworkLayout = (RelativeLayout) findViewById(R.id.has_network_layout);
		reloadButton = (Button) findViewById(R.id.reload);

		// 注册微信
		wxApi = WXAPIFactory.createWXAPI(this, null);
		// The app id is registered with the WeChat SDK here, before buildPayReq's request is sent
		// through wxApi.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		payResultReceiver = new PayResultReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish_MllPayActivity");
		filter.addAction("com.mllquerypaystate");
		
		// On API 33 and above, RECEIVER_NOT_EXPORTED keeps other apps from delivering these two
		// actions to the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(payResultReceiver, filter);
		}
		updateOrderView();
	}

	/* 返回订单列表页 */
	final void openOrderList(View v) {
		// Same destination as onBackPressed; finish removes the pay page from the back stack.
		Intent intent = new Intent(this, AuthWebActivity.class);
		intent.putExtra("urlKey", "http://m.shop.example/user/?act=order_list");
		this.startActivity(intent);
		finish();
	}

	@Override
	protected void initListeners() {
		// The activity itself handles every click, and onClick dispatches by view id.
		this.findViewById(R.id.confirm_pay).setOnClickListener(this);
		this.findViewById(R.id.wechat_way_check).setOnClickListener(this);
		this.findViewById(R.id.alipay_way_check).setOnClickListener(this);
		this.findViewById(R.id.mutablepay_text).setOnClickListener(this);
		this.findViewById(R.id.reload).setOnClickListener(this);
		this.findViewById(R.id.wechat_payway_layout).setOnClickListener(this);
		this.findViewById(R.id.alipay_layout).setOnClickListener(this);
		this.findViewById(R.id.more_payway_layout).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// refreshRequestCode returns from the result page opened after a confirmed query and
		// re-arms the one-time query retry; waitPayRequestCode returns from the uncertain-result
		// page and only refreshes the order.
		switch (requestCode) {
		case refreshRequestCode: // 刷新订单信息

			if (!NetWorkUtils.isConnected(appContext)) {
				showToast(getResources().getString(R.string.internet_problem));
			} else {
				payRequestSender.requestPay(userId, orderSn, refreshOrderInfosFlag, this);//刷新订单信息
				canRetryQuery = true;
			}
			break;
		
		case waitPayRequestCode: //从待支付结果页返回

			if (!NetWorkUtils.isConnected(appContext)) {
				showToast(getResources().getString(R.string.internet_problem));
			} else {
				payRequestSender.requestPay(userId, orderSn, refreshOrderInfosFlag, this);//刷新订单信息
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alipay_layout://支付宝支付
		case R.id.alipay_way_check:
			// 25 selects Alipay and 24 WeChat; payWay also chooses the app id, the reply flag and
			// the payType sent to the server.
			payWay = 25;
			wechatWayCheck.setBackgroundResource(R.drawable.pay_way_unchecked);
			alipayWayCheck.setBackgroundResource(R.drawable.pay_way_checked);			
			break;
		case R.id.wechat_payway_layout://微信支付
		case R.id.wechat_way_check:			
			payWay = 24;
			wechatWayCheck.setBackgroundResource(R.drawable.pay_way_checked);
			alipayWayCheck.setBackgroundResource(R.drawable.pay_way_unchecked);
			break;
		case R.id.more_payway_layout: //展开更多支付，有微信支付
			
			findViewById(R.id.wechat_payway_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.more_payway_layout).setVisibility(View.GONE);
			break;
		case R.id.confirm_pay://确认支付
			
			// Only the exact string "0" counts as already paid.
			if ("0".equals(orderInfo.unPaidAmount)) {//订单已支付
				showToast("订单已支付");
				return;
			}
			switch(payWay){
				case 24:
					// The WeChat path needs orderStatus to equal one of these two literals and the
					// client to be installed; the Alipay path below skips both checks.
					if ("-1.可以".equals(orderInfo.orderStatus) || "0.可以".equals(orderInfo.orderStatus)) {
						if (isWeChatInstalled()) {								
							requestPayInfos();
						} else {
							showToast("未安装微信客户端，\n请先安装或选择其他支付方式");
						}
					} else {
						ToastHelper.showShortToast(appContext, "订单状态错误");
					}
					break;
				case 25:				
					requestPayInfos();
					break;
			}
			break;
		case R.id.mutablepay_text://点击“分次付款”
			
			showMutablePayDialog();
			break;
		case R.id.reload://重新查询支付结果
			
			// Reload stays disabled until a result is handled; the failure branches here and in
			// handleAlipayResult, or the query reply, enable it again. A stored WeChat response
			// takes precedence over a stored Alipay code.
			reloadButton.setClickable(false);
			if(payResp != null){
				switch(payResp.errCode){
					case 0: //微信支付成功
						queryPayResult("0");
						break;
					case -1: //微信支付失败
						showToast("微信支付失败，\n请重试或选择其他支付方式");
						reloadButton.setClickable(true);
						break;
					case -2: //用户取消支付
						showToast("用户取消支付");
						reloadButton.setClickable(true);
						break;
				}	
			}else if(payResultCode != null){
				handleAlipayResult();
			}
			break;
		}
	}

	@Override
	public void onSuccess(ResponseBean response) {
		switch (response.flagId) {
		case getOrderInfoFlag: //返回订单详情

			// Final step of a confirmed query: the fresh order details go to the result page,
			// which returns through refreshRequestCode.
			orderInfo = (OrderInfosBean) response.data;
			dismissLoading();
			Intent intent = new Intent(this, MllPayResultActivity.class);
			intent.putExtra("sessionId", userId);
			intent.putExtra("tradeNo", orderSn);
			intent.putExtra("orderInfos", orderInfo);
			startActivityForResult(intent, refreshRequestCode);
			break;
		case refreshOrderInfosFlag: // 刷新订单成功
			
			dismissLoading();
			orderInfo = (OrderInfosBean) response.data;
			// A payStatus starting with "-1" skips re-rendering, but the network layouts are
			// restored either way.
			if(orderInfo.payStatus.startsWith("-1")){
				ToastHelper.showShortToast(appContext, "支付参数有误，请重新支付");
			}else{
				updateOrderView();
			}
			noNetworkLayout.setVisibility(View.GONE);
			hasNetworkLayout.setVisibility(View.VISIBLE);
			break;

		case getPayInfosFlag: //请求到微信支付信息
			
			PayInfosBean payInfos = (PayInfosBean) response.data;
			PayReq payReq = buildPayReq(payInfos);
			// The loading dialog closes only when sendReq succeeds; WeChat's outcome arrives later
			// as the "com.mllquerypaystate" broadcast.
			if (wxApi.sendReq(payReq))
				dismissLoading();//微信调起失败时不关闭加载框
			break;
		case getAlipayPayInfosFlag: //请求到支付宝订单信息
			
			dismissLoading();
			AlipayPayInfo alipayPayInfo = (AlipayPayInfo) response.data;
			// This local variable shadows the orderInfo field; it holds the signed string that
			// PayRunnable passes to Alipay off the main thread.
			String orderInfo = alipayPayInfo.sign;
			// Saved so that queryPayResult and the waiting page can identify this trade.
			outTradeNo = alipayPayInfo.ouTradeNo;
			Runnable payRunnable = new PayRunnable(this, orderInfo);
			Thread payThread = new Thread(payRunnable);
			payThread.start();
			break;
		case queryPayResultFlag: //查询支付结果

			// The query answered, so the 20-second timeout is cancelled; fetching order details
			// leads to the getOrderInfoFlag branch above.
			reloadButton.setClickable(true);
			timer.cancel();
			if (!NetWorkUtils.isConnected(appContext)) {
				dismissLoading();
				showToast(getResources().getString(R.string.internet_problem));
			} else {
				payRequestSender.requestPay(userId, orderSn, getOrderInfoFlag, this); // 请求订单信息
			}
			break;
		}
	}

	@Override
	public void onError(ResponseBean response) {
		// Any non-200 code ends with a generic server message, whatever the request was.
		if (response.code != 200) {
			showToast(getResources().getString(R.string.server_problem));
			dismissLoading();
			return;
		}
		ErrorBean errorBean = (ErrorBean) response.data;
		// Offline with no error body, only a toast appears and the loading dialog is left open.
		if (!NetWorkUtils.isConnected(appContext) && errorBean == null) {
			showToast(getResources().getString(R.string.internet_problem));
			return;
		}
		switch (response.flagId) { 
		
		case getOrderInfoFlag: //获取订单详情失败
			
			dismissLoading();
			// If order details can't be fetched, the user is sent to the web order list with
			// composite_status=100 and this page closes.
			Intent intent = new Intent(this, AuthWebActivity.class);
			intent.putExtra("whereFrom", "MllPayActivity");
			intent.putExtra("urlKey", "http://m.shop.example/user/?act=order_list&composite_status=100");
			startActivity(intent);
			finish();
			break;
			
		case getAlipayPayInfosFlag://获取支付宝支付详情失败
		case getPayInfosFlag: //获取微信支付详情失败
			
			dismissLoading();
			// Without an error body, this branch only dismisses the loading dialog.
			if(errorBean != null)
				switch (errorBean.errCode) {
				case "pay_err_1001":
				case "pay_err_1002":
				case "pay_err_1003":
				case "pay_err_1004":
					ToastHelper.showShortToast(appContext, "系统异常，请重试");
					break;
				case "pay_err_2001":
				case "pay_err_2002":
				case "pay_err_2003":
				case "pay_err_2004":
				case "pay_err_2005":
				case "pay_err_2006":
					// Parameter errors also re-fetch order details, which on success opens the
					// result page through getOrderInfoFlag.
					ToastHelper.showShortToast(appContext, "参数有误，请重试");					
					if (!NetWorkUtils.isConnected(appContext)) {
						showToast(getResources().getString(R.string.internet_problem));
					} else {
						payRequestSender.requestPay(userId, orderSn, getOrderInfoFlag, this);//获取订单信息
					}
					break;
				case "pay_err_3003":
					// The over-limit error offers split payment unless the order's canMutablePay
					// is exactly "false".
					if("false".equals(orderInfo.canMutablePay)){
						showToast("抱歉，您的订单金额已超出支付的限制");
					}else{
						showSplitPayDialog();
					}					
					break;
				case "pay_err_3004":
					showDuplicatePayDialog();
					break;
				case "pay_err_3005":
					showToast("订单异常，请稍候再试");
					break;
				case "pay_err_3006":
					ToastHelper.showShortToast(appContext, "订单异常，请稍候再试");
					break;
				case "pay_err_3013":
					ToastHelper.showShortToast(appContext, "抱歉，订单已失效，请重新下单吧~");
					break;
				default:
					dismissLoading();
					// Unlisted codes choose their message by which request failed: the WeChat flag
					// or the Alipay one.
					if(getPayInfosFlag.equals(response.flagId)){
						showToast("微信支付失败，\n请重试或选择其他支付方式");
					}else{
						showToast("支付宝付失败，\n请重试或选择其他支付方式");
					}					
					break;
				}
			break;
			
		case queryPayResultFlag: //查询支付结果

			reloadButton.setClickable(true);
			// The timeout is cancelled here too. pay_err_3010 goes straight to the waiting page,
			// and pay_err_3002 gets one 5-second retry before the waiting page. Other codes get no
			// handling here beyond the pay_err_3006 toast.
			timer.cancel();
			if(errorBean != null){
				if("pay_err_3010".equals(errorBean.errCode)){
					showWaitForPayResult();
				}else if("pay_err_3002".equals(errorBean.errCode)){
					if(canRetryQuery){ //只重试一次，稍后再查询
						canRetryQuery = false;
						mHandler.sendEmptyMessageDelayed(retryQueryMessage, 5*1000);
					}else{
						showWaitForPayResult();
					}
				}
				if("pay_err_3006".equals(errorBean.errCode)){
					showToast("支付失败，\n请重试或选择其他支付方式");
				}				
			}
			break;
		}
	}

	/* 订单超出支付上限弹窗 */
	private void showSplitPayDialog() {
		// Over-limit dialog whose positive button opens the split-payment dialog; the negative
		// handler is empty.
		AlertDialogBuilder alertDialog = new AlertDialogBuilder(this).build();
		String splitpayTip = "抱歉！您的订单金额已超出支付的限制，请选择其他支付方式，或分多次支付。";

		alertDialog.setSpannedMessage(Html.fromHtml(splitpayTip), null);
		
		alertDialog.setPositiveButton("分多次支付", new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showMutablePayDialog();
			}
		});
		alertDialog.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		});
		alertDialog.setPositiveButtonStyle(Color.parseColor("#da0000"), R.drawable.alertdialog_left_selector);
		alertDialog.setNegativeButtonStyle(Color.parseColor("#da0000"), R.drawable.alertdialog_left_selector);
		alertDialog.show();

	}

	/**
	 * Makes the split-payment input start prefilled with the unpaid amount only the first time the
	 * dialog opens in this activity.
	 */
	boolean unPaidAmountShown;

	final void showMutablePayDialog() {
		// Built without cancel, so the buttons are the only way out.
		final AlertDialogBuilder adb = new AlertDialogBuilder(this).build().setCancelable(false);
		// The callback ignores typed text; the amount is read once with getInputText when the user
		// confirms.
		adb.setInputCallback(new AlertDialogBuilder.InputCallback() {

			@Override
			public void onTextEntered(String value) {
			}
		});
		if(!unPaidAmountShown){//初始化输入金额
			adb.setInputText(orderInfo.unPaidAmount);
			unPaidAmountShown = true;
		}		
    	
		adb.setPositiveButton("立即支付", new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Unlike requestPayInfos, this path shows loading and sends without a connectivity
				// check.
				showLoading();
				
				isPartPay = "1";
				String unPaidAmountValue = adb.getInputText();
				adb.dismiss();
				// 请求获得支付参数
				ReqPayInfosBean reqPayInfosBean = new ReqPayInfosBean();
				reqPayInfosBean.appID = payWay == 25 ? "YOUR_ALIPAY_APP_ID" : "YOUR_WECHAT_APP_ID";
				reqPayInfosBean.tradeNo = orderSn;
				reqPayInfosBean.sessionId = userId;
				// The entered text is sent unchanged as totalFee, with isPart "1".
				reqPayInfosBean.totalFee = unPaidAmountValue;
				reqPayInfosBean.isPart = isPartPay;
				reqPayInfosBean.payType = String.valueOf(payWay);
				payRequestSender.requestPayInfos(reqPayInfosBean, payWay == 25 ? getAlipayPayInfosFlag : getPayInfosFlag, MllPayActivity.this);
			}
		});

		adb.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		adb.setNegativeButtonStyle(Color.parseColor("#808080"), R.drawable.alertdialog_left_selector);
		adb.setPayContentVisible(true);
		adb.setNeedPayTips("订单还需支付" + orderInfo.unPaidAmount + "元");
		// When the unpaid amount equals the per-payment minimum, the hint asks for exactly that
		// amount, not at least it.
		if (orderInfo.unPaidAmount.equals(orderInfo.minPayEveryTime))
			adb.setMinPayText("支付金额必须为" + orderInfo.minPayEveryTime + "元");
		else
			adb.setMinPayText("支付金额不能小于" + orderInfo.minPayEveryTime + "元");
		adb.setTitle("分次付款");
		adb.show();
	}

	/* 显示加载框 */
	final void showLoading() {
		DialogHelper.showLoading(this, "加载中", true);
	}

	/* 关闭加载框 */
	final void dismissLoading() {
		DialogHelper.dismissLoading();
	}

	/**
	 * Last WeChat response from the broadcast, kept so the reload button can replay its handling.
	 */
	private BaseRespBean payResp;
	private Button reloadButton;

	/**
	 * Trade number issued with the pay parameters on either path; queryPayResult and the waiting
	 * page send it back.
	 */
	public String outTradeNo;

	class PayResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Handles two actions: the WeChat result with a BaseRespBean extra, and a request to
			// close this page.
			if ("com.mllquerypaystate".equals(intent.getAction())) { //微信支付

				dismissLoading();
				payResp = (BaseRespBean) intent.getSerializableExtra("BaseResp");
				
				if(payResp != null){
					switch(payResp.errCode){
						case 0:
							// A WeChat success is still confirmed with the server before it is
							// shown.
							queryPayResult("0"); //查询支付结果
							break;
						case -1: //微信支付失败
							showToast("微信支付失败，\n请重试或选择其他支付方式");
							break;
						case -2: //用户取消支付
							showToast("用户取消支付");
							break;
					}
				}
				return;
			}
			if("finish_MllPayActivity".equals(intent.getAction())){ // 结束支付界面
				finish();
			}
		}
	}

	/* 请求支付参数 */
	private void requestPayInfos() {
		// Pays the full unpaid amount with isPart "0"; the flag routes the reply to the WeChat or
		// Alipay branch of onSuccess or onError.
		if (!NetWorkUtils.isConnected(appContext)) {
			showToast(getResources().getString(R.string.internet_problem));
			return;
		}
		showLoading();
		isPartPay = "0";
		ReqPayInfosBean reqPayInfosBean = new ReqPayInfosBean();
		reqPayInfosBean.appID = payWay == 25 ? "YOUR_ALIPAY_APP_ID" : "YOUR_WECHAT_APP_ID";
		reqPayInfosBean.tradeNo = orderSn;
		reqPayInfosBean.sessionId = userId;
		reqPayInfosBean.totalFee = orderInfo.unPaidAmount;
		reqPayInfosBean.isPart = isPartPay;
		reqPayInfosBean.payType = String.valueOf(payWay);
		payRequestSender.requestPayInfos(reqPayInfosBean, payWay == 25 ? getAlipayPayInfosFlag : getPayInfosFlag, this);
	}
	
	/* 用自定义布局显示toast消息 */
	void showToast(String message) {
		// Inflates the custom toast layout each call and passes the view to ToastHelper for
		// display.
		View v = getLayoutInflater().inflate(R.layout.customtoast, null, false);
		TextView textView = (TextView) v.findViewById(R.id.custom_toast_text);
		textView.setText(message);
		ToastHelper.showView(v, this);
	}

	/* 构建微信支付参数 */
	private PayReq buildPayReq(PayInfosBean payInfos) {
		PayReq req = new PayReq();
		req.appId = payInfos.appid;
		req.partnerId = payInfos.partnerid;
		req.prepayId = payInfos.prepayid;
		// The server field packAge maps to the SDK's packageValue.
		req.packageValue = payInfos.packAge;// 易混淆
		req.nonceStr = payInfos.noncestr;
		req.timeStamp = payInfos.timestamp;
		req.sign = payInfos.sign;
		// Stores the trade number as a side effect, so later queries can use it.
		outTradeNo = payInfos.ouTradeNo;
		return req;
	}

	/* 刷新订单视图展示 */
	private void updateOrderView() {

		// A status starting with "0" on an order whose SN has no comma hides the countdown; a
		// status starting with "1" only warns that the order has expired.
		if (orderInfo.orderStatus.startsWith("0") && !orderInfo.orderSN.contains(",")) {
			orderTimeOutText.setVisibility(View.GONE);
		} else if (orderInfo.orderStatus.startsWith("1")) {
			showToast("抱歉，订单已失效，请重新下单吧~");
		}
		// isPartPay follows canMutablePay here, but every request path sets it again before
		// sending.
		if ("false".equals(orderInfo.canMutablePay)) {
			isPartPay = "0";
			mutablePayLayout.setVisibility(View.GONE);
		} else {
			isPartPay = "1";
			mutablePayLayout.setVisibility(View.VISIBLE);
		}
		Long validTime = Long.parseLong(orderInfo.validTime); // 订单失效剩余时间
		if (validTime <= 0) {
			orderTimeOutText.setVisibility(View.GONE);
			// "#0.00" always shows two decimals: "12.5" becomes "12.50".
			orderTotalMoneyText.setText("订单总金额: ¥ " + new DecimalFormat("#0.00").format(Double.parseDouble(orderInfo.totalAmount)));
			needPayMoneyText.setText(" ¥ " + new DecimalFormat("#0.00").format(Double.parseDouble(orderInfo.unPaidAmount)));
			if(Float.valueOf(orderInfo.paidAmount) > 0){
				hasPaidMoneyText.setVisibility(View.VISIBLE);
				// The padding values differ between the two validTime branches because the
				// countdown line's visibility changes the layout.
				orderTotalMoneyText.setPadding(0, ToolUtil.dip2px(appContext, 10), 0, ToolUtil.dip2px(appContext, 5));
				hasPaidMoneyText.setText("已付款金额: ¥ " + new DecimalFormat("#0.00").format(Double.parseDouble(orderInfo.paidAmount)));				
			}else{
				hasPaidMoneyText.setVisibility(View.GONE);
				orderTotalMoneyText.setPadding(0, ToolUtil.dip2px(appContext, 10), 0, ToolUtil.dip2px(appContext, 5));
			}
		} else {
			// Same split as handleMessage: e.g. 3700 seconds gives 0 days, 1 hour, 1 minute.
			int day = (int) (validTime / (24 * 60 * 60));
			int hour = (int) (validTime - day * 24 * 60 * 60) / 3600;
			int minute = (int) (validTime - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
			orderTimeOutText.setText("请您在" + day + "天" + hour + "小时" + minute + "分钟内完成支付，否则订单会被自动取消");
			orderTotalMoneyText.setText("订单总金额: ¥ " + new DecimalFormat("#0.00").format(Double.parseDouble(orderInfo.totalAmount)));
			needPayMoneyText.setText(" ¥ " + new DecimalFormat("#0.00").format(Double.parseDouble(orderInfo.unPaidAmount)));
			if(Float.valueOf(orderInfo.paidAmount) > 0){
				hasPaidMoneyText.setVisibility(View.VISIBLE);
				orderTotalMoneyText.setPadding(0, ToolUtil.dip2px(appContext, 6), 0, ToolUtil.dip2px(appContext, 5));
				hasPaidMoneyText.setText("已付款金额: ¥ " + new DecimalFormat("#0.00").format(Double.parseDouble(orderInfo.paidAmount)));	
			}else{
				hasPaidMoneyText.setVisibility(View.GONE);
				orderTotalMoneyText.setPadding(0, ToolUtil.dip2px(appContext, 6), 0, ToolUtil.dip2px(appContext, 13));
			}						
		}
	}
	
	/**
	 * Alipay resultStatus values are compared as strings with TextUtils.equals, which also accepts
	 * a null payResultCode.
	 */
	private final String successCode = "9000";    
	private final String processingCode = "8000";
	private final String networkPayFailCode = "6004";
	private final String networkErrorCode = "6002";
	private final String userCancelCode = "6001";
	private final String payFailedCode = "4000";
	
	/* 支付宝处理结果 */
	private void handleAlipayResult(){
		// 9000 and 8000 both go to a server query instead of trusting the client result; 4000
		// shows failure but still queries. Any unlisted code does nothing.
		if (TextUtils.equals(payResultCode, successCode)) { // 9000码
            /**
             * 支付成功，此时还要调查询接口来确认用户是否真正支付成功。
             */
			queryPayResult("0");
        } else if (TextUtils.equals(payResultCode, processingCode)){ // 8000码
        	
        	queryPayResult("0");
        } else if (TextUtils.equals(payResultCode, networkPayFailCode)){ // 6004码
        	reloadButton.setClickable(true);
        	showToast("由于网络原因支付失败，请重新支付");
        } else if(TextUtils.equals(payResultCode, networkErrorCode)){ // 6002码
        	reloadButton.setClickable(true);
        	showToast("网络连接出错");
        } else if(TextUtils.equals(payResultCode, userCancelCode)){ // 6001码	
        	reloadButton.setClickable(true);
        	showToast("用户取消支付");
        } else if(TextUtils.equals(payResultCode, payFailedCode)){ // 4000码
        	reloadButton.setClickable(true);
        	showToast("支付宝支付失败，\n请重试或选择其他支付方式");
        	queryPayResult("0");
        }
	}
	
	/* 查询支付宝支付结果、微信支付结果 */
	private void queryPayResult(String action){
		// action is "0" for a normal query and "1" for the delayed retry.
		QueryPayInfoBean queryPayInfoBean = new QueryPayInfoBean();
		queryPayInfoBean.flag = action;
		if(payWay == 25)
			queryPayInfoBean.appID = "YOUR_ALIPAY_APP_ID";
		else
			queryPayInfoBean.appID = "YOUR_WECHAT_APP_ID";
		queryPayInfoBean.ouTradeNo = outTradeNo;
		queryPayInfoBean.payType = payWay + "";
		// Offline, the page switches to the no-network layout and re-enables reload so the user
		// can query again.
		if (!NetWorkUtils.isConnected(appContext)) {
			dismissLoading();
			noNetworkLayout.setVisibility(View.VISIBLE);
			hasNetworkLayout.setVisibility(View.GONE);
			showToast(getResources().getString(R.string.internet_problem));			
			reloadButton.setClickable(true);
		} else {
			payRequestSender.queryPayInfo(queryPayInfoBean, queryPayResultFlag, this); // 查询支付结果
			// A new Timer replaces the field each time; the reply branches cancel it, otherwise
			// QueryTimeoutTask posts queryTimeoutMessage after 20 seconds.
			timer = new Timer();
			timer.schedule(new QueryTimeoutTask(), 20000);
			DialogHelper.showLoading(this, "查询支付结果中", true);
		}
	}
	
	/**
	 * Raw Alipay resultStatus from the last payment, replayed by the reload button.
	 */
	private String payResultCode;    

	/* 检查是否安装微信 */
	private boolean isWeChatInstalled() {
		// Requires WeChat to be both installed and supporting the API before a request is sent.
		return wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
	}

	// 重复支付弹窗
	private void showDuplicatePayDialog() {
		// Shown for pay_err_3004; confirming leaves for the web order list and closes this page.
		AlertDialogBuilder adb = new AlertDialogBuilder(this).build();
		adb.setMessageWithGravity("土豪~请勿重复支付喔！", android.view.Gravity.CENTER_HORIZONTAL);
		adb.setTitle("提示");
		adb.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MllPayActivity.this, AuthWebActivity.class);
				intent.putExtra("whereFrom", "MllPayActivity");
				intent.putExtra("urlKey", "http://m.shop.example/user/?act=order_list&composite_status=100");
				startActivity(intent);
				finish();
			}
		});

		adb.setPositiveButtonStyle(Color.parseColor("#da0000"), R.drawable.alertdialog_left_selector);
		adb.show();
	}	


	/* 显示超时或网络不好，支付结果不确定界面 */
	private void showWaitForPayResult() {
		// Opens the result page in its waiting state with every identifier needed to query again;
		// it returns through waitPayRequestCode.
		dismissLoading();
		Intent intent = new Intent(this, MllPayResultActivity.class);
		intent.putExtra("payState", "waitForPay");
		intent.putExtra("ouTradeNo", outTradeNo);
		intent.putExtra("tradeNo", orderSn);
		intent.putExtra("orderInfos", orderInfo);
		intent.putExtra("sessionId", userId);
		intent.putExtra("payWay", payWay);
		startActivityForResult(intent, waitPayRequestCode);
	}

	/**
	 * Posts networkRetryMessage to the handler, which shows a retry toast and closes loading.
	 */
	private class NetworkRetryTask extends TimerTask {
		@Override
		public void run() {
			Message retryMessage = new Message();
			retryMessage.what = networkRetryMessage;
			mHandler.sendMessage(retryMessage);
		}
	}
	
	/**
	 * Runs on the Timer thread and only posts a message, so showWaitForPayResult runs from the
	 * handler.
	 */
	private class QueryTimeoutTask extends TimerTask {
		@Override
		public void run() {
			Message queryTimeout = new Message();
			queryTimeout.what = queryTimeoutMessage;
			mHandler.sendMessage(queryTimeout);
		}
	}
	
	@Override
	public void onBackPressed() {
		// After the default back handling, the order list is opened and this page is closed.
		super.onBackPressed();
		Intent intent = new Intent(this, AuthWebActivity.class);
		intent.putExtra("urlKey", "http://m.shop.example/user/?act=order_list");
		startActivity(intent);
		finish();
	}
	
	
	PayService payRequestSender;
	Context appContext;
	OrderInfosBean orderInfo;
	private RelativeLayout mutablePayLayout;
	private TextView orderTimeOutText;
	private TextView orderTotalMoneyText;
	private TextView hasPaidMoneyText;
	private TextView needPayMoneyText;
	private Button wechatWayCheck;
	private Button alipayWayCheck;
	private Button confirmPayButton;
	private TextView mutablePayText;
	/**
	 * Countdown ticks already shown; each one takes 60 seconds off the order's validTime.
	 */
	private long elapsedMinutes;              
	private PayResultReceiver payResultReceiver;
	private IWXAPI wxApi;
	private RelativeLayout noNetworkLayout;
	private RelativeLayout hasNetworkLayout;
	/**
	 * Request codes 1 and 7 and message ids 2 to 6 each identify a single branch in
	 * onActivityResult or handleMessage.
	 */
	private final int refreshRequestCode = 1;
	private final int networkRetryMessage = 2;
	private final int countdownMessage = 3;
	private final int queryTimeoutMessage = 4;
	private final int retryQueryMessage = 5;
	private final int alipayResultMessage = 6;
	private final int waitPayRequestCode = 7;
	/**
	 * Passed with each PayService request and echoed back in response.flagId for the switch
	 * statements.
	 */
	private final String getOrderInfoFlag = "getOrderInfo";
	private final String getPayInfosFlag = "getPayInfos";
	private final String getAlipayPayInfosFlag = "getAlipayPayInfos";
	private final String queryPayResultFlag = "querypayresultinfo";  //查询支付结果
	private final String refreshOrderInfosFlag = "refreshOrderInfos";  //刷新订单信息
	
	String userId;
	String orderSn;
	/**
	 * Alipay is preselected until a WeChat option is clicked.
	 */
	int payWay = 25; // 支付宝支付
	String isPartPay = "0"; // 是否分次支付
	/**
	 * Created up front so the cancel in the query reply branches always has an object.
	 */
	private Timer timer = new Timer();
	/**
	 * Allows one delayed retry after pay_err_3002; it is reset when returning with
	 * refreshRequestCode.
	 */
	private boolean canRetryQuery = true;
}
