/*
 * Captures List<ExprBean> as a runtime type through a TypeToken subclass so Gson can deserialize
 * the list.
 */
package com.solnerio.apis.mllhome;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mllhome.bean.ExprBean;

import java.util.List;

class ExprListTypeToken extends TypeToken<List<ExprBean>> {
    final HomeApi api;

    ExprListTypeToken(HomeApi api) {
        super();
        this.api = api;
    }
}
