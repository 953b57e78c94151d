/*
 * Base for bridge handlers, which MethodCallDispatcher creates fresh for each call. handleCall
 * stores the channel result, unpacks the arguments and runs the subclass's handle, turning any
 * thrown exception into an INTERNAL_ERROR reply. Subclasses answer through replySuccess or
 * replyError, which use the stored result, so they may reply later from a callback.
 */
package app.container.bridge

import com.lannetia.flutter.container.container.bridge.ContainerErrorCode
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 处理 Bridge 消息的 handler
 */
abstract class BaseHandler {

    /**
     * 给 Flutter 端的回调
     */
    var pendingResult: MethodChannel.Result? = null

    /**
     * 错误的结果返回
     */
    fun replyError(errorCode: String, errorMsg: String?) {
        // If no result has been stored yet, the reply is silently dropped.
        pendingResult?.error(errorCode, errorMsg, null)
    }

    /**
     * 成功的结果返回
     */
    fun replySuccess(data: String?) {
        pendingResult?.success(data)
    }

    fun handleCall(activity: FlutterRunnerActivity, call: MethodCall, result: MethodChannel.Result) {
        // Missing arguments become an empty map, so handle never receives null.
        val arguments = call.arguments<Map<String, Any>>() ?: emptyMap()
        // Stored before handle runs because replySuccess and replyError read it.
        pendingResult = result
        try {
            handle(activity, arguments)
        } catch (e: Exception) {
            replyError(ContainerErrorCode.INTERNAL_ERROR.errorCode, e.message)
        }
    }

    abstract fun handle(activity: FlutterRunnerActivity, arguments: Map<String, Any?>)
}
