/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components), which no registry here
 * serves. Shared settings of the chart parts the app configures (description, legend, axes).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Settings every chart part has: whether it is shown, and its text size and colour.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

}
