/*
 * Small working replacement of MPAndroidChart (com.github.mikephil.charting), written for this
 * project: what the line chart reads from a line data set.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();

    LineDataSet.Mode getMode();

    int getCircleColor();

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    ValueFormatter getValueFormatter();

    float getValueTextSize();

    IFillFormatter getFillFormatter();
}
