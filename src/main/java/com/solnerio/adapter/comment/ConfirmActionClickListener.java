/*
 * Click handler that closes its AlertDialog and then opens the adapter's get-code dialog for the
 * given holder, coupon code and type; unlike CancelActionClickListener, it does not call
 * claimCoupon.
 */
package com.solnerio.adapter.comment;

import android.app.AlertDialog;
import android.view.View;

import com.solnerio.adapter.comment.CouponAdapter.ViewHolder;

class ConfirmActionClickListener implements View.OnClickListener
{
	AlertDialog dialog;
	ViewHolder holder;
	String code;
	String type;
	CouponAdapter adapter;

	ConfirmActionClickListener(CouponAdapter adapter, AlertDialog dialog, ViewHolder holder, String code, String type)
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
		adapter.showGetCodeDialog(holder, code, type);
	}
}
