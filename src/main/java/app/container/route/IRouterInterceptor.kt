/*
 * Chained URL rewrite step; the default passes the URL through unchanged.
 */
package app.container.route

import android.content.Context

interface IRouterInterceptor {
    fun intercept(
        context: Context?,
        url: String?,
    ): String? {
        return url
    }
}
