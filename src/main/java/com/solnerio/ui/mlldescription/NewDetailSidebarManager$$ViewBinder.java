/*
 * Binds a NewDetailSidebarManager's fields to views found in a source object and routes clicks on
 * four of those views to the manager's methods. The bind method looks up each required view by id,
 * casts it to the field's type and stores it on the target. For the cancel, confirm, add-row and
 * decrease-row views it also attaches a listener that calls calcle, confirm, addll or decll. The
 * bind method must run before the target touches any of these fields. The unbind method clears
 * every field that bind set.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnerio.R;

/**
 * The type parameter lets one binder serve NewDetailSidebarManager and any subclass of it, because
 * every field write goes through the target reference.
 */
public class NewDetailSidebarManager$$ViewBinder<T extends NewDetailSidebarManager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, so every listener below attaches to the view found
    // just before it and not to the stored field.
    View view;
    // If the id is missing from the source, findRequiredView fails binding with a message built
    // from this description, which names both the field and the click method bound to the view.
    view = finder.findRequiredView(source, R.id.sidebar_cancle, "field 'cancle' and method 'calcle'");
    target.cancle = finder.castView(view, R.id.sidebar_cancle, "field 'cancle'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not call calcle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.calcle();
      }
    });
    // The id sidebar_ok feeds both the confirm field and the confirm() click method, because the
    // field and the method share a name.
    view = finder.findRequiredView(source, R.id.sidebar_ok, "field 'confirm' and method 'confirm'");
    target.confirm = finder.castView(view, R.id.sidebar_ok, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // The views from here down to the color and material labels are only stored on the target and
    // get no click listener in this binder.
    view = finder.findRequiredView(source, R.id.sidebar_img_view, "field 'goodsImg'");
    target.goodsImg = finder.castView(view, R.id.sidebar_img_view, "field 'goodsImg'");
    view = finder.findRequiredView(source, R.id.sidebar_goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.sidebar_goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.sidebar_goods_price, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.sidebar_goods_price, "field 'goodsPrice'");
    view = finder.findRequiredView(source, R.id.sildebar_type_list, "field 'typeList'");
    target.typeList = finder.castView(view, R.id.sildebar_type_list, "field 'typeList'");
    view = finder.findRequiredView(source, R.id.grid_color_type, "field 'colorGridView'");
    target.colorGridView = finder.castView(view, R.id.grid_color_type, "field 'colorGridView'");
    view = finder.findRequiredView(source, R.id.grid_materials, "field 'materialGridView'");
    target.materialGridView = finder.castView(view, R.id.grid_materials, "field 'materialGridView'");
    view = finder.findRequiredView(source, R.id.spec_text, "field 'specText'");
    target.specText = finder.castView(view, R.id.spec_text, "field 'specText'");
    view = finder.findRequiredView(source, R.id.guige, "field 'guige'");
    target.guige = finder.castView(view, R.id.guige, "field 'guige'");
    view = finder.findRequiredView(source, R.id.dec_goods_count, "field 'decGoodsCount'");
    target.decGoodsCount = finder.castView(view, R.id.dec_goods_count, "field 'decGoodsCount'");
    view = finder.findRequiredView(source, R.id.goods_count, "field 'goodsCount'");
    target.goodsCount = finder.castView(view, R.id.goods_count, "field 'goodsCount'");
    view = finder.findRequiredView(source, R.id.add_goods_count, "field 'addGoodsCount'");
    target.addGoodsCount = finder.castView(view, R.id.add_goods_count, "field 'addGoodsCount'");
    view = finder.findRequiredView(source, R.id.add_car, "field 'addToCar'");
    target.addToCar = finder.castView(view, R.id.add_car, "field 'addToCar'");
    view = finder.findRequiredView(source, R.id.checkBox, "field 'tintCheckBox'");
    target.tintCheckBox = finder.castView(view, R.id.checkBox, "field 'tintCheckBox'");
    view = finder.findRequiredView(source, R.id.kexuanfuwu, "field 'kexuanfuwu'");
    target.kexuanfuwu = finder.castView(view, R.id.kexuanfuwu, "field 'kexuanfuwu'");
    view = finder.findRequiredView(source, R.id.show_type_description, "field 'show_type_description'");
    target.show_type_description = finder.castView(view, R.id.show_type_description, "field 'show_type_description'");
    view = finder.findRequiredView(source, R.id.sildebar_type_top, "field 'sildebar_type_top'");
    target.sildebar_type_top = finder.castView(view, R.id.sildebar_type_top, "field 'sildebar_type_top'");
    view = finder.findRequiredView(source, R.id.color, "field 'colorText'");
    target.colorText = finder.castView(view, R.id.color, "field 'colorText'");
    view = finder.findRequiredView(source, R.id.caizhi, "field 'caizhiText'");
    target.caizhiText = finder.castView(view, R.id.caizhi, "field 'caizhiText'");
    // Tapping the llAdd row raises the quantity through addll. The plus ImageView inside it is
    // bound separately as addGoodsCount.
    view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'addll'");
    target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addll();
      }
    });
    // Tapping the llDec row lowers the quantity through decll, in the same way as the add row
    // above.
    view = finder.findRequiredView(source, R.id.ll_dec, "field 'llDec' and method 'decll'");
    target.llDec = finder.castView(view, R.id.ll_dec, "field 'llDec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.decll();
      }
    });
  }

  /**
   * Nulling each field releases the target's references to the views. The click listeners set in
   * bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.cancle = null;
    target.confirm = null;
    target.goodsImg = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.typeList = null;
    target.colorGridView = null;
    target.materialGridView = null;
    target.specText = null;
    target.guige = null;
    target.decGoodsCount = null;
    target.goodsCount = null;
    target.addGoodsCount = null;
    target.addToCar = null;
    target.tintCheckBox = null;
    target.kexuanfuwu = null;
    target.show_type_description = null;
    target.sildebar_type_top = null;
    target.colorText = null;
    target.caizhiText = null;
    target.llAdd = null;
    target.llDec = null;
  }
}
