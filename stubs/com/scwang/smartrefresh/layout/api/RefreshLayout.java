// Stand-in for SmartRefreshLayout's RefreshLayout interface: a pull-to-refresh container that can be told the refresh is over.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
