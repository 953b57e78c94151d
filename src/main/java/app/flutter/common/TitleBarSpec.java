/*
 * Contract for a title bar: layout id, view setup, icons, visibility and click handlers by view
 * id.
 */
package app.flutter.common;

import android.view.View;

public interface TitleBarSpec {

    int getLayoutId();

    void initViews();

    View setIcon(int viewId, int iconId);

    void setVisible(int viewId, boolean visible);

    void setOnClickListener(int viewId, View.OnClickListener listener);

}
