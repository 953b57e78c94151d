/*
 * Sends a tracking event to Tracker, using "action_type" as the event id and all other parameters,
 * turned into strings, as its attributes.
 */
package h.b0.bridge.handler

import app.container.bridge.BaseHandler
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity
import com.lannetia.statistics.track.Tracker

class TrackEventHandler : BaseHandler() {
    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        // A missing key gives an empty id, and a non-String value throws ClassCastException.
        val eventId = (params["action_type"] ?: "") as String
        val attributes = HashMap<String, String>()
        val paramsWithString = LinkedHashMap<String, String>().apply {
            for (entry in params) {
                // Null values are stored as empty strings, so every key keeps an entry.
                this[entry.key] = entry.value?.toString() ?: ""
            }
        }
        with(attributes) {
            putAll(paramsWithString)
            remove("action_type")
        }
        // With no event id nothing is sent, even though the attributes were already built.
        if (eventId.isEmpty()) {
            return
        }
        Tracker.trackEvent(eventId, attributes)
    }

}
