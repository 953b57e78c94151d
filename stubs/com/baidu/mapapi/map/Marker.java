// Stand-in for the Baidu Map SDK's Marker.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private BitmapDescriptor icon;
    final boolean clickable;

    Marker(LatLng position, BitmapDescriptor icon, Bundle extraInfo, boolean clickable) {
        this.position = position;
        this.icon = icon;
        this.extraInfo = extraInfo;
        this.clickable = clickable;
    }

    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
    /**
     * Only stores it; in the SDK the drawn marker changes.
     */
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
}
