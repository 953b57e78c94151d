package rx.menu

import android.view.MenuItem
import androidx.annotation.CheckResult
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import com.jakewharton.rxbinding2.view.MenuItemActionViewEvent
import com.jakewharton.rxbinding2.view.RxMenuItem

/**
 * Create an observable of action view events on `menuItem`.
 */
@Deprecated("Use {@link RxMenuItem#actionViewEvents(MenuItem)}.")
@CheckResult
fun MenuItem.actionViewEvents(): Observable<MenuItemActionViewEvent> {
    // Behaviour comes entirely from RxMenuItem. @CheckResult warns when the returned
    // observable is left unused.
    return RxMenuItem.actionViewEvents(this)
}

/**
 * Create an observable of action view events on `menuItem` with handled result
 * of `handled`.
 */
@Deprecated("Use {@link RxMenuItem#actionViewEvents(MenuItem, Predicate)}.")
@CheckResult
fun MenuItem.actionViewEvents(handled: Predicate<in MenuItemActionViewEvent>): Observable<MenuItemActionViewEvent> {
    // Passes the predicate through unchanged to RxMenuItem.
    return RxMenuItem.actionViewEvents(this, handled)
}
