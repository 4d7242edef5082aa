/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components), which no registry here
 * serves. Settings shared by the x axis and the y axes, as the app's callers set them.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Axis settings: the label formatter and a fixed minimum or maximum (otherwise the data decides);
 * the label, grid, axis line and label step settings are taken without use.
 */
public abstract class AxisBase extends ComponentBase {

    private ValueFormatter valueFormatter;
    private boolean customAxisMin = false;
    private boolean customAxisMax = false;
    private float axisMinimum;
    private float axisMaximum;

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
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
    }
}
