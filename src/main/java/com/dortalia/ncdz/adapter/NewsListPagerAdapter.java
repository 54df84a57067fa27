/*
 * Creates one state-saving fragment per news column. The column id picks the fragment class: "-1"
 * gives the subscription list, "2423" the politics list, and any other id the plain news list.
 * setColumnList must be called before the pager asks for pages, because getCount and getItem both
 * read that list.
 */
package com.dortalia.ncdz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dortalia.ncdz.fragment.NewsListFragment;
import com.dortalia.ncdz.fragment.PoliticstNewsListFragment;
import com.dortalia.ncdz.fragment.SubscribeNewsListFragment;
import com.dortalia.ncdz.model.ColumnItem;

import java.util.List;

public class NewsListPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    List<ColumnItem> mColumnData;

    public void setColumnList(List<ColumnItem> data) {
        mColumnData = data;
    }

    public NewsListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The column's id and type are passed to the chosen fragment's factory.
        ColumnItem item = mColumnData.get(position);
        if (item.getId().equals("-1")) {
            return SubscribeNewsListFragment.newInstance(mColumnData.get(position).getId(), item.getType());
        } else if (item.getId().equals("2423")) {//党务时政
            return PoliticstNewsListFragment.newInstance(mColumnData.get(position).getId(), item.getType());
        } else {
            return NewsListFragment.newInstance(mColumnData.get(position).getId(), item.getType());
        }

    }

    @Override
    public int getCount() {
        return mColumnData.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Every page returns the same fixed title, whatever the column.
        return "测试";
    }
}
