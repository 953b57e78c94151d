package app.bridge.handler

import app.container.bridge.BridgeHandler
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

class CloseHandler : BridgeHandler() {
    /**
     * The params are ignored, and no reply is sent before the activity finishes.
     */
    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        activity.finish()
    }
}
