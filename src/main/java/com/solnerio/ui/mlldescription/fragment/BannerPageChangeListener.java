/*
 * Keeps the fragment's banner indicators in step with the selected page once there are at least 4
 * pages, and shows indicator 1 on the first selection after defaultSelected is set; scroll events
 * are ignored.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
  final GoodsFragment fragment;

  BannerPageChangeListener(GoodsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int index) {
    if(fragment.similarAdapter.getCount() >= 4) {
      if(fragment.defaultSelected) {
        fragment.showIndicators(1);
        fragment.defaultSelected = false;
      } else {
        fragment.showIndicators(index);
        // Edge pages map onto inner ones: with 5 pages, index 0 ends on indicator 3 and index 4
        // ends on indicator 1, because the last call wins.
        if(index == 0) {
          fragment.showIndicators(fragment.similarAdapter.getCount() - 2);
        } else if(index == fragment.similarAdapter.getCount() - 1) {
          fragment.showIndicators(1);
        }
      }
    }

  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
