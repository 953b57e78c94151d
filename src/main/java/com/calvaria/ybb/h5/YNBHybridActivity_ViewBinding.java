/*
 * Looks up the five toolbar views of YNBHybridActivity by id and assigns them to its fields;
 * unbind clears them again.
 */
package com.calvaria.ybb.h5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvaria.ybb.R;

public class YNBHybridActivity_ViewBinding implements Unbinder {

    public YNBHybridActivity target;

    @UiThread
    public YNBHybridActivity_ViewBinding(YNBHybridActivity target) {
        // Without an explicit root, the activity's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YNBHybridActivity_ViewBinding(YNBHybridActivity target, View source) {
        this.target = target;

        // Butter Knife throws if a view is missing or has a different type, so the layout must
        // contain all five ids.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        target.tvRightView = Utils.findRequiredViewAsType(source, R.id.tv_rightText, "field 'tvRightView'", TextView.class);
        target.ivRightView = Utils.findRequiredViewAsType(source, R.id.iv_rightBt, "field 'ivRightView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YNBHybridActivity target = this.target;
        // A second unbind fails fast instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.ivBack = null;
        target.ivClose = null;
        target.tvTitle = null;
        target.tvRightView = null;
        target.ivRightView = null;
    }
}
