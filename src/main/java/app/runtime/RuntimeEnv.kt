/*
 * Holds the app's environment configuration in one process-wide object and starts the libraries
 * the app relies on. init must run first: it stores the config and callback, then sets the tab
 * layout flag, the helpers, the Baidu map SDK, the logger and a final library, in that order.
 * Every host and flag getter reads the stored config and throws NullPointerException until init
 * has run. The logger adapter reads isDebug on each log call.
 */
package app.runtime

import android.app.Application
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.didichuxing.doraemonkit.kit.AbstractKit
import com.flyco.tablayout.SlidingTabLayout
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

object RuntimeEnv {
    /**
     * Set only by init, and null means init has not run yet.
     */
    private var envConfig: EnvConfig? = null
    private var compatCallback: CompatCallback? = null

    private fun initBaiduMap() {
        SDKInitializer.initialize(appContext)
        // Makes the map SDK work in the BD09LL coordinate type.
        SDKInitializer.setCoordType(CoordType.BD09LL)
    }

    /**
     * Passes the compat flag from the callback to SlidingTabLayout.
     */
    private fun initTabLayout() {
        // Does nothing when init was given no callback.
        compatCallback?.let { SlidingTabLayout.a(it.isCompatEnabled) }
    }

    private fun initLogger() {
        // The pretty format shows thread info and two method frames from the call site, tagged
        // "----".
        val formatStrategy = PrettyFormatStrategy
            .newBuilder()
            .showThreadInfo(true)
            .methodCount(2)
            .methodOffset(0)
            .tag("----")
            .build()

        // The adapter gates output on isDebug, which can be read here because envConfig was stored
        // before this call.
        Logger.addLogAdapter(LoggerAdapter(formatStrategy, formatStrategy))
    }

    fun init(envConfig: EnvConfig?, compatCallback: CompatCallback?) {
        // Fails on a null config before any state is changed.
        if (envConfig == null) throw IllegalArgumentException("Env is null")

        // This must be stored before the steps below, because appContext reads it and would
        // otherwise throw.
        this.envConfig = envConfig
        this.compatCallback = compatCallback

        initTabLayout()
        h.z.b.e.Utils.init(appContext)
        h.z.b.AppHolder.getInstance().init(appContext)
        initBaiduMap()
        initLogger()
        h.e0.a.b.a(appContext, h.e0.a.d.b())
    }

    val isDebug: Boolean
        get() {
            // This guard is repeated in every getter, so before init each one throws
            // NullPointerException instead of returning a default.
            envConfig ?: throw NullPointerException()
            return envConfig!!.isDebug
        }

    val appContext: Application
        @JvmStatic get() {
            envConfig ?: throw NullPointerException()
            return envConfig!!.appContext
        }

    val apiHost: String
        get() {
            envConfig ?: throw NullPointerException()
            return envConfig!!.apiHost
        }

    val h5Host: String
        get() {
            envConfig ?: throw NullPointerException()
            return envConfig!!.h5Host
        }

    val h5StageHost: String?
        get() {
            envConfig ?: throw NullPointerException()
            return envConfig!!.h5StageHost
        }

    val imageHost: String
        get() {
            envConfig ?: throw NullPointerException()
            return envConfig!!.imageHost
        }

    val devHost: String
        get() {
            envConfig ?: throw NullPointerException()
            return envConfig!!.devHost
        }

    val stageHost: String
        get() {
            envConfig ?: throw NullPointerException()
            return envConfig!!.stageHost
        }

    val testHost: String
        get() {
            envConfig ?: throw NullPointerException()
            return envConfig!!.testHost
        }

    val h5TestHost: String?
        get() {
            envConfig ?: throw NullPointerException()
            return envConfig!!.h5TestHost
        }

    val providerName: String?
        get() {
            envConfig ?: throw NullPointerException()
            return envConfig!!.providerName
        }

    val applicationId: String
        get() {
            envConfig ?: throw NullPointerException()
            return envConfig!!.applicationId
        }

    val buildType: String
        get() {
            envConfig ?: throw NullPointerException()
            return envConfig!!.buildType
        }

    val env: String
        get() {
            envConfig ?: throw NullPointerException()
            return envConfig!!.env
        }

    val debugKitList: List<AbstractKit>
        get() {
            envConfig ?: throw NullPointerException()
            return envConfig!!.debugKitList
        }

    interface EnvConfig {
        val appContext: Application
        val apiHost: String
        val h5Host: String
        val h5StageHost: String
        val imageHost: String
        val devHost: String
        val stageHost: String
        val testHost: String
        val h5TestHost: String
        val providerName: String
        val applicationId: String
        val buildType: String
        val env: String
        val isDebug: Boolean
        val debugKitList: List<AbstractKit>
    }

    interface CompatCallback {
        val isCompatEnabled: Boolean
    }

    /**
     * formatStrategy is kept as a property, while formatter goes to AndroidLogAdapter, and
     * initLogger passes the same object as both.
     */
    class LoggerAdapter(private val formatStrategy: PrettyFormatStrategy, formatter: FormatStrategy) : AndroidLogAdapter(formatter) {
        // Logging is only enabled in debug builds
        override fun isLoggable(priority: Int, tag: String?): Boolean {
            // isDebug is read on every call, so priority and tag have no effect on the result.
            return isDebug
        }
    }
}
