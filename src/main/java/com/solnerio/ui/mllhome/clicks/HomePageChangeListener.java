/*
 * Keeps the page indicator in step with the pager by selecting the indicator dot for each newly
 * selected page.
 */
package com.solnerio.ui.mllhome.clicks;

import com.solnerio.adapter.filter.EmptyPageChangeListener;

class HomePageChangeListener extends EmptyPageChangeListener {
    final FirstPageFragment fragment;

    HomePageChangeListener(FirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectIndicator(fragment.pageIndicator, position);
    }
}
