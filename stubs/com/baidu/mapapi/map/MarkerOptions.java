// Stand-in for the Baidu Map SDK's MarkerOptions.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Keeps only four options, while Baidu's class also has anchor, title, zIndex and more.
 */
public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private Bundle extraInfo;
    private boolean clickable = true;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }
    public MarkerOptions clickable(boolean clickable) { this.clickable = clickable; return this; }

    @Override
    Overlay build() {
        if (position == null || icon == null) throw new IllegalArgumentException("marker's position and icon can not be null");
        return new Marker(position, icon, extraInfo, clickable);
    }
}
