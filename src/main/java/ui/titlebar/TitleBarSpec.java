/*
 * These are the hooks BaseTitleBar calls during construction: the layout to inflate, then view
 * setup.
 */
package ui.titlebar;

public interface TitleBarSpec {
    /**
     * 初始化控件
     */
    void initViews();

    /**
     * 获取刚addView的TitleBar布局id，便于创建默认的布局
     */
    int getLayoutId();
}
