/*
 * Reads a request description from Flutter and hands it to the configured bridge, whose
 * StringCallback relays the outcome as the reply. Missing fields get defaults: method "get", and
 * an empty path and content type. The header may arrive as a JSON string or as a map, and
 * convertParamsToMap turns either form into a string map before the request is sent.
 */
package app.bridge.handler

import app.container.bridge.BaseHandler
import app.bridge.callback.StringCallback
import app.container.ContainerManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lannetia.flutter.container.container.bridge.ContainerErrorCode
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity

class NetworkHandler : BaseHandler() {

    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        val method = params["method"]?.toString() ?: "get"
        val path = params["path"]?.toString() ?: ""
        val contentType = params["content_type"]?.toString() ?: ""
        // parameters is passed on unchanged, whatever its type.
        val parameters = params["parameters"]
        val header: MutableMap<String, String> = convertParamsToMap(params["header"])
        val bridge = ContainerManager.config.bridge
        if (bridge == null) {
            replyError(ContainerErrorCode.NOT_IMPLEMENTED.errorCode, ContainerErrorCode.NOT_IMPLEMENTED.errorMsg)
        } else {
            bridge.sendRequest(
                activity,
                method,
                path,
                contentType,
                parameters,
                header,
                object : StringCallback {
                    override fun onSuccess(result: String?) {
                        replySuccess(result)
                    }

                    override fun error(code: String?, message: String?) {
                        // A null error code is sent as an empty string.
                        replyError(code ?: "", message)
                    }

                },
            )
        }
    }

    /**
     * Returns a JSON string parsed as a string map, returns a HashMap as it is, and returns an
     * empty map otherwise. For example, the header text {"Auth":"x"} gives Auth=x, while text that
     * fails to parse, or null, gives an empty map.
     */
    private fun convertParamsToMap(requestParams: Any?): MutableMap<String, String> {
        if (requestParams is String) {
            try {
                val type = object : TypeToken<Map<String, String>>() {}.type
                return Gson().fromJson(requestParams, type)
            } catch (ignore: Exception) {
            }
        } else if (requestParams is HashMap<*, *>) {
            @Suppress("UNCHECKED_CAST")
            return requestParams as MutableMap<String, String>
        }
        return HashMap()
    }
}
