package rx.view

import android.view.ViewGroup
import androidx.annotation.CheckResult
import io.reactivex.Observable

/**
 * Create an observable of child view change events for `view`.
 */
@CheckResult
fun ViewGroup.changeEvents(): Observable<ViewGroupEvent> {
    // Delegates to RxViewGroup. Nothing is observed until the result is subscribed.
    return RxViewGroup.changeEvents(this)
}
