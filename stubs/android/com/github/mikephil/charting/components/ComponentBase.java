/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components), which no registry here
 * serves. Shared settings of the chart parts the app configures (description, legend, axes).
 */
package com.github.mikephil.charting.components;

/**
 * Settings every chart part takes: whether it is shown, and its text size and colour; this plain
 * drawing uses none of them.
 */
public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }
}
