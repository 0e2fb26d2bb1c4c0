/*
 * Stores the province list from a successful response on the application singleton via
 * setGoodsProvinces. An error response is ignored, so whatever list was stored before stays in
 * place.
 */
package com.solnerio.ui.mlldescription.fragment;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import java.util.List;

class AppDataCallback implements HttpCallBack {
  final GoodsFragment fragment;

  AppDataCallback(GoodsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(ResponseBean responseBean) {
    List provinceInfoBeans = (List) responseBean.data;
    UILApplication.getInstance().setGoodsProvinces(provinceInfoBeans);
  }

  @Override
  public void onError(ResponseBean responseBean) {
  }
}
