/*
 * Fronts YbjModelApi. Each load method starts one request and wraps the caller's callback in an
 * adapter. Only loadModelList's adapter changes the data, using isNumeric to filter entries by
 * position.
 */
package com.solnerio.contentprovider.room;

import android.content.Context;

import com.solnerio.apis.mllybjroom.YbjModelApi;
import com.solnerio.sdk.intercallback.HttpCallBack;

public class RoomService {

    private final YbjModelApi api;

    public RoomService(Context context) {
        api = new YbjModelApi(context);
    }

    public void loadModelList(String userId, String token, final HttpCallBack callBack) {
        api.getModelList(userId, token, new ModelListCallback(this, callBack));
    }

    /**
     * A string counts as numeric when Double.parseDouble accepts it, so "3", "-2.5" and "1e3" pass
     * but "" and "abc" fail. The method is package-private so that ModelListCallback can use it.
     */
    final boolean isNumeric(String str) {
        boolean result;
        try {
            Double.parseDouble(str);
            result = true;
        } catch (NumberFormatException th) {
            result = false;
        }
        return result;
    }

    public void loadRoomDetail(String userId, String sid, final HttpCallBack callBack) {
        api.getSuitPictures(userId, sid, new  RoomAllCallback(this, callBack));
    }

    public void loadRoomPrice(String id, String userId, final HttpCallBack callBack) {
        api.getModelDetail(id, userId, new  RoomSaveCallback(this, callBack));
    }

    public void loadRoomStock(String userId, String sid, final HttpCallBack callBack) {
        api.likeModel(userId, sid, new  RoomDeleteCallback(this, callBack));
    }
}
