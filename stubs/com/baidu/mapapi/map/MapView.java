// Stand-in for the Baidu Map SDK's MapView: an empty view holding its BaiduMap (nothing is rendered here).
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public BaiduMap getMap() { return map; }
    public void showZoomControls(boolean show) { }
    public void showScaleControl(boolean show) { }
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { map.clear(); }
}
