/*
 * An AppCompatImageView subclass whose two constructors simply pass the context and attributes to
 * the parent; it adds no drawing or state of its own.
 */
package com.dortalia.ncdz.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 自定义的选中图片控件
 */
public class CheckImageView extends AppCompatImageView {

    public CheckImageView(Context context) {
        super(context);
    }

    public CheckImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }






}
