/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.LineData), which no registry here
 * serves. Written from the app's callers.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;

/**
 * The line sets of a LineChart (or the line part of a CombinedData).
 */
public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
