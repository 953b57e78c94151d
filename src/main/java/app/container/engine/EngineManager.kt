/*
 * Keeps a pool of Flutter engines: the outer class forwards every call to the IEngineManager it
 * wraps, and the nested delegate does the work. Each created engine is stored in
 * FlutterEngineCache under a generated id, and the delegate records that id so later idle lookups
 * and the capacity check can find it.
 */
package app.container.engine

import android.content.Context
import app.container.ContainerManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

class EngineManager(private val engineManager: IEngineManager) : IEngineManager {

    override fun getIdleEngineId(url: String?): String? {
        return engineManager.getIdleEngineId(url)
    }

    override fun createNewEngine(): FlutterEngine {
        return engineManager.createNewEngine()
    }

    override fun init() {
        engineManager.init()
    }

    override fun isMaximumEngineCount(): Boolean {
        return engineManager.isMaximumEngineCount()
    }

    class EngineManagerDelegate(private val context: Context) : IEngineManager {
        private val engineFactory = EngineFactory()
        private val engineIds = mutableSetOf<String>()

        override fun init() {
        }

        // The last idle engine wins; empty when none is idle
        override fun getIdleEngineId(url: String?): String? {
            // Ids keep insertion order, so with idle engines created as e1 then e2 this returns
            // e2; an id whose engine is gone from the cache or is not a ManagedFlutterEngine
            // counts as busy, and the url is not used.
            return engineIds.lastOrNull { engineId ->
                val engine = FlutterEngineCache.getInstance()[engineId]
                engine is ManagedFlutterEngine && engine.isIdle()
            } ?: ""
        }

        override fun createNewEngine(): FlutterEngine {
            val engine = engineFactory.createEngine(context)
            val engineId = generateEngineId()
            engineIds.add(engineId)
            FlutterEngineCache.getInstance().put(engineId, engine)
            return engine
        }

        private fun isEngineIdTaken(engineId: String) =
            engineIds.contains(engineId) || FlutterEngineCache.getInstance().contains(engineId)


        override fun isMaximumEngineCount(): Boolean {
            // Counts every id ever created, since no method here removes one; with a limit of 3
            // and three ids this returns true.
            return engineIds.size >= ContainerManager.config.maxEngineCount()
        }

        private fun generateEngineId(): String {
            return "engine-${System.currentTimeMillis()}"
        }

    }
}
