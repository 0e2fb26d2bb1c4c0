/*
 * Binds the four button views of a BaseGoodsFragment from their layout ids and clears them again.
 * bind must run before the fragment reads those fields, and unbind drops the references
 * afterwards.
 */
package com.solnerio.ui.mlldescription.fragment;

import butterknife.ButterKnife;

import com.solnerio.R;

public class  BaseGoodsFragment$$ViewBinder<T extends BaseGoodsFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up as required and cast to the field's type. The quoted text names the
    // field in the error raised when the id is missing or the cast fails.
    target.add_to_shop_cart = finder.castView(finder.findRequiredView(source, R.id.add_to_shop_cart, "field 'add_to_shop_cart'"), R.id.add_to_shop_cart, "field 'add_to_shop_cart'");
    target.add_to_shopcart_text = finder.castView(finder.findRequiredView(source, R.id.add_to_shopcart_text, "field 'add_to_shopcart_text'"), R.id.add_to_shopcart_text, "field 'add_to_shopcart_text'");
    target.getAddress = finder.castView(finder.findRequiredView(source, R.id.get_address, "field 'getAddress'"), R.id.get_address, "field 'getAddress'");
    target.get_address_text = finder.castView(finder.findRequiredView(source, R.id.get_address_text, "field 'get_address_text'"), R.id.get_address_text, "field 'get_address_text'");
  }

  @Override public void unbind(T target) {
    // After this, the fields are null until the next bind.
    target.add_to_shop_cart = null;
    target.add_to_shopcart_text = null;
    target.getAddress = null;
    target.get_address_text = null;
  }
}
