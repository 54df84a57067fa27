// Stand-in for BaseRecyclerViewAdapterHelper 2's BaseItemDraggableAdapter (com.chad.library.adapter.base), not served by any registry: drag a row to move its item inside the data list.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private ItemTouchHelper mItemTouchHelper;
    private int mToggleViewId;
    private boolean mDragOnLongPress;
    private boolean mDragEnabled;
    private OnItemDragListener mOnItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** A long press (or a touch, when dragOnLongPress is false) on the toggle view (0: the whole row) starts a drag. */
    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        mItemTouchHelper = itemTouchHelper;
        mToggleViewId = toggleViewId;
        mDragOnLongPress = dragOnLongPress;
        mDragEnabled = true;
    }

    public void disableDragItem() {
        mDragEnabled = false;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        mOnItemDragListener = listener;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (mItemTouchHelper == null || !isDataPosition(holder)) return;
        // Here an id of 0 makes the whole row the drag handle; in the library 0 means no toggle
        // view, leaving drags to the callback's long press.
        View toggle = mToggleViewId == 0 ? holder.itemView : holder.getView(mToggleViewId);
        if (toggle == null) return;
        if (mDragOnLongPress) {
            toggle.setOnLongClickListener(v -> {
                if (mDragEnabled) mItemTouchHelper.startDrag(holder);
                return mDragEnabled;
            });
        } else {
            toggle.setOnTouchListener((v, event) -> {
                if (mDragEnabled && event.getActionMasked() == MotionEvent.ACTION_DOWN) mItemTouchHelper.startDrag(holder);
                return false;
            });
        }
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    private boolean isDataPosition(RecyclerView.ViewHolder holder) {
        int p = dataPosition(holder);
        return p >= 0 && p < mData.size();
    }

    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (mOnItemDragListener != null) mOnItemDragListener.onItemDragStart(holder, dataPosition(holder));
    }

    /** Moves the dragged item to the target's place in the data list and in the rows. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Unlike the library, which still calls onItemDragMoving, a move with either holder
        // outside the data reaches no listener here.
        if (!isDataPosition(source) || !isDataPosition(target)) return;
        int from = dataPosition(source);
        int to = dataPosition(target);
        for (int i = from; i < to; i++) Collections.swap(mData, i, i + 1);
        for (int i = from; i > to; i--) Collections.swap(mData, i, i - 1);
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (mOnItemDragListener != null) mOnItemDragListener.onItemDragMoving(source, from, target, to);
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (mOnItemDragListener != null) mOnItemDragListener.onItemDragEnd(holder, dataPosition(holder));
    }
}
