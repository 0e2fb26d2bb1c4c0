/*
 * Subclasses TypeToken so the List<PropertyListBean> type argument survives erasure and can be
 * read back by getType for Gson.
 */
package com.solnerio.apis.mllcategory;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;

import java.util.List;

class PropertyListTypeToken extends TypeToken<List<PropertyListBean>> {
    final PropertyListResponseHandler owner;

    PropertyListTypeToken(PropertyListResponseHandler owner) {
        this.owner = owner;
    }
}
