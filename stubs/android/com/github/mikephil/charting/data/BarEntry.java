/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarEntry), which no registry here
 * serves. Written from the app's callers.
 */
package com.github.mikephil.charting.data;

/**
 * One bar: x position and bar height y.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
