/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.Entry), which no registry here
 * serves. Written from the app's callers.
 */
package com.github.mikephil.charting.data;

/**
 * One point of a data set: x (the app uses the item index) and y (the value).
 */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
