/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.highlight.Highlight), which no
 * registry here serves. The app only receives it in OnChartValueSelectedListener.onValueSelected.
 */
package com.github.mikephil.charting.highlight;

/**
 * The entry a tap selected.
 */
public class Highlight {
}
