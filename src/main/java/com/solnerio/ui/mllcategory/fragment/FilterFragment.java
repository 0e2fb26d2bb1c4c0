/*
 * Shows a filter screen: a list of goods properties whose checked state is held by a
 * FilterContract presenter. setData must supply the presenter before onCreateView, which binds the
 * views and calls presenter.applyFilter. showFilterResult builds the PropertyAdapter, whose
 * selection callbacks go back to the presenter. Confirm publishes the conditions and closes the
 * activity, reset clears them, and both back controls just close it.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.solnerio.R;
import com.solnerio.adapter.mllcategory.PropertyAdapter;
import com.solnerio.entity.mllcategory.GoodsPropertyEntity;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.mllcategory.contract.FilterContract;
import com.solnerio.views.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 筛选
 */
public class FilterFragment extends BaseFragment implements FilterContract.FilterView {

  @Bind(R.id.back)ImageView back;
  @Bind(R.id.title_layout)RelativeLayout titleLayout;
  @Bind(R.id.cut_line)View cutLine;
  @Bind(R.id.reset_layout)RelativeLayout resetLayout;
  @Bind(R.id.certain_layout)RelativeLayout certainLayout;
  @Bind(R.id.buttom_item)LinearLayout buttomItem;
  @Bind(R.id.filtrate_list_id) CustomListView filtrateListId;
  /**
   * Set through setData; onCreateView dereferences it, so setData must come first.
   */
  private FilterContract.FilterPresenter presenter;
  private PropertyAdapter adapter;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflated without a parent, so the layout's root layout params are not applied against a
    // container.
    final View rootView = inflater.inflate(R.layout.mll_screening_dialog_activity, null);
    ButterKnife.bind(this, rootView);
    presenter.applyFilter();
    // throttleFirst passes only the first click in each one-second window, so confirm runs at most
    // once per second even on rapid taps.
    RxView.clicks(certainLayout)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(new Action1<Void>() {
          @Override public void call(Void aVoid) {
            confirmAndClose(aVoid);
          }
        });
    return rootView;
  }

  /**
   * The conditions are published before finish, while the activity is still running.
   */
  private void confirmAndClose(Void aVoid) {
    presenter.publishCondition();
    getActivity().finish();
  }

  @Override
  public void showFilterResult(ArrayList<GoodsPropertyEntity> entities,
      HashMap<String, String> selectedFilters) {
    // A new adapter is created on every result; showSelected and resetLayout use it, so they need
    // showFilterResult to have run first.
    adapter = new PropertyAdapter(getContext(), entities, selectedFilters);
    adapter.setListener(new PropertyAdapter.SelectionListener() {
      @Override
      public void onSelect(String categoryValue, boolean marked) {
        selectProperty(categoryValue, marked);
      }
    });
    filtrateListId.setAdapter(adapter);
  }

  /**
   * Passes the property value and its new checked state unchanged to the presenter.
   */
  private void selectProperty(String categoryValue, boolean marked) {
    presenter.onPropertyChecked(categoryValue, marked);
  }

  public void showLoading() {

  }

  @Override public void showSelected(HashMap<String, String> selectedFilters) {
    adapter.setSelectedFilters(selectedFilters);
  }

  @Override public void hideLoading() {

  }

  @Override public void setData(FilterContract.FilterPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onRetry() {

  }

  @Override public void onEmpty() {

  }

  @Override public void onFinish() {

  }

  @Override public void showMessage(String message) {

  }

  /**
   * Returns the hosting activity, which is null when the fragment is not attached.
   */
  @Override public Context getContext() {
    return getActivity();
  }

  /**
   * Clears the adapter's selection with an empty list, scrolls back to the top, then tells the
   * presenter to drop its filters.
   */
  @OnClick(R.id.reset_layout) public void resetLayout() {
    adapter.clearSelection(new ArrayList<String>());
    filtrateListId.smoothScrollToPosition(0);
    presenter.clearFilter();
  }

  @OnClick(R.id.cut_line_back) public void cutLineBack(){
    getActivity().finish();
  }

  @OnClick(R.id.back) public void back(){
    getActivity().finish();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

}
