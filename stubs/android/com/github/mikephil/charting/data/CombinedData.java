/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.CombinedData), which no registry
 * here serves. Written from the app's callers.
 */
package com.github.mikephil.charting.data;

import java.util.Collections;

/**
 * Line data and bar data shown in one CombinedChart. Its data sets are the line sets followed by
 * the bar sets; the minimum and maximum cover both.
 */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {

    private LineData lineData;
    private BarData barData;

    public CombinedData() {
        super(Collections.<DataSet<? extends Entry>>emptyList());
    }

    public void setData(LineData data) {
        this.lineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        this.barData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    @Override
    public void notifyDataChanged() {
        dataSets.clear();
        if (lineData != null) {
            lineData.notifyDataChanged();
            dataSets.addAll(lineData.getDataSets());
        }
        if (barData != null) {
            barData.notifyDataChanged();
            dataSets.addAll(barData.getDataSets());
        }
        super.notifyDataChanged();
    }
}
