/*
 * Hands the url parameter from Flutter to the container router's open, together with this
 * activity; a missing url passes null.
 */
package app.bridge.handler

import app.container.bridge.BaseHandler
import app.container.ContainerManager
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

class OpenUrlHandler : BaseHandler() {

    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        ContainerManager.router.open(activity, params["url"] as String?)
    }
}
