/*
 * Each setter only assigns its matching public field, so callers can fill the three string fields
 * either way.
 */
package com.just.ynbweb.bean;

/** Answer of getAppInfo. */
public class AppInfo {
    public String packageName;
    public String version;
    public String YNBVersion;

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public void setVersion(String version) { this.version = version; }

    public void setYNBVersion(String YNBVersion) { this.YNBVersion = YNBVersion; }
}
