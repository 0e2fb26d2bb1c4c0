/*
 * Click listener that closes the CustomDialog first and then asks the fragment to open a fixed
 * article page through openWebUrl.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

import com.solnerio.views.CustomDialog;

class OpenArticleClickListener implements View.OnClickListener {
  final GoodsFragment fragment;

  final CustomDialog dialog;

  OpenArticleClickListener(GoodsFragment fragment, CustomDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.dismiss();
    fragment.openWebUrl("http://m.shop.example/article_cat-23/article-618.html");
  }
}
