/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.listener.OnChartValueSelectedListener),
 * which no registry here serves. ActivityHome and HomeFragment implement it.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Told when a tap on a chart selects an entry, or selects nothing.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
