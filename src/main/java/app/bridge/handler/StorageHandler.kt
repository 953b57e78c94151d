/*
 * Serves key-value storage requests from Flutter through SharedPreferences, using one preferences
 * file per space name. handle picks the file and dispatches on type to read everything, write a
 * map, clear the file or read one key, and each branch replies through pendingResult. putAll
 * stores lists and maps as JSON text, and getValue parses such text back when reading.
 */
package app.bridge.handler

import android.content.Context
import android.content.SharedPreferences
import app.container.bridge.BaseHandler
import com.lannetia.flutter.container.container.bridge.ContainerErrorCode
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity
import org.json.JSONArray
import org.json.JSONObject

class StorageHandler : BaseHandler() {

    override fun handle(activity: FlutterRunnerActivity, params: Map<String, Any?>) {
        // space names the preferences file; without it the file "default" is used.
        val space = params["space"]?.toString() ?: "default"
        val key = params["key"]?.toString() ?: ""
        val type = params["type"]?.toString() ?: ""
        val data = params["data"]

        val preferences = activity.getSharedPreferences(space, Context.MODE_PRIVATE)

        // Any other type value, including a missing one, matches none of these branches.
        when (type) {
            "getAll" -> sendAll(preferences)
            "putAll" -> putAll(preferences, data)
            "deleteAll" -> clearAll(preferences)
            "getValue" -> getValue(preferences, key)
        }
    }

    private fun sendAll(preferences: SharedPreferences) {
        pendingResult?.success(preferences.all)
    }

    private fun clearAll(preferences: SharedPreferences?) {
        // commit writes synchronously and returns whether the clear was saved, and that boolean is
        // the reply.
        val flag = preferences?.edit()?.clear()?.commit()
        pendingResult?.success(flag)
    }

    private fun getValue(preferences: SharedPreferences, key: String) {
        // A missing key gives null, which is replied as it is.
        val value = preferences.all[key]
        if (value is String) {
            // Strings are tried first as a JSON array, then as a JSON object. For example, "[1,2]"
            // is replied as the list [1, 2], {"a":1} as the map a=1, and "hello" fails both and is
            // replied unchanged.
            try {
                val jsonArray = JSONArray(value)
                val result: MutableList<Any?> = ArrayList()
                for (i in 0 until jsonArray.length()) {
                    result.add(jsonArray[i])
                }
                pendingResult?.success(result)
                return
            } catch (_: Exception) {
            }
            try {
                val jsonObject = JSONObject(value)
                val result: MutableMap<String, Any?> = HashMap()
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val jsonKey = keys.next()
                    result[jsonKey] = jsonObject[jsonKey]
                }
                pendingResult?.success(result)
                return
            } catch (_: Exception) {
            }
        }
        pendingResult?.success(value)
    }

    private fun putAll(preferences: SharedPreferences, data: Any?) {
        // Only a map is accepted; anything else replies VALUE_ERROR and writes nothing.
        if (data !is Map<*, *>) {
            replyError(ContainerErrorCode.VALUE_ERROR.errorCode, ContainerErrorCode.VALUE_ERROR.errorMsg)
            return
        }
        val editor = preferences.edit()
        for ((k, value) in data) {
            if (k is String) {
                // Values of any type not listed below are skipped.
                when (value) {
                    null -> {
                        // A null value deletes the key instead of storing anything.
                        editor.remove(k)
                    }

                    is Boolean -> {
                        editor.putBoolean(k, value)
                    }

                    is Int -> {
                        editor.putInt(k, value)
                    }

                    is Long -> {
                        editor.putLong(k, value)
                    }

                    is Double -> {
                        // Doubles are stored as Float because SharedPreferences has no double
                        // type, so the value read back is the nearest float.
                        editor.putFloat(k, value.toFloat())
                    }

                    is String -> {
                        editor.putString(k, value)
                    }

                    is List<*> -> {
                        // Lists and maps are saved as JSON text, which getValue turns back into a
                        // list or map.
                        editor.putString(k, JSONArray(value).toString())
                    }

                    is Map<*, *> -> {
                        editor.putString(k, JSONObject(value).toString())
                    }
                }
            } else {
                // A non-string key stops the loop with KEY_ERROR, and the edits made so far are
                // never committed.
                replyError(ContainerErrorCode.KEY_ERROR.errorCode, ContainerErrorCode.KEY_ERROR.errorMsg)
                return
            }
        }
        val flag = editor.commit()
        pendingResult?.success(flag)
    }
}
