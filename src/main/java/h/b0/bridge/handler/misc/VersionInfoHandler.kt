/*
 * Answers a bridge call with the app's version code, sent as a string, and its version name.
 */
package h.b0.bridge.handler.misc

import lib.utils.AppInfo2
import app.container.bridge.BaseHandler
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

class VersionInfoHandler : BaseHandler() {
    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        val versionName = AppInfo2.versionName()
        val versionCode = AppInfo2.versionCode()
        // The safe call means nothing is sent when there is no pending result.
        pendingResult?.success(
            mapOf(
                "versionCode" to versionCode.toString(), "versionName" to versionName
            )
        )

    }
}
