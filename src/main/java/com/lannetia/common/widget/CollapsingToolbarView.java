/*
 * A CoordinatorLayout that inflates a collapsing title bar with an optional left icon and two
 * optional right icons. All XML attributes are read in the constructor, and initViews then applies
 * them once to the inflated children. Icon clicks are forwarded to listener fields that are read
 * at click time, so listeners can be set at any point after construction. Some setters only store
 * a field, while others also update the view immediately.
 */
package com.lannetia.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.normeno.app.crm.platform.R;

import lib.utils.AppContext;

/**
 * 自定义Toolbar
 */
public class CollapsingToolbarView extends CoordinatorLayout {
    public boolean collapsingToolbar;      //是否有折叠功能
    public String toolbarTitle;            //ToolBar名称
    public boolean showRightIcon;          //是否显示右边按钮1
    public boolean showRightIcon2;         //是否显示右边按钮2
    public boolean showLeftIcon;           //是否显示左边按钮

    public Drawable leftDrawable;          //左边按钮图片
    public Drawable rightDrawable;         //右边按钮图片1
    public Drawable rightDrawable2;        //右边按钮图片2

    public OnRightClickListener onRightClickListener;      //右边按钮回调
    public OnRightClickListener2 onRightClickListener2;    //右边按钮2回调
    public OnLeftClickListener onLeftClickListener;        //左边按钮回调

    public CollapsingToolbarLayout collapsingToolbarLayout;   //折叠控件

    public ImageView rightFilterIcon;      //右边过滤图标按钮
    public ImageView rightIcon;            //右边按钮1
    public ImageView leftIcon;             //左边按钮

    public int rightColor, rightColor2;                                 //右边按钮颜色
    /**
     * Default for the right icon background colors. Its alpha byte is zero, so the backgrounds are
     * transparent unless right_color or right_color2 is set. Field initializers run before the
     * constructor body, so this value is already set when the attributes are read.
     */
    public int defaultColor = 0x00ffffff;
    public CollapsingToolbarView(Context context) {
        this(context, null);
    }

    public CollapsingToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsingToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every attribute must be read into fields before recycle() and before initViews, because
        // initViews uses these fields to configure the children.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CollapsingToolbarView);
        collapsingToolbar = array.getBoolean(R.styleable.CollapsingToolbarView_collapsing_toolbar, true);
        toolbarTitle = array.getString(R.styleable.CollapsingToolbarView_collapsing_toolbar_title);
        showRightIcon = array.getBoolean(R.styleable.CollapsingToolbarView_show_right_icon, false);
        showRightIcon2 = array.getBoolean(R.styleable.CollapsingToolbarView_show_right_icon2, false);
        showLeftIcon = array.getBoolean(R.styleable.CollapsingToolbarView_show_left_icon, false);

        leftDrawable = array.getDrawable(R.styleable.CollapsingToolbarView_left_drawable);
        rightDrawable = array.getDrawable(R.styleable.CollapsingToolbarView_right_drawable);
        rightDrawable2 = array.getDrawable(R.styleable.CollapsingToolbarView_right_drawable2);

        rightColor = array.getColor(R.styleable.CollapsingToolbarView_right_color, defaultColor);
        rightColor2 = array.getColor(R.styleable.CollapsingToolbarView_right_color2, defaultColor);

        array.recycle();
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.platform_collapsing_toolbar_layout, this);
        rightIcon = findViewById(R.id.iv_right_icon);
        rightFilterIcon = findViewById(R.id.iv_right_filter);
        leftIcon = findViewById(R.id.iv_left_icon);
        collapsingToolbarLayout = findViewById(R.id.ctl_title);

        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.START);
        collapsingToolbarLayout.setTitle(toolbarTitle);
        collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(getContext(), R.color.color_263036));
        collapsingToolbarLayout.setExpandedTitleMarginBottom(dpToPx(15));
        // Moves the expanded title 40 dp to the right so that it clears the left icon. When the
        // icon is hidden, the layout's own start margin stays in place.
        if (showLeftIcon) {
            collapsingToolbarLayout.setExpandedTitleMarginStart(dpToPx(40));
        }
        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(getContext(), R.color.color_263036));
        // Replaces the layout's scroll flags with SNAP alone. AppBarLayout moves a child only when
        // SCROLL_FLAG_SCROLL is also set, so the bar stays fixed.
        if (!collapsingToolbar) {
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
            lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            collapsingToolbarLayout.setLayoutParams(lp);
        }
        // Both the flag and a drawable are required. If either is missing, the icon keeps the
        // layout's visibility and gets no click listener.
        if (showRightIcon && rightDrawable != null) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageDrawable(rightDrawable);
            rightIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRightClickListener != null) {
                        onRightClickListener.onRightClick();
                    }
                }
            });
        }
        if (showRightIcon2 && rightDrawable2 != null) {
            rightFilterIcon.setVisibility(VISIBLE);
            rightFilterIcon.setImageDrawable(rightDrawable2);
            rightFilterIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRightClickListener2 != null) {
                        onRightClickListener2.onRightClick2();
                    }
                }
            });
        }

        if (showLeftIcon && leftDrawable != null) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageDrawable(leftDrawable);
            leftIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLeftClickListener != null) {
                        onLeftClickListener.onLeftClick();
                    }
                }
            });
        }
        // Both background colors are applied whether or not the icons are shown.
        rightIcon.setBackgroundColor(rightColor);
        rightFilterIcon.setBackgroundColor(rightColor2);
    }

    /**
     * Only stores the flag. Scroll flags were already applied during construction, so calling this
     * later does not change the layout.
     */
    public void setCollapsingToolbar(boolean collapsingToolbar) {
        this.collapsingToolbar = collapsingToolbar;
    }

    public void setToolBarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
        collapsingToolbarLayout.setTitle(this.toolbarTitle);
    }

    /**
     * 获取左边的Icon
     */
    public ImageView getIcLeft() {
        return leftIcon;
    }

    /**
     * 获取左边Icon 的 drawable
     */
    public Drawable getLeftDrawable() {
        return leftDrawable;
    }

    /**
     * 设置是否展示左边的icon
     */
    public void setShowLeftIcon(boolean showLeftIcon) {
        // Only stores the flag. The icon's visibility, listener and the title margin are not
        // updated.
        this.showLeftIcon = showLeftIcon;
    }

    public boolean isShowLeftIcon() {
        return showLeftIcon;
    }

    /**
     * 获取右边icon
     */
    public View getRightView() {
        return rightIcon;
    }

    /**
     * 获取右边Icon 的 drawable
     */
    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    /**
     * 获取右边第二个Icon 的 drawable
     */
    public Drawable getRightDrawable2() {
        return rightDrawable2;
    }

    /**
     * Toggles visibility immediately, but does not set a drawable or attach a click listener. An
     * icon that was not enabled at construction therefore shows the layout's image and ignores
     * clicks.
     */
    public void setShowRightIcon(boolean b) {
        showRightIcon = b;
        rightIcon.setVisibility(b ? VISIBLE : GONE);
    }

    public void setShowRightIcon2(boolean b) {
        showRightIcon2 = b;
        rightFilterIcon.setVisibility(b ? VISIBLE : GONE);
    }

    /**
     * Only stores the drawable. The ImageView keeps whatever image it has.
     */
    public void setLeftDrawable(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;
    }

    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public void setRightDrawable2(Drawable rightDrawable2) {
        this.rightDrawable2 = rightDrawable2;
    }

    public boolean isShowRightIcon() {
        return showRightIcon;
    }

    public boolean isShowRightIcon2() {
        return showRightIcon2;
    }
    /**
     * Takes a color resource ID, not a color value, and paints the layout's background, which is
     * visible while the bar is expanded.
     */
    public void setExpandedTitleBackgroundColor(@ColorRes int expandedTitleBackgroundColor) {
        collapsingToolbarLayout.setBackgroundColor(ContextCompat.getColor(getContext(), expandedTitleBackgroundColor));
    }

    public void setCollapsedTitleBackgroundColor(@ColorRes int collapsedTitleBackgroundColor) {
        // The content scrim is the color CollapsingToolbarLayout fades in over the content as it
        // collapses.
        collapsingToolbarLayout.setContentScrimColor(ContextCompat.getColor(getContext(), collapsedTitleBackgroundColor));
    }

    /**
     * 设置右边第一個按钮点击事件
     */
    public void setRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    /**
     * 设置右边第二個按钮点击事件
     */
    public void setRightClickListener2(OnRightClickListener2 onRightClickListener2) {
        this.onRightClickListener2 = onRightClickListener2;
    }

    public void setLeftClickListener(OnLeftClickListener leftClickListener) {
        this.onLeftClickListener = leftClickListener;
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    public interface OnRightClickListener2 {
        void onRightClick2();
    }

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    /**
     * Converts dp to pixels and rounds to the nearest integer using the application context's
     * density. For example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23.0, which truncates to 23.
     */
    public int dpToPx(float dp) {
        float density = AppContext.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
