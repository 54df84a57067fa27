// Stand-in for shizhefei's IndicatorViewPager: joins an Indicator to a ViewPager and fills both from one adapter.
package com.shizhefei.view.indicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the indicator and the pager on the same position in both directions, and builds pages and
 * tabs from one adapter. Each page here is built with a null convertView, so no page view is ever
 * reused, unlike the library's adapter, which recycles page views. There is also no fragment-based
 * adapter in this stub.
 */
public class IndicatorViewPager {
    protected final Indicator indicatorView;
    protected final ViewPager viewPager;
    protected IndicatorViewPagerAdapter adapter;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this(indicator, viewPager, true);
    }

    IndicatorViewPager(Indicator indicator, final ViewPager viewPager, boolean indicatorClickable) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentItem(position);
            }
        });
        if (indicatorClickable) {
            indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int select) {
                    viewPager.setCurrentItem(select);
                }
            });
        }
    }

    /** Shows the adapter's pages in the pager and its tabs in the indicator. */
    public void setAdapter(IndicatorViewPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.indicatorViewPager = this;
        viewPager.setAdapter(adapter.pagerAdapter);
        indicatorView.setAdapter(adapter);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    public static abstract class IndicatorViewPagerAdapter {
        private IndicatorViewPager indicatorViewPager;

        private final PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return IndicatorViewPagerAdapter.this.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = getViewForPage(position, null, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE; // pages are rebuilt on every change
            }
        };

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        /** Rebuilds the pages and tabs from the adapter's current data. */
        public void notifyDataSetChanged() {
            pagerAdapter.notifyDataSetChanged();
            if (indicatorViewPager != null) {
                indicatorViewPager.indicatorView.setAdapter(this);
                indicatorViewPager.indicatorView.setCurrentItem(indicatorViewPager.viewPager.getCurrentItem());
            }
        }
    }
}
