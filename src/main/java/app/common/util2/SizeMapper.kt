/*
 * Maps a buffered batch of click events to how many it holds.
 */
package app.common.util2

import io.reactivex.functions.Function

object SizeMapper : Function<List<Unit>, Int> {
    override fun apply(list: List<Unit>): Int {
        return list.size
    }
}
