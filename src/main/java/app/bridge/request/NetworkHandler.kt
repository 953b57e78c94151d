/*
 * Runs one HTTP request from a method, path, content type, parameters and headers, and reports the
 * result through a StringCallback. handle checks the path, method and content type, and builds a
 * Retrofit observable from RequestService. It subscribes only when the context is a
 * CustomFlutterActivity, whose mRxManager keeps the subscription. ResponseConsumer passes a
 * non-empty response string on, and ErrorConsumer maps failures to REQUEST_ERROR.
 */
package app.bridge.request

import android.content.Context
import app.bridge.callback.StringCallback
import app.common.util.JsonUtils
import com.lib.utilslibrary.base.IBaseView
import app.net.rx.RxSchedulers
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calvaria.ybb.CustomFlutterActivity
import com.calvaria.ybb.bridge.ErrorCode
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class NetworkHandler {
    /**
     *处理网络请求
     */
    fun handle(
        activity: Context,
        method: String,
        path: String,
        contentType: String,
        parameters: Any?,
        headerMap: Map<String, String>,
        callback: StringCallback
    ) {
        // An empty path throws before any service is created, so the callback is not called in
        // that case.
        if (path.isEmpty()) {
            throw IllegalStateException(ErrorCode.INVALID_REQUEST_PATH.toString())
        }
        val service = RetrofitClient.createApi(RequestService::class.java)
        val observable: Observable<String>
        // Method and content type are lowercased, so "GET" and "get" both match; any other method
        // or content type throws instead of calling the callback.
        when (method.lowercase()) {
            "get" -> observable = service.getRequest(
                HashMap(headerMap),
                path,
                convertParamsToMap(parameters)
            )
            "post" -> when (contentType.lowercase()) {
                "json" -> {
                    // Parameters go to Gson as they are, so a String becomes a quoted JSON string
                    // rather than a parsed object.
                    val json = Gson().toJson(parameters)
                    val requestBody =
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json ?: "")
                    observable = service.postJson(HashMap(headerMap), path, requestBody)
                }

                "form" -> observable = service.postForm(
                    HashMap(headerMap),
                    path,
                    convertParamsToMap(parameters)
                )

                else -> throw IllegalStateException(ErrorCode.INVALID_CONTENT_TYPE.toString())
            }

            else -> throw IllegalStateException(ErrorCode.INVALID_METHOD.toString())
        }
        // Other contexts get ERROR_CONTAINER and the built observable is never subscribed, so no
        // request is sent.
        if (activity is CustomFlutterActivity) {
            val dis: Disposable =
                observable
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(
                        ResponseConsumer(callback, activity, activity),
                        ErrorConsumer(callback, activity, activity)
                    )
            activity.mRxManager.add(dis)
        } else {
            callback.error(
                ErrorCode.ERROR_CONTAINER.errorCode,
                ErrorCode.ERROR_CONTAINER.errorMsg
            )
        }
    }


    /**
     * 将 parameters 转换为 HashMap<String, String>
     */
    @Suppress("UNCHECKED_CAST")
    private fun convertParamsToMap(parameters: Any?): HashMap<String, String> {
        // A String is read as a JSON object of string values, for example {"a":"1"} gives a=1. A
        // parse failure, null, or any other type ends with an empty map. A HashMap is returned as
        // is, under an unchecked cast.
        if (parameters is String) {
            // 如果是JSON字符串，则解析
            try {
                return JsonUtils.gson.fromJson(parameters, object : TypeToken<HashMap<String, String>>() {}.type)
            } catch (e: Exception) {
                // 解析失败时，返回空HashMap
            }
        } else if (parameters is HashMap<*, *>) {
            return parameters as HashMap<String, String>
        }
        // 默认返回空HashMap
        return HashMap()
    }


    internal class ResponseConsumer(private val callback: StringCallback, private val context: Context?, iBaseView: IBaseView?) :
        YBBFlutterProxyConsumer<String>(iBaseView) {
        /**
         * code and msg are ignored; a null or empty body throws RESPONSE_EMPTY instead of reaching
         * the callback.
         */
        override fun onSuccess(value: String?, code: Int?, msg: String?) {
            if(value.isNullOrEmpty()){
                throw IllegalStateException(ErrorCode.RESPONSE_EMPTY.toString())
            }
            callback.onSuccess(value)
        }
    }
    internal class ErrorConsumer(private val callback: StringCallback, private val context: Context?, iBaseView: IBaseView?) :
        app.api.callback.ErrorConsumer(iBaseView) {
        /**
         * The given msg is preferred; REQUEST_ERROR's default message is used only when it is
         * null.
         */
        override fun onFailed(e: Throwable?, msg: String?) {
            callback.error(
                ErrorCode.REQUEST_ERROR.errorCode,
                msg ?: ErrorCode.REQUEST_ERROR.errorMsg
            )
        }
    }
}
