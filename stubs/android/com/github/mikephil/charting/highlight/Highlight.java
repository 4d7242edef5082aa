/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.highlight.Highlight), which no
 * registry here serves. The app only receives it in OnChartValueSelectedListener.onValueSelected.
 */
package com.github.mikephil.charting.highlight;

/**
 * The entry a tap selected: its x and y values and the index of its data set in the chart data.
 */
public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
