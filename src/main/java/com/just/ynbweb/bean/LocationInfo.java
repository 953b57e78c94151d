/*
 * Carries a latitude and longitude as strings and can be written to and rebuilt from an Android
 * Parcel, so it can be put into a Bundle.
 */
package com.just.ynbweb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of getLocation; also handed to pages opened from a page. */
public class LocationInfo implements Parcelable {
    public String latitude;
    public String longitude;

    public LocationInfo() {
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them; swapping either side
     * would swap latitude and longitude.
     */
    LocationInfo(Parcel in) {
        latitude = in.readString();
        longitude = in.readString();
    }

    public void setLatitude(String latitude) { this.latitude = latitude; }

    public void setLongitude(String longitude) { this.longitude = longitude; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            return new LocationInfo(source);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
