/*
 * Routes touches for the page pager: it intercepts every event, lets the superclass handle swipes,
 * and forwards taps to the current MapAreaView for hit-testing.
 */
package com.dortalia.ncdz.view.paper;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NewsViewPager extends DirectionalViewPager {

    private MapAreaView imageView;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    public NewsViewPager(Context context) {
        super(context);
    }

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    PointF downP = new PointF();
    PointF curP = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        curP.x = ev.getX();
        curP.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downP.x = ev.getX();
            downP.y = ev.getY();
        }
        // A tap is an ACTION_UP within 10 pixels of the last ACTION_DOWN on both axes;
        // setImageView must have been called before one arrives.
        if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(downP.x - curP.x) < 10 && Math.abs(downP.y - curP.y) < 10) {//单击
            singleTouch(ev);
            return false;
        } else {
            return super.onTouchEvent(ev);//其他的事件让父类处理
        }
    }

    public void singleTouch(MotionEvent ev) {
        imageView.onTouchEvent(ev);
    }

    /**
     * Clearing the old view's focus and redrawing removes its highlight when another page's view
     * takes over.
     */
    public void setImageView(MapAreaView imageView) {
        if (this.imageView != null) {
            this.imageView.mFocus.clear();
            this.imageView.invalidate();
        }
        this.imageView = imageView;
    }

}
