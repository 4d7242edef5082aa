/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components), which no registry here
 * serves. Settings shared by the x axis and the y axes, as the app's callers set them.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Axis settings: labels, grid and axis line switches, the label formatter, a fixed minimum or
 * maximum (otherwise the data decides) and the label step.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private ValueFormatter valueFormatter;
    private boolean customAxisMin = false;
    private boolean customAxisMax = false;
    private float axisMinimum;
    private float axisMaximum;
    private float granularity = 1f;

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMinimum(float min) {
        this.customAxisMin = true;
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.customAxisMax = true;
        this.axisMaximum = max;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public boolean isAxisMaxCustom() {
        return customAxisMax;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }
}
