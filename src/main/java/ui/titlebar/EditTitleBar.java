/*
 * Title bar with a title plus left and right text buttons, built through a fluent builder whose
 * setters route through the options' static helpers. build hands the options object to the bar,
 * and the base constructor inflates the edit layout and calls initViews to apply text and
 * listeners. The left button has a default label and finishes the hosting Activity unless it is
 * replaced.
 */
package ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normeno.app.crm.platform.R;

public class EditTitleBar extends BaseTitleBar<EditTitleBar.EditTitleBarBuilder.EditTitleBarOptions> {

    public TextView titleText;
    public TextView rightText;
    public TextView leftText;

    public EditTitleBar(EditTitleBarBuilder.EditTitleBarOptions params) {
        super(params);
    }

    @Override
    public void initViews() {
        // The text fields keep the returned views; with no right text set, tv_rightText keeps its
        // layout visibility.
        titleText = setTextAt(R.id.tv_toolbar_title, EditTitleBarBuilder.EditTitleBarOptions.getTitle(getParams()));
        rightText = setTextAt(R.id.tv_rightText, EditTitleBarBuilder.EditTitleBarOptions.getRightText(getParams()));
        // leftText has a non-empty default, so the left view is shown with that label unless the
        // caller sets it to null or empty, in which case the layout's own state stays.
        leftText = setTextAt(R.id.tv_leftText, EditTitleBarBuilder.EditTitleBarOptions.getLeftText(getParams()));
        setClickAt(R.id.tv_rightText, EditTitleBarBuilder.EditTitleBarOptions.getRightClickListener(getParams()));
        // leftClickListener defaults to finishing the Activity; passing null to the builder leaves
        // the left text with no handler.
        setClickAt(R.id.tv_leftText, EditTitleBarBuilder.EditTitleBarOptions.getLeftClickListener(getParams()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.default_edit_head_layout;
    }

    public static class EditTitleBarBuilder extends TitleBarBuilder {

        public EditTitleBarOptions options;

        public EditTitleBarBuilder(Context context, ViewGroup parent) {
            super(context, parent);
            options = new EditTitleBarOptions(context, parent);
        }

        /**
         * The delegated call already creates options; the next statement replaces them with a new
         * object from the same arguments, and since nothing runs in between, no setting is lost.
         */
        public EditTitleBarBuilder(Context mContext) {
            this(mContext, null);
            options = new EditTitleBarOptions(mContext, null);
        }

        /**
         * Each setter mutates the shared options and returns the builder for chaining; the bar
         * reads the options only once, in initViews.
         */
        public EditTitleBarBuilder setTitle(String title) {
            EditTitleBarOptions.setTitle(options, title);
            return this;
        }

        public EditTitleBarBuilder setRightText(String rightText) {
            EditTitleBarOptions.setRightText(options, rightText);
            return this;
        }

        public EditTitleBarBuilder setLeftText(String leftText) {
            EditTitleBarOptions.setLeftText(options, leftText);
            return this;
        }

        public EditTitleBarBuilder setRightClickListener(View.OnClickListener rightClickListener) {
            EditTitleBarOptions.setRightClickListener(options, rightClickListener);
            return this;
        }

        public EditTitleBarBuilder setLeftClickListener(View.OnClickListener leftClickListener) {
            EditTitleBarOptions.setLeftClickListener(options, leftClickListener);
            return this;
        }

        @Override
        public EditTitleBar build() {
            // The bar keeps this same options object, so later builder calls alter its params but
            // not its already filled views.
            return new EditTitleBar(options);
        }

        public static class EditTitleBarOptions extends TitleBarParams {
            public String title;
            public String rightText;
            public String leftText = "取消";
            public View.OnClickListener rightClickListener;
            public View.OnClickListener leftClickListener;


            public EditTitleBarOptions(Context context, ViewGroup parent) {
                super(context, parent);
                leftClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an Activity context is finished; any other context makes the
                        // default left button do nothing.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                };
            }


            public static String getTitle(EditTitleBarOptions options) {
                return options.title;
            }

            public static String getRightText(EditTitleBarOptions options) {
                return options.rightText;
            }

            public static String getLeftText(EditTitleBarOptions options) {
                return options.leftText;
            }

            public static View.OnClickListener getRightClickListener(EditTitleBarOptions options) {
                return options.rightClickListener;
            }

            public static View.OnClickListener getLeftClickListener(EditTitleBarOptions options) {
                return options.leftClickListener;
            }

            /**
             * These static helpers assign the field and return the assigned value; the builder
             * ignores that return.
             */
            public static String setTitle(EditTitleBarOptions options, String title) {
                return options.title = title;
            }

            public static String setRightText(EditTitleBarOptions options, String rightText) {
                return options.rightText = rightText;
            }

            public static String setLeftText(EditTitleBarOptions options, String leftText) {
                return options.leftText = leftText;
            }

            public static View.OnClickListener setRightClickListener(EditTitleBarOptions options, View.OnClickListener rightClickListener) {
                return options.rightClickListener = rightClickListener;
            }

            public static View.OnClickListener setLeftClickListener(EditTitleBarOptions options, View.OnClickListener leftClickListener) {
                return options.leftClickListener = leftClickListener;
            }
        }
    }
}
