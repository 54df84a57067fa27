// Stand-in for shizhefei's Indicator: a row of tabs that follows, and can steer, a ViewPager.
package com.shizhefei.view.indicator;

public interface Indicator {

    /** Shows the adapter's tabs, one per page. */
    void setAdapter(IndicatorViewPager.IndicatorViewPagerAdapter adapter);

    void setCurrentItem(int item);

    int getCurrentItem();

    /** Tells the listener which tab was tapped; null or not clickable: taps do nothing. */
    void setOnItemSelectListener(OnItemSelectedListener listener);

    interface OnItemSelectedListener {
        void onItemSelected(int select);
    }
}
