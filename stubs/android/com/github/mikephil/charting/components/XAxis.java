/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components.XAxis), which no registry
 * here serves. Written from the app's callers.
 */
package com.github.mikephil.charting.components;

/**
 * The horizontal axis; its label position and rotation are taken without use.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
    }

    public void setLabelRotationAngle(float angle) {
    }
}
