/*
 * Reserves room for a divider to the right of and below each item in getItemOffsets, then paints
 * into that room in onDraw, one horizontal and one vertical strip per visible child.
 */
package com.dortalia.ncdz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider on the right and at the bottom of every item, so a grid gets
 * lines between its cells.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public DividerItemDecoration(Context context) {
        // Reads android:listDivider from the context's theme; when the theme has none, mDivider is
        // null and the decoration adds neither space nor lines.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider != null) {
            // Left and top stay 0, so the first row and column get no leading line.
            outRect.set(0, 0, size(mDivider.getIntrinsicWidth()), size(mDivider.getIntrinsicHeight()));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int w = size(mDivider.getIntrinsicWidth());
        int h = size(mDivider.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip spans the child's width plus w, filling the corner square where the
            // two strips meet.
            mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + w, child.getBottom() + h);
            mDivider.draw(c);
            // The right strip runs only the child's own height; the corner below it was already
            // drawn by the bottom strip.
            mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + w, child.getBottom());
            mDivider.draw(c);
        }
    }

    private static int size(int intrinsic) {
        // A divider without an intrinsic size, such as a ColorDrawable reporting -1, still gets 1
        // pixel.
        return intrinsic > 0 ? intrinsic : 1;
    }
}
