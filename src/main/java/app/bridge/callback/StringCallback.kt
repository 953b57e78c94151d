/*
 * Callback receiving either one nullable string result or an error code and message.
 */
package app.bridge.callback

interface StringCallback {

    fun onSuccess(result: String?)

    fun error(code: String?, message: String?)
}
