/*
 * Opens a target Activity when a view is clicked exactly clickTimes times in one burst. Each burst
 * is gathered into a list, SizeMapper reduces it to its size, and the observer starts the Activity
 * only on a match.
 */
package app.common.util2

import android.app.Activity
import android.content.Intent
import android.view.View
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.jakewharton.rxbinding2.view.clicks
import java.util.concurrent.TimeUnit

object MultipleClickUtil {
    @JvmStatic
    fun startActivityOnMultipleClick(observableView: View, activity: Activity, targetClass: Class<*>, clickTimes: Int? = 5) {
        // share() lets the buffer and its debounce boundary use one click subscription instead of
        // two.
        val clicks = observableView.clicks().share()
        // Collect clicks until 300 ms pass without a new one, then count them
        clicks
                .observeOn(AndroidSchedulers.mainThread())
                .buffer(clicks.debounce(300L, TimeUnit.MILLISECONDS))
                .map(SizeMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: Int) {
                        onClicks(t)
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                    private fun onClicks(clickCount: Int) {
                        // Only an exact match fires. With the default of 5, a burst of 6 clicks
                        // opens nothing, and a null clickTimes never fires.
                        if (clickTimes != null && clickCount == clickTimes) {
                            val intent = Intent(activity, targetClass)
                            activity.startActivity(intent)
                        }

                    }
                })
    }
}
