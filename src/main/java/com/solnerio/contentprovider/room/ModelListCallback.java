/*
 * Filters the model list returned by YbjModelApi, keeping only entries whose position is two
 * comma-separated numbers as judged by RoomService.isNumeric. It returns the filtered bean through
 * the caller's callback.
 */
package com.solnerio.contentprovider.room;

import com.solnerio.apis.mllybjroom.bean.ModelListsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;

/**
 * 只保留 position 为 "数字,数字" 形式的条目
 */
class ModelListCallback implements HttpCallBack {
    final RoomService service;
    final HttpCallBack callBack;

    ModelListCallback(RoomService service, HttpCallBack callBack) {
        this.service = service;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(ResponseBean response) {
        ModelListsBean data = (ModelListsBean) response.data;
        final ArrayList positons = new ArrayList<>();
        for (int i = 0; i < data.ybjlist.size(); i++) {
            String position = data.ybjlist.get(i).position;
            // For example, "12.5,3" is kept, while "12", "1,2,3" and "a,3" are dropped. A null
            // position throws before the caller is notified.
            if ((position.split(",").length == 2) && service.isNumeric(position.split(",")[0]) && service.isNumeric(position.split(",")[1])) {
                positons.add(data.ybjlist.get(i));
            }
        }
        data.ybjlist = positons;
        response.data = data;
        callBack.onSuccess(response);
    }

    @Override
    public void onError(ResponseBean response) {
        callBack.onError(response);
    }
}
