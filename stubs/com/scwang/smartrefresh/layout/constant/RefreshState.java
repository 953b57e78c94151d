// Stand-in for SmartRefreshLayout 1.x (not served): the layout's state.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
