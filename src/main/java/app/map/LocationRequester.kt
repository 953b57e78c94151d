/*
 * Gets a single location fix and reports it through a LocationCallback. startLocating stores the
 * callback and builds a listener. It then either adds that listener to a permission request
 * already under way, or asks LocationHelper to request permission and locate. The listener
 * converts a BDLocation into onLocated(...) and then removes itself.
 */
package app.map

import android.app.Activity
import android.content.Context
import android.util.Log
import app.bridge.callback.LocationCallback
import app.location2.LocationHelper
import com.baidu.location.BDLocation

class LocationRequester {
    /**
     * This is read when a result arrives, not when the listener is built, so a later startLocating
     * call sends an earlier listener's result to the newest callback.
     */
    var callback: LocationCallback? = null
    fun startLocating(context: Context, callback: LocationCallback) {
        Log.e("jdoe", "开始定位：${callback.hashCode()}" + "," + LocationHelper.getInstance().isPermissionRequesting)
        this.callback = callback
        val onLocationReceived = object : LocationHelper.OnLocationReceived {
            override fun onReceiveLocation(location: BDLocation?) {
                Log.e("jdoe", "开始定位,success：" + this@LocationRequester.callback?.hashCode())
                // Null, or a latitude or longitude equal to Double.MIN_VALUE, counts as failure
                // and is reported as (false, MIN_VALUE, MIN_VALUE, null).
                if (location != null && location.latitude != Double.MIN_VALUE &&
                    location.longitude != Double.MIN_VALUE
                ) {
                    Log.e("jdoe", "定位成功了：" + location.latitude + "," + location.longitude + "," + location.addrStr)
                    this@LocationRequester.callback?.onLocated(true, location.latitude, location.longitude,
                        mapOf(Pair("address", location.addrStr)))
                } else {
                    Log.e("jdoe", "定位失败了")
                    this@LocationRequester.callback?.onLocated(false, Double.MIN_VALUE, Double.MIN_VALUE, null)
                }
                // The removal is posted to the current thread's Looper, so it runs after this
                // callback has returned.
                android.os.Handler().post { LocationHelper.getInstance().removeListener(this) }
            }
        }
        Log.e("jdoe", "addListener:" + onLocationReceived.hashCode())
        if (LocationHelper.getInstance().isPermissionRequesting) {
            LocationHelper.getInstance().addListener(onLocationReceived)
        } else {
            // context must be an Activity, since any other Context makes this cast throw
            // ClassCastException.
            LocationHelper.getInstance().requestPermissionAndLocate(
                context as Activity, onLocationReceived, true
            ) {
                Log.e("jdoe", "开始定位,cancel：" + this@LocationRequester.callback?.hashCode())
                Log.e("jdoe", "定位取消了")
                this@LocationRequester.callback?.onLocated(false, Double.MIN_VALUE, Double.MIN_VALUE, null)
                android.os.Handler().post { LocationHelper.getInstance().removeListener(onLocationReceived) }
            }
        }
    }
}
