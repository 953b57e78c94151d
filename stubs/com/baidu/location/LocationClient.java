// Stand-in for the Baidu Location SDK's LocationClient. There is no GPS here: a started client delivers,
// on the main thread, the fix that the run sets with setFix (none set: a fix without coordinates).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation fix;

    private final List<Object> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started, deliveryPending;

    public LocationClient(Context context) {
    }

    /** Sets the fix every client delivers from now on (stand-in control for runs and tests). */
    public static void setFix(BDLocation location) {
        fix = location;
    }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }
    public void registerLocationListener(BDAbstractLocationListener listener) { listeners.add(listener); }
    public void setLocOption(LocationClientOption option) { this.option = option; }
    public boolean isStarted() { return started; }

    public void start() {
        started = true;
        deliver();
    }

    public void stop() {
        started = false;
    }

    public int requestLocation() {
        if (!started) return 1;
        deliver();
        return 0;
    }

    /** One fix per pending request: a request made while one is pending joins it. */
    private void deliver() {
        if (deliveryPending) return;
        deliveryPending = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            deliveryPending = false;
            if (!started) return;
            BDLocation location = fix != null ? fix : new BDLocation();
            for (Object l : new ArrayList<>(listeners)) {
                if (l instanceof BDLocationListener) ((BDLocationListener) l).onReceiveLocation(location);
                else ((BDAbstractLocationListener) l).onReceiveLocation(location);
            }
        });
    }
}
