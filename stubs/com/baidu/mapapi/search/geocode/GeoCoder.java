// Stand-in for the Baidu Search SDK's GeoCoder. There is no address service here: a reverse query answers, on
// the main thread, the address the run set (putAddress) for the nearest point within 1 km, or no address.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeoCoder {
    private static final Map<LatLng, String> addresses = new LinkedHashMap<>();
    private OnGetGeoCoderResultListener listener;

    /** Sets the address of a point (stand-in control for runs and tests). */
    public static void putAddress(LatLng point, String address) { addresses.put(point, address); }

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { this.listener = listener; }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        String found = null;
        double best = 1000;
        for (Map.Entry<LatLng, String> e : addresses.entrySet()) {
            double d = DistanceUtil.getDistance(option.location, e.getKey());
            if (d <= best) { best = d; found = e.getValue(); }
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, found);
        OnGetGeoCoderResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> { if (l != null) l.onGetReverseGeoCodeResult(result); });
        return true;
    }
}
