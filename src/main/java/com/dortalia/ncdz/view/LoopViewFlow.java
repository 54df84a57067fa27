/*
 * Adapts ViewFlow to a looping carousel whose adapter index can run past the real item count.
 * setCount must be called before setAdapter: with a zero count, setAdapter registers the observer
 * but skips setSelection. onScrollChanged turns the scroll offset into an indicator position
 * modulo that count, and mLastIndex carries the previous adapter index between calls to detect
 * wrap-around.
 */
package com.dortalia.ncdz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;

public class LoopViewFlow extends ViewFlow {
	private int mCount;
	private int mLastIndex;
	public LoopViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setCount(int count) {
		this.mCount = count;
	}
	public int getViewsCount() {
		return mCount;
	}
	public void setAdapter(Adapter adapter, int initialPosition) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mDataSetObserver = new AdapterDataSetObserver();
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		if (mAdapter == null || getViewsCount() == 0) {
			return;
		}

		setSelection(initialPosition);
		mLastIndex = initialPosition;
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(mIndicator != null){
			if(mCount == 0){
				return ;
			}
			// Example: count 3, adapter index 5, buffer index 1, width 100 gives x = l + (2 - 1) *
			// 100 = l + 100.
			int x = l + ((mCurrentAdapterIndex % mCount) - mCurrentBufferIndex) * getWidth();
			int oldX = oldl;
			// wrapped forward from the last item to the first
			if((mLastIndex % mCount) == (mCount-1) && mCurrentAdapterIndex > mLastIndex){
				x = 0;
				oldX = 0;
			}
			// wrapped backward from the first item to the last
			if((mLastIndex % mCount) == 0 && mCurrentAdapterIndex < mLastIndex){
				// Example: count 3, moving from index 3 to 2 with buffer index 1 and width 100
				// gives x = l + 100, placing the indicator on the last item.
				x = l + ((mCount-1 - mCurrentBufferIndex)) * getWidth();
			}
			mIndicator.onScrolled(x, t, oldX, oldt);
			mLastIndex = mCurrentAdapterIndex;
		}
	}

}
