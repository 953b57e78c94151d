package com.lannetia.flutter.container.container.ui

import android.content.Context
import app.container.ContainerManager
import app.container.ContainerPlugin
import app.container.bridge.MethodCallDispatcher
import app.container.engine.ManagedFlutterEngine
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

/**
 * The Flutter container. Its engine comes from the engine pool and is marked in use while this
 * activity lives, so the router reuses it once the activity is gone.
 */
open class FlutterRunnerActivity : FlutterFragmentActivity() {

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        val engine = cachedEngineId?.let { FlutterEngineCache.getInstance()[it] }
            ?: ContainerManager.engineManager.createNewEngine()
        (engine as? ManagedFlutterEngine)?.inUse = true
        return engine
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(ContainerPlugin())
        MethodCallDispatcher.bind(this, flutterEngine)
    }

    /**
     * Pushes url onto the page stack of the Flutter app running in this container.
     */
    fun openUrl(url: String) {
        flutterEngine?.navigationChannel?.pushRoute(url)
    }

    override fun onDestroy() {
        (flutterEngine as? ManagedFlutterEngine)?.inUse = false
        super.onDestroy()
    }
}
