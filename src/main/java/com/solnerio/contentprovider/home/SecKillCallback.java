/*
 * Filters a seckill result so only entries with a usable maximum price reach the caller; errors
 * pass through unchanged.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.apis.mllhome.bean.SecKillGoodBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class SecKillCallback implements HttpCallBack {

    final HomeDataProvider outerClass;

    final HttpCallBack killCallback;

    SecKillCallback(HomeDataProvider homeDataProvider, HttpCallBack httpCallBack) {
        outerClass = homeDataProvider;
        killCallback = httpCallBack;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        SecKillGoodBean cityBean = (SecKillGoodBean) data.data;
        List<SecKillGoodBean.SecInfoEntity> result = new ArrayList<>();
        // A null sec_info skips the filter and stays null; otherwise sec_info is replaced by a new
        // list.
        List<SecKillGoodBean.SecInfoEntity> secInfo = cityBean.sec_info;
        if (secInfo != null) {
            int size = secInfo.size();
            for (int i = 0; i < size; i++) {
                // For entries with max_price "99", "" and null, only the first is kept. Order
                // among kept entries is preserved.
                if (secInfo.get(i).max_price != null && !"".equals(secInfo.get(i).max_price)) {
                    result.add(secInfo.get(i));
                }
            }
            System.gc();
            cityBean.sec_info = result;
        }
        // The same SecKillGoodBean is written back, changed in place.
        data.data = cityBean;
        killCallback.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {
        killCallback.onError(data);
    }
}
