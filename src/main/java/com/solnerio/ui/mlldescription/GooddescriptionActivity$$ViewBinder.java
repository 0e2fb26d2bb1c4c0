/*
 * Binds the goods detail activity's views and click handlers on top of what the parent binder
 * already binds, and clears the same fields again on unbind. bind looks up each required view by
 * id in source through the finder, casts it into the matching field of target, and attaches
 * listeners that forward clicks to the target's handler methods.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import butterknife.ButterKnife;

import com.solnerio.R;

public class GooddescriptionActivity$$ViewBinder<T extends GooddescriptionActivity> extends GoodsActivity$$ViewBinder<T> {

  /**
   * Each lookup passes a description naming the field or method it serves, so a failed lookup for
   * a missing view can report which binding needed it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the views and listeners it sets up exist before this
    // subclass adds its own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.container_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.container_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title_text_layout, "field 'title_text_layout'");
    target.title_text_layout = finder.castView(view, R.id.title_text_layout, "field 'title_text_layout'");
    view = finder.findRequiredView(source, R.id.cursor, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.cursor, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.item_goods, "field 'item_goods'");
    target.item_goods = finder.castView(view, R.id.item_goods, "field 'item_goods'");
    view = finder.findRequiredView(source, R.id.item_description, "field 'item_description'");
    target.item_description = finder.castView(view, R.id.item_description, "field 'item_description'");
    view = finder.findRequiredView(source, R.id.item_evaluate, "field 'item_evaluate'");
    target.item_evaluate = finder.castView(view, R.id.item_evaluate, "field 'item_evaluate'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title_layout'");
    target.text_title_layout = finder.castView(view, R.id.text_title, "field 'text_title_layout'");
    view = finder.findRequiredView(source, R.id.shopping_count, "field 'shopping_cart_count'");
    target.shopping_cart_count = finder.castView(view, R.id.shopping_count, "field 'shopping_cart_count'");
    // One lookup serves two purposes here: the view is stored in shopping_cart_layout and also
    // gets the click listener below.
    view = finder.findRequiredView(source, R.id.shopping_cart_layout, "field 'shopping_cart_layout' and method 'shoppingCartLayoutClick'");
    target.shopping_cart_layout = finder.castView(view, R.id.shopping_cart_layout, "field 'shopping_cart_layout'");
    // target is final and captured by the listener, so a click always calls the handler on the
    // instance that was passed to bind.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.shoppingCartLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.main, "field 'rl_main'");
    target.rl_main = finder.castView(view, R.id.main, "field 'rl_main'");
    view = finder.findRequiredView(source, R.id.ifcollected, "field 'ifCollected'");
    target.ifCollected = finder.castView(view, R.id.ifcollected, "field 'ifCollected'");
    view = finder.findRequiredView(source, R.id.description_bottom_collect_text, "field 'description_bottom_collect_text'");
    target.description_bottom_collect_text = finder.castView(view, R.id.description_bottom_collect_text, "field 'description_bottom_collect_text'");
    view = finder.findRequiredView(source, R.id.sdv_goods_guide, "field 'sdvGuide'");
    target.sdvGuide = finder.castView(view, R.id.sdv_goods_guide, "field 'sdvGuide'");
    // From here on, the views are looked up only to attach click listeners and no field keeps
    // them, which is why unbind has nothing to null for these ids.
    view = finder.findRequiredView(source, R.id.add_to_shop_cart, "method 'addToShopCartClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.addToShopCartClick();
      }
    });
    view = finder.findRequiredView(source, R.id.get_address, "method 'getExprAddress'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.getExprAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_layout, "method 'chatLayoutClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.chatLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.collect_good, "method 'collectGoodsClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.collectGoodsClick();
      }
    });
  }

  /**
   * The parent clears its own fields first, then every field assigned in bind is set to null so
   * the activity no longer holds these views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.viewPager = null;
    target.title_text_layout = null;
    target.imageView = null;
    target.item_goods = null;
    target.item_description = null;
    target.item_evaluate = null;
    target.text_title_layout = null;
    target.shopping_cart_count = null;
    target.shopping_cart_layout = null;
    target.rl_main = null;
    target.ifCollected = null;
    target.description_bottom_collect_text = null;
    target.sdvGuide = null;
  }
}
