/*
 * Narrows a list of floor entries to the first one whose order equals the requested page, and
 * passes that entry to the caller in place of the list. Errors pass through unchanged.
 */
package com.solnerio.contentprovider.floor;

import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.List;

/**
 * 只把 order 与页码相同的楼层传给回调
 */
class FloorCallback implements HttpCallBack {

    final FloorService service;
    final HttpCallBack callBack;
    final int mPage;

    FloorCallback(FloorService service, int page, HttpCallBack callBack) {
        this.service = service;
        this.mPage = page;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(ResponseBean response) {
        List<FloorBean.FloorEntity> data = (List<FloorBean.FloorEntity>) response.data;
        for (FloorBean.FloorEntity item : data) {
            // The page is compared as text, so page 3 matches order "3" but not "03". With no
            // match, or with an empty list, the caller's callback is never invoked.
            if (item.order.equals(mPage + "")) {
                response.data = item;
                callBack.onSuccess(response);
                break;
            }
        }
    }

    @Override
    public void onError(ResponseBean response) {
        callBack.onError(response);
    }
}
