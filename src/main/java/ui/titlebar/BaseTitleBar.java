/*
 * Inflates a title bar layout into a parent view group and provides by-id helpers that fill in its
 * text, icons, visibility and clicks. All of the work happens in the constructor. It resolves the
 * parent and swaps out any earlier bar tagged "titleBar". It then inserts the new view as the
 * parent's first child and calls the subclass's initViews, which drives those helpers.
 */
package ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public abstract class BaseTitleBar<P extends BaseTitleBar.TitleBarBuilder.TitleBarParams>
  implements TitleBarSpec {
    public View titleBarView;
    public P params;

    /**
     * Inflation and initViews both run here, before any subclass field initializer, so a subclass
     * field assigned in initViews must have no initializer or it would be reset.
     */
    public BaseTitleBar(P params) {
        this.params = params;
        inflateTitleBar();
    }

    private void inflateTitleBar() {
        try {
            // Without a parent, the first child of the Activity's decor view is used and written
            // back into the options, so later builds on the same options reuse it.
            if (params.parent == null) {
                ViewGroup decorView = (ViewGroup) ((Activity) params.context).getWindow().getDecorView();
                params.parent = (ViewGroup) decorView.getChildAt(0);
            }
            if (params.parent == null) return;
            titleBarView = LayoutInflater.from(params.context).inflate(getLayoutId(), params.parent, false);
            titleBarView.setTag("titleBar");
            // The search runs before the new view is added, so only a bar from an earlier build
            // can match; removing it makes a repeat build replace rather than stack.
            View old = params.parent.findViewWithTag("titleBar");
            if (old != null)
                params.parent.removeView(old);
            params.parent.addView(titleBarView, 0);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public TextView setTextAt(int id, String text) {
        TextView mTv = findViewAt(id);
        // A null or empty text leaves the view's layout visibility and text as they are.
        if (!TextUtils.isEmpty(text)) {
            mTv.setVisibility(View.VISIBLE);
            mTv.setText(text);
        }
        return mTv;
    }

    public View setViewVisible(int id, boolean visible) {
        View mTv = findViewAt(id);
        mTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return mTv;
    }

    public View getTitleBarView() {
        return titleBarView;
    }

    public P getParams() {
        return params;
    }

    public View setIconAt(int id, int iconId) {
        View mIv = findViewAt(id);
        if (mIv instanceof Toolbar) {
            // On a Toolbar, icon 0 keeps the layout's navigation icon.
            if (iconId == 0) {
                return mIv;
            }
            ((Toolbar) mIv).setNavigationIcon(iconId);
        } else if (mIv instanceof ImageView) {
            // An ImageView is always made visible; with icon 0 its background is cleared.
            mIv.setVisibility(View.VISIBLE);
            mIv.setBackgroundResource(iconId);
        }
        return mIv;
    }

    public void setVisibleAt(int id, boolean visible) {
        findViewAt(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setClickAt(int id, View.OnClickListener onClickListener) {
        View view = findViewAt(id);
        // A Toolbar takes the listener as its navigation-button handler, not as a whole-view
        // click.
        if (view instanceof Toolbar) {
            ((Toolbar) view).setNavigationOnClickListener(onClickListener);
        } else {
            view.setOnClickListener(onClickListener);
        }
    }

    private <T extends View> T findViewAt(int id) {
        return titleBarView.findViewById(id);
    }

    public static abstract class TitleBarBuilder {

        public TitleBarBuilder(Context context, ViewGroup parent) {
        }

        /**
         * 构建创建TitleBar,并完成对View的初始化工作
         * @return BaseTitleBar
         */
        public abstract BaseTitleBar build();

        public static class TitleBarParams {
            public Context context;
            public ViewGroup parent;

            public TitleBarParams(Context context,ViewGroup parent) {
                this.context = context;
                this.parent = parent;
            }
        }
    }

}
