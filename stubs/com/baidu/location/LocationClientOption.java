// Stand-in for the Baidu Location SDK's LocationClientOption: keeps the options the code sets.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public LocationMode locationMode;
    public String coorType;
    public int scanSpan;
    public boolean openGps, isNeedAddress, locationNotify, isNeedLocationDescribe, isNeedLocationPoiList,
            ignoreKillProcess, ignoreCacheException, enableSimulateGps;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public void setCoorType(String type) { coorType = type; }
    /**
     * Only kept: the stub's LocationClient never reads it, while the SDK repeats fixes at a span
     * of 1000 ms or more.
     */
    public void setScanSpan(int span) { scanSpan = span; }
    public void setOpenGps(boolean open) { openGps = open; }
    public void setIsNeedAddress(boolean need) { isNeedAddress = need; }
    public void setLocationNotify(boolean notify) { locationNotify = notify; }
    public void setIsNeedLocationDescribe(boolean need) { isNeedLocationDescribe = need; }
    public void setIsNeedLocationPoiList(boolean need) { isNeedLocationPoiList = need; }
    public void setIgnoreKillProcess(boolean ignore) { ignoreKillProcess = ignore; }
    public void SetIgnoreCacheException(boolean ignore) { ignoreCacheException = ignore; }
    public void setEnableSimulateGps(boolean enable) { enableSimulateGps = enable; }
}
