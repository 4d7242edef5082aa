/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.ChartData), which no registry
 * here serves. Written from the app's callers.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets a chart shows, with the x/y minimum and maximum over all of them. The minimum and
 * maximum are worked out when the data is made and again on notifyDataChanged().
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    protected final List<T> dataSets = new ArrayList<>();
    private float xMin;
    private float xMax;

    protected ChartData(List<T> sets) {
        dataSets.addAll(sets);
        computeMinMax();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * Call after the entries of a set have changed.
     */
    public void notifyDataChanged() {
        computeMinMax();
    }

    protected final void computeMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (T set : dataSets) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
        }
        if (xMin > xMax) {
            // no entries at all
            xMin = xMax = 0f;
        }
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public void setValueTextColor(int color) {
        for (T set : dataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }
}
