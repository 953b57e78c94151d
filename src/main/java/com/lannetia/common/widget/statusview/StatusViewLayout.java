package com.lannetia.common.widget.statusview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the content of a status screen: its first child, taken by initContentView.
 */
public class StatusViewLayout extends FrameLayout {
    private View contentView;

    public StatusViewLayout(Context context) {
        super(context);
    }

    public void initContentView() {
        contentView = getChildAt(0);
    }
}
