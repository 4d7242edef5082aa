/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.ValueFormatter), which no
 * registry here serves. Written from the app's callers: they subclass it and override
 * getFormattedValue(float) for axis labels and value labels.
 */
package com.github.mikephil.charting.formatter;

/**
 * Turns a chart value (an x position on an axis or an entry's y value) into its label text.
 */
public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
