/*
 * Concrete title bar with a toolbar, title, right-hand text and icon, and a divider line,
 * configured through a fluent builder. The builder writes every choice into one options object,
 * and build passes that same object to the bar. The bar's base constructor inflates the layout and
 * runs initViews to apply the options once. By default the navigation icon is a return drawable,
 * and tapping it finishes the hosting Activity.
 */
package ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.normeno.app.crm.platform.R;

public class DefaultTitleBar extends BaseTitleBar<DefaultTitleBar.DefaultTitleBarBuilder.DefaultTitleBarOptions> {

    public View rootView;
    public Toolbar toolbar;
    public TextView titleText;
    public TextView rightText;


    public DefaultTitleBar(DefaultTitleBarBuilder.DefaultTitleBarOptions params) {
        super(params);
    }


    @Override
    public void initViews() {
        rootView = getTitleBarView();
        toolbar = rootView.findViewById(R.id.default_toolbar);
        // showLine is true by default; false hides the divider with GONE so it takes no space.
        setVisibleAt(R.id.view_line, DefaultTitleBarBuilder.DefaultTitleBarOptions.getShowLine(getParams()));
        // The returned TextViews are kept so callers can change the title or right text after
        // build.
        titleText = setTextAt(R.id.tv_toolbar_title, DefaultTitleBarBuilder.DefaultTitleBarOptions.getTitle(getParams()));
        rightText = setTextAt(R.id.tv_rightText, DefaultTitleBarBuilder.DefaultTitleBarOptions.getRightText(getParams()));
        // rightIcon defaults to 0, which, if iv_rightBt is an ImageView, shows it with no
        // background.
        setIconAt(R.id.iv_rightBt, DefaultTitleBarBuilder.DefaultTitleBarOptions.getRightIcon(getParams()));
        // The navigation icon defaults to the return drawable; setting 0 keeps whatever icon the
        // toolbar layout declares.
        setIconAt(R.id.default_toolbar, DefaultTitleBarBuilder.DefaultTitleBarOptions.getNavigationIcon(getParams()));
        // The same right listener serves both the right icon and the right text, so tapping either
        // one triggers it.
        setClickAt(R.id.iv_rightBt, DefaultTitleBarBuilder.DefaultTitleBarOptions.getRightClickListener(getParams()));
        setClickAt(R.id.tv_rightText, DefaultTitleBarBuilder.DefaultTitleBarOptions.getRightClickListener(getParams()));
        // The toolbar id makes setClickAt attach the listener to the navigation button.
        setClickAt(R.id.default_toolbar, DefaultTitleBarBuilder.DefaultTitleBarOptions.getNavigationClickListener(getParams()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.platform_defaulthead_layout_for_channel;
    }

    /**
     * 调用链：
     * DefaultTitleBarBuilder → DefaultTitleBar构造inflateTitleBar和initViews,并放到父布局
     * ，并完成view初始化和设置点击事件
     */
    public static class DefaultTitleBarBuilder extends TitleBarBuilder {

        /**
         * Shared by reference with every bar built from this builder; setters called after build
         * change the options but not an already built bar's views.
         */
        public DefaultTitleBarOptions options;

        public DefaultTitleBarBuilder(Context context, ViewGroup parent) {
            super(context, parent);
            options = new DefaultTitleBarOptions(context, parent);
        }

        /**
         * A null parent makes the base class add the bar to the first child of the Activity's
         * decor view.
         */
        public DefaultTitleBarBuilder(Context mContext) {
            this(mContext, null);
        }

        public DefaultTitleBarBuilder setTitle(String title) {
            options.title = title;
            return this;
        }

        public DefaultTitleBarBuilder setRightText(String rightText) {
            options.rightText = rightText;
            return this;
        }

        public DefaultTitleBarBuilder setRightIcon(int iconId) {
            options.rightIcon = iconId;
            return this;
        }

        public DefaultTitleBarBuilder setNavigationIcon(int iconId) {
            options.navigationIcon = iconId;
            return this;
        }

        public DefaultTitleBarBuilder setRightClickListener(View.OnClickListener rightClickListener) {
            options.rightClickListener = rightClickListener;
            return this;
        }

        public DefaultTitleBarBuilder setNavigationClickListener(View.OnClickListener navigationClickListener) {
            options.navigationClickListener = navigationClickListener;
            return this;
        }

        public DefaultTitleBarBuilder setShowLine(boolean showLine) {
            options.showLine = showLine;
            return this;
        }

        @Override
        public DefaultTitleBar build() {
            return new DefaultTitleBar(options);
        }

        public static class DefaultTitleBarOptions extends TitleBarParams {
            public String title;
            public String rightText;
            public int navigationIcon = R.drawable.platform_nav_return_for_channel;// 默认返回
            /**
             * 0 means no right icon was chosen.
             */
            public int rightIcon;
            public boolean showLine = true;
            public View.OnClickListener rightClickListener;
            public View.OnClickListener navigationClickListener;

            public DefaultTitleBarOptions(Context context, ViewGroup parent) {
                super(context,parent);
                // The default back behavior casts the context to Activity without a check, so a
                // builder without a custom navigation listener needs an Activity context.
                navigationClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) context).finish();
                    }
                };
            }

            /**
             * These static accessors take the options explicitly; the builder setters above write
             * the fields directly, while the static set helpers below return the value they
             * assigned.
             */
            public static boolean getShowLine(DefaultTitleBarOptions options) {
                return options.showLine;
            }

            public static String getTitle(DefaultTitleBarOptions options) {
                return options.title;
            }

            public static String getRightText(DefaultTitleBarOptions options) {
                return options.rightText;
            }

            public static int getRightIcon(DefaultTitleBarOptions options) {
                return options.rightIcon;
            }

            public static int getNavigationIcon(DefaultTitleBarOptions options) {
                return options.navigationIcon;
            }

            public static View.OnClickListener getRightClickListener(DefaultTitleBarOptions options) {
                return options.rightClickListener;
            }

            public static View.OnClickListener getNavigationClickListener(DefaultTitleBarOptions options) {
                return options.navigationClickListener;
            }


            public static boolean setShowLine(DefaultTitleBarOptions options, boolean showLine) {
                return options.showLine = showLine;
            }

            public static String setTitle(DefaultTitleBarOptions options, String title) {
                return options.title = title;
            }

            public static String setRightText(DefaultTitleBarOptions options, String rightText) {
                return options.rightText = rightText;
            }

            public static int setNavigationIcon(DefaultTitleBarOptions options, int navigationIcon) {
                return options.navigationIcon = navigationIcon;
            }

            public static int setRightIcon(DefaultTitleBarOptions options, int rightIcon) {
                return options.rightIcon = rightIcon;
            }

            public static View.OnClickListener setRightClickListener(DefaultTitleBarOptions options, View.OnClickListener rightClickListener) {
                return options.rightClickListener = rightClickListener;
            }

            public static View.OnClickListener setNavigationClickListener(DefaultTitleBarOptions options, View.OnClickListener navigationClickListener) {
                return options.navigationClickListener = navigationClickListener;
            }
        }
    }


}
