/*
 * Hands URLs that are absolute, have no path, or whose path starts with /flutter to the system as
 * a new-task intent and returns null; other URLs pass on to the default, unchanged.
 */
package app.container.route

import android.content.Context
import android.content.Intent
import android.net.Uri

class ExternalUrlInterceptor : IRouterInterceptor {
    override fun intercept(
        context: Context?,
        url: String?,
    ): String? {
        try {
            val uri = Uri.parse(url)
            val path = uri.path
            if (!uri.isRelative || path == null || path.startsWith("/flutter")) {
                //open the url outside the container
                context?.let {
                    val intent =
                        Intent().apply {
                            data = uri
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    it.startActivity(intent)
                }
                return null
            }
        } catch (e: Exception) {
            // Parse or launch failures, including a null url, fall through to the default
            // pass-through.
            e.printStackTrace()
        }
        return super.intercept(context, url)
    }
}
