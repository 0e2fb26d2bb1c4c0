/*
 * Binds FilterFragment's view fields to their layout ids and attaches debounced click handlers
 * that call its back, resetLayout and cutLineBack methods. FilterFragment runs this through
 * ButterKnife.bind in onCreateView and runs unbind in onDestroyView. unbind nulls the fields
 * again.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnerio.R;
import com.solnerio.views.CustomListView;

public class FilterFragment$$ViewBinder<T extends FilterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The same view object is both stored in the field and given the listener, so a click calls
    // target.back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    target.titleLayout = finder.castView(finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"), R.id.title_layout, "field 'titleLayout'");
    target.cutLine = finder.findRequiredView(source, R.id.cut_line, "field 'cutLine'");
    view = finder.findRequiredView(source, R.id.reset_layout, "field 'resetLayout' and method 'resetLayout'");
    target.resetLayout = finder.castView(view, R.id.reset_layout, "field 'resetLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetLayout();
      }
    });
    target.certainLayout = finder.castView(finder.findRequiredView(source, R.id.certain_layout, "field 'certainLayout'"), R.id.certain_layout, "field 'certainLayout'");
    target.buttomItem = finder.castView(finder.findRequiredView(source, R.id.buttom_item, "field 'buttomItem'"), R.id.buttom_item, "field 'buttomItem'");
    target.filtrateListId = finder.castView(finder.findRequiredView(source, R.id.filtrate_list_id, "field 'filtrateListId'"), R.id.filtrate_list_id, "field 'filtrateListId'");
    // cut_line_back gets only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cut_line_back, "method 'cutLineBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cutLineBack();
      }
    });
  }

  /**
   * Clears the seven bound fields; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.titleLayout = null;
    target.cutLine = null;
    target.resetLayout = null;
    target.certainLayout = null;
    target.buttomItem = null;
    target.filtrateListId = null;
  }
}
