/*
 * Hands an ad-position result to the caller after putting an empty list in place of a null ipad
 * home-page ad list; errors pass through unchanged.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.apis.mllhome.bean.AdPositionBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;

class AdPositionsCallback implements HttpCallBack {

    final HomeDataProvider outerClass;

    final HttpCallBack cityCallback;

    AdPositionsCallback(HomeDataProvider homeDataProvider, HttpCallBack httpCallBack) {
        outerClass = homeDataProvider;
        cityCallback = httpCallBack;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // Expects data.data to be an AdPositionBean; another type throws ClassCastException, and a
        // null payload fails on the getter.
        AdPositionBean cityBean = (AdPositionBean) data.data;
        if (cityBean.getIpadhomepagead() == null) {
            cityBean.setIpadhomepagead(new ArrayList<>());
        }
        // Writes back the same bean object, now changed in place.
        data.data = cityBean;
        cityCallback.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {
        cityCallback.onError(data);
    }
}
