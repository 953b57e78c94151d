/*
 * Opens an activity of the given class, passing no extras or flags.
 */
package app.core.util

import android.app.Activity
import android.content.Intent

object ActivityUtil {

    @JvmStatic
    fun startActivity(activity: Activity, target: Class<*>) {
        activity.startActivity(Intent(activity, target))
    }
}
