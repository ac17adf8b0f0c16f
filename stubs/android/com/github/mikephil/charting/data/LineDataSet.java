/*
 * Small working replacement of MPAndroidChart (com.github.mikephil.charting), written for this
 * project: a series of points drawn as one line, with its look.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one series' points and look for LineChart, which reads them through the ILineDataSet
 * getters.
 */
public class LineDataSet implements ILineDataSet {

    /** How the points are joined. */
    public enum Mode {
        /**
         * This stub has only two modes, while MPAndroidChart also offers stepped and horizontal
         * bezier.
         */
        LINEAR,
        CUBIC_BEZIER
    }

    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private int highLightColor = Color.rgb(255, 187, 115);
    private float lineWidth = 2.5f;
    private float circleRadius = 8f;
    private boolean drawCircleHole = true;
    private float valueTextSize = 17f;
    private Mode mode = Mode.LINEAR;
    private ValueFormatter valueFormatter;
    private IFillFormatter fillFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    /**
     * Kept as given and null by default; MPAndroidChart falls back to its default fill formatter
     * instead, and fills are never drawn here.
     */
    public void setFillFormatter(IFillFormatter formatter) {
        this.fillFormatter = formatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** Line width in dp, kept between 0.2 and 10. */
    public void setLineWidth(float width) {
        lineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** Circle radius in dp, at least 1. */
    public void setCircleRadius(float radius) {
        if (radius >= 1f) {
            circleRadius = radius;
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    /** Value text size in dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public IFillFormatter getFillFormatter() {
        return fillFormatter;
    }
}
