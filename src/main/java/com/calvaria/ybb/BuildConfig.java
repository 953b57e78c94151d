package com.calvaria.ybb;

/** Build values that Gradle would generate; this build writes them by hand. */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.calvaria.ybb";
    public static final String BUILD_TYPE = "debug";
}
