/*
 * Small working replacement of MPAndroidChart (com.github.mikephil.charting), written for this
 * project: one point, x and y.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;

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
