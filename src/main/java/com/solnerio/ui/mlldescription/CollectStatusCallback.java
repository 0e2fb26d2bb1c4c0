/*
 * HTTP callback for the collect status. On success it hands the response list to
 * matchCollectRecord and switches the UI to collected or uncollected; on error it only logs.
 */
package com.solnerio.ui.mlldescription;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.utils.LogUtils;

import java.util.List;

class CollectStatusCallback implements HttpCallBack {
    final GooddescriptionActivity activity;

    CollectStatusCallback(GooddescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseBean t) {
        // data is cast to List without a check, so a non-List value throws ClassCastException.
        List list = (List) t.data;
        if (activity.matchCollectRecord(list)) {
            activity.setCollectedUi();
        } else {
            activity.setUncollectedUi();
        }
    }

    @Override
    public void onError(ResponseBean t) {
        LogUtils.e("collect", "获取收藏结果失败");
    }
}
