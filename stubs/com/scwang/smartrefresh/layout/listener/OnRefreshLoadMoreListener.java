// Stand-in for SmartRefreshLayout 1's OnRefreshLoadMoreListener (com.scwang.smartrefresh.layout.listener), not served by any registry.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
