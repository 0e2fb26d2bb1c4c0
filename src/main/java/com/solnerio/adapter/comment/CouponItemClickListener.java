/*
 * Row click handler that claims the coupon at its stored position, passing that coupon's
 * bonusTypeId as the code and its shopId as the type. The position is fixed when the listener is
 * created, so it must still be a valid index into the current coupons list.
 */
package com.solnerio.adapter.comment;

import android.view.View;

import com.solnerio.adapter.comment.CouponAdapter.ViewHolder;

class CouponItemClickListener implements View.OnClickListener
{
	int position;
	ViewHolder holder;
	CouponAdapter adapter;

	CouponItemClickListener(CouponAdapter adapter, ViewHolder holder, int position)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		adapter.claimCoupon(holder, adapter.coupons.get(position).bonusTypeId, adapter.coupons.get(position).shopId);
	}
}
