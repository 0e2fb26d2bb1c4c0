/*
 * Wires EvaluateImageActivity's views, its like-button click handler and one color resource onto
 * the activity when bind is called, and clears the view fields again in unbind. Each
 * findRequiredView call fails if the layout lacks that id, so the layout and the annotated fields
 * must stay in step.
 */
package com.solnerio.ui.mlldescription;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.solnerio.R;

// Generated code from Butter Knife. Do not modify!
public class EvaluateImageActivity$$ViewBinder<T extends com.solnerio.ui.mlldescription.EvaluateImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_img_viewpager, "field 'imgViewPager'");
    target.imgViewPager = finder.castView(view, R.id.goods_img_viewpager, "field 'imgViewPager'");
    view = finder.findRequiredView(source, R.id.evaluate_image_great, "field 'evaluate_image_great'");
    target.evaluate_image_great = finder.castView(view, R.id.evaluate_image_great, "field 'evaluate_image_great'");
    view = finder.findRequiredView(source, R.id.evaluate_image_great_num, "field 'evaluate_image_great_num'");
    target.evaluate_image_great_num = finder.castView(view, R.id.evaluate_image_great_num, "field 'evaluate_image_great_num'");
    view = finder.findRequiredView(source, R.id.evaluate_image_great_label, "field 'evaluate_image_great_label'");
    target.evaluate_image_great_label = finder.castView(view, R.id.evaluate_image_great_label, "field 'evaluate_image_great_label'");
    view = finder.findRequiredView(source, R.id.goods_viewpager_guide, "field 'goodsPicGuide'");
    target.goodsPicGuide = finder.castView(view, R.id.goods_viewpager_guide, "field 'goodsPicGuide'");
    // The listener is attached to the great_layout container, not to the icon itself. The
    // debouncing base class drops rapid repeat taps before greateClick runs.
    view = finder.findRequiredView(source, R.id.great_layout, "method 'greateClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.greateClick();
      }
    });
    // The color is resolved once at bind time, so dianZhanRed holds a plain int.
    Resources res = finder.getContext(source).getResources();
    target.dianZhanRed = res.getColor(R.color.dianzhan_red);
  }

  /**
   * Only the view references are cleared here; the dianZhanRed int keeps its value.
   */
  @Override public void unbind(T target) {
    target.imgViewPager = null;
    target.evaluate_image_great = null;
    target.evaluate_image_great_num = null;
    target.evaluate_image_great_label = null;
    target.goodsPicGuide = null;
  }
}
