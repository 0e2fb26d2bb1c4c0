/*
 * Subclassing TypeToken captures ArrayList<FloorBean.FloorEntity> as a runtime Type so Gson can
 * build the typed ad list.
 */
package com.solnerio.apis.launchad;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mllhome.bean.FloorBean;

import java.util.ArrayList;

class LaunchAdListTypeToken extends TypeToken<ArrayList<FloorBean.FloorEntity>> {
    final LaunchAdResponseHandler handler;

    LaunchAdListTypeToken(LaunchAdResponseHandler handler) {
        this.handler = handler;
    }
}
