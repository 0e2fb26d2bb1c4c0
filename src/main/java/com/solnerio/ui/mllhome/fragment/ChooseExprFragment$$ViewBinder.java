/*
 * Fills the fragment's view fields from an inflated layout and clears them again. bind asks the
 * finder for each required view by resource id in source, then casts it to the field's declared
 * type; the quoted field name is what the finder reports when a view is missing or has the wrong
 * type. unbind sets the same nine fields to null, so bind must run before any of them is read and
 * unbind only after the views are no longer used.
 */
package com.solnerio.ui.mllhome.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnerio.R;

public class ChooseExprFragment$$ViewBinder<T extends ChooseExprFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.city_text, "field 'cityText'");
    target.cityText = finder.castView(view, R.id.city_text, "field 'cityText'");
    view = (View) finder.findRequiredView(source, R.id.rl_home_title_right_location, "field 'rl_location'");
    target.rl_location = finder.castView(view, R.id.rl_home_title_right_location, "field 'rl_location'");
    view = (View) finder.findRequiredView(source, R.id.back_layout, "field 'back'");
    target.back = finder.castView(view, R.id.back_layout, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = (View) finder.findRequiredView(source, R.id.tv_head_count, "field 'headCount'");
    target.headCount = finder.castView(view, R.id.tv_head_count, "field 'headCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_head_count1, "field 'headCount1'");
    target.headCount1 = finder.castView(view, R.id.tv_head_count1, "field 'headCount1'");
    view = (View) finder.findRequiredView(source, R.id.tv_head_count2, "field 'headCount2'");
    target.headCount2 = finder.castView(view, R.id.tv_head_count2, "field 'headCount2'");
    view = (View) finder.findRequiredView(source, R.id.lv_expr, "field 'lvExpr'");
    target.lvExpr = finder.castView(view, R.id.lv_expr, "field 'lvExpr'");
    // group_top is declared as a plain View, so the found view is assigned as is, without
    // castView.
    view = (View) finder.findRequiredView(source, R.id.rl_change_city, "field 'group_top'");
    target.group_top = view;
  }

  /**
   * Releases each field that bind assigned, so the fragment keeps no view references after its
   * views are gone.
   */
  @Override public void unbind(T target) {
    target.cityText = null;
    target.rl_location = null;
    target.back = null;
    target.empty_view = null;
    target.headCount = null;
    target.headCount1 = null;
    target.headCount2 = null;
    target.lvExpr = null;
    target.group_top = null;
  }
}
