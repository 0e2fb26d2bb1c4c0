/*
 * Parent category list for CategoryFragment. Selecting a row logs an analytics event named by the
 * category's pinyin, marks and scrolls the row to the top, then refills the grid with that
 * category's subcategories.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.solnerio.adapter.mllcategory.TwoMenuAdapter;
import com.solnerio.apis.mllcategory.bean.ParentCatBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class ParentCatAdapter extends TwoMenuAdapter {
  private final CategoryFragment categoryFragment;

  ParentCatAdapter(CategoryFragment frag, Context context,
      List<ParentCatBean> parentCatBeanList) {
    super(context, parentCatBeanList);
    this.categoryFragment = frag;
  }

  @Override
  public void onParentSelected(int position) {
    // Looked up by the tapped position before the selection is changed.
    ParentCatBean cat = categoryFragment.oneLevelAdapter.parentCats.get(position);
    MobclickAgent.onEvent(categoryFragment.getActivity(), cat.pinyin);
    categoryFragment.oneLevelAdapter.setSelectedPosition(position);
    //内容切换；
    categoryFragment.oneLevelAdapter.notifyDataSetChanged();
    ((LinearLayoutManager) categoryFragment.categoryOneList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    // Matches the tapped cat_id in parentCatList and loads its list from subCatMap. With no match,
    // the grid keeps its previous contents.
    for (ParentCatBean cat2 : categoryFragment.parentCatList) {
      if (cat2.cat_id.equals(cat.cat_id)) { //比较id的值
        categoryFragment.twoLevelAdapter.setData(categoryFragment.subCatMap.get(cat2.cat_id));
        categoryFragment.twoLevelAdapter.notifyDataSetChanged();
        break;
      }
    }
  }
}
