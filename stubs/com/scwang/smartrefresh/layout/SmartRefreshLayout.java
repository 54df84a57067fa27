// Stand-in for SmartRefreshLayout 1 (com.scwang.smartrefresh.layout), not served by any registry: a layout around one content view that asks its listeners to refresh or load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pulling the content down from its top refreshes; pulling it up at its end, or scrolling a
 * RecyclerView content to its end, loads more. Load-more turns on when its listener is set, unless
 * setEnableLoadMore was called. The header shows above the content until finishRefresh.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private View mContent;
    private View mHeader;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownY;
    private float mPull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RefreshHeader || mContent != null) return;
        mContent = child;
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore();
                }
            });
        }
    }

    private void refresh() {
        if (!mEnableRefresh || mRefreshing || mLoading || mRefreshListener == null) return;
        mRefreshing = true;
        if (mHeader == null) setRefreshHeader(new ClassicsHeader(getContext()));
        mHeader.setVisibility(VISIBLE);
        mRefreshListener.onRefresh(this);
    }

    /**
     * No footer is shown while this stub loads more, unlike SmartRefreshLayout, which shows a
     * refresh footer until finishLoadMore.
     */
    private void loadMore() {
        if (!mEnableLoadMore || mRefreshing || mLoading || mLoadMoreListener == null) return;
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
        // In this stub the header disappears at once. SmartRefreshLayout animates it closed
        // instead.
        if (mHeader != null) mHeader.setVisibility(GONE);
    }

    @Override
    public void finishLoadMore() {
        mLoading = false;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        mManualLoadMore = true;
    }

    @Override
    public void setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) removeView(mHeader);
        mHeader = (View) header;
        mHeader.setVisibility(mRefreshing ? VISIBLE : GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) mEnableLoadMore = true;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            return dy > mTouchSlop && !mContent.canScrollVertically(-1)
                    || dy < -mTouchSlop && !mContent.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mContent == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mPull = (ev.getY() - mDownY) / 2;
                mContent.setTranslationY(mPull);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The content snaps back at once with no animation, unlike SmartRefreshLayout,
                // which springs it back to rest or to the header's height. The trigger here is a
                // fixed 60dp of half-rate pull rather than the header's measured height.
                mContent.setTranslationY(0);
                if (mPull > mTriggerDistance) refresh();
                else if (mPull < -mTriggerDistance) loadMore();
                mPull = 0;
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = mContent == null ? 0 : mContent.getMeasuredWidth();
        int height = mContent == null ? 0 : mContent.getMeasuredHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        if (mHeader != null && mHeader.getVisibility() != GONE) {
            top = mHeader.getMeasuredHeight();
            mHeader.layout(0, 0, r - l, top);
        }
        if (mContent != null) mContent.layout(0, top, mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
    }
}
