/*
 * Turns ViewPager's three page-change callbacks into a single abstract pageSelected, and ignores
 * the scroll callbacks.
 */
package com.dortalia.ncdz.view;

import android.support.v4.view.ViewPager;

/**
 * A page change listener that only needs the selected page.
 */
public abstract class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Called with the new page index each time the pager reports a selection.
     */
    protected abstract void pageSelected(int position);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
