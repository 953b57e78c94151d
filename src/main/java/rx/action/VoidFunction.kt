/*
 * An RxJava Function that ignores its input and always returns Unit.
 */
package rx.action

import io.reactivex.functions.Function

object VoidFunction : Function<Any, Unit> {
    override fun apply(t: Any) {}
}
