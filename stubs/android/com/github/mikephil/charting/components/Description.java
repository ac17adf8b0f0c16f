/*
 * Small working replacement of MPAndroidChart (com.github.mikephil.charting), written for this
 * project: a text drawn in the chart's lower right corner.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
