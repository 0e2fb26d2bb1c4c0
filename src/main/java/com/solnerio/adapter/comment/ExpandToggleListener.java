/*
 * Click handler for a bundle row's thumbnail strip. It flips the row between the collapsed summary
 * and the expanded child list, then marks the row as selected and refreshes the adapter.
 */
package com.solnerio.adapter.comment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;

class ExpandToggleListener implements View.OnClickListener {
  final CouponSuitAdapter adapter;
  final LinearLayout expandLayout;
  final TextView suitAmountView;
  final int position;
  final TextView saveTipView;
  final ImageView arrowView;
  final HorizontalScrollView scrollView;

  ExpandToggleListener(CouponSuitAdapter adapter, LinearLayout expandLayout, TextView suitAmountView, int position, TextView saveTipView, ImageView arrowView, HorizontalScrollView scrollView) {
    this.adapter = adapter;
    this.expandLayout = expandLayout;
    this.suitAmountView = suitAmountView;
    this.position = position;
    this.saveTipView = saveTipView;
    this.arrowView = arrowView;
    this.scrollView = scrollView;
  }

  @Override
  public void onClick(View view) {
    // isShown also needs every ancestor to be visible. A shown child list collapses the row, and
    // the saving tip returns only for a saving that formats above zero.
    if(expandLayout.isShown()){
        suitAmountView.setVisibility(View.VISIBLE);
        if(0.0< Double.valueOf(adapter.formatPrice(this.adapter.suits.get(position).saveAmount))){
            saveTipView.setVisibility(View.VISIBLE);
        }
        arrowView.setImageResource(R.drawable.arrow_down);
        expandLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    } else {
        suitAmountView.setVisibility(View.GONE);
        saveTipView.setVisibility(View.GONE);
        arrowView.setImageResource(R.drawable.arrow_up);
        expandLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }
    // selectedPosition is set before notifyDataSetChanged, so getView collapses every other row on
    // rebind while this row keeps its new state.
    this.adapter.selectedPosition = position;
    adapter.notifyDataSetChanged();
  }
}
