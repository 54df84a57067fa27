// Stand-in for QMUI's QMUIRoundFrameLayout: a plain FrameLayout that layouts name by class.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QMUIRoundFrameLayout extends FrameLayout {

    public QMUIRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
