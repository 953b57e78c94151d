package app.runtime

import android.app.Application
import com.calvaria.ybb.BuildConfig
import com.calvaria.ybb.debug.FlutterJumpKit
import com.didichuxing.doraemonkit.kit.AbstractKit

/**
 * The app's environment. Every host comes from one setting, the system property "ybb.host"; for
 * runs here it points at the backend stand-in on this machine.
 */
class AppEnvConfig(override val appContext: Application) : RuntimeEnv.EnvConfig {
    private val host: String = System.getProperty("ybb.host", "http://127.0.0.1:8080")
    override val apiHost get() = host
    override val h5Host get() = host
    override val h5StageHost get() = host
    override val imageHost get() = host
    override val devHost get() = host
    override val stageHost get() = host
    override val testHost get() = host
    override val h5TestHost get() = host
    override val providerName get() = BuildConfig.BUILD_TYPE
    override val applicationId get() = BuildConfig.APPLICATION_ID
    override val buildType get() = BuildConfig.BUILD_TYPE
    override val env get() = BuildConfig.BUILD_TYPE
    override val isDebug get() = BuildConfig.DEBUG
    override val debugKitList get() = if (BuildConfig.DEBUG) listOf<AbstractKit>(FlutterJumpKit()) else emptyList()
}
