/*
 * Subclasses Gson's TypeToken so the generic type GoodsUpdateInfo is captured at runtime for use
 * with Gson parsing.
 */
package com.solnerio.contentprovider.mlldescription;

import com.google.gson.reflect.TypeToken;
import com.solnerio.contentprovider.mlldescription.module.GoodsUpdateInfo;

class GoodsUpdateInfoTypeToken extends TypeToken<GoodsUpdateInfo> {
    final GoodsDetaileInfoHandler handler;

    GoodsUpdateInfoTypeToken(GoodsDetaileInfoHandler handler_) {
        handler = handler_;
    }
}
