package app.core.util

import android.content.Context
import lib.utils.AppContext

/**
 * String values kept in the app's "key_value_store" preferences.
 */
object KeyValueStore {

    private val prefs
        get() = AppContext.getContext().getSharedPreferences("key_value_store", Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun get(key: String, defValue: String): String {
        return prefs.getString(key, defValue) ?: defValue
    }

    @JvmStatic
    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
