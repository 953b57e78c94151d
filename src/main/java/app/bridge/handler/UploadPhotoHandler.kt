/*
 * Collects an upload URL, local file paths and size limits from Flutter and hands them to the
 * configured bridge. Its ListCallback replies with the resulting string list or an error, and
 * without a bridge the handler replies NOT_IMPLEMENTED.
 */
package app.bridge.handler

import app.container.bridge.BaseHandler
import app.bridge.callback.ListCallback
import app.container.ContainerManager
import com.lannetia.flutter.container.container.bridge.ContainerErrorCode
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

class UploadPhotoHandler : BaseHandler() {

    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        val uploadUrl = params["uploadUrl"]?.toString() ?: ""
        @Suppress("UNCHECKED_CAST")
        val localPaths = (params["localPaths"] ?: emptyList<String>()) as List<String>
        // Limits are parsed through toString, so 800 or "800" gives 800, while 800.5 or a missing
        // value gives 1024.
        val limitWidth = params["limitWidth"]?.toString()?.toIntOrNull() ?: 1024
        val limitHeight = params["limitHeight"]?.toString()?.toIntOrNull() ?: 1024
        val bridge = ContainerManager.config.bridge
        if (bridge == null) {
            replyError(ContainerErrorCode.NOT_IMPLEMENTED.errorCode, ContainerErrorCode.NOT_IMPLEMENTED.errorMsg)
        } else {
            bridge.uploadPhotos(activity, uploadUrl, localPaths, limitWidth, limitHeight, object : ListCallback {
                override fun onSuccess(list: MutableList<String>?) {
                    pendingResult?.success(list)
                }

                override fun error(code: String?, message: String?) {
                    replyError(code ?: "", message)
                }

            },)
        }
    }
}
