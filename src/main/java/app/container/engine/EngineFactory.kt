/*
 * Builds each engine as a ManagedFlutterEngine so idle checks can recognize it.
 */
package app.container.engine

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine

class EngineFactory {

    fun createEngine(context: Context): FlutterEngine {
        return ManagedFlutterEngine(context)
    }
}
