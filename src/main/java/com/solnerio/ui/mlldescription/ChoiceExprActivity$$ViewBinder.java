/*
 * Binds ChoiceExprActivity's annotated fields to the views in a given source and later clears
 * them. bind looks up each required view by id through the finder, casts it to the field's type
 * and stores it on the target. For the five tappable views it also attaches a click listener built
 * from this binder and the target. unbind nulls the same twelve fields that bind filled.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnerio.R;

public class ChoiceExprActivity$$ViewBinder<T extends ChoiceExprActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names both the field and the handler. ButterKnife's finder puts it in
    // the exception it throws when the id is missing, so a layout that lacks any of these ids
    // fails at bind time.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back' and method 'baclick'");
    target.back = finder.castView(view, R.id.iv_back, "field 'back'");
    view.setOnClickListener(new ExprBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.province, "field 'province' and method 'proClick'");
    target.province = finder.castView(view, R.id.province, "field 'province'");
    view.setOnClickListener(new ExprProClickListener(this, target));
    view = finder.findRequiredView(source, R.id.city, "field 'city' and method 'cityClick'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view.setOnClickListener(new ExprCityClickListener(this, target));
    target.listView = finder.castView(finder.findRequiredView(source, R.id.ex_list, "field 'listView'"), R.id.ex_list, "field 'listView'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.nothing, "field 'title'"), R.id.nothing, "field 'title'");
    view = finder.findRequiredView(source, R.id.back_view, "field 'backView' and method 'backClick'");
    // backView and the three line views are declared as plain View, so they are stored without a
    // cast.
    target.backView = view;
    view.setOnClickListener(new ExprBackButtonClickListener(this, target));
    target.cityLine = finder.findRequiredView(source, R.id.city_line, "field 'cityLine'");
    target.provinceLine = finder.findRequiredView(source, R.id.province_line, "field 'provinceLine'");
    view = finder.findRequiredView(source, R.id.expr, "field 'expr' and method 'exprClick'");
    target.expr = finder.castView(view, R.id.expr, "field 'expr'");
    view.setOnClickListener(new ExprSelectClickListener(this, target));
    target.exprLine = finder.findRequiredView(source, R.id.expr_line, "field 'exprLine'");
    target.llCity = finder.castView(finder.findRequiredView(source, R.id.ll_city, "field 'llCity'"), R.id.ll_city, "field 'llCity'");
    target.llExpr = finder.castView(finder.findRequiredView(source, R.id.ll_expr, "field 'llExpr'"), R.id.ll_expr, "field 'llExpr'");
  }

  @Override
  public void unbind(T target) {
    // This list must match the fields set in bind. A field that bind sets but unbind does not
    // clear keeps its view reachable from the target after unbinding.
    target.back = null;
    target.province = null;
    target.city = null;
    target.listView = null;
    target.title = null;
    target.backView = null;
    target.cityLine = null;
    target.provinceLine = null;
    target.expr = null;
    target.exprLine = null;
    target.llCity = null;
    target.llExpr = null;
  }
}
