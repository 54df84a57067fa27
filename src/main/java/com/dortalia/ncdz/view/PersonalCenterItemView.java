package com.dortalia.ncdz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One entry row of the personal center: its label is android:text and its icon
 * android:drawableLeft; the row is clickable.
 */
public class PersonalCenterItemView extends TextView {
    public PersonalCenterItemView(Context context) {
        this(context, null);
    }

    public PersonalCenterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
    }
}
