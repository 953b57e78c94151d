// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (not served).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    public SpinnerStyle spinnerStyle;

    public ClassicsFooter(Context context) {
        super(context);
    }

    /**
     * Only stored; nothing reads it to change how the footer moves.
     */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }
}
