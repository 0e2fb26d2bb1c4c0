/*
 * Wraps an HttpCallBack so that a successful response listing ExprBean entries reaches it only
 * with the entries that carry at least two coordinate parts. Errors are passed through unchanged.
 */
package com.solnerio.contentprovider.home;

import android.text.TextUtils;

import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class CoordinateFilterCallback implements HttpCallBack {
    final HomeDataProvider owner;
    final HttpCallBack callback;

    CoordinateFilterCallback(HomeDataProvider owner, HttpCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // Expects bean.data to be a list of ExprBean.
        List<ExprBean> data = (List) bean.data;
        List<ExprBean> filtered = new ArrayList<>();
        // keep only entries whose coordinates have at least two comma-separated parts
        for (ExprBean item : data) {
            // The isEmpty check runs first, so split never sees null. Java's split drops trailing
            // empty parts, so "1.5,2.5" gives two parts and is kept, while "1.5" and "1.5," give
            // one part each and are dropped.
            if (!TextUtils.isEmpty(item.getCoordinates()) && item.getCoordinates().split(",").length > 1) {
                filtered.add(item);
            }
        }
        // The same ResponseBean goes on with its data replaced by the filtered list, which may be
        // empty.
        bean.data = filtered;
        callback.onSuccess(bean);
    }

    @Override
    public void onError(ResponseBean bean) {
        callback.onError(bean);
    }
}
