/*
 * Implements IFlutterBridge by forwarding every call to the wrapped instance; ContainerManager
 * wraps a new FlutterBridgeDelegate. The delegate does the work: it keeps the IBridgeImpl in a
 * field, which ContainerConfig.bridge reads, and passes handler registration and removal to
 * MethodCallDispatcher's shared custom map.
 */
package app.container.bridge

/**
 * IBridgeImpl 管理类
 * 所有管理方法都由 flutterBridge 执行
 */
class FlutterBridge(private val flutterBridge: IFlutterBridge) : IFlutterBridge {

    class FlutterBridgeDelegate : IFlutterBridge {

        /**
         * Stays null until setBridgeImpl is called, so readers of ContainerConfig.bridge must
         * handle null.
         */
        var impl: IBridgeImpl? = null

        override fun getBridgeImpl(): IBridgeImpl? {
            return impl
        }

        override fun setBridgeImpl(impl: IBridgeImpl) {
            this.impl = impl
        }

        override fun removeBridgeHandler(name: String?) {
            // Null or empty names are ignored without any error.
            if (!name.isNullOrEmpty()) {
                MethodCallDispatcher.removeCustomHandler(name)
            }
        }

        override fun registerBridgeHandler(
                name: String?,
                handler: Class<out BaseHandler>?
        ) {
            // A null handler class is still stored under a valid name, and the dispatcher then
            // answers calls to that name with notImplemented; names that match a built-in handler
            // are stored but never used.
            if (!name.isNullOrEmpty()) {
                MethodCallDispatcher.registerCustomHandler(name, handler)
            }
        }

    }


    override fun getBridgeImpl(): IBridgeImpl? {
        return flutterBridge.getBridgeImpl()
    }

    override fun setBridgeImpl(impl: IBridgeImpl) {
        flutterBridge.setBridgeImpl(impl)
    }

    override fun removeBridgeHandler(name: String?) {
        flutterBridge.removeBridgeHandler(name)
    }

    override fun registerBridgeHandler(
            name: String?,
            handler: Class<out BaseHandler>?
    ) {
        flutterBridge.registerBridgeHandler(name, handler)
    }


}
