/*
 * Keeps a shared, app-wide list of activities and closes all of them or only the last few.
 */
package app.common.util

import android.app.Activity

object ActivityStack {
val activities: MutableList<Activity> = ArrayList()


/*
 * 关闭所有activity
 */
fun finishAll() {
    // Skips activities that are already finishing; nothing here removes entries from the list.
    for (i in activities.indices) {
        val activity = activities[i]
        if (!activity.isFinishing) {
            activity.finish()
        }
    }
}



/**
 *  关闭栈顶的指定的几的窗口
 */
fun finishTop(top: Int) {
    // Finishes the last `top` entries. For example, with size 5 and top 2, indices 3 and 4 close.
    activities.forEachIndexed { index, activity ->
        if (activities.size - top <= index) {
            activity.finish()
        }
    }
}
}
