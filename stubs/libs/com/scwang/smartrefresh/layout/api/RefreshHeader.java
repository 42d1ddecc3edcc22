// Stand-in for the pull-to-refresh header contract (1.0.x API): marks the view SmartRefreshLayout moves in above its content.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
