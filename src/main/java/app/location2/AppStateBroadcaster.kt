package app.location2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Sends the local broadcasts INTENT_ACTION_APPISBACKGROUND when the app's last started activity stops
 * and INTENT_ACTION_APPISFOREGROUND when one starts again; LocationHelper stops and restarts on them.
 */
class AppStateBroadcaster : Application.ActivityLifecycleCallbacks {
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) send(activity, LocationHelper.ACTION_APP_FOREGROUND)
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) send(activity, LocationHelper.ACTION_APP_BACKGROUND)
    }

    private fun send(activity: Activity, action: String) =
        LocalBroadcastManager.getInstance(activity.applicationContext).sendBroadcast(Intent(action))

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
