/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Description), which no
 * registry here serves. The app only switches it off (getDescription().setEnabled(false)).
 */
package com.github.mikephil.charting.components;

/**
 * The chart's description text part; only its shown/hidden state is used.
 */
public class Description extends ComponentBase {
}
