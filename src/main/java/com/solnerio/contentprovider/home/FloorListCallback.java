/*
 * Turns a successful FloorBean response into a list of twelve lists, one per field, in a fixed
 * order, and hands it on in the same ResponseBean. Errors pass through unchanged. Because every
 * slot is filled, a receiver can index the result by position without null checks.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class FloorListCallback implements HttpCallBack {
    final HomeDataProvider owner;
    final HttpCallBack callback;

    FloorListCallback(HomeDataProvider owner, HttpCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // bean.data must hold a FloorBean; a null one would fail with NullPointerException on the
        // first field read below.
        FloorBean floor = (FloorBean) bean.data;
        // one list per floor, in fixed order; an empty list stands for a missing floor
        List result = new ArrayList<>();
        // Index 0 is khapp_syzrk, indexes 1 to 10 are M_sy2f to M_sy11f, and index 11 is
        // khapp_syxgt. A null list and an empty list both become a new empty list, so no slot is
        // null. Non-empty source lists go in as the same objects, not copies.
        result.add((floor.khapp_syzrk != null && floor.khapp_syzrk.size() > 0) ? floor.khapp_syzrk : new ArrayList());
        result.add((floor.M_sy2f != null && floor.M_sy2f.size() > 0) ? floor.M_sy2f : new ArrayList());
        result.add((floor.M_sy3f != null && floor.M_sy3f.size() > 0) ? floor.M_sy3f : new ArrayList());
        result.add((floor.M_sy4f != null && floor.M_sy4f.size() > 0) ? floor.M_sy4f : new ArrayList());
        result.add((floor.M_sy5f != null && floor.M_sy5f.size() > 0) ? floor.M_sy5f : new ArrayList());
        result.add((floor.M_sy6f != null && floor.M_sy6f.size() > 0) ? floor.M_sy6f : new ArrayList());
        result.add((floor.M_sy7f != null && floor.M_sy7f.size() > 0) ? floor.M_sy7f : new ArrayList());
        result.add((floor.M_sy8f != null && floor.M_sy8f.size() > 0) ? floor.M_sy8f : new ArrayList());
        result.add((floor.M_sy9f != null && floor.M_sy9f.size() > 0) ? floor.M_sy9f : new ArrayList());
        result.add((floor.M_sy10f != null && floor.M_sy10f.size() > 0) ? floor.M_sy10f : new ArrayList());
        result.add((floor.M_sy11f != null && floor.M_sy11f.size() > 0) ? floor.M_sy11f : new ArrayList());
        result.add((floor.khapp_syxgt != null && floor.khapp_syxgt.size() > 0) ? floor.khapp_syxgt : new ArrayList());
        // The raw List type lets this list of lists replace data. The receiver always sees size
        // 12, even when the server sent none of the floors.
        bean.data = result;
        callback.onSuccess(bean);
    }

    @Override
    public void onError(ResponseBean bean) {
        callback.onError(bean);
    }
}
