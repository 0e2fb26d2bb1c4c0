/*
 * Click handler that sends the stored phone and code through the adapter's couponApi.getHotGoods
 * with a BindCouponCallback, then dismisses the dialog at once without waiting for the reply.
 */
package com.solnerio.adapter.comment;

import android.app.Dialog;
import android.view.View;

class BindCouponClickListener implements View.OnClickListener
{
	Dialog dialog;
	String phone;
	String code;
	CouponAdapter adapter;

	BindCouponClickListener(CouponAdapter adapter, String phone, String code, Dialog dialog)
	{
		this.adapter = adapter;
		this.phone = phone;
		this.code = code;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0)
	{
		adapter.couponApi.getHotGoods(phone, code, new BindCouponCallback(this));
		dialog.dismiss();
	}
}
