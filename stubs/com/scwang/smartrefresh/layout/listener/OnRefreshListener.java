// Stand-in for SmartRefreshLayout 1's OnRefreshListener (com.scwang.smartrefresh.layout.listener), not served by any registry.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
