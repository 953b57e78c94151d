/*
 * Callback receiving either a list of strings or an error code and message.
 */
package app.bridge.callback

interface ListCallback {

    fun onSuccess(list: MutableList<String>?)

    fun error(code: String?, message: String?)
}
