/*
 * Relays success and error responses, unmodified and as the same objects, to the caller's
 * callback. CategoryService creates one for each loadGoodsList call, around its getPropertyList
 * request.
 */
package com.solnerio.contentprovider.mllcategory;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class CategoryBasicCallback implements HttpCallBack {

    final CategoryService service;
    final HttpCallBack callBack;

    CategoryBasicCallback(CategoryService service, HttpCallBack callBack) {
        this.service = service;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(ResponseBean response) {
        callBack.onSuccess(response);
    }

    @Override
    public void onError(ResponseBean response) {
        callBack.onError(response);
    }
}
