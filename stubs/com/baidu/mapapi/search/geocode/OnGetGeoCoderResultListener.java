// Stand-in for the Baidu Search SDK's OnGetGeoCoderResultListener (the reverse-geocoding half).
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
