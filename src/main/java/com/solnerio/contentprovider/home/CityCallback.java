/*
 * Hands a city-list result to the caller after putting an empty list in place of a null host city
 * list; errors pass through unchanged.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;

class CityCallback implements HttpCallBack {

    final HomeDataProvider outerClass;

    final HttpCallBack cityCallback;

    CityCallback(HomeDataProvider homeDataProvider, HttpCallBack httpCallBack) {
        outerClass = homeDataProvider;
        cityCallback = httpCallBack;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // Expects data.data to be a CityBean; another type throws ClassCastException, and a null
        // payload fails on the getter.
        CityBean cityBean = (CityBean) data.data;
        if (cityBean.getHost_city_list() == null) {
            cityBean.setHost_city_list(new ArrayList<>());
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
