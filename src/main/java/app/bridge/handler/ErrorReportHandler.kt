/*
 * Forwards an error description from Flutter to the configured bridge, or replies NOT_IMPLEMENTED
 * when no bridge is configured.
 */
package app.bridge.handler

import app.container.bridge.BaseHandler
import app.container.ContainerManager
import com.lannetia.flutter.container.container.bridge.ContainerErrorCode
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

class ErrorReportHandler : BaseHandler() {

    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        // A missing errorDetail is passed to reportError as an empty string.
        val errorDetail: String = params["errorDetail"]?.toString() ?: ""
        val bridge = ContainerManager.config.bridge
        if (bridge == null) {
            replyError(ContainerErrorCode.NOT_IMPLEMENTED.errorCode, ContainerErrorCode.NOT_IMPLEMENTED.errorMsg)
        } else {
            // Only the bridge receives the detail here; this handler sends no reply of its own on
            // this path.
            bridge.reportError(activity, errorDetail)
        }
    }
}
