/*
 * Gson type token for List<ExprBean>; subclassing TypeToken keeps the generic element type
 * available at runtime for fromJson.
 */
package com.solnerio.apis.mllhome;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mllhome.bean.ExprBean;

import java.util.List;

class ExprListCacheTypeToken extends TypeToken<List<ExprBean>> {
    final ExprListCacheHandler owner;

    ExprListCacheTypeToken(ExprListCacheHandler owner) {
        super();
        this.owner = owner;
    }
}
