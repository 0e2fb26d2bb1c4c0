/*
 * Gson type token that carries the generic type List<MatcjGoodsBean>, so a JSON array can be
 * parsed into that list. The outer handler reference is only stored.
 */
package com.solnerio.apis.mllhome;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;

import java.util.List;

class MatcjGoodsListTypeToken extends TypeToken<List<MatcjGoodsBean>> {

    final MyListHandler outer;

    MatcjGoodsListTypeToken(MyListHandler outer) {
        this.outer = outer;
    }
}
