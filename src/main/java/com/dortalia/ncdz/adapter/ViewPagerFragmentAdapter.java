/*
 * Supplies a ViewPager with fragments from a list given at construction; each page index maps
 * straight to the same list index.
 */
package com.dortalia.ncdz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Held as passed in, with no copy, so the page count follows this list's size.
     */
    ArrayList<Fragment> mainFragmentList;

    public ViewPagerFragmentAdapter(FragmentManager fm, ArrayList<Fragment> mainFragmentList) {
        super(fm);
        this.mainFragmentList = mainFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie in 0..size-1, or ArrayList.get throws.
        return mainFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mainFragmentList.size();
    }
}
