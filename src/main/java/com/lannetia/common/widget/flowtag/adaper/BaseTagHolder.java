/*
 * Wraps one inflated tag view; setText finds a TextView by id and returns the holder, so calls can
 * be chained.
 */
package com.lannetia.common.widget.flowtag.adaper;

import android.view.View;
import android.widget.TextView;

/**
 * Holds one tag view of a FlowTagLayout.
 */
public class BaseTagHolder {
    public final View itemView;

    public BaseTagHolder(View itemView) {
        this.itemView = itemView;
    }

    public BaseTagHolder setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }
}
