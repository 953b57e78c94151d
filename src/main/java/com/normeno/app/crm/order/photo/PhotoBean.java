/*
 * Holds a photo's local path, remote url and name, and can be passed through a Parcel by writing
 * and reading the three strings in the same order.
 */
package com.normeno.app.crm.order.photo;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoBean implements Parcelable {

    public String path;
    public String url;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order path, url, name must match the reads in PhotoBean(Parcel), or the fields land
        // in the wrong slots.
        dest.writeString(path);
        dest.writeString(url);
        dest.writeString(name);

    }

    public PhotoBean() {
    }

    public PhotoBean(Parcel in) {
        path = in.readString();
        url = in.readString();
        name = in.readString();
    }

    /**
     * Parcelable requires this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel source) {
            return new PhotoBean(source);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
