/*
 * Subclasses Gson's TypeToken so the generic type GoodsAttrBean is captured at runtime for use
 * with Gson parsing.
 */
package com.solnerio.contentprovider.mlldescription;

import com.google.gson.reflect.TypeToken;
import com.solnerio.contentprovider.mlldescription.module.GoodsAttrBean;

class GoodsAttrTypeToken extends TypeToken<GoodsAttrBean> {
    final GoodsDetaileInfoHandler handler;

    GoodsAttrTypeToken(GoodsDetaileInfoHandler handler_) {
        handler = handler_;
    }
}
