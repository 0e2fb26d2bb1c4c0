/*
 * Issues a GET through CookieHttpUtils with EcsIdResponseHandler, which gets the caller's context
 * and callback; notifyFailure builds a code-0 ResponseBean and delivers it through onSuccess.
 */
package com.solnerio.apis;

import android.content.Context;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.CookieHttpUtils;

public class ApiCallbacks {
  public void fetch(Context context,HttpCallBack calBack) {
    CookieHttpUtils.get("http://www.homestore.example/ecsid_maker/?domain=.homestore.example", new EcsIdResponseHandler(this, context,calBack));
  }


  static void notifyFailure(HttpCallBack callBack) {
    ResponseBean reponseItem = new ResponseBean();
    reponseItem.code = 0;
    reponseItem.errorMsg = "失败" ;
    callBack.onSuccess(reponseItem);
  }
}
