/*
 * Pages through an Adapter's views horizontally, keeping at most three children: the previous
 * view, the current one and the next one. They are laid out one container width apart, and the
 * view is scrolled so that the current child fills it. setSelection builds this buffer. Touch
 * events move scrollX directly, and on release snapTo starts a Scroller animation toward a
 * neighbour. When that animation ends, computeScroll turns the target slot back into an adapter
 * position and calls setSelection again, so the buffer is rebuilt around the new page. The
 * data-set observer rebuilds the buffer the same way.
 */
package com.dortalia.ncdz.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Shows an adapter's views one screen wide side by side and moves between them by swiping. Only
 * the current view and its two neighbours are built (the buffer); mCurrentBufferIndex is the
 * current view's place in that buffer, mCurrentAdapterIndex its adapter position.
 */
public class ViewFlow extends AdapterView<Adapter> {
    protected Adapter mAdapter;
    protected AdapterDataSetObserver mDataSetObserver;
    protected FlowIndicator mIndicator;
    /**
     * Adapter position of the view now shown; setSelection keeps it within 0..count-1.
     */
    protected int mCurrentAdapterIndex;
    /**
     * Child index of the current view. It is 0 at adapter position 0, which has no left neighbour,
     * and 1 otherwise: with 5 items, position 3 builds children for 2, 3 and 4, so this is 1.
     */
    protected int mCurrentBufferIndex;

    private final Scroller mScroller;
    private final int mTouchSlop;
    /**
     * Last x that a drag step was applied from; each ACTION_MOVE scrolls only by the change since
     * this value.
     */
    private float mLastX;
    /**
     * Where the gesture started; on release the total distance from here picks the page to snap
     * to.
     */
    private float mDownX;
    private boolean mDragging;
    /**
     * Buffer slot the running snap heads for, or -1 when no snap is pending; computeScroll reads
     * it once the Scroller finishes.
     */
    private int mTargetBufferIndex = -1;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter's observer is removed first, so its data changes no longer rebuild this
        // view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new AdapterDataSetObserver();
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Runs for a null adapter too, which leaves no children.
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        // With no children, getChildAt returns null.
        return getChildAt(mCurrentBufferIndex);
    }

    /**
     * Rebuilds the buffer around the given adapter position and shows it.
     */
    @Override
    public void setSelection(int position) {
        // Stopping the animation and clearing the target keeps computeScroll from acting on a snap
        // after the buffer has been rebuilt.
        mScroller.forceFinished(true);
        mTargetBufferIndex = -1;
        // The InLayout variants skip a layout request per change; the single requestLayout below
        // covers them all.
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (count > 0) {
            // Out-of-range positions are clamped: 7 with 5 items gives 4, and -2 gives 0.
            mCurrentAdapterIndex = Math.max(0, Math.min(position, count - 1));
            mCurrentBufferIndex = 0;
            // Covers position-1..position+1, cut at the list ends: with 5 items, position 4 builds
            // 3 and 4 only.
            for (int i = Math.max(0, mCurrentAdapterIndex - 1); i <= Math.min(count - 1, mCurrentAdapterIndex + 1); i++) {
                if (i == mCurrentAdapterIndex) {
                    // Read before the add, so the child count equals the index the current view is
                    // about to take.
                    mCurrentBufferIndex = getChildCount();
                }
                // No convertView is passed, so each rebuild gets fresh views from the adapter; -1
                // appends at the end.
                addViewInLayout(mAdapter.getView(i, null, this), -1,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        requestLayout();
        // Before the first layout getWidth is 0, so this lands at 0; onLayout scrolls again once
        // the width is known.
        scrollTo(mCurrentBufferIndex * getWidth(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is measured exactly to this view's size, so each page fills one screen.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i starts at i times the width, which is why scrollX = index × width shows
            // child index.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, bottom - top);
        }
        // Realigning only while nothing moves keeps a layout pass from jumping the page during a
        // drag or a snap.
        if (mScroller.isFinished() && !mDragging) {
            scrollTo(mCurrentBufferIndex * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            // A touch-down while a snap is still running is taken at once, so the finger catches
            // the moving page.
            mDragging = !mScroller.isFinished();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            // Restarting from the current x keeps the page from jumping by the slop distance when
            // the drag begins.
            mLastX = ev.getX();
        }
        // Children get the events until a drag starts.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownX = mLastX = ev.getX();
                mDragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Scrolling stops at the left edge of the last child: 3 children 1080 px wide give
                // 2160.
                int max = (getChildCount() - 1) * getWidth();
                // A finger moving left lowers x and so raises scrollX, pulling in the next page.
                int x = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(max, x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int target = mCurrentBufferIndex;
                float moved = mDownX - ev.getX();
                // A quarter of the width decides the page: at 1080 px, moving 300 px left snaps to
                // the next child, while 200 px snaps back.
                if (moved > getWidth() / 4f) {
                    target = Math.min(getChildCount() - 1, target + 1);
                } else if (moved < -getWidth() / 4f) {
                    target = Math.max(0, target - 1);
                }
                // It snaps even when the target is unchanged, which slides a partial drag back
                // into place.
                snapTo(target);
                return true;
        }
        return false;
    }

    private void snapTo(int bufferIndex) {
        mTargetBufferIndex = bufferIndex;
        int dx = bufferIndex * getWidth() - getScrollX();
        // The duration grows with distance and is capped: dx 300 takes 400 ms, and dx 1080 takes
        // 600 ms.
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx) + 100));
        // The redraw makes the framework call computeScroll, which advances the animation.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        } else if (mTargetBufferIndex >= 0) {
            // Converts the slot into an adapter position: adapter 3 at slot 1 snapping to slot 2
            // gives 4.
            int position = mCurrentAdapterIndex + mTargetBufferIndex - mCurrentBufferIndex;
            // Cleared before setSelection, so the call below runs once per snap.
            mTargetBufferIndex = -1;
            // When the snap returns to the same page, the buffer is kept as it is.
            if (position != mCurrentAdapterIndex) {
                setSelection(position);
            }
        }
    }

    protected class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Rebuilds around the same position; if the list shrank, setSelection clamps it to the
            // new last item.
            setSelection(mCurrentAdapterIndex);
        }

        @Override
        public void onInvalidated() {
        }
    }
}
