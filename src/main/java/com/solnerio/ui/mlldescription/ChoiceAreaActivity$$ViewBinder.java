/*
 * Connects ChoiceAreaActivity's view fields and click handlers to the views in its layout. bind
 * finds each required id in source and casts it to the field's type. For the four tabs and the two
 * back controls, it also sets a click listener that calls the matching activity method. unbind
 * sets the same eleven fields back to null.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import butterknife.ButterKnife;

import com.solnerio.R;

public class ChoiceAreaActivity$$ViewBinder<T extends ChoiceAreaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run before any activity code touches these fields. If an id is missing, findRequiredView
   * fails with the description string naming the field and method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.iv_back, "field 'back'");
    // Each listener holds the target and forwards the click to its method without arguments.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.province, "field 'province' and method 'proClick'");
    target.province = finder.castView(view, R.id.province, "field 'province'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.proClick();
      }
    });
    // proView is a plain View field, so it takes the found view without castView; backView is
    // handled the same way.
    view = finder.findRequiredView(source, R.id.pro_line, "field 'proView'");
    target.proView = view;
    view = finder.findRequiredView(source, R.id.city, "field 'city' and method 'cityClick'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.cityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.district, "field 'district' and method 'districtClick'");
    target.district = finder.castView(view, R.id.district, "field 'district'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.districtClick();
      }
    });
    view = finder.findRequiredView(source, R.id.town, "field 'town' and method 'townClick'");
    target.town = finder.castView(view, R.id.town, "field 'town'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.townClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ex_list, "field 'listView'");
    // castView checks the found view against the field's type, using the description in its error.
    target.listView = finder.castView(view, R.id.ex_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.nothing, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.nothing, "field 'titleView'");
    // backView and iv_back both lead to methods that call finish.
    view = finder.findRequiredView(source, R.id.back_view, "field 'backView' and method 'backClick'");
    target.backView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.backClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sv_peisong_title, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.sv_peisong_title, "field 'horizontalScrollView'");
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.province = null;
    target.proView = null;
    target.city = null;
    target.district = null;
    target.town = null;
    target.listView = null;
    target.titleView = null;
    target.backView = null;
    target.horizontalScrollView = null;
    target.llCity = null;
  }
}
