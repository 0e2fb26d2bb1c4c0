/*
 * Second step of the cookie retry: once the cookie request succeeds, it repeats the claim with the
 * phone, code and service saved in ClaimCallback. If the cookie request fails, this callback does
 * nothing.
 */
package com.solnerio.adapter.comment;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class RetryClaimCallback implements HttpCallBack {
    final ClaimCallback owner;

    RetryClaimCallback(ClaimCallback claimcallback) {
        owner = claimcallback;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        owner.service.getCouponList(owner.phone, owner.code, owner.owner.bonusTypeId, owner.owner.shopId, "get", new RetryClaimResultCallback(this));
    }

    @Override
    public void onError(ResponseBean responseBean) {
    }
}
