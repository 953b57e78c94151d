package app.ui.common

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Float values truncate to an index, so 1.7 shows labels[1].
 */
class ChartLabelFormatter(private val labels: List<String>) : ValueFormatter() {
    // the last label (index size-1) and anything past it are shown blank
    override fun getFormattedValue(value: Float): String =
        if (value >= labels.size - 1) "" else labels[value.toInt()]
}
