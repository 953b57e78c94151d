/*
 * Saves the can_direct_jump flag from a bridge call in a companion field that other code reads
 * later.
 */
package h.b0.bridge.handler

import app.container.bridge.BaseHandler
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

class CanDirectJumpHandler : BaseHandler() {
    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        // A missing or null key gives false, and a non-Boolean value throws ClassCastException.
        canDirectJump = (params["can_direct_jump"] ?: false) as Boolean
    }

    companion object {
        var canDirectJump: Boolean = false
    }
}
