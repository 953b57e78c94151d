/*
 * Flutter engine with a settable in-use flag; idle means not in use.
 */
package app.container.engine

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine

class ManagedFlutterEngine(
    context: Context,
) : FlutterEngine(context) {
    var inUse: Boolean = false

    fun isIdle() = !inUse
}
