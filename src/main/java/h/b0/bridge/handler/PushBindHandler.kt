/*
 * Binds or unbinds a push alias with Umeng, and sets the matching alias in the tracker, according
 * to the "type" parameter. The alias parameter must be present for anything to happen.
 */
package h.b0.bridge.handler

import app.container.bridge.BaseHandler
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity
import com.lannetia.statistics.track.Tracker
import com.calvaria.ybb.utils.BuglyUtils
import com.calvaria.ybb.utils.UmengUtils

/**
 * 绑定友盟推送
 */
class PushBindHandler : BaseHandler() {
    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        val type = (params["type"] ?: "").toString()
        // A missing or null alias becomes "-1", and so does a literal -1 value; the check below
        // then returns without any call.
        val alias = "${params["alias"] ?: -1}"
        if (alias == "-1") {
            return
        }
        // A type other than "bind" or "unbind" does nothing.
        when (type) {
            "bind" -> {
                UmengUtils.addPushAlias(alias)
                BuglyUtils.setUserInfo()
                Tracker.trackAlias(alias, emptyMap<String, Any>())
            }
            "unbind" -> {
                UmengUtils.deletePushAlias(alias)
                Tracker.trackAlias("", emptyMap<String, Any>())
            }
        }
    }

}
