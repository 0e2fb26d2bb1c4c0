/*
 * Binds the views of ChoiceStyleActivity's layout into its fields and wires its click handlers,
 * and clears those fields again in unbind. bind looks up each id with findRequiredView and casts
 * it to the field's declared type. Clickable views get DebouncingOnClickListener wrappers that
 * call back into the activity: the exit and instro views call buttonClick, the image calls
 * imgClick, and the ll_add and ll_dec rows call addll and decll.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.solnerio.R;

/**
 * The type bound lets bind write straight into the activity's package-visible fields. Those fields
 * have no access modifier and the class sits in the same package.
 */
public class ChoiceStyleActivity$$ViewBinder<T extends ChoiceStyleActivity> implements ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView. A missing id makes binding fail, with the
   * description string naming the field or method that needed it. Each lookup reuses the single
   * local view.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // The exit view is both stored in a field and used as a click target, so its description names
    // the field and buttonClick.
    view = finder.findRequiredView(source, R.id.exit, "field 'exit' and method 'buttonClick'");
    target.exit = finder.castView(view, R.id.exit, "field 'exit'");
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs. The handler only
    // forwards to the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.buttonClick();
      }
    });
    // The product image is both stored and clickable; tapping it calls imgClick, which opens the
    // image gallery.
    view = finder.findRequiredView(source, R.id.sidebar_img_view, "field 'goodsImg' and method 'imgClick'");
    target.goodsImg = finder.castView(view, R.id.sidebar_img_view, "field 'goodsImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.imgClick();
      }
    });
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
    view = finder.findRequiredView(source, R.id.yjgm, "field 'yijiangoumai'");
    target.yijiangoumai = finder.castView(view, R.id.yjgm, "field 'yijiangoumai'");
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
    // topView and botView are declared as plain View, so the found view is assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.num_top, "field 'topView'");
    target.topView = view;
    view = finder.findRequiredView(source, R.id.num_bottom, "field 'botView'");
    target.botView = view;
    // The instro view gets only a click handler and no field. It runs the same buttonClick as
    // exit, so both close the screen through returnResultAndExit.
    view = finder.findRequiredView(source, R.id.instro, "method 'buttonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.buttonClick();
      }
    });
    // The +/- handlers go on the ll_add and ll_dec rows, not on the addGoodsCount and
    // decGoodsCount images. Taps anywhere in a row change the count.
    view = finder.findRequiredView(source, R.id.ll_add, "method 'addll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.addll();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dec, "method 'decll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.decll();
      }
    });
  }

  /**
   * Clears the same 22 fields that bind assigned, so the activity drops its view references once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.exit = null;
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
    target.yijiangoumai = null;
    target.tintCheckBox = null;
    target.kexuanfuwu = null;
    target.show_type_description = null;
    target.sildebar_type_top = null;
    target.colorText = null;
    target.caizhiText = null;
    target.topView = null;
    target.botView = null;
  }
}
