/*
 * Callback for the region-cookie request that ClaimCouponCallback starts after a cookie error. On
 * success it repeats the claim with the owner's holder, code and type; on error it does nothing,
 * so no retry follows.
 */
package com.solnerio.adapter.comment;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class RetryClaimCallback2 implements HttpCallBack
{
	ClaimCouponCallback owner;

	RetryClaimCallback2(ClaimCouponCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(ResponseBean responseBean)
	{
		owner.adapter.claimCoupon(owner.holder, owner.code, owner.type);
	}

	@Override
	public void onError(ResponseBean responseBean)
	{
	}
}
