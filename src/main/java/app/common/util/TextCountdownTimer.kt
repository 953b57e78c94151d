/*
 * Runs a countdown on a TextView that may be null. Each tick disables the view and shows the whole
 * seconds left plus tickText, and the finish re-enables it and shows finishText. The listener gets
 * the same events, and when the view is null only the listener is notified.
 */
package app.common.util

import android.os.CountDownTimer
import android.widget.TextView

class TextCountdownTimer(private val textView: TextView?, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    private var finishText = "重新发送"
    private var tickText = "s"
    private var listener: CountdownListener? = null

    fun setFinishText(finishText: String) {
        this.finishText = finishText
    }

    fun setTickText(tickText: String) {
        this.tickText = tickText
    }

    /**
     * Returns this so the call can be chained onto the constructor before start().
     */
    fun setCountdownListener(listener: CountdownListener?): TextCountdownTimer {
        this.listener = listener
        return this
    }

    override fun onFinish() {
        if (null != textView) {
            textView.isEnabled = true
            textView.text = finishText
        }
        listener?.onTimerFinished(textView)
    }

    override fun onTick(millisUntilFinished: Long) {
        if (null != textView) {
            textView.isEnabled = false
            // Integer division floors the seconds, so 59999 ms left shows as "59" followed by
            // tickText, and the listener gets the same number without the suffix.
            textView.text = (millisUntilFinished / 1000).toString() + tickText
        }
        listener?.onTimerTick(textView, (millisUntilFinished / 1000).toString())
    }

    interface CountdownListener {
        fun onTimerTick(textView: TextView?, seconds: String)
        fun onTimerFinished(textView: TextView?)
    }
}
