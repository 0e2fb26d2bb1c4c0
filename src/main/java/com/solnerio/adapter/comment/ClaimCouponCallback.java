/*
 * Handles the reply to a coupon claim made through CouponAdapter.claimCoupon. On success the
 * integer "error" field picks the path: 2 logs an analytics event and opens the get-code dialog, 0
 * logs a different event, reloads the coupon list and shows a success toast, and any other value
 * toasts the server's "msg". An error whose message contains "cookie" replaces the adapter's
 * cookie fetcher and, through RetryClaimCallback2, repeats the same claim when the region cookie
 * request succeeds; any other error dismisses the loading indicator and toasts the message.
 */
package com.solnerio.adapter.comment;

import com.solnerio.adapter.comment.CouponAdapter.ViewHolder;
import com.solnerio.contentprovider.CityCookieManager;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ClaimCouponCallback implements HttpCallBack
{
	ViewHolder holder;
	String code;
	String type;
	CouponAdapter adapter;

	ClaimCouponCallback(CouponAdapter adapter, ViewHolder holder, String code, String type)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.code = code;
		this.type = type;
	}

	@Override
	public void onSuccess(ResponseBean responseBean)
	{
		// Dismissed before branching, so every success path clears the loading indicator.
		DialogHelper.dismissLoading();
		Map<String, Object> data = (Map<String, Object>) responseBean.data;
		// A missing "error" key gives null, and the intValue calls below then throw.
		Integer error = (Integer) data.get("error");
		if (error.intValue() == 2)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("lingquan", "手机号弹窗领取");
			MobclickAgent.onEvent(adapter.context.getApplicationContext(), "lingquan_success", map);
			adapter.showGetCodeDialog(holder, code, type);
		}
		else if (error.intValue() == 0)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("lingquan", "已有账号领取");
			MobclickAgent.onEvent(adapter.context.getApplicationContext(), "lingquan_success", map);
			adapter.loadCoupons();
			ToastHelper.showDialogToast(adapter.context, null, "领取成功\n 请到“我的钱包”中查看");
		}
		else
		{
			ToastHelper.showDialogToast(adapter.context, null, String.valueOf(data.get("msg")));
		}

	}

	/**
	 * cookie 失效时重新获取后重试领劵
	 */
	@Override
	public void onError(ResponseBean bean)
	{
		// The errorMsg null check comes first because contains would throw on null.
		if (bean.errorMsg != null && bean.errorMsg.contains("cookie"))
		{
			adapter.cookieFetcher = new CityCookieManager();
			adapter.cookieFetcher.ensureRegionCookie(adapter.context, "flag", new RetryClaimCallback2(this));
		}
		else
		{
			DialogHelper.dismissLoading();
			ToastHelper.showDialogToast(adapter.context, null, bean.errorMsg);
		}
	}
}
