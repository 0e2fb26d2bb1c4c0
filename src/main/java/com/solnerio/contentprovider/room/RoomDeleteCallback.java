/*
 * Passes success and error responses from the likeModel request started by
 * RoomService.loadRoomStock straight to the caller's callback, without any change.
 */
package com.solnerio.contentprovider.room;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class RoomDeleteCallback implements HttpCallBack {
    final RoomService service;
    final HttpCallBack callBack;

    RoomDeleteCallback(RoomService service, HttpCallBack callBack) {
        this.service = service;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(ResponseBean response) {
        callBack.onSuccess(response);
    }

    @Override
    public void onError(ResponseBean response) {
        callBack.onError(response);
    }
}
