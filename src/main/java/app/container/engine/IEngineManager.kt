/*
 * Contract for an engine pool: setup, idle lookup, creation, capacity check.
 */
package app.container.engine

import io.flutter.embedding.engine.FlutterEngine

interface IEngineManager {
    fun init()
    fun getIdleEngineId(url: String?): String?
    fun createNewEngine(): FlutterEngine
    fun isMaximumEngineCount(): Boolean
}
