package com.lannetia.common.widget.statusview.channel;

import android.content.Context;

/** The status layout of the channel screens. */
public class StatusViewLayout extends com.lannetia.common.widget.statusview.StatusViewLayout {

    public StatusViewLayout(Context context) {
        super(context);
    }
}
