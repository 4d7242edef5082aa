/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data), which no registry here serves.
 * The part LineDataSet and BarDataSet share, written from the app's callers.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * A list of entries with its axis and colour. The x/y minimum and maximum are worked
 * out from the entries whenever the entries are set.
 */
public abstract class DataSet<T extends Entry> {

    private List<T> values;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int color = Color.rgb(140, 234, 255);

    public DataSet(List<T> values, String label) {
        setValues(values);
    }

    /**
     * Replaces the entries (the list is kept, not copied) and works out the new minimum and
     * maximum. The ChartData holding this set needs notifyDataChanged() to see the change.
     */
    public void setValues(List<T> values) {
        this.values = values;
        calcMinMax();
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    private void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T e : values) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }
}
