/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components.XAxis), which no registry
 * here serves. Written from the app's callers.
 */
package com.github.mikephil.charting.components;

/**
 * The horizontal axis: where its labels sit and their rotation, plus the shared axis settings.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private float labelRotationAngle = 0f;

    public void setPosition(XAxisPosition pos) {
        this.position = pos;
    }

    public void setLabelRotationAngle(float angle) {
        this.labelRotationAngle = angle;
    }
}
