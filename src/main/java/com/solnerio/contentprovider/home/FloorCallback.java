/*
 * Replaces a floor response's FloorBean payload with a plain list before the caller sees it;
 * errors pass through unchanged.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class FloorCallback implements HttpCallBack {

    final HomeDataProvider outerClass;

    final HttpCallBack floorCallback;

    FloorCallback(HomeDataProvider homeDataProvider, HttpCallBack httpCallBack) {
        outerClass = homeDataProvider;
        floorCallback = httpCallBack;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        FloorBean floorBean = (FloorBean) data.data;
        // The result holds the whole khAPP_rsc list as one element, not its items. A three-item
        // khAPP_rsc gives a one-element list whose element is that list. A null or empty khAPP_rsc
        // gives an empty list.
        List<Object> rscList = new ArrayList<>();
        if (floorBean.khAPP_rsc != null && floorBean.khAPP_rsc.size() > 0) {
            rscList.add(floorBean.khAPP_rsc);
        }
        data.data = rscList;
        floorCallback.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {
        floorCallback.onError(data);
    }
}
