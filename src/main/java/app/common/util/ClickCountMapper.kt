/*
 * Turns each buffered batch of click events into its size, which is the click count.
 */
package app.common.util

import io.reactivex.functions.Function

object ClickCountMapper: Function<List<Any>, Int> {  //  转换为流发射点击次数
    private fun countUnits(units: List<Any>): Int = units.size
    override fun apply(units: List<Any>): Int = countUnits(units)
}
