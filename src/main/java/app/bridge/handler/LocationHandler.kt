/*
 * Asks the configured bridge to locate the device and turns its single callback into the reply to
 * Flutter. Without a bridge it replies NOT_IMPLEMENTED at once; otherwise the reply waits for
 * onLocated, which sends either a coordinate map or error -2.
 */
package app.bridge.handler

import android.annotation.SuppressLint
import android.util.Log
import app.container.bridge.BaseHandler
import app.bridge.callback.LocationCallback
import app.container.ContainerManager
import com.lannetia.flutter.container.container.bridge.ContainerErrorCode
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

class LocationHandler : BaseHandler() {
    @SuppressLint("CheckResult", "MissingPermission")
    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        Log.e("dev", "调用了定位")
        val bridge = ContainerManager.config.bridge
        if (bridge == null) {
            replyError(ContainerErrorCode.NOT_IMPLEMENTED.errorCode, ContainerErrorCode.NOT_IMPLEMENTED.errorMsg)
        } else {
            // startLocating receives the LocationCallback, and the reply to Flutter is sent only from
            // onLocated.
            bridge.startLocating(
                activity,
                object : app.bridge.callback.LocationCallback {
                    override fun onLocated(success: Boolean, latitude: Double, longitude: Double, extra: Map<String, Any?>?) {
                        if (success) {
                            // Coordinates are sent as strings, e.g. 31.23 becomes "31.23".
                            val map: MutableMap<String, Any?> = mutableMapOf(
                                "latitude" to latitude.toString(),
                                "longitude" to longitude.toString()
                            )
                            if (extra != null) {
                                // Extra entries are added after the coordinates, so an extra key
                                // named latitude or longitude replaces the value set above.
                                map.putAll(extra)
                            }
                            // pendingResult is nullable, so when there is no pending call nothing
                            // is sent.
                            pendingResult?.success(map)
                        } else {
                            replyError("-2", "locate is fail")
                        }
                    }

                },
            )
        }
    }

}
