package rx.menu

import android.view.MenuItem
import androidx.annotation.CheckResult
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import rx.view.MenuItemEvent

/**
 * Create an observable of action view events on `menuItem`.
 */
@Deprecated("Use {@link RxMenuItem#actionViewEvents(MenuItem)}.")
@CheckResult
fun MenuItem.actionViewEvents3(): Observable<MenuItemEvent> {
    // Behaviour comes entirely from RxMenuItemCompat. @CheckResult warns when the returned
    // observable is left unused.
    return RxMenuItemCompat.actionViewEvents(this)
}

/**
 * Create an observable of action view events on `menuItem` with handled result
 * of `handled`.
 */
@Deprecated("Use {@link RxMenuItem#actionViewEvents(MenuItem, Predicate)}.")
@CheckResult
fun MenuItem.actionViewEvents2(handled: Predicate<in MenuItemEvent>): Observable<MenuItemEvent> {
    // Passes the predicate through unchanged to RxMenuItemCompat.
    return RxMenuItemCompat.actionViewEvents(this, handled)
}
