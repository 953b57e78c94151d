/*
 * Singleton holding the container's process-wide state: context, config, router, bridge manager
 * and engine pool. Every lateinit field is assigned only inside initialize, so it must run before
 * any other member is read. initialize stores the application context, falls back to a default
 * config, and then builds the engine manager, the router that receives it, and the bridge, in that
 * order.
 */
package app.container

import android.content.Context
import app.container.bridge.FlutterBridge
import app.container.bridge.IFlutterBridge
import app.container.engine.EngineManager
import app.container.engine.IEngineManager
import app.container.route.FlutterRouter
import app.container.route.IFlutterRouter

/**
 * 容器信息管理类
 */
object ContainerManager {
    lateinit var context: Context

    /**
     * 配置项
     */
    lateinit var config: ContainerConfig

    /**
     * Flutter 路由管理器
     */
    lateinit var router: IFlutterRouter


    /**
     * Bridge 管理器
     */
    lateinit var bridge: IFlutterBridge

    /**
     * 引擎缓存池
     */
    lateinit var engineManager: IEngineManager

    private fun initBridge() {
        bridge = FlutterBridge(FlutterBridge.FlutterBridgeDelegate())
    }

    private fun initEngineManager() {
        engineManager = EngineManager(EngineManager.EngineManagerDelegate(context))
    }

    private fun initRouter() {
        router = FlutterRouter(FlutterRouter.FlutterRouterDelegate(context, engineManager))
    }

    /**
     * Just returns the field; before initialize this throws UninitializedPropertyAccessException.
     */
    fun getBridgeOrFail(): IFlutterBridge {
        return bridge
    }

    /*
     * 获取可用的 router 对象
     * */
    fun getRouterOrFail(): IFlutterRouter {
        return router
    }

    /*
     * 初始化 manager
     * */
    fun initialize(context: Context?, config: ContainerConfig? = null) {
        // The application context is kept instead of the given one so the singleton never holds an
        // Activity; a null context or null applicationContext throws here and leaves config and
        // the managers unset.
        context?.applicationContext?.let { this.context = it } ?: throw Exception("context is null")
        this.config = config ?: ContainerConfig.Builder().build()
        // Must come before initRouter, which passes engineManager into the router delegate and
        // would throw if it were still unassigned.
        initEngineManager()
        initRouter()
        initBridge()
    }
}
