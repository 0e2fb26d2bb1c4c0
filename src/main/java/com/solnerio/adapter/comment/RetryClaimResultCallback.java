/*
 * Last step of the cookie retry. The repeated claim's response is not read here; instead the
 * dialog's confirm view is clicked again, which revalidates the inputs and sends a new claim whose
 * ClaimCallback handles the result. An error ends with a failure toast.
 */
package com.solnerio.adapter.comment;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.DialogHelper;

class RetryClaimResultCallback implements HttpCallBack {
    final RetryClaimCallback owner;

    RetryClaimResultCallback(RetryClaimCallback retryclaimcallback) {
        owner = retryclaimcallback;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        DialogHelper.dismissLoading();
        // owner.owner.owner walks from this retry callback to ClaimCallback and then to the
        // ClaimClickListener that owns the confirm view.
        owner.owner.owner.confirmView.performClick();
    }

    @Override
    public void onError(ResponseBean responseBean) {
        DialogHelper.dismissLoading();
        ToastHelper.showDialogToast(owner.owner.owner.adapter.context, null, "领取失败");
    }
}
