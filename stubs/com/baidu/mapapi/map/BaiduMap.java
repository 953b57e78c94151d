// Stand-in for the Baidu Map SDK's BaiduMap. Nothing is drawn: it keeps the overlays and the map status that
// the code sets, and lets a run tap a marker (tapMarker) as a user would.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(null, 12f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;

    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public MapStatus getMapStatus() { return mapStatus; }
    public void setMapStatus(MapStatusUpdate update) { mapStatus = update.applyTo(mapStatus); }
    public void animateMapStatus(MapStatusUpdate update) { setMapStatus(update); }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlays.add(overlay);
        return overlay;
    }

    public void clear() { overlays.clear(); }

    /** The overlays now on the map (stand-in access for runs and tests). */
    public List<Overlay> getOverlays() { return new ArrayList<>(overlays); }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) markerClickListeners.add(listener);
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) { markerClickListeners.remove(listener); }

    /** A user's tap on a marker that is on the map: listeners are asked until one consumes it. */
    public boolean tapMarker(Marker marker) {
        if (!overlays.contains(marker) || !marker.clickable) return false;
        for (OnMarkerClickListener l : new ArrayList<>(markerClickListeners)) {
            if (l.onMarkerClick(marker)) return true;
        }
        return false;
    }
}
