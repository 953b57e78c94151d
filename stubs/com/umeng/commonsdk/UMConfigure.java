// Stand-in for Umeng's common SDK (com.umeng.umsdk:common; the served 9.5.6 fails bytecode
// verification under Robolectric): init keeps the app key and channel and marks the SDK set up,
// which PushAgent.register needs.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean isInit;
    public static String sAppkey;
    public static String sChannel;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        sAppkey = appkey;
        sChannel = channel;
        isInit = true;
    }
}
