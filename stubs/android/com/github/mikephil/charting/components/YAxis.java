/*
 * Small working replacement of MPAndroidChart (com.github.mikephil.charting), written for this
 * project: a vertical axis, with 10 % room above and below the data.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        if (dataMax - dataMin == 0) {
            dataMax += 1;
            dataMin -= 1;
        }
        float range = dataMax - dataMin;
        super.calculate(dataMin - range * 0.1f, dataMax + range * 0.1f);
    }
}
