// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), not served by Maven Central: the layout handed to the listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
