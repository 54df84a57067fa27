/*
 * Supplies the home reading pager with one page: a NewsListFragment created with an empty string
 * and -1, then given the position as its article type. Position 0 gets the first title and any
 * other position the second.
 */
package com.dortalia.ncdz.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.dortalia.ncdz.fragment.NewsListFragment;

public class HomeThinkPagerAdapter extends FragmentPagerAdapter {
    private FragmentTransaction mCurTransaction = null;

    private Fragment mCurrentPrimaryItem = null;
    private final FragmentManager mFragmentManager;
    public HomeThinkPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return NewsListFragment.newInstance("", -1).setArtType(position);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager
        // remove and re-add its pages.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return "树下读报";
        else
            return "副刊";

    }

}
