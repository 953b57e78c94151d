package app.ui.common

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Float values truncate to an index, so 1.7 shows labels[1].
 */
class ChartLabelFormatter(private val labels: List<String>) : ValueFormatter() {
    // anything past the last label (index size-1) is shown blank
    override fun getFormattedValue(value: Float): String =
        if (value >= labels.size) "" else labels[value.toInt()]
}
