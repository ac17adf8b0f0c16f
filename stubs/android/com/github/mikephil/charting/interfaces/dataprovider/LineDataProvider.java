/*
 * Small working replacement of MPAndroidChart (com.github.mikephil.charting), written for this
 * project: a chart that shows line data.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {
    LineData getLineData();
}
