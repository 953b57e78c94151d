/*
 * Implements the container bridge by passing each native request (locating, toasts, photo upload,
 * network requests, error reports) to a handler. Every method except reportError creates a new
 * handler instance for the call, so no state is kept between calls. Results go back through the
 * callback passed in, not through return values.
 */
package app.config

import android.content.Context
import android.util.Log
import app.container.bridge.IBridgeImpl
import app.bridge.callback.ListCallback
import app.bridge.callback.LocationCallback
import app.bridge.callback.StringCallback
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity
import com.calvaria.ybb.bridge.common.ToastHandler
import app.map.LocationRequester
import com.calvaria.ybb.bridge.upload.UploadPhotoHandler
import app.bridge.request.NetworkHandler
import com.calvaria.ybb.utils.BuglyUtils

class NativeBridgeImpl : IBridgeImpl {
    override fun startLocating(context: Context, callback: LocationCallback) {
        // A fresh LocationRequester is made on each call, and location results reach the caller
        // only through the given callback.
        LocationRequester().startLocating(context, callback)
    }

    /**
     * msg and type are only passed to a toast.
     */
    override fun showToast(context: Context, msg: String?, type: String?) {
        ToastHandler().handle(context, msg, type)
    }

    override fun uploadPhotos(
        activity: FlutterRunnerActivity,
        uploadUrl: String,
        localPaths: List<String?>,
        limitWidth: Int,
        limitHeight: Int,
        callback: ListCallback,
    ) {
        // The upload handler gets the activity itself rather than a plain context, and the width
        // and height limits are passed through unchanged.
        UploadPhotoHandler().handle(
            activity, uploadUrl, localPaths, limitWidth, limitHeight, callback
        )
    }

    override fun sendRequest(
        context: Context,
        method: String,
        path: String,
        contentType: String,
        parameters: Any?,
        header: Map<String, String>,
        callback: StringCallback,
    ) {
        // All request fields, including the nullable parameters, go to NetworkHandler unchanged,
        // and the response comes back through the string callback.
        NetworkHandler().handle(context, method, path, contentType, parameters, header, callback)
    }

    /**
     * The error detail is only logged at error level and reported through BuglyUtils.
     */
    override fun reportError(context: Context, errorDetail: String?) {
        Log.e("jdoe", errorDetail)
        BuglyUtils.reportException(errorDetail)
    }

}
