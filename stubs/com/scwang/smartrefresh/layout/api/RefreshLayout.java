// Stand-in for SmartRefreshLayout 1's RefreshLayout (com.scwang.smartrefresh.layout.api), not served by any registry.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Only a few of the library's methods are declared here, and all return void, whereas the
 * library's RefreshLayout setters return the layout for chaining.
 */
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setRefreshHeader(RefreshHeader header);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);
}
