/*
 * Handler for text HTTP responses that ignores both outcomes. Neither onSuccess nor onFailure
 * touches the fragment, so sending a request with it changes nothing here whatever the result.
 */
package com.solnerio.ui.mlldescription.fragment;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class SilentTextResponseHandler extends TextHttpResponseHandler {
  final GoodsFragment fragment;

  SilentTextResponseHandler(GoodsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String responseString) {
  }
}
