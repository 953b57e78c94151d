/*
 * Tracks started activities by class name in start order, so routing can ask whether the most
 * recently started activity is a FlutterRunnerActivity. Callbacks arrive only after
 * registerCallbacks, and only when the context's application context is an Application.
 */
package app.container.route

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

object ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Each start moves its key to the end, so the last key is the class started most recently.
     */
    private val pageStack = LinkedHashMap<String, Activity>()

    fun registerCallbacks(context: Context?) {
        (context?.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    fun hasFlutterRunner(): Boolean {
        return getTopFlutterRunner() != null
    }

    fun getTopFlutterRunner(): FlutterRunnerActivity? {
        return if (pageStack.isEmpty()) {
            null
        } else {
            // Only the top entry is checked: if another class was started after the runner, this
            // returns null even though a runner is still tracked.
            val lastClassName = pageStack.keys.last()
            val activity = pageStack[lastClassName]
            if (activity is FlutterRunnerActivity) {
                activity
            } else {
                null
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Removing first moves the key to the end, because a plain put on an existing key keeps
        // its old position; starting A, B, then A again gives the order B, A.
        pageStack.remove(activity::class.java.name)
        pageStack[activity::class.java.name] = activity
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removal drops the class's entry only when it holds this instance.
        pageStack.remove(activity::class.java.name, activity)
    }
}
