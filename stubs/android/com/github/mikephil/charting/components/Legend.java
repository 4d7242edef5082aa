/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend), which no registry
 * here serves. Takes the legend settings the app makes without using them; the enums hold the
 * values it names.
 */
package com.github.mikephil.charting.components;

/**
 * Legend settings of a chart.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        LINE
    }

    public enum LegendVerticalAlignment {
        BOTTOM
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    public void setForm(LegendForm form) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean value) {
    }

    public void setWordWrapEnabled(boolean enabled) {
    }
}
