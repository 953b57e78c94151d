package rx.view

import android.view.ViewGroup
import androidx.annotation.CheckResult
import com.jakewharton.rxbinding2.view.RxViewGroup
import com.jakewharton.rxbinding2.view.ViewGroupHierarchyChangeEvent
import io.reactivex.Observable

/**
 * Create an observable of child view change events for `view`.
 */
@CheckResult
fun ViewGroup.changeEvents(): Observable<ViewGroupHierarchyChangeEvent> {
    // Delegates to RxViewGroup. Nothing is observed until the result is subscribed.
    return RxViewGroup.changeEvents(this)
}
