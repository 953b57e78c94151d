// Stand-in for SmartRefreshLayout 1.x (not served): how a header/footer moves.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale
}
