/*
 * Click handler that closes its AlertDialog first and then asks the adapter to claim the coupon
 * named by code and type for the given row holder, so the dialog is gone however the claim turns
 * out.
 */
package com.solnerio.adapter.comment;

import android.app.AlertDialog;
import android.view.View;

import com.solnerio.adapter.comment.CouponAdapter.ViewHolder;

class CancelActionClickListener implements View.OnClickListener
{
	AlertDialog dialog;
	ViewHolder holder;
	String code;
	String type;
	CouponAdapter adapter;

	CancelActionClickListener(CouponAdapter adapter, AlertDialog dialog, ViewHolder holder, String code, String type)
	{
		this.adapter = adapter;
		this.dialog = dialog;
		this.holder = holder;
		this.code = code;
		this.type = type;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
		adapter.claimCoupon(holder, code, type);
	}
}
