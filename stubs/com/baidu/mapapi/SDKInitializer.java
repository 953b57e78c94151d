// Stand-in for the Baidu Map SDK's SDKInitializer: records the set-up that the app does once.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context appContext) { context = appContext; }
    public static void setCoordType(CoordType type) { coordType = type; }
}
