/*
 * Parses the property-filter reply for CategoryApi.getPropertyList into a List<PropertyListBean>
 * and reports it through HttpCallBack with a fresh bean carrying flagId. PropertyListTypeToken
 * gives Gson the generic element type.
 */
package com.solnerio.apis.mllcategory;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

class PropertyListResponseHandler extends TextHttpResponseHandler {

    final CategoryApi owner;
    final String flagId;
    final HttpCallBack callback;

    PropertyListResponseHandler(CategoryApi owner, String flagId, HttpCallBack callback) {
        this.owner = owner;
        this.flagId = flagId;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        ResponseBean response = new ResponseBean();
        response.errorMsg = throwable.getMessage();
        response.flagId = flagId;
        callback.onError(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // A null body is an error without a message.
        if (responseString == null) {
            ResponseBean response = new ResponseBean();
            response.flagId = flagId;
            callback.onError(response);
            return;
        }
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        Type type = new PropertyListTypeToken(this).getType();
        List<PropertyListBean> bean;
        try {
            bean = UILApplication.getInstance().gson.fromJson(responseString, type);
        } catch (RuntimeException e) {
            response.errorMsg = e.getMessage();
            callback.onError(response);
            return;
        }
        // A parse that yields null is not checked and is delivered as success data.
        response.data = bean;
        callback.onSuccess(response);
    }
}
