/*
 * Title bar with a toolbar, title, right text and icon, and a divider, configured by a fluent
 * builder whose setters go through the options' static helpers. Unlike the default bar, it sets no
 * navigation icon of its own and lets the caller color the right text. build gives the options to
 * the bar, whose base constructor inflates the layout and runs initViews to apply them once.
 */
package ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normeno.app.crm.platform.R;

public class UniqueTitleBar extends BaseTitleBar<UniqueTitleBar.UniqueTitleBarBuilder.UniqueTitleBarOptions> {

    /**
     * These fields are assigned inside initViews during the base constructor; because they have no
     * initializers, those values survive the rest of construction.
     */
    public ImageView rightIcon;
    public TextView titleText;
    public TextView rightText;


    public UniqueTitleBar(UniqueTitleBarBuilder.UniqueTitleBarOptions params) {
        super(params);
    }


    @Override
    public void initViews() {
        // With no title or right text set, those views keep the layout's visibility and text.
        titleText = setTextAt(R.id.tv_toolbar_title, UniqueTitleBarBuilder.UniqueTitleBarOptions.getTitle(getParams()));
        rightText = setTextAt(R.id.tv_rightText, UniqueTitleBarBuilder.UniqueTitleBarOptions.getRightText(getParams()));
        // The cast requires iv_rightBt to be an ImageView in this layout; with rightIcon left at 0
        // it is still shown, with its background cleared.
        rightIcon = (ImageView) setIconAt(R.id.iv_rightBt, UniqueTitleBarBuilder.UniqueTitleBarOptions.getRightIcon(getParams()));
        // showLine defaults to true; false sets the divider to GONE.
        setViewVisible(R.id.default_unique_title_bar_line, UniqueTitleBarBuilder.UniqueTitleBarOptions.getShowLine(getParams()));
        // An unset color is 0, a fully transparent ARGB value; the layout's color then stays.
        if (UniqueTitleBarBuilder.UniqueTitleBarOptions.getRightTextColor(getParams()) != 0) {
            rightText.setTextColor(UniqueTitleBarBuilder.UniqueTitleBarOptions.getRightTextColor(getParams()));
        }
        // navigationIcon defaults to 0, so the toolbar keeps any navigation icon from the layout
        // and none is added.
        setIconAt(R.id.default_toolbar, UniqueTitleBarBuilder.UniqueTitleBarOptions.getNavigationIcon(getParams()));
        // One right listener handles both the icon and the text; a null listener clears both.
        setClickAt(R.id.iv_rightBt, UniqueTitleBarBuilder.UniqueTitleBarOptions.getRightClickListener(getParams()));
        setClickAt(R.id.tv_rightText, UniqueTitleBarBuilder.UniqueTitleBarOptions.getRightClickListener(getParams()));
        // The listener is routed to the toolbar's navigation button; the default one finishes the
        // Activity.
        setClickAt(R.id.default_toolbar, UniqueTitleBarBuilder.UniqueTitleBarOptions.getNavigationClickListener(getParams()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.platform_defaulthead_layout;
    }

    /**
     * 调用链：
     * UniqueTitleBarBuilder → UniqueTitleBar构造inflateTitleBar和initViews,并放到父布局
     * ，并完成view初始化和设置点击事件
     */
    public static class UniqueTitleBarBuilder extends TitleBarBuilder {

        /**
         * This is the same object the built bar holds as params; changes made after build are not
         * reapplied to its views.
         */
        public UniqueTitleBarOptions options;

        public UniqueTitleBarBuilder(Context context, ViewGroup parent) {
            super(context, parent);
            options = new UniqueTitleBarOptions(context, parent);
        }

        /**
         * A null parent makes the base class insert the bar as the first child of the Activity
         * decor view's first child.
         */
        public UniqueTitleBarBuilder(Context mContext) {
            this(mContext, null);
        }

        public UniqueTitleBarBuilder setTitle(String title) {
            UniqueTitleBarOptions.setTitle(options, title);
            return this;
        }

        public UniqueTitleBarBuilder setRightText(String rightText) {
            UniqueTitleBarOptions.setRightText(options, rightText);
            return this;
        }

        public UniqueTitleBarBuilder setRightIcon(int iconId) {
            UniqueTitleBarOptions.setRightIcon(options, iconId);
            return this;
        }

        public UniqueTitleBarBuilder setNavigationIcon(int iconId) {
            UniqueTitleBarOptions.setNavigationIcon(options, iconId);
            return this;
        }

        public UniqueTitleBarBuilder setRightClickListener(View.OnClickListener rightClickListener) {
            UniqueTitleBarOptions.setRightClickListener(options, rightClickListener);
            return this;
        }

        /**
         * Takes a color int, not a resource id: 0xFF333333 would be applied to the right text,
         * while 0 keeps the layout's color.
         */
        public UniqueTitleBarBuilder setRightTextColor(int rightTextColor) {
            UniqueTitleBarOptions.setRightTextColor(options, rightTextColor);
            return this;
        }

        public UniqueTitleBarBuilder setNavigationClickListener(View.OnClickListener navigationClickListener) {
            UniqueTitleBarOptions.setNavigationClickListener(options, navigationClickListener);
            return this;
        }

        public UniqueTitleBarBuilder setShowLine(boolean showLine) {
            UniqueTitleBarOptions.setShowLine(options, showLine);
            return this;
        }

        @Override
        public UniqueTitleBar build() {
            return new UniqueTitleBar(options);
        }

        public static class UniqueTitleBarOptions extends TitleBarParams {
            public String title;
            public String rightText;
            public int navigationIcon;// 无返回
            public boolean showLine = true;

            public static boolean getShowLine(UniqueTitleBarOptions options) {
                return options.showLine;
            }

            /**
             * initViews calls this twice, first to test for 0 and then to apply the color.
             */
            public static int getRightTextColor(UniqueTitleBarOptions options) {
                return options.rightTextColor;
            }

            public int rightIcon;
            public View.OnClickListener rightClickListener;
            public int rightTextColor;
            public View.OnClickListener navigationClickListener;

            public UniqueTitleBarOptions(Context context, ViewGroup parent) {
                super(context,parent);
                navigationClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-Activity context makes the default navigation click do nothing
                        // rather than fail.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                };
            }


            public static String getTitle(UniqueTitleBarOptions options) {
                return options.title;
            }

            public static String getRightText(UniqueTitleBarOptions options) {
                return options.rightText;
            }

            public static int getRightIcon(UniqueTitleBarOptions options) {
                return options.rightIcon;
            }

            public static int getNavigationIcon(UniqueTitleBarOptions options) {
                return options.navigationIcon;
            }

            public static View.OnClickListener getRightClickListener(UniqueTitleBarOptions options) {
                return options.rightClickListener;
            }

            public static View.OnClickListener getNavigationClickListener(UniqueTitleBarOptions options) {
                return options.navigationClickListener;
            }


            /**
             * These helpers assign the field and return the assigned value; the builder setters
             * discard it.
             */
            public static String setTitle(UniqueTitleBarOptions options, String title) {
                return options.title = title;
            }

            public static String setRightText(UniqueTitleBarOptions options, String rightText) {
                return options.rightText = rightText;
            }

            public static int setNavigationIcon(UniqueTitleBarOptions options, int navigationIcon) {
                return options.navigationIcon = navigationIcon;
            }

            public static int setRightIcon(UniqueTitleBarOptions options, int rightIcon) {
                return options.rightIcon = rightIcon;
            }

            public static boolean setShowLine(UniqueTitleBarOptions options, boolean showLine) {
                return options.showLine = showLine;
            }

            public static int setRightTextColor(UniqueTitleBarOptions options, int rightTextColor) {
                return options.rightTextColor = rightTextColor;
            }

            public static View.OnClickListener setRightClickListener(UniqueTitleBarOptions options, View.OnClickListener rightClickListener) {
                return options.rightClickListener = rightClickListener;
            }

            public static View.OnClickListener setNavigationClickListener(UniqueTitleBarOptions options, View.OnClickListener navigationClickListener) {
                return options.navigationClickListener = navigationClickListener;
            }
        }
    }

}
