/*
 * Binds GoodsActivity's add-to-cart and address layouts and their text views by id, and clears
 * them in unbind. Each lookup is required, so a missing id makes bind fail.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import butterknife.ButterKnife;

import com.solnerio.R;

// Generated code from Butter Knife. Do not modify!
public class GoodsActivity$$ViewBinder<T extends com.solnerio.ui.mlldescription.GoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_to_shop_cart, "field 'add_to_shop_cart'");
    target.add_to_shop_cart = finder.castView(view, R.id.add_to_shop_cart, "field 'add_to_shop_cart'");
    view = finder.findRequiredView(source, R.id.add_to_shopcart_text, "field 'add_to_shopcart_text'");
    target.add_to_shopcart_text = finder.castView(view, R.id.add_to_shopcart_text, "field 'add_to_shopcart_text'");
    view = finder.findRequiredView(source, R.id.get_address, "field 'getAddress'");
    target.getAddress = finder.castView(view, R.id.get_address, "field 'getAddress'");
    view = finder.findRequiredView(source, R.id.get_address_text, "field 'get_address_text'");
    target.get_address_text = finder.castView(view, R.id.get_address_text, "field 'get_address_text'");
  }

  /**
   * With these fields null, refreshBottomBar and refreshCartBackground must not run until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.add_to_shop_cart = null;
    target.add_to_shopcart_text = null;
    target.getAddress = null;
    target.get_address_text = null;
  }
}
