/*
 * Holds the container settings, made only through the nested Builder because the constructor is
 * private; build() copies the builder's values once, so builder changes after build() do not reach
 * that config. Defaults are three cached engines, the default external URL interceptor switched
 * on, and FlutterRunnerActivity as the container. The bridge property is not stored and depends on
 * ContainerManager having been initialized.
 */
package app.container

import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

class ContainerConfig private constructor(builder: Builder) {
    /**
     * 引擎缓存池数量
     */
    val cacheEngineCount: Int = builder.cacheEngineCount

    /**
     * 是否使用默认的 ExternalUrlInterceptor
     */
    var useDefaultExternalUrlInterceptor: Boolean = builder.useDefaultExternalUrlInterceptor

    /**
     * 容器 Activity Class
     * 有自定义需求可使用，但必须是 FlutterRunnerActivity 的子类
     */
    val containerClass: Class<out FlutterRunnerActivity> = builder.containerClass

    /**
     * Read through ContainerManager on every access, so it reflects the latest setBridgeImpl call;
     * accessing it before ContainerManager.initialize assigns bridge throws
     * UninitializedPropertyAccessException.
     */
    val bridge: app.container.bridge.IBridgeImpl? get() = ContainerManager.bridge.getBridgeImpl()
    fun maxEngineCount() = cacheEngineCount
    fun isExternalUrlEnabled() = useDefaultExternalUrlInterceptor
    fun activityClass() = containerClass

    class Builder {
        var cacheEngineCount: Int = 3
        var useDefaultExternalUrlInterceptor: Boolean = true
        var containerClass: Class<out FlutterRunnerActivity> = FlutterRunnerActivity::class.java

        fun cacheEngineCount(value: Int): Builder {
            this.cacheEngineCount = value
            return this
        }

        fun useDefaultExternalUrlInterceptor(value: Boolean): Builder {
            this.useDefaultExternalUrlInterceptor = value
            return this
        }

        fun containerClass(containerClass: Class<out FlutterRunnerActivity>): Builder {
            this.containerClass = containerClass
            return this
        }

        /**
         * Snapshot of the builder's fields at this moment; the same Builder can produce several
         * independent configs.
         */
        fun build() = ContainerConfig(this)
    }
}
