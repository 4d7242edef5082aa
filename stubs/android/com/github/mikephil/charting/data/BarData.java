/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarData), which no registry here
 * serves. Written from the app's callers.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;

/**
 * Bar sets and the bar width in x units (a bar is centred on its entry's x).
 */
public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
