// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; not served): the layout as
// the default header/footer creators see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);
}
