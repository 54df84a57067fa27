/*
 * Draws a row of title tabs inside a HorizontalScrollView, whose only child is a LinearLayout of
 * TextViews. setViewPager registers a page listener and builds the tabs through
 * notifyDataSetChanged. The listener's scroll callbacks store the left page and the fraction
 * toward the next one in mCurrent and mOffset. scrollToTab centres the tab row on that point, and
 * onDraw slides the indicator line between the two tabs. Colours and text sizes come from
 * updateTabStyles, which highlights the pager's current item, so restyling happens only on
 * selection or on a rebuild.
 */
package com.dortalia.ncdz.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one per page title of the ViewPager, with an indicator line under
 * the current tab. A tap on a tab selects its page; the current tab gets its own colour and size.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout mTabs;
    /**
     * Starts in the selected-text colour; only setIndicatorColor changes it afterwards.
     */
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converts dp to pixels for the tab padding and the 2 dp indicator line.
     */
    private final float mDensity;
    private ViewPager mPager;
    /**
     * Index of the tab at the indicator's left side while a page scrolls.
     */
    private int mCurrent;
    /**
     * Fraction from 0 to 1 of the way from tab mCurrent to the next tab.
     */
    private float mOffset;
    private int mTextColor = 0xFF5C5C5C;
    private int mCurrentTextColor = 0xFFD32F2F;
    /**
     * Both sizes are in sp and start equal, so the current tab differs in size only after
     * setSeletectabTextSize.
     */
    private int mTextSize = 15;
    private int mSelectedTextSize = 15;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab container to at least the strip's width.
        setFillViewport(true);
        // Needed so that onDraw, which paints the indicator, is called for this container.
        setWillNotDraw(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(mCurrentTextColor);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag only the position, the scroll and the indicator change; text
                // styles are left alone until a page is selected.
                mCurrent = position;
                mOffset = positionOffset;
                scrollToTab();
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                mOffset = 0;
                // Restyling happens here because getCurrentItem now reports the new page.
                updateTabStyles();
                scrollToTab();
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tabs are built at once from the adapter the pager has now.
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter titles.
     */
    public void notifyDataSetChanged() {
        mTabs.removeAllViews();
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        // With no pager or no adapter there are no tabs, and mCurrent becomes 0.
        int count = adapter == null ? 0 : adapter.getCount();
        // 12 dp on each side: at density 2 that is 24 px.
        int padding = (int) (12 * mDensity);
        for (int i = 0; i < count; i++) {
            // A final copy for the click listener, which selects this page when its tab is tapped.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Clamped to the new tab count: current item 3 with 2 tabs gives 1, and 0 tabs gives 0.
        mCurrent = mPager == null ? 0 : Math.min(mPager.getCurrentItem(), Math.max(count - 1, 0));
        mOffset = 0;
        updateTabStyles();
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        updateTabStyles();
    }

    public void setCurrentTextColor(int color) {
        mCurrentTextColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * Text size of the current tab, in sp.
     */
    public void setSeletectabTextSize(int sp) {
        mSelectedTextSize = sp;
        updateTabStyles();
    }

    private void updateTabStyles() {
        // Uses the pager's current item rather than mCurrent; without a pager, -1 matches no tab
        // and all tabs get the normal style.
        int selected = mPager == null ? -1 : mPager.getCurrentItem();
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setTextColor(i == selected ? mCurrentTextColor : mTextColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == selected ? mSelectedTextSize : mTextSize);
        }
    }

    private void scrollToTab() {
        View tab = mTabs.getChildAt(mCurrent);
        if (tab != null) {
            // The point followed is the tab's left edge moved by the scroll fraction of its width.
            int left = tab.getLeft() + (int) (mOffset * tab.getWidth());
            // Centres that tab: a tab at 400 px, 200 px wide, in a 1080 px strip gives 400 − 440 =
            // −40, which the scroll view limits to 0.
            scrollTo(left - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabs.getChildAt(mCurrent);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabs.getChildAt(mCurrent + 1);
        // Moves both edges toward the next tab by mOffset: tabs [0,200] and [200,360] at 0.5 give
        // [100,280].
        if (next != null && mOffset > 0) {
            left += mOffset * (next.getLeft() - left);
            right += mOffset * (next.getRight() - right);
        }
        // Cutting a quarter from each side leaves the middle half: [100,280] becomes [145,235].
        float inset = (right - left) / 4;
        // Drawn in content coordinates, a 2 dp line along the bottom that scrolls with the tabs.
        canvas.drawRect(left + inset, getHeight() - 2 * mDensity, right - inset, getHeight(), mIndicatorPaint);
    }
}
