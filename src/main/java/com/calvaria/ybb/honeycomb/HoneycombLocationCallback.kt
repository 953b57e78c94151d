package com.calvaria.ybb.honeycomb

import app.permission.PermissionDialog

/**
 * Location permission refused on the honeycomb map: the map goes on without the user's position.
 */
object HoneycombLocationCallback : PermissionDialog.Canceller {
    override fun cancel() {}
}
