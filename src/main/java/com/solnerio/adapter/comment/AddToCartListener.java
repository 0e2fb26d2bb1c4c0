/*
 * Click handler for a bundle row's add button: on click it passes that row's suitId to the
 * adapter's SuitCallback listener.
 */
package com.solnerio.adapter.comment;

import android.view.View;

class AddToCartListener implements View.OnClickListener {
  final CouponSuitAdapter adapter;
  final int groupPosition;

  AddToCartListener(CouponSuitAdapter adapter, int groupPosition) {
    this.adapter = adapter;
    this.groupPosition = groupPosition;
  }

  @Override
  public void onClick(View view) {
   adapter.listener.onResult(adapter.suits.get(groupPosition).suitId);
  }
}
