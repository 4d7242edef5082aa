/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.LineDataSet), which no registry
 * here serves. Written from the app's callers; the stand-in chart draws it as a plain polyline.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Entries drawn as a line of the set's colour and width; the circle, fill and highlight settings
 * are taken without use.
 */
public class LineDataSet extends DataSet<Entry> {

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private float lineWidth = 2.5f;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) {
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleColor(int color) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setFillDrawable(Drawable drawable) {
    }

    public void setFillColor(int color) {
    }

    public void setHighLightColor(int color) {
    }
}
