/*
 * All three callbacks have empty bodies, so a subclass overrides only what it needs and the rest
 * stay silent.
 */
package com.solnerio.adapter.filter;

import android.support.v4.view.ViewPager;

/**
 * A page change listener that does nothing, for subclasses that need one of its methods.
 */
public class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
