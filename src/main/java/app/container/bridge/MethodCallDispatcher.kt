/*
 * Routes calls from a Flutter method channel to handler classes. bind installs a handler on an
 * engine's channel and captures the activity; each incoming call is looked up first in the fixed
 * built-in table, then in the mutable custom table, and a new handler instance is created by
 * reflection for every call. The custom table lives in this singleton, so registrations are shared
 * by every engine bound here.
 */
package app.container.bridge

import app.bridge.handler.CloseHandler
import app.bridge.handler.ErrorReportHandler
import app.bridge.handler.LocationHandler
import app.bridge.handler.NetworkHandler
import app.bridge.handler.OpenUrlHandler
import app.bridge.handler.StorageHandler
import app.bridge.handler.ToastHandler
import app.bridge.handler.UploadPhotoHandler
import com.lannetia.flutter.container.container.bridge.ContainerErrorCode
import com.lannetia.flutter.container.container.bridge.handler.PhotoHandler
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 分发 Bridge 的 Method
 */

object MethodCallDispatcher {

    /**
     * Checked first, so a custom handler registered under one of these names is never reached.
     */
    private val handlerMap: Map<String, Class<out BaseHandler>> = mapOf(
            "exit_container" to CloseHandler::class.java,
            "storage" to StorageHandler::class.java,
            "router" to OpenUrlHandler::class.java,
            "location" to LocationHandler::class.java,
            "network" to NetworkHandler::class.java,
            "toast" to ToastHandler::class.java,
            "select_photo" to PhotoHandler::class.java,
            "upload_photo" to UploadPhotoHandler::class.java,
            "report_error" to ErrorReportHandler::class.java
    )

    /**
     * Values may be null, which registers a name whose calls get notImplemented.
     */
    private val customHandlerMap: LinkedHashMap<String, Class<out BaseHandler>?> = linkedMapOf()

    internal fun bind(activity: FlutterRunnerActivity?, flutterEngine: FlutterEngine) {
        // Each bind creates a channel on that engine's messenger; the captured activity may be
        // null, and dispatch then rejects every call with ACTIVITY_IS_NULL.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "XYYXX_bridge").setMethodCallHandler { call, result ->
            dispatch(activity, call, result)
        }
    }

    /**
     * 注册自定义 handler
     * @param name              handler 字符串
     * @param handler           Handler  Class 信息
     */
    fun registerCustomHandler(name: String, handler: Class<out BaseHandler>?) {
        customHandlerMap[name] = handler
    }

    /**
     * 移除自定义 handler
     */
    fun removeCustomHandler(name: String) {
        customHandlerMap.remove(name)
    }


    /**
     * 分发 method 到 Handler
     */
    private fun dispatch(activity: FlutterRunnerActivity?, call: MethodCall?, result: MethodChannel.Result?) {
        // A null call or result ends the call with no reply at all.
        if (call == null || result == null) return
        if (activity == null) {
            result.error(
                    ContainerErrorCode.ACTIVITY_IS_NULL.errorCode,
                    ContainerErrorCode.ACTIVITY_IS_NULL.errorMsg,
                    null
            )
            return
        }
        var handlerClass: Class<out BaseHandler>? = null
        // For example, "toast" resolves to ToastHandler, while an unknown "foo" leaves
        // handlerClass null and gets notImplemented.
        if (handlerMap.containsKey(call.method)) {
            handlerClass = handlerMap[call.method]
        } else if (customHandlerMap.containsKey(call.method)) {
            handlerClass = customHandlerMap[call.method]
        }
        if (handlerClass == null) {
            result.notImplemented()
            return
        }
        // Requires a public no-argument constructor; an exception thrown here happens outside
        // handleCall's try, so it is not turned into an INTERNAL_ERROR reply.
        val handler = handlerClass.newInstance()
        handler.handleCall(activity, call, result)
    }
}
