/*
 * Groups clicks on a view into bursts and passes each burst's size to ClickCountObserver, which
 * may open an activity.
 */
package app.common.util

import android.app.Activity
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

object MultipleClickUtil {
    fun startActivityOnMultipleClick(observableView: View, activity: Activity, targetClass: Class<*>, clickTimes:Int? = 5){
        // share lets the buffered stream and the debounce boundary use one click subscription.
        val clickObservable = RxView.clicks(observableView).share()
        clickObservable.observeOn(AndroidSchedulers.mainThread())
                .buffer(clickObservable.debounce(300,TimeUnit.MILLISECONDS))  //300毫秒内缓存点击的数量
                .map(ClickCountMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ClickCountObserver(clickTimes,activity,targetClass))
    }
}
