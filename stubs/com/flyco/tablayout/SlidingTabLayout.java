// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout): the served 3.0.0 lacks the
// static compat switch RuntimeEnv sets; its real name is unknown, so it keeps the name the code uses.
package com.flyco.tablayout;

public class SlidingTabLayout {
    public static boolean compatEnabled;

    public static void a(boolean compatEnabled) {
        SlidingTabLayout.compatEnabled = compatEnabled;
    }
}
