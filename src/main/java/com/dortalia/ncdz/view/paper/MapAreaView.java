/*
 * Highlights clickable article regions laid over a newspaper page image and reports which article
 * a tap lands on. initMapArea turns each mapping of a PaperModel.Data into a rectangular Path in
 * ViewPager pixels, keyed by article ID in a sorted map, so viewPager must be measured and
 * pageRate set first. Touches reach onTouchEvent only by direct call from NewsViewPager; a hit
 * stores one key in mFocus, posts message 2000 to the handler and redraws, and onDraw fills each
 * focused path in blue.
 */
package com.dortalia.ncdz.view.paper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.PaperModel;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 图注
 */
public class MapAreaView extends AppCompatImageView {

    protected Paint paint = new Paint();
    protected RectF mPathRectF = new RectF();
    private Handler mHandler; //点击图注时接收文章ID的handler

    private float mScale = 1; //默认的缩放因子
    private float Px, Py;

    private Context mContext;
    private Map<String, MapArea> mMapArea; //图注
    /**
     * Keys of mMapArea to highlight; checkAreas leaves at most one, and NewsViewPager clears it
     * when switching views.
     */
    public Set<String> mFocus; //相交图注

    public ViewPager viewPager;

    public float real_width; //原图宽度
    /**
     * Page width over height; pathRect builds paths only when it is below 1, so it must be set
     * before initMapArea.
     */
    public float pageRate; // 版面 宽高比

    private float pageHeight;
    private float pageWidth;

    private int screenHeight;
    private int screenWidth;

    private Rect mRect;

    public MapAreaView(Context context) {
        super(context);
        mContext = context;
        initDatas();
    }

    public MapAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initDatas();
    }

    public MapAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initDatas();
    }

    private void initDatas() {
        mMapArea = new TreeMap<>();
        mFocus = new HashSet<>();
        paint.setStyle(Paint.Style.FILL);
        paint.setARGB(170, 144, 144, 144);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (String sub : mFocus) {
            MapArea mapArea = mMapArea.get(sub);
            Path path = mapArea.getPath();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(ContextCompat.getColor(mContext, R.color.blue));
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Returning false keeps normal dispatch from handling touches here; NewsViewPager passes its
     * own events in, whose coordinates match the pager-based paths.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Without a handler nothing is hit-tested and false is returned; on a hit the message has what
     * 2000 and the article ID string as obj.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mHandler != null) {
            checkAreas(event);
            if (!mFocus.isEmpty()) {
                for (String sub : mFocus) {
                    MapArea mapArea = mMapArea.get(sub);
                    invalidate();
                    Log.e("MapAreaView", "Title ID " + mapArea.getArticleID());
                    mHandler.obtainMessage(2000, mapArea.getArticleID()).sendToTarget();
                }
                return true;
            }
        }
        return false;
    }

    private void checkAreas(MotionEvent event) {
        //只记录第一个包含点击坐标的图注
        mFocus.clear();
        // Iteration follows the TreeMap's string order, so where rectangles overlap the
        // lexicographically smallest ID wins, e.g. "12" before "9"; testing the bounding box is
        // exact because pathRect only builds rectangles.
        for (String key : mMapArea.keySet()) {
            mPathRectF.setEmpty();
            mMapArea.get(key).getPath().computeBounds(mPathRectF, true);
            Log.e("MapAreaView", event.getX() + "-event-" + event.getY());
            if (mPathRectF.contains(event.getX(), event.getY())) {
                mFocus.add(key);
                break;
            } else {
                Log.e("MapAreaView", "-event-not add");
            }
        }
    }

    public void initMapArea(PaperModel.Data mData) {
        if (mData == null) {
            Log.e("MapAreaView", "Paper------------ is null");
            return;
        }

        mMapArea.clear();
        mFocus.clear();
        List<PaperModel.Mapping> pathRect = mData.getMapping();

        if (pathRect != null) {
            Log.e("MapAreaView", "Paper------------" + pathRect.size());
            // Walking backwards means that when two mappings share an article ID the earliest one
            // is put last and kept.
            for (int i = pathRect.size() - 1; i >= 0; i--) {
                MapArea layer = new MapArea(pathRect.get(i).articleId, pathRect.get(i), mData.height, mData.real_height);
                mMapArea.put(pathRect.get(i).articleId + "", layer);
            }
        }
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    class MapArea {
        private String articleID;
        private Path mPath;

        public MapArea(String articleId, PaperModel.Mapping pathRect, float height, float realHeight) {
            articleID = articleId;
            mPath = new Path();
            pathRect(mPath, pathRect, height, realHeight);
        }

        public String getArticleID() {
            return articleID;
        }

        public Path getPath() {
            return mPath;
        }
    }

    /**
     * Left and width scale by the page width, while top and height are first scaled by
     * height/realHeight and then by the page height, plus a centering offset; when pageRate is 1
     * or more no segment is added and the area can never be hit.
     */
    private void pathRect(Path rectF, PaperModel.Mapping pathRect, float height, float realHeight) { //画一个矩形
        //Map坐标按比例换算到ViewPager中版面的实际位置
        screenHeight = viewPager.getMeasuredHeight(); //Pager高度
        screenWidth = viewPager.getMeasuredWidth(); //Pager宽度
        if (pageRate < 1) {
            // Page fitted to the pager height: screenHeight 1000 and pageRate 0.7 give pageWidth
            // 700, and with screenWidth 1080 the offset is 190, so left 0.1 lands at x 260.
            pageWidth = (int) (screenHeight * pageRate);
            if (screenWidth - pageWidth > 0) {
                float Py2 = (pathRect.top * height) / realHeight;
                float Py3 = ((pathRect.top + pathRect.height) * height) / realHeight;
                float offset = (screenWidth - pageWidth) / 2;
                rectF.moveTo(pathRect.left * pageWidth + offset, Py2 * screenHeight);
                rectF.lineTo((pathRect.left + pathRect.width) * pageWidth + offset, Py2 * screenHeight);
                rectF.lineTo((pathRect.left + pathRect.width) * pageWidth + offset, Py3 * screenHeight);
                rectF.lineTo(pathRect.left * pageWidth + offset, Py3 * screenHeight);
                rectF.close();
            } else {
                // Page at least as wide as the pager is fitted to the width: screenWidth 600 and
                // pageRate 0.7 give pageHeight about 857, offset about 71 in a 1000-high pager.
                pageHeight = screenWidth / pageRate;
                float offset = (screenHeight - pageHeight) / 2;
                float Px0 = pathRect.left * screenWidth;
                float Px1 = pathRect.left + pathRect.width;
                float Px11 = Px1 * screenWidth;
                float Py2 = pathRect.top * height / realHeight;
                float Py3 = (pathRect.top + pathRect.height) * height / realHeight;
                float Py4 = Py3 * pageHeight + offset;
                Log.e("MapAreaView", pathRect.getTitle() + "-" + Py3 + "-------109--" + Py2);
                Log.e("MapAreaView", pathRect.top + "-------110--" + height + "-" + realHeight);
                rectF.moveTo(Px0, Py2 * pageHeight + offset);
                rectF.lineTo(Px11, Py2 * pageHeight + offset);
                rectF.lineTo(Px11, Py3 * pageHeight + offset);
                rectF.lineTo(Px0, Py4);
                rectF.close();
            }
        }
    }

    //转换像素值
    private float toDip(Context context, float value) {
        //dp转px
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values, e.g. 10 dp at density 2.25 gives
        // 22.5 + 0.5 = 23.
        return (int) (value * scale + 0.5f);
    }

    /**
     * des    : 获取can滚动到的边界
     */
    public Rect getScrollBounds(ViewPager viewPager) {
        // Since width equals right minus left, maxScrollX and minScrollX both come out as -left,
        // so the midpoint branch below only changes them if that does not hold.
        int maxScrollX = viewPager.getWidth() - viewPager.getRight();
        int minScrollX = -viewPager.getLeft();
        int maxScrollY = viewPager.getHeight() - viewPager.getBottom();
        int minScrollY = -viewPager.getTop();

        if (maxScrollX > minScrollX) {
            minScrollX = maxScrollX = (maxScrollX + minScrollX) / 2;
        }

        if (maxScrollY > minScrollY) {
            minScrollY = maxScrollY = (maxScrollY + minScrollY) / 2;
        }
        mRect = new Rect(maxScrollX, maxScrollY, minScrollX, minScrollY);
        return mRect;
    }

}
