/*
 * Works with an in-app WebView: it reads page data back from console output, fills share data, and
 * sorts URLs into types. injectPageScripts makes the page log its title and, optionally, its goods
 * data with "title_" and "info_" prefixes. parseConsoleMessage turns those console lines back into
 * a map with "title" or "goodsId". buildShareData and classifyUrl rely on findShareFloor, which
 * searches share entries cached under "home"/"shareFilter". resolveUrlType maps a navigated URL to
 * one of the URL_TYPE_ constants through ordered prefix and substring checks. The class keeps no
 * state, so its methods can be called in any order.
 */
package com.solnerio.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.sdk.cache.MLLCache;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * title_:获取网页标题，标示 ：携带 title_ 前缀的为网页 Title
 * info_:获取商品信息，标示 ：携带 info_ 前缀的为网页商品信息
 */
public class ShareUrlParser {
	/** 首页链接 */
	public static final String URL_TYPE_TO_HOME = "toHome";
	/**访问客服链接*/
	public static final String URL_TYPE_LOCAL_CHAT = "localChat";
	/**点击了本地支付按钮 */
	public static final String URL_TYPE_LOCAL_PAY = "localPay";
	/**进入购物车*/
	public static final String URL_TYPE_SHIPPING_CART = "shippingCart";
	/**进入登录*/
	public static final String URL_TYPE_LOGIN = "login";
	/**跳转到收货地址列表*/
	public static final String URL_TYPE_SHIPPING_ADDRESS = "shippingAddress";
	/**进入红包页面 */
	public static final String URL_TYPE_BONUS= "bouns";
	/**点击拨打电话 */
	public static final String URL_TYPE_TEL = "tel";
	/**商品链接*/
	public static final String URL_TYPE_GOODS = "goods";
	/**团购/秒杀/拍卖分享的活动类型*/
	public static final String URL_TYPE_ACTIVITY = "activity";
	/**服务端跳转后的错误链接*/
	public static final String URL_TYPE_ALPAY_ERROR="alpayError";
	/**服务端跳转后的alipay链接*/
	public static final String URL_TYPE_ALIPAY_OVERRIDE="alipayOverride";
	/**从订单界面进入订单详情*/
	public static final String URL_TYPE_ORDER_DETAIL="orderDetail";
	/**退订单*/
	public static final String URL_TYPE_REFUND="refund";
	/**客服*/
	public static final String URL_TYPE_CHAT="chat";

	/**从客服过来的客户秀活动*/
	public static final String URL_TYPE_CUSTOMER_SHOW="customer_show";
	// 抓标题
	public HashMap<String, String> parseConsoleMessage(ConsoleMessage consoleMessage){
		// Always returns a map, which is empty when the message is null, has no known prefix, or
		// carries nothing usable.
		HashMap<String, String> shareParams = new HashMap<String, String>();

		if(consoleMessage == null || consoleMessage.message() == null){
			return shareParams;
		}
		String msg = consoleMessage.message();
		//标题
		if(msg.startsWith("title_")){
			// replaceAll removes every occurrence of the prefix, not only the leading one;
			// "title_Shop" becomes "Shop". The "undefined" check drops pages whose title function
			// returned undefined, which JavaScript string concatenation turns into the text
			// "undefined".
			msg = msg.replaceAll("title_", "").trim();
			if(!TextUtils.isEmpty(msg) && !"undefined".equals(msg)){
				shareParams.put("title", msg);
			}

			//商品信息
		}else if(msg.startsWith("info_")){
			msg = msg.replaceAll("info_", "").trim();
			if(!TextUtils.isEmpty(msg)  && !"undefined".equals(msg)){
				try {
					// The payload is JSON.stringify(window.goodsData). An unparsable payload is
					// only printed and yields an empty map, and a missing goods_id adds nothing.
					JSONObject jsonObject = new JSONObject(msg);
					String goodid = jsonObject.optString("goods_id");
					if(!TextUtils.isEmpty(goodid)){
						shareParams.put("goodsId", goodid);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return shareParams;
	}

	// 注入分享网页标题Javascript，getBuyInfo 指是否获取商品信息
	public void injectPageScripts(WebView webView,boolean getBuyInfo){
		// Turns image auto-loading on if it was off before the scripts run.
		if(!webView.getSettings().getLoadsImagesAutomatically()){
			webView.getSettings().setLoadsImagesAutomatically(true);
		}
		// Results come back only through console.log, so the WebView's console callback has to
		// pass them to parseConsoleMessage; _getWebPageTitle is a function the page itself must
		// define.
		webView.loadUrl("javascript:console.log('title_'+_getWebPageTitle());");
		if(getBuyInfo){
			webView.loadUrl("javascript:console.log('info_'+JSON.stringify(window.goodsData))");
		}
	}

	// 更新网页加载进度
	public void updateProgress(ProgressBar progressBar, int newProgress){
		// At 100 the bar is hidden; any other value shows it again if it was hidden and then sets
		// the progress.
		if ( newProgress == 100 ){
			progressBar.setVisibility(View.GONE);
		}else{
			if(progressBar.getVisibility()==View.GONE){
				progressBar.setVisibility(View.VISIBLE);
			}
			progressBar.setProgress(newProgress);
		}
	}

	// 分享数据准备
	public HashMap< String , String > buildShareData(Context mContext,String url){

		// Returns null when no cached share entry matches the url or when the entry's desc is
		// empty.
		HashMap< String , String > value = null;
		FloorBean.FloorEntity floorEntity = findShareFloor(mContext, url);
		if(floorEntity!=null && !TextUtils.isEmpty(floorEntity.desc)){
			String title = "";
			String content = "";
			// "Sale|Half price|x" gives title "Sale" and content "Half price". "Sale|" gives
			// content "" because limit -1 keeps trailing empty strings. Without "|" the whole desc
			// becomes the title and content stays "".
			if(floorEntity.desc.contains("|")){
				title = floorEntity.desc.split("\\|", -1)[0];
				content = floorEntity.desc.split("\\|", -1)[1];
			}else{
				title = floorEntity.desc;
			}

			value = new HashMap< String , String >();
			value.put("src", "http://image.shopsite.example/" + floorEntity.src);
			// The suffix is appended as is, so the shared url is the entry's url followed by
			// "?from=Androidappshare".
			value.put("url", floorEntity.url+"?from=Androidappshare");
			value.put("title", title);
			value.put("content", content);
		}
		return value;
	}

	public FloorBean.FloorEntity findShareFloor(Context context, String url){
		FloorBean.FloorEntity floorEntity = null;
		// The cast is unchecked. The method returns the first entry whose url is a substring of
		// the given url, or null for a null or empty url or an empty list.
		ArrayList<FloorBean.FloorEntity> shareFloor = (ArrayList<FloorBean.FloorEntity>) MLLCache.get(context, "home").
				getAsObject("shareFilter");
		if(shareFloor != null && shareFloor.size() > 0 && !TextUtils.isEmpty(url)){
			for(FloorBean.FloorEntity temp:shareFloor){
				// Entries with an empty url are skipped, because every string contains "" and such
				// an entry would match any url.
				if(TextUtils.isEmpty(temp.url)){
					continue;
				}
				if(url.contains(temp.url)){
					floorEntity = temp;
					break;
				}
			}
		}
		return floorEntity;
	}

	//根据url设置分享类型
	public String classifyUrl(Context context , String url){
		// Checks run in order and the first match wins, so a URL containing "tuangou/info-" is
		// "product" even when a share entry also matches it.
		String type;

		//分享地址
		URL mllShareUrl = null;
		try {
			// The literal is well-formed, so the URL is built, and its host "mzx.shopsite.example"
			// is what the "zx" branch looks for.
			mllShareUrl = new URL("http://mzx.shopsite.example/");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		if(  url!=null &&  (url.contains("tuangou/info-")
				            || url.contains("miaosha/ms-")
				            || url.contains("paimai/pm-")
				            || url.contains("goods-"))){ //商品链接
			type = "product";
		}else if(( findShareFloor(context, url)!=null)){//活动类型链接
			type = URL_TYPE_ACTIVITY;
		}else if(mllShareUrl!=null && !TextUtils.isEmpty(url) && url.contains(mllShareUrl.getHost())){
			//分享站点链接
			type = "zx";
		}else{
			//其他链接
			type = "normal";
		}

		return type;
	}

	/**
	 * Uses the same patterns as classifyUrl's product check, except "goods-".
	 */
	public boolean isProductUrl(String curUrl) {
		return curUrl != null && (curUrl.contains("tuangou/info-")
				|| curUrl.contains("miaosha/ms-")
				|| curUrl.contains("paimai/pm-"));
	}

	// 跳转时针对特殊链接的处理
	public String resolveUrlType(String lastUrl, String curUrl, String viewUrl) {
		// Returns "" when nothing matches. Checks run top to bottom and the first match wins.
		String url_Type = "";

		//当前页面为系统首页且是新访问
		if( (curUrl!=null && curUrl.toLowerCase().equals("http://m.shopsite.example/")) && !curUrl.equalsIgnoreCase(lastUrl)){
			url_Type = URL_TYPE_TO_HOME;
		}
		//当前页面为客服页面且是新访问
		else if( (curUrl!=null && curUrl.toLowerCase().contains("http://chat.shopsite.example/mchat/mobile.html")) && !curUrl.equalsIgnoreCase(lastUrl)){
			url_Type = URL_TYPE_LOCAL_CHAT;
		}
		//当前页面为购物车且是新访问
		else if( (curUrl!=null && curUrl.toLowerCase().startsWith("http://m.shopsite.example/flow/?step=cart")) && !curUrl.equalsIgnoreCase(lastUrl)){
			url_Type = URL_TYPE_SHIPPING_CART;
		}
		//当前页面为登陆页且是新访问
		else if( (curUrl!=null && (curUrl.toLowerCase().startsWith("http://m.shopsite.example/user/?act=login") ||
				curUrl.toLowerCase().startsWith("http://m.shopsite.example/user/login/") ||
                 curUrl.contains("/login/?act=index"))) && !curUrl.equalsIgnoreCase(lastUrl)){
			url_Type = URL_TYPE_LOGIN;
		}
		//当前页面为收货地址且是新访问
		else if( (curUrl!=null && curUrl.toLowerCase().startsWith("http://m.shopsite.example/user/?act=address_list")) && !curUrl.equalsIgnoreCase(lastUrl)){
			url_Type = URL_TYPE_SHIPPING_ADDRESS;
		}
		//当前页面为红包页
		else if((curUrl!=null && curUrl.toLowerCase().equals("http://m.shopsite.example/user/?act=bonus"))){
			url_Type = URL_TYPE_BONUS;
		}
		//调起拨打电话
		else if(curUrl!=null && curUrl.startsWith("tel:")){
			url_Type = URL_TYPE_TEL;
		}else if(curUrl!=null && curUrl.matches("^(.*)shopsite.example(/)+category-(.*)/goods-([0-9]+).html(.*)")) {//新版商品链接
			url_Type = URL_TYPE_GOODS;
		} else if(curUrl!=null && 
				(curUrl.contains("tuangou/info-")
                 || curUrl.contains("miaosha/ms-")
                 || curUrl.contains("paimai/pm-"))) {
			url_Type = URL_TYPE_ACTIVITY;
		} else if (curUrl!=null && curUrl.contains("//mclient.alipay.com/home/error.htm")) {
			url_Type = URL_TYPE_ALPAY_ERROR;
		} else if (curUrl!=null && curUrl.contains("platformapi/startapp?")) {
			url_Type = URL_TYPE_ALIPAY_OVERRIDE;
		}else if (curUrl!=null && curUrl.contains("/flow/?step=done&sn=")) {
			// Both the order-done page and the Alipay rest endpoint map to URL_TYPE_LOCAL_PAY.
			url_Type = URL_TYPE_LOCAL_PAY;
		}else if (curUrl!=null && curUrl.contains(".alipay.com/service/rest.htm")) {
			url_Type = URL_TYPE_LOCAL_PAY;
		}else if (curUrl!=null && curUrl.contains("?act=order_detail&order_sn=")) {
			url_Type = URL_TYPE_ORDER_DETAIL;
		}else if (curUrl!=null && curUrl.contains("mobile.html?type=1&href=undefined&click=undefined")) {
			url_Type = URL_TYPE_REFUND;
		}
		else if (curUrl!=null && curUrl.contains(".shopsite.example/mchat/mobile.html")) {
			url_Type = URL_TYPE_CHAT;
		} else if (curUrl!=null && curUrl.contains(".shopsite.example/show_activity.html")) {
			url_Type = URL_TYPE_CUSTOMER_SHOW;
		}

		return url_Type;
	}


	/**
	 * Returns the first run of digits as text, or "" when there is none; "order-0042-x7" gives
	 * "0042", with its leading zeros kept.
	 */
	public String extractFirstNumber(String value){
	    String number = "";
		final String regEx="[0-9]+";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(value);
		while (matcher.find()){
		  number = matcher.group();
			if(number!=null && number.length()>0){
				break;
			}
		}
		return number;
	}
}
