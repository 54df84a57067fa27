// Stand-in for SmartRefreshLayout 1's RefreshHeader (com.scwang.smartrefresh.layout.api), not served by any registry: a View shown at the top while refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
