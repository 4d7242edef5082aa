/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.CombinedChart), which no
 * registry here serves. Written from the app's callers (bc_wind); see Chart for what it keeps and
 * draws.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * A chart of line and bar data, drawn kind by kind in the draw order.
 */
public class CombinedChart extends Chart<CombinedData> {

    /**
     * The kinds of data a CombinedChart draws; the draw order lists them back to front.
     */
    public enum DrawOrder {
        BAR, LINE
    }

    private DrawOrder[] drawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.LINE};

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawOrder(DrawOrder[] order) {
        this.drawOrder = order;
        invalidate();
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected void drawData(Canvas canvas) {
        CombinedData data = getData();
        for (DrawOrder kind : drawOrder) {
            if (kind == DrawOrder.BAR && data.getBarData() != null) {
                drawBarData(canvas, data.getBarData());
            } else if (kind == DrawOrder.LINE && data.getLineData() != null) {
                for (LineDataSet set : data.getLineData().getDataSets()) {
                    drawLineSet(canvas, set);
                }
            }
        }
    }
}
