/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarDataSet), which no registry
 * here serves. Written from the app's callers; the stand-in chart draws it as plain bars.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Entries drawn as bars.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
