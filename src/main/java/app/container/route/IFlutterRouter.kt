/*
 * Routing contract: open a URL, force a new or the top container, and manage an interceptor list,
 * appended to or inserted at an index.
 */
package app.container.route

import android.content.Context

interface IFlutterRouter {
    fun open(
        context: Context?,
        url: String?,
    )

    fun openNewContainer(
        context: Context?,
        url: String?,
    )

    fun openLastContainer(
        context: Context?,
        url: String?,
    )

    fun addRouterInterceptor(interceptor: IRouterInterceptor)

    fun addRouterInterceptor(
        interceptor: IRouterInterceptor,
        index: Int,
    )

    fun removeRouterInterceptor(interceptor: IRouterInterceptor)
}
