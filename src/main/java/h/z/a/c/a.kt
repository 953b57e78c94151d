package h.z.a.c

import h.z.a.e.e_2

/** Update-dialog settings; log, notification and progress settings have nothing to set here. */
class a {
    var image = 0
    var buttonColor = 0
    var textColor = 0
    var force = false
    var listener: e_2? = null

    fun b(log: Boolean) = this
    fun d(notification: Boolean) = this
    fun d(image: Int) = apply { this.image = image }
    fun a(color: Int) = apply { buttonColor = color }
    fun e(progressColor: Int) = this
    fun c(textColor: Int) = apply { this.textColor = textColor }
    fun b(notifyId: Int) = this
    fun f(flag: Boolean) = this
    fun e(flag: Boolean) = this
    fun c(force: Boolean) = apply { this.force = force }
    fun a(listener: e_2) = apply { this.listener = listener }
}
