/*
 * Dialog built from a style and a layout resource that cannot be dismissed by tapping outside it.
 */
package com.dortalia.ncdz.view;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int styles,int layout) {
        super(context, styles);
        setContentView(layout);
        setCanceledOnTouchOutside(false);

    }
}
