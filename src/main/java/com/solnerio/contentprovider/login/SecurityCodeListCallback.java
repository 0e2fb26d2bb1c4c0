/*
 * Adapts the loginWithAlias response according to its code. Code 7 carries a comma-separated
 * string, which becomes a List of String. Any other code must carry a SecurityCodeBean; a null one
 * is reported to onError instead.
 */
package com.solnerio.contentprovider.login;

import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SecurityCodeListCallback implements HttpCallBack {
    final LoginBridge owner;
    final HttpCallBack callback;

    SecurityCodeListCallback(LoginBridge owner, HttpCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // with code 7 the data is a comma-separated string, turned into a list
        if (bean.code == 7) {
            String rawData = (String) bean.data;
            // split drops trailing empty parts, so "a,b," gives [a, b].
            String[] parts = rawData.split(",");
            List<String> result = new ArrayList<>();
            // Copied into an ArrayList so the receiver gets a resizable list instead of the
            // fixed-size view that Arrays.asList returns.
            result.addAll(Arrays.asList(parts));
            bean.data = result;
            callback.onSuccess(bean);
        } else if (((SecurityCodeBean) bean.data) == null) {
            callback.onError(bean);
        } else {
            callback.onSuccess(bean);
        }
    }

    @Override
    public void onError(ResponseBean bean) {
        callback.onError(bean);
    }
}
