/*
 * Supplies two circle tabs to a ViewPager: position 0 builds an ExploreFragment and any other
 * position an InterestFragment, each with a matching title. FragmentPagerAdapter keeps created
 * fragments in the given FragmentManager, so getItem runs only when a page's fragment does not yet
 * exist.
 */
package com.dortalia.ncdz.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortalia.ncdz.fragment.ExploreFragment;
import com.dortalia.ncdz.fragment.InterestFragment;

public class CirclePagerFragmentAdapter extends FragmentPagerAdapter {
    private final FragmentManager mFragmentManager;

    public CirclePagerFragmentAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return ExploreFragment.newInstance();
        } else {
            return InterestFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Fixed at two, so getItem and getPageTitle only see positions 0 and 1.
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "发现";
        } else {
            return "关注";
        }
    }
}
