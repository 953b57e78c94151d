/*
 * Plain holder of four device fields; each is public, set directly or through its one-line setter,
 * and stays null until set.
 */
package com.just.ynbweb;

/** Answer of getDeviceInfo. */
public class DeviceInfo {
    public String os;
    public String osVersion;
    public String model;
    public String deviceId;

    public void setOs(String os) { this.os = os; }

    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }

    public void setModel(String model) { this.model = model; }

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
}
