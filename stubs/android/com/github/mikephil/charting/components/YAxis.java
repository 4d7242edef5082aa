/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components.YAxis), which no registry
 * here serves. Written from the app's callers.
 */
package com.github.mikephil.charting.components;

/**
 * A vertical axis. A chart has a left and a right one; each data set is scaled against the one it
 * depends on.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
