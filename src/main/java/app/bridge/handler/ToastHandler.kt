/*
 * Passes a message and type from Flutter to the configured bridge's showToast, or replies
 * NOT_IMPLEMENTED when there is no bridge.
 */
package app.bridge.handler

import app.container.bridge.BaseHandler
import app.container.ContainerManager
import com.lannetia.flutter.container.container.bridge.ContainerErrorCode
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

class ToastHandler : BaseHandler() {

    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        // Both values may be null and are passed on as null, since there is no default.
        val msg = params["msg"]?.toString()
        val type = params["type"]?.toString()
        val bridge = ContainerManager.config.bridge
        if (bridge == null) {
            replyError(ContainerErrorCode.NOT_IMPLEMENTED.errorCode, ContainerErrorCode.NOT_IMPLEMENTED.errorMsg)
        } else {
            bridge.showToast(activity, msg, type)
        }
    }
}
