/*
 * Single-element string list holding one thumbnail URL, built by prefixing a fixed image host to
 * the map's goods_thumb_1 value read through the handler.
 */
package com.solnerio.contentprovider.mlldescription;

import java.util.ArrayList;
import java.util.Map;

class GoodsThumbList extends ArrayList<String> {
    final GoodsDetaileInfoHandler handler;
    final Map goodsMap;

    GoodsThumbList(GoodsDetaileInfoHandler handler_, Map goodsMap_) {
        handler = handler_;
        goodsMap = goodsMap_;
        add("http://image.example/" + handler.getString(goodsMap, "goods_thumb_1"));
    }
}
