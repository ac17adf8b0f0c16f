/*
 * Small working replacement of MPAndroidChart (com.github.mikephil.charting), written for this
 * project: turns a value (a point's y, or an axis position) into its label.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
