/*
 * Rounds the corners by clipping the canvas before ImageView draws, so every frame, animated or
 * still, is cut the same way.
 */
package com.dortalia.ncdz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that clips its picture, animated GIFs included, to rounded corners of 4dp.
 */
public class CornersGifView extends ImageView {
    private final Path mClip = new Path();
    private final float mRadius;

    public CornersGifView(Context context) {
        this(context, null);
    }

    public CornersGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp in pixels, e.g. 8px at density 2.
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so a resize needs no extra
        // handling.
        mClip.reset();
        mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        // save and restore keep the clip from reaching drawing done after this view's content.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
