// Stand-in for the Baidu Search SDK's ReverseGeoCodeResult: the address found for a point (null: none).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {
    private final LatLng location;
    private final String address;

    ReverseGeoCodeResult(LatLng location, String address) {
        this.location = location;
        this.address = address;
    }

    public LatLng getLocation() { return location; }
    public String getAddress() { return address; }
}
