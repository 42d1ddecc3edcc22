// Stand-in for the pull-to-refresh layout contract (1.0.x API) handed to OnRefreshListener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
