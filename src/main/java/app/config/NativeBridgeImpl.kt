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
    /**
     * Only starts locating with a new handler per call; the result arrives through callback.
     */
    override fun startLocating(context: Context, callback: LocationCallback) {
        LocationRequester().startLocating(context, callback)
    }

    /**
     * No page is opened; url and title are only passed to a toast.
     */
    override fun showToast(context: Context, url: String?, title: String?) {
        ToastHandler().handle(context, url, title)
    }

    override fun uploadPhotos(
        activity: FlutterRunnerActivity,
        uploadUrl: String,
        localPaths: List<String?>,
        maxCount: Int,
        quality: Int,
        callback: ListCallback,
    ) {
        // A new handler per request; all arguments pass through unchanged.
        UploadPhotoHandler().handle(
            activity, uploadUrl, localPaths, maxCount, quality, callback
        )
    }

    override fun sendRequest(
        context: Context,
        method: String,
        path: String,
        contentType: String,
        body: Any?,
        headerMap: Map<String, String>,
        callback: StringCallback,
    ) {
        NetworkHandler().handle(context, method, path, contentType, body, headerMap, callback)
    }

    /**
     * The url is not opened; it is only logged at error level and reported through BuglyUtils.
     */
    override fun reportError(context: Context, url: String?) {
        Log.e("jdoe", url)
        BuglyUtils.reportException(url)
    }

}
