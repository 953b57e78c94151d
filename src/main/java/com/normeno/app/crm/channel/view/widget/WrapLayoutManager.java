package com.normeno.app.crm.channel.view.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical LinearLayoutManager of the paged lists.
 */
public class WrapLayoutManager extends LinearLayoutManager {

    public WrapLayoutManager(Context context) {
        super(context);
    }
}
