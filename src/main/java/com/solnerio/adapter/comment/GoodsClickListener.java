/*
 * Click handler for one good inside an expanded bundle row. It opens GooddescriptionActivity with
 * that good's id.
 */
package com.solnerio.adapter.comment;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.mlldescription.GooddescriptionActivity;

class GoodsClickListener implements View.OnClickListener {
  final CouponSuitAdapter adapter;
  final int groupPosition;
  final int childPosition;

  GoodsClickListener(CouponSuitAdapter adapter, int groupPosition, int childPosition) {
    this.adapter = adapter;
    this.groupPosition = groupPosition;
    this.childPosition = childPosition;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(adapter.context,
            GooddescriptionActivity.class);
    // The id is looked up at click time, using the bundle and good indexes stored at bind time.
    intent.putExtra("goodsId",
            adapter.suits.get(groupPosition).goods.get(childPosition).id);
    String goodsId = adapter.suits.get(groupPosition).goods.get(childPosition).id;
    adapter.context.startActivity(intent);
  }
}
