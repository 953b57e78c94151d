/*
 * Receives click counts and opens the target activity when a count matches exactly; completion and
 * errors are ignored.
 */
package app.common.util

import android.app.Activity
import app.core.util.ActivityUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ClickCountObserver(val clickTimes:Int? ,  private val activity: Activity, private val targetClass: Class<*>) : Observer<Int> {
    override fun onComplete() {}
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(clicks: Int) {
        handleClickCount(clicks)
    }
    override fun onError(e: Throwable) {}

    /**
     * A null clickTimes never navigates, and only an exact match counts: with clickTimes 5, a
     * burst of 6 clicks does nothing.
     */
    private fun handleClickCount(count: Int) {
        if (clickTimes!=null){
            if (count == clickTimes) {
                ActivityUtil.startActivity(activity,targetClass)
            }
        }
    }
}
