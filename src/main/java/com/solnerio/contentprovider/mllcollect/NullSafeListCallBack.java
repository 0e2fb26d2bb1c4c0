/*
 * Guarantees a non-null list in a successful response: null data is replaced with an empty
 * ArrayList before forwarding. Errors are forwarded unchanged.
 */
package com.solnerio.contentprovider.mllcollect;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;

class NullSafeListCallBack implements HttpCallBack {
    final CollectRequest instance;
    final HttpCallBack callBack;

    NullSafeListCallBack(CollectRequest instance, HttpCallBack callBack) {
        this.instance = instance;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // Non-null data that is not an ArrayList fails this cast. The element type is not checked.
        ArrayList<String> mList = (ArrayList<String>) responseBean.data;
        if (mList == null) {
            responseBean.data = new ArrayList<String>();
        }
        callBack.onSuccess(responseBean);
    }

    @Override
    public void onError(ResponseBean errorBean) {
        callBack.onError(errorBean);
    }
}
