/*
 * Base for title bars that inflate a layout chosen by the subclass and insert it as the first
 * child of a host container. The constructor calls attachTitleBar directly, so getLayoutId and
 * initViews run before any subclass field initializer or constructor body. Those hooks must not
 * rely on subclass fields. When no container is given, the first child of the activity window's
 * decor view is used, and any earlier view tagged "titleBar" is removed so that building again
 * does not stack bars. All the setter helpers look up views inside the inflated bar.
 */
package app.flutter.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;

/**
 * 标题栏控制类，创建具体的title bar。
 */
@SuppressWarnings("unchecked")
public abstract class TitleBar<P extends TitleBar.TitleBarHost.TitleBarHostParams>
        implements TitleBarSpec {

  public P host;
  public View titleBarView;

  public TitleBar(P host) {
    this.host = host;
    attachTitleBar();
  }

  private void attachTitleBar() {
    try {

      // Without a container, context must be an Activity. A failure before inflation is printed
      // and leaves titleBarView null, which the later setters cannot handle.
      if (host.container == null) {
        View root = ((Activity) host.context).getWindow().getDecorView();
        host.container = (ViewGroup) root;
        host.container = (ViewGroup) host.container.getChildAt(0);
      }
      if (host.container == null) {
        return;
      }
      this.titleBarView = LayoutInflater.from(host.context)
              .inflate(getLayoutId(), host.container, false);
      // The tag is set before the search, but the new view is not yet in the container, so the
      // search below can only find a previously attached bar.
      this.titleBarView.setTag("titleBar");

      // 如果container中已有titleBar，先移除
      View oldTitleView = host.container.findViewWithTag("titleBar");
      if (oldTitleView != null) {
        host.container.removeView(oldTitleView);
      }

      host.container.addView(titleBarView, 0);
      initViews();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * An empty or null title leaves the text and visibility unchanged. A non-empty title also makes
   * the view visible.
   */
  public TextView setTitleText(int viewId, String title) {
    TextView textView = findView(viewId);
    if (!TextUtils.isEmpty(title)) {
      textView.setVisibility(View.VISIBLE);
      textView.setText(title);
    }
    return textView;
  }

  public View setViewVisible(int viewId, boolean visible) {
    View view = findView(viewId);
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
    return view;
  }

  public View getTitleBarView() {
    return titleBarView;
  }

  public P getHost() {
    return host;
  }

  public abstract static class TitleBarHost {
    public TitleBarHost(Context context, ViewGroup container) {
    }

    public abstract TitleBar createTitleBar();

    /**
     * attachTitleBar writes the resolved container back into this object when it was null, so
     * later reads see the real container.
     */
    public static class TitleBarHostParams {

      // titleBar被添加到此container中
      public ViewGroup container;

      public Context context;

      public TitleBarHostParams(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
      }

    }
  }

  /**
   * For a Toolbar, iconId 0 keeps the current navigation icon. For an ImageView, the icon becomes
   * the background rather than the image source, and the view is made visible. Other view types
   * are returned unchanged.
   */
  @Override public View setIcon(int viewId, @DrawableRes int iconId) {
    View view = findView(viewId);
    if (view instanceof Toolbar) {
      if (iconId == 0) {
        return view;
      }
      ((Toolbar) view).setNavigationIcon(iconId);
    } else if (view instanceof ImageView) {
      view.setVisibility(View.VISIBLE);
      view.setBackgroundResource(iconId);
    }
    return view;
  }

  @Override public void setVisible(int viewId, boolean visible) {
    View view = findView(viewId);
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * A Toolbar id sets the navigation button's listener, not a listener for the whole bar.
   */
  @Override public void setOnClickListener(int viewId, View.OnClickListener listener) {
    View view = findView(viewId);
    if (view instanceof Toolbar) {
      ((Toolbar) view).setNavigationOnClickListener(listener);
    } else {
      view.setOnClickListener(listener);
    }
  }

  /**
   * The generic return is unchecked, so the type the caller expects must match the view's actual
   * class. Otherwise a ClassCastException appears at the call site.
   */
  private <T extends View> T findView(int viewId) {
    return titleBarView.findViewById(viewId);
  }



}
