package app.container.bridge

import android.content.Context
import app.bridge.callback.ListCallback
import app.bridge.callback.LocationCallback
import app.bridge.callback.StringCallback
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

/**
 * This is supplied by the host through IFlutterBridge.setBridgeImpl. FlutterBridgeDelegate returns
 * null until it is set.
 */
interface IBridgeImpl {

    fun openPage(context: Context, callback: LocationCallback)

    fun callHandler(context: Context, handler: String, action: String, params: String, data: Any?, arguments: Map<String, String>, onCall: StringCallback)

    /**
     * Results come back through onCall instead of a return value.
     */
    fun requestPhotos(
            activity: FlutterRunnerActivity,
            source: String,
            paths: List<String?>,
            maxNum: Int,
            compress: Int,
            onCall: ListCallback
    )

    fun openUrl(context: Context, url: String?)

    fun openUrlWithTitle(context: Context, url: String?, title: String?)
}
