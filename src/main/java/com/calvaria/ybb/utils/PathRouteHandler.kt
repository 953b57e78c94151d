/*
 * Router interceptor that sends any non-root path to the root route when direct jumps are off. It
 * carries the original path along, encoded in a path query parameter.
 */
package com.calvaria.ybb.utils

import android.content.Context
import android.net.Uri
import app.container.route.IRouterInterceptor
import h.b0.bridge.handler.CanDirectJumpHandler

class PathRouteHandler: IRouterInterceptor {
    override fun intercept(context: Context?, path: String?): String? {
        if (path != null) {
            try {
                val uri = Uri.parse(path)
                // Example: "/detail?id=3" has path /detail. With canDirectJump false it becomes
                // "/?path=" followed by the encoded string. A parse exception is swallowed, and
                // the path falls through to the default interception.
                if ("/" != uri.path && !CanDirectJumpHandler.canDirectJump) {
                    return "/?path=${Uri.encode(path)}"
                }
            } catch (ignore: Exception) {

            }
        }
        return super.intercept(context, path)
    }
}
