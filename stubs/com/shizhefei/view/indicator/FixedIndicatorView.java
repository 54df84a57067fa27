// Stand-in for shizhefei's FixedIndicatorView: a centred row of every tab at once, the current one selected.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts every tab in one centred horizontal row and marks the current tab with setSelected. Unlike
 * the library's FixedIndicatorView, it has no scroll bar and no colour or size transition while
 * the pager scrolls, so the selection only jumps when the page changes or a tab is tapped.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    private IndicatorViewPager.IndicatorViewPagerAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    @Override
    public void setAdapter(IndicatorViewPager.IndicatorViewPagerAdapter adapter) {
        this.adapter = adapter;
        updateTabs();
    }

    /** Rebuilds the tabs from the adapter, offering each old tab view back for reuse. */
    private void updateTabs() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i).getVisibility() == GONE ? null : getChildAt(i)); // no stand-in tab for reuse
        }
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getViewForTab(i, i < old.size() ? old.get(i) : null, this);
            if (tab == null) {
                tab = new View(getContext()); // keeps tab i at child i, taking no room
                tab.setVisibility(GONE);
            }
            final int position = i;
            tab.setOnClickListener(listener == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
            tab.setClickable(listener != null);
            addView(tab);
        }
        setCurrentItem(count == 0 ? 0 : Math.min(currentItem, count - 1));
    }

    @Override
    public void setCurrentItem(int item) {
        currentItem = item;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.listener = listener;
        updateTabs();
    }
}
