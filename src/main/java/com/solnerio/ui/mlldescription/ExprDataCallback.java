/*
 * Receives the province list for ChoiceExprActivity from an HTTP call, keeps it on the activity
 * and in the application-wide cache, then calls populateLists.
 */
package com.solnerio.ui.mlldescription;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import java.util.ArrayList;

class ExprDataCallback implements HttpCallBack {
    final ChoiceExprActivity activity;

    ExprDataCallback(ChoiceExprActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseBean response) {
        this.activity.provinceInfos = (ArrayList) response.data;
        // A null payload leaves provinceInfos null and skips caching and populateLists; errors are
        // ignored.
        if (this.activity.provinceInfos != null) {
            UILApplication.getInstance().setProvinces(this.activity.provinceInfos);
            this.activity.populateLists();
        }
    }

    @Override
    public void onError(ResponseBean response) {
    }
}
