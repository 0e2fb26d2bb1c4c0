/*
 * Handles a coupon list reply: the adapter rebuilds its coupons from the reply map, the empty view
 * is shown only when no coupons remain, and all rows are redrawn. Errors are ignored, leaving the
 * list and the empty view as they were.
 */
package com.solnerio.adapter.comment;

import android.view.View;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

class CouponListCallback implements HttpCallBack
{
	CouponAdapter adapter;

	CouponListCallback(CouponAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(ResponseBean response)
	{
		Map<String, Object> data = (Map<String, Object>) response.data;
		adapter.updateCoupons(data);
		if (adapter.coupons.size() == 0)
		{
			adapter.emptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			adapter.emptyView.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(ResponseBean responseBean)
	{
	}
}
