/*
 * A Glide bitmap transformation that first runs CenterCrop to fit the target size, then paints the
 * cropped bitmap through a BitmapShader into a rounded path on a pooled bitmap. equals, hashCode
 * and the disk cache key all depend on radius and corner type, so Glide caches differently rounded
 * versions of one picture apart.
 */
package com.dortalia.ncdz.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * Center-crops the picture (so it keeps the centerCrop the callers ask for before it) and rounds
 * all its corners, or only the top ones, by radius pixels.
 */
public class GlideRoundedCornersTransform extends CenterCrop {
    /**
     * With radius and cornerType this forms the cache identity; changing it leaves earlier disk
     * cache entries unmatched.
     */
    private static final String ID = "com.dortalia.ncdz.view.GlideRoundedCornersTransform";

    public enum CornerType {
        ALL, TOP
    }

    private final float radius;
    private final CornerType cornerType;

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = super.transform(pool, toTransform, outWidth, outHeight);
        // ARGB_8888 with alpha on, so the area outside the rounded path stays transparent instead
        // of black.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        // For TOP the bottom radii are 0, giving square bottom corners.
        float b = cornerType == CornerType.TOP ? 0 : radius;
        Path path = new Path();
        // The array is four x,y radius pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left; r=10 with TOP gives {10,10,10,10,0,0,0,0}.
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                new float[]{r, r, r, r, b, b, b, b}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        // Returns the intermediate crop to the pool only when CenterCrop made a new bitmap;
        // toTransform is not put back here.
        if (source != toTransform) {
            pool.put(source);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCornersTransform
                && ((GlideRoundedCornersTransform) o).radius == radius
                && ((GlideRoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the cache key, so equal transforms hash alike, e.g. radius
        // 8 with ALL hashes ID + "8.0ALL".
        return (ID + radius + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // CHARSET comes from Glide's Key interface.
        messageDigest.update((ID + radius + cornerType).getBytes(CHARSET));
    }
}
