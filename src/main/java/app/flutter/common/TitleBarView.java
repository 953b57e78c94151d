/*
 * Default title bar built through a chained builder. TitleBarBuilder writes each setting into a
 * single TitleBarParams through its static setters, and createTitleBar wraps that same params
 * object in a new TitleBarView. initViews then reads every setting back from getHost() and applies
 * it to the views of flutter_defaulthead_layout. Unset fields keep Java defaults: null texts, and
 * 0 for resource ids and color. The divider line is visible by default, and the back listener
 * finishes the host when the context is an Activity.
 */
package app.flutter.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetia.flutter.container.container.R;

/**
 * 默认标题栏
 */
public class TitleBarView extends TitleBar<TitleBarView.TitleBarBuilder.TitleBarParams> {
    /**
     * Assigned only in initViews; they stay null until it has run.
     */
    public TextView titleView, rightTextView;
    public ImageView rightIconView;

    /**
     * The params are handed to TitleBar; createTitleBar is the path that supplies them.
     */
    public TitleBarView(TitleBarBuilder.TitleBarParams params) {
        super(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.flutter_defaulthead_layout;
    }

    @Override
    public void initViews() {
        // Each value comes from the params returned by getHost(), and the returned views are kept
        // in fields for later access.
        titleView = setTitleText(R.id.tv_toolbar_title, TitleBarBuilder.TitleBarParams.getTitle(getHost()));
        rightTextView = setTitleText(R.id.tv_rightText, TitleBarBuilder.TitleBarParams.getRightText(getHost()));
        // The cast assumes iv_rightBt is an ImageView in the layout; any other view type throws
        // ClassCastException here.
        rightIconView = (ImageView) setIcon(R.id.iv_rightBt,TitleBarBuilder.TitleBarParams.getRightIconRes(getHost()));
        setViewVisible(R.id.default_unique_title_bar_line, TitleBarBuilder.TitleBarParams.isLineVisible(getHost()));
        // The color defaults to 0 when setRightTextColor is never called; the layout's color then
        // stays, since 0 as an Android color int is fully transparent.
        if (TitleBarBuilder.TitleBarParams.getRightTextColor(getHost()) != 0) {
            rightTextView.setTextColor(TitleBarBuilder.TitleBarParams.getRightTextColor(getHost()));
        }
        // The background resource goes through setIcon on the toolbar view itself, not on an image
        // child.
        setIcon(R.id.default_toolbar, TitleBarBuilder.TitleBarParams.getBackgroundRes(getHost()));
        // The icon and the right text share one listener, so tapping either runs the same action.
        setOnClickListener(R.id.iv_rightBt, TitleBarBuilder.TitleBarParams.getRightIconListener(getHost()));
        setOnClickListener(R.id.tv_rightText, TitleBarBuilder.TitleBarParams.getRightIconListener(getHost()));
        // The back listener sits on the default_toolbar view; unless replaced, it is the finishing
        // listener from the TitleBarParams constructor.
        setOnClickListener(R.id.default_toolbar, TitleBarBuilder.TitleBarParams.getBackListener(getHost()));
    }


    /**
     * 构建者模式
     */
    public static class TitleBarBuilder extends TitleBarHost {
        /**
         * Created once per builder. Every setter writes into this object and each createTitleBar
         * call passes the same instance, so title bars built from one builder share their
         * settings.
         */
        public TitleBarParams params;

        public TitleBarBuilder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup);
            params = new TitleBarParams(context, viewGroup);
        }

        /**
         * The null container is passed to both TitleBarHost and the params.
         */
        public TitleBarBuilder(Context context) {
            super(context, null);
            params = new TitleBarParams(context, null);
        }

        /**
         * Setters store the value unchecked, null included, and return this for chaining.
         */
        public TitleBarBuilder setTitle(String title) {
            TitleBarParams.setTitle(params, title);
            return this;
        }

        public TitleBarBuilder setRightText(String rightText) {
            TitleBarParams.setRightText(params, rightText);
            return this;
        }

        public TitleBarBuilder setBackgroundRes(int backgroundRes) {
            TitleBarParams.setBackgroundRes(params, backgroundRes);
            return this;
        }

        public TitleBarBuilder setRightIconRes(int rightIconRes) {
            TitleBarParams.setRightIconRes(params, rightIconRes);
            return this;
        }

        /**
         * Passing 0 has the same effect as never calling this: initViews leaves the layout's color
         * in place.
         */
        public TitleBarBuilder setRightTextColor(int textColor) {
            TitleBarParams.setRightTextColor(params, textColor);
            return this;
        }

        public TitleBarBuilder setLineVisible(boolean lineVisible) {
            TitleBarParams.setLineVisible(params, lineVisible);
            return this;
        }

        /**
         * Passing null replaces the default listener that finishes the Activity.
         */
        public TitleBarBuilder setBackListener(View.OnClickListener backListener) {
            TitleBarParams.setBackListener(params, backListener);
            return this;
        }

        public TitleBarBuilder setRightIconListener(View.OnClickListener onClickListener) {
            TitleBarParams.setRightIconListener(params, onClickListener);
            return this;
        }

        @Override
        public TitleBarView createTitleBar() {
            return new TitleBarView(params);
        }


        /**
         * Settings are read and written only through static accessors that take the params object
         * as an argument; each setter returns the value it stored.
         */
        public static class TitleBarParams extends TitleBarHostParams {

            public String title;
            /**
             * Starts true, so the divider shows unless setLineVisible(false) is called.
             */
            public boolean lineVisible = true;
            /**
             * 0 means "not set" to initViews.
             */
            public int rightTextColor;
            public String rightText;
            public int rightIconRes;
            public View.OnClickListener backListener, rightIconListener;
            public int backgroundRes;

            public static String getTitle(TitleBarParams params) {
                return params.title;
            }

            public static String getRightText(TitleBarParams params) {
                return params.rightText;
            }

            public static int getRightIconRes(TitleBarParams params) {
                return params.rightIconRes;
            }

            public static boolean isLineVisible(TitleBarParams params) {
                return params.lineVisible;
            }

            public static int getRightTextColor(TitleBarParams params) {
                return params.rightTextColor;
            }

            public static int getBackgroundRes(TitleBarParams params) {
                return params.backgroundRes;
            }

            public static View.OnClickListener getRightIconListener(TitleBarParams params) {
                return params.rightIconListener;
            }

            public static View.OnClickListener getBackListener(TitleBarParams params) {
                return params.backListener;
            }

            public static String setTitle(TitleBarParams params, String title) {
                params.title = title;
                return title;
            }

            public static String setRightText(TitleBarParams params, String rightText) {
                params.rightText = rightText;
                return rightText;
            }

            public static  int setBackgroundRes(TitleBarParams params, int backgroundRes) {
                params.backgroundRes = backgroundRes;
                return backgroundRes;
            }

            public static  int setRightIconRes(TitleBarParams params, int rightIconRes) {
                params.rightIconRes = rightIconRes;
                return rightIconRes;
            }

            public static  int setRightTextColor(TitleBarParams params, int rightTextColor) {
                params.rightTextColor = rightTextColor;
                return rightTextColor;
            }

            public static  boolean setLineVisible(TitleBarParams params, boolean lineVisible) {
                params.lineVisible = lineVisible;
                return lineVisible;
            }

            public static  View.OnClickListener setBackListener(TitleBarParams params, View.OnClickListener backListener) {
                params.backListener = backListener;
                return backListener;
            }

            public static  View.OnClickListener setRightIconListener(TitleBarParams params, View.OnClickListener rightIconListener) {
                params.rightIconListener = rightIconListener;
                return rightIconListener;
            }

            /**
             * Installs the default back action. The context is captured and checked when the click
             * happens, so with a non-Activity context a tap does nothing.
             */
            public TitleBarParams(Context context, ViewGroup viewGroup) {
                super(context, viewGroup);
                backListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                };
            }

        }


    }

}
