/*
 * Pager adapter that serves fragments from a list handed in at construction. Each page position
 * maps straight to a list index.
 */
package com.solnerio.adapter.comment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SuitPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    /**
     * Leaves fragments null, and getItem and getCount read that list. Only the two-argument
     * constructor sets it.
     */
    public SuitPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

    }

    public SuitPagerAdapter(FragmentManager fragmentManager,
                            ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Adds nothing; it only calls the superclass.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
