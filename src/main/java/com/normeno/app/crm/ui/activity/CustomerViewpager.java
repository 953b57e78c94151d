package com.normeno.app.crm.ui.activity;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The ViewPager of the photo viewer. */
public class CustomerViewpager extends ViewPager {

    public CustomerViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
