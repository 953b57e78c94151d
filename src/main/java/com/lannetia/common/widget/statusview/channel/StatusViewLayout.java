package com.lannetia.common.widget.statusview.channel;

import android.content.Context;

import app.statusview.channel.ChannelStatusViewConfig;

/** The status layout of the channel screens: the same switching, with ChannelStatusViewConfig's views. */
public class StatusViewLayout extends com.lannetia.common.widget.statusview.StatusViewLayout {

    public StatusViewLayout(Context context) {
        super(context);
    }

    @Override
    protected int layoutOf(int status) {
        ChannelStatusViewConfig config = ChannelStatusViewConfig.instance;
        int[] layouts = {config.loadingLayoutRes, config.emptyLayoutRes, config.errorLayoutRes,
                config.noNetworkLayoutRes, config.noPermissionLayoutRes};
        return layouts[status];
    }

    @Override
    protected int buttonId() {
        return ChannelStatusViewConfig.instance.buttonId;
    }
}
