/*
 * Contract the host app implements to supply native services: locating, HTTP requests, photo
 * upload, error reporting and toasts. An instance is installed through
 * IFlutterBridge.setBridgeImpl and read back through ContainerConfig.bridge. The asynchronous
 * operations hand their results to callback objects rather than returning them.
 */
package app.container.bridge

import android.content.Context
import app.bridge.callback.ListCallback
import app.bridge.callback.LocationCallback
import app.bridge.callback.StringCallback
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

interface IBridgeImpl {

    /**
     * The location result arrives through the callback, not as a return value.
     */
    fun startLocating(context: Context, callback: LocationCallback)

    /**
     * The request result is delivered through the StringCallback.
     */
    fun sendRequest(context: Context, method: String, path: String, contentType: String, parameters: Any?, header: Map<String, String>, callback: StringCallback)

    /**
     * Results come back through callback instead of a return value.
     */
    fun uploadPhotos(
            activity: FlutterRunnerActivity,
            uploadUrl: String,
            localPaths: List<String?>,
            limitWidth: Int,
            limitHeight: Int,
            callback: ListCallback
    )

    fun reportError(context: Context, errorDetail: String?)

    fun showToast(context: Context, msg: String?, type: String?)
}
