/*
 * Subcategory grid adapter for CategoryFragment. Tapping an item opens the goods list activity for
 * that item's categoryValue, with a fixed label saying it was entered through tab navigation.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.content.Context;

import com.solnerio.adapter.mllcategory.CategoryImageAdapter;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.mllcategory.module.SubCatListBean;
import com.solnerio.ui.UILApplication;

import java.util.List;

class SubCatAdapter extends CategoryImageAdapter {
  private final CategoryFragment categoryFragment;

  SubCatAdapter(CategoryFragment frag, Context context, List<SubCatListBean> subCatList) {
    super(context, subCatList);
    this.categoryFragment = frag;
  }

  @Override public void onSubCatSelected(int position) {
    // The item is read from the fragment's subCats by position; a position at or past its size
    // does nothing instead of throwing.
    if (position < categoryFragment.subCats.size()) {
      SubCatListBean cat = categoryFragment.subCats.get(position);
      UILApplication.isDebugMode = true;
      ActivityNavigator.startGoodsListActivity(categoryFragment.mContext, cat.categoryValue, "通过Tab导航进入");
    }
  }
}
