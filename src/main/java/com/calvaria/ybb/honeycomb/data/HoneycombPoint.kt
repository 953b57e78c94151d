package com.calvaria.ybb.honeycomb.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One honeycomb (sales area): its centre, name, customer count and whether the user has claimed it.
 * Parcelable because the map marker carries it in its extra info.
 */
class HoneycombPoint(
    val id: Int,
    val honeycombName: String?,
    val customerCount: Int,
    val latitude: Double,
    val longitude: Double,
    val isClaim: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(honeycombName)
        dest.writeInt(customerCount)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeInt(if (isClaim) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HoneycombPoint> {
            override fun createFromParcel(p: Parcel) =
                HoneycombPoint(p.readInt(), p.readString(), p.readInt(), p.readDouble(), p.readDouble(), p.readInt() == 1)

            override fun newArray(size: Int) = arrayOfNulls<HoneycombPoint>(size)
        }
    }
}
