/*
 * Turns the reply to a favorite request into a toast shown with the adapter's context. onError
 * shows a fixed failure text, and onSuccess reads the MessageBean in the response and picks its
 * toast by the bean's error field.
 */
package com.solnerio.adapter.message;

import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.Logger2;
import com.solnerio.utils.ToastHelper;

class FavoriteCallback implements HttpCallBack {
    final MessageAdapter adapter;

    FavoriteCallback(MessageAdapter messageadapter) {
        super();
        adapter = messageadapter;
    }

    @Override
    public void onError(ResponseBean responsebean) {
        ToastHelper.showShortToast(adapter.context, "\u6536\u85cf\u5931\u8d25!");
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        MessageBean data = (MessageBean) responsebean.data;
        // Error "3" shows the server's msg, logs a verbose line under the tag exist and returns
        // here.
        if (data != null && data.error.equals("3")) {
            ToastHelper.showShortToast(adapter.context, data.msg);
            Logger2.logVerbose("exist", "\u8be5\u5546\u54c1\u5df2\u7ecf\u5b58\u5728\u4e8e\u60a8\u7684\u6536\u85cf\u5939\u4e2d\u3002");
            return;
        }
        // Error "0" shows a fixed success text, any other error shows the server's msg, and a null
        // bean shows nothing.
        if (data != null && data.error.equals("0"))
            ToastHelper.showShortToast(adapter.context, "\u6536\u85cf\u6210\u529f!");
        else
        if (data != null)
            ToastHelper.showShortToast(adapter.context, data.msg);
    }
}
