/*
 * Small working replacement of MPAndroidChart (com.github.mikephil.charting), written for this
 * project: the key of colours and data set labels under the chart.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
