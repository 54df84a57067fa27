package com.dortalia.ncdz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A small count label (the comment count); its look comes from the layout.
 */
public class BadgeView extends TextView {
    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
