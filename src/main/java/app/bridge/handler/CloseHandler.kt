/*
 * Closes the hosting activity when Flutter asks, and sends no reply to the pending call.
 */
package app.bridge.handler

import app.container.bridge.BaseHandler
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

class CloseHandler : BaseHandler() {
    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        activity.finish()
    }
}
