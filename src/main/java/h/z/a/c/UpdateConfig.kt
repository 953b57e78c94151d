package h.z.a.c

import h.z.a.e.OnButtonClickListener

/** Update-dialog settings; log, notification and progress settings have nothing to set here. */
class UpdateConfig {
    var image = 0
    var buttonColor = 0
    var textColor = 0
    var force = false
    var listener: OnButtonClickListener? = null

    fun setEnableLog(log: Boolean) = this
    fun setShowNotification(notification: Boolean) = this
    fun setDialogImage(image: Int) = apply { this.image = image }
    fun setDialogButtonColor(color: Int) = apply { buttonColor = color }
    fun setDialogProgressBarColor(progressColor: Int) = this
    fun setDialogButtonTextColor(textColor: Int) = apply { this.textColor = textColor }
    fun setNotifyId(notifyId: Int) = this
    fun f(flag: Boolean) = this
    fun e(flag: Boolean) = this
    fun setForcedUpgrade(force: Boolean) = apply { this.force = force }
    fun setButtonClickListener(listener: OnButtonClickListener) = apply { this.listener = listener }
}
