// Stand-in for SmartRefreshLayout 1's ClassicsHeader (com.scwang.smartrefresh.layout.header), not served by any registry: a line of text shown while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setText("正在刷新...");
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    /** The colour of the header's text. */
    public void setAccentColor(int color) {
        setTextColor(color);
    }
}
