/*
 * Puts the bitmap carried by a successful response into the fragment's code image. On failure it
 * shows the response's error message as a short toast and leaves the image unchanged.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.graphics.Bitmap;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.ToastHelper;

class BitmapCallback implements HttpCallBack {
  final GoodsFragment fragment;

  BitmapCallback(GoodsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(ResponseBean responseBean) {
    Bitmap bitmap = (Bitmap) responseBean.data;
    fragment.codeImage.setImageBitmap(bitmap);
  }

  @Override
  public void onError(ResponseBean responseBean) {
    ToastHelper.showShortToast(fragment.getActivity(), responseBean.errorMsg);
  }
}
