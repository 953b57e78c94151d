// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter (v3.1, not served):
// turns an axis or entry value into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
