/*
 * Single callback reporting one location attempt: a success flag, the coordinates and optional
 * extra data.
 */
package app.bridge.callback

/**
 * 定位结果回调
 */
interface LocationCallback {

    fun onLocated(success: Boolean, latitude: Double, longitude: Double, extra: Map<String, Any?>?)
}
