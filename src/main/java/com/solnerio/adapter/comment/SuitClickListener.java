/*
 * Click handler for a bundle's price area. It opens GooddescriptionActivity for the bundle as a
 * whole.
 */
package com.solnerio.adapter.comment;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.mlldescription.GooddescriptionActivity;

class SuitClickListener implements View.OnClickListener {
  final CouponSuitAdapter adapter;
  final int groupPosition;

  SuitClickListener(CouponSuitAdapter adapter, int groupPosition) {
    this.adapter = adapter;
    this.groupPosition = groupPosition;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(adapter.context,
            GooddescriptionActivity.class);
    // The bundle's suitId goes under the same "goodsId" key used for single goods.
    intent.putExtra("goodsId", adapter.suits.get(groupPosition).suitId);
    String suitId = adapter.suits.get(groupPosition).suitId;
    adapter.context.startActivity(intent);
  }
}
