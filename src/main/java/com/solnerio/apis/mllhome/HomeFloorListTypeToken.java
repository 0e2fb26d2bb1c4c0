/*
 * Concrete TypeToken subclass whose superclass type argument lets Gson recover
 * ArrayList<FloorBean.FloorEntity> at runtime for HomeFloorListHandler.
 */
package com.solnerio.apis.mllhome;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mllhome.bean.FloorBean;

import java.util.ArrayList;

class HomeFloorListTypeToken extends TypeToken<ArrayList<FloorBean.FloorEntity>>
{
    final HomeFloorListHandler handler;
    HomeFloorListTypeToken(HomeFloorListHandler handler)
    {
        this.handler = handler;
    }
}
