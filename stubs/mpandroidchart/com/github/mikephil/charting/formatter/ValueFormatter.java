// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.formatter;

/** Turns an axis or entry value into its label; by default the value with at most one decimal. */
public class ValueFormatter {
    public String getFormattedValue(float value) {
        float rounded = Math.round(value * 10f) / 10f;
        return rounded == (long) rounded ? Long.toString((long) rounded) : Float.toString(rounded);
    }
}
