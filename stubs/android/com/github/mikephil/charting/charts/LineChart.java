/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.LineChart), which no registry
 * here serves. Written from the app's callers (lc_24h); see Chart for what it keeps and draws.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * A chart of line sets.
 */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : getData().getDataSets()) {
            drawLineSet(canvas, set);
        }
    }
}
