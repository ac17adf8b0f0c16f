/*
 * Small working replacement of MPAndroidChart (com.github.mikephil.charting), written for this
 * project: the horizontal axis; its labels are whole x positions.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        if (dataMax - dataMin == 0) {
            dataMax += 1;
            dataMin -= 1;
        }
        super.calculate(dataMin, dataMax);
    }
}
