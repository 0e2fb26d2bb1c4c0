/*
 * Receives the region tree for ChoiceAreaActivity from an HTTP call, keeps it on the activity and
 * in the application-wide cache, then asks the activity to restore a saved address.
 */
package com.solnerio.ui.mlldescription;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import java.util.List;

class AreaDataCallback implements HttpCallBack {
    final ChoiceAreaActivity activity;

    AreaDataCallback(ChoiceAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseBean response) {
        this.activity.provinces = (List) response.data;
        // A null payload leaves provinces null and skips both caching and restoreAddress; errors
        // are ignored.
        if (this.activity.provinces != null) {
            UILApplication.getInstance().setGoodsProvinces(this.activity.provinces);
            this.activity.restoreAddress();
        }
    }

    @Override
    public void onError(ResponseBean response) {
    }
}
