/*
 * Handles a coupon list reply tied to a dialog and its status view. It rebuilds the adapter's
 * coupons and redraws the list, then decides whether statusView works as a claim button. With an
 * empty list, the empty view shows and the button is disabled in the quan color. Otherwise the
 * button is disabled if any coupon blocks the claim, and only when none does is it enabled in red
 * with a ClaimButtonClickListener. Errors change nothing.
 */
package com.solnerio.adapter.comment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.comment.CouponAdapter.ViewHolder;
import com.solnerio.contentprovider.mlldescription.module.GoodsCouponInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class LoadCouponCallback implements HttpCallBack
{
	TextView statusView;
	String code;
	AlertDialog dialog;
	ViewHolder holder;
	String type;
	CouponAdapter adapter;

	LoadCouponCallback(CouponAdapter adapter, TextView statusView, String id, AlertDialog dialog, ViewHolder holder, String type)
	{
		this.adapter = adapter;
		this.statusView = statusView;
		this.code = id;
		this.dialog = dialog;
		this.holder = holder;
		this.type = type;
	}

	@Override
	public void onSuccess(ResponseBean responseBean)
	{
		Map<String, Object> data = (Map<String, Object>) responseBean.data;
		adapter.updateCoupons(data);
		adapter.notifyDataSetChanged();
		List<String> bonusTypeIds = new ArrayList<String>();
		// The ids are gathered first so that the loop below can test whether code appears anywhere
		// in the list.
		for (GoodsCouponInfoBean info : adapter.coupons)
		{
			bonusTypeIds.add(info.bonusTypeId);
		}
		if (adapter.coupons.size() != 0)
		{
			adapter.emptyView.setVisibility(View.GONE);

			for (GoodsCouponInfoBean info : adapter.coupons)
			{
				// A coupon blocks the claim when code is missing from the list, or when it is the
				// coupon with this code and its isLootAll is not "0". With ids ["a","b"] and code
				// "b", "a" passes and "b" with isLootAll "1" disables the button.
				if ((!info.bonusTypeId.equals(code) || info.isLootAll.equals("0")) && bonusTypeIds.contains(code))
					continue;
				statusView.setEnabled(false);
				statusView.setTextColor(adapter.context.getResources().getColor(R.color.quan));
				return;
			}
			statusView.setEnabled(true);
			statusView.setTextColor(adapter.context.getResources().getColor(R.color.red_selecte));
			statusView.setOnClickListener(new ClaimButtonClickListener(this));
		}
		else
		{
			adapter.emptyView.setVisibility(View.VISIBLE);
			statusView.setEnabled(false);
			statusView.setTextColor(adapter.context.getResources().getColor(R.color.quan));
		}
	}

	@Override
	public void onError(ResponseBean responseBean)
	{
	}
}
