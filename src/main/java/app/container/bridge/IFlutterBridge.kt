package app.container.bridge

/**
 * 处理 IBridgeImpl 的类，方便注册Bridge处理方法
 */
interface IFlutterBridge {

    /**
     * 获取 IBridgeImpl
     */
    fun getBridgeImpl(): IBridgeImpl?


    /**
     * 覆盖 IBridgeImpl
     */
    fun setBridgeImpl(impl: IBridgeImpl)


    /**
     * 移除 handler
     * @param   name    handler 字符串
     */
    fun removeBridgeHandler(name: String?)

    /**
     * 注册 handler
     * @param   name        handler 字符串
     * @param   handler     BaseHandler 类型
     */
    fun registerBridgeHandler(name: String?, handler: Class<out BaseHandler>?)


}
