/*
 * Shows a tab strip bound to a view pager whose pages come from HomeThinkPagerAdapter, and builds
 * that view only when the lazy fragment first creates its content. The fragment registers with the
 * default EventBus in onCreate and unregisters in onDestroy. While registered, a sticky
 * CLICK_COLUMN PaperEvent carries a page index as text and switches the pager to that page.
 * newInstance hands out one static instance until onDestroy releases it.
 */
package com.dortalia.ncdz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.HomeThinkPagerAdapter;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.ColumnItem;
import com.dortalia.ncdz.view.CustomViewPager;
import com.dortalia.ncdz.view.viewpager.PagerSlidingTabStrip;
import com.shizhefei.fragment.LazyFragment;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeThinkFragment extends LazyFragment implements View.OnClickListener {

    PagerSlidingTabStrip tabs;
    CustomViewPager mVpPager;
    HomeThinkPagerAdapter mNewsViewPagerAdapter;

    ArrayList<ColumnItem> mColumnsList = new ArrayList<>();
    private ArrayList<Fragment> mNewsListFragment = new ArrayList<>();
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Instance shared by every newInstance call; onDestroy sets it to null so the next call builds
     * a new fragment.
     */
    private static HomeThinkFragment mInstance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the lazy view exists, so a sticky event can arrive while
        // mVpPager is still null; onEvent checks for that.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_home_think);
        initView();
    }

    /**
     * Every call returns the same instance until it is destroyed; a new fragment is created only
     * when none is held.
     */
    public static HomeThinkFragment newInstance() {
        if (mInstance == null)
            mInstance = new HomeThinkFragment();
        return mInstance;
    }

    private void initView() {

        mVpPager = (CustomViewPager) findViewById(R.id.vp_pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        mNewsViewPagerAdapter = new HomeThinkPagerAdapter(getChildFragmentManager());

        // Keeps one page on each side of the current page alive.
        mVpPager.setOffscreenPageLimit(1);
        mVpPager.setAdapter(mNewsViewPagerAdapter);
        tabs.setViewPager(mVpPager);
        mVpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabs.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tabs.setCurrentTextColor(ContextCompat.getColor(getContext(), R.color.news_main_color));
        tabs.setSeletectabTextSize(getResources().getInteger(R.integer.pager_text_size));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the static reference so newInstance does not return a destroyed fragment.
        mInstance = null;
        mNewsViewPagerAdapter = null;
        if (mNewsListFragment != null) {
            mNewsListFragment.clear();
        }
        mNewsListFragment = null;
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    /**
     * Because the subscription is sticky, the most recent PaperEvent is also delivered at
     * registration; MAIN runs the handler on the UI thread, which it needs to change the pager.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PaperEvent event) {
        // Before the lazy view is built there is no pager to switch.
        if (event.eventType == EventCode.CLICK_COLUMN && mVpPager != null) {
            // event.data must be a decimal integer, or parseInt throws NumberFormatException; for
            // example "2" selects the third page.
            int index = Integer.parseInt(event.data);
            mVpPager.setCurrentItem(index);
        }
    }
}
